/*
 * Suspends a task and then records a log entry for it. Photo and @-user picks from picker results
 * are written into the shared TaskLog. suspendTask asks the handle service to suspend the task,
 * and the log is committed only if that succeeds. The commit first bulk-uploads any photos still
 * marked local, swapping each one's URLs for the remote ones as it finishes. The log is sent after
 * the uploader reports that all files are finished, or at once when nothing needs uploading.
 * Progress and outcomes go back to the screen through ITaskSuspendView.
 */
package com.minetia.com.main.home.taskdetail.suspend.presenter;

import android.content.Context;
import android.content.Intent;

import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.helper.filetransfer.OSSFile;
import com.minetia.com.helper.filetransfer.OSSFileBulkUploader;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.detail.model.HandleTaskService;
import com.minetia.com.main.home.taskdetail.detail.model.IHandleTask;
import com.minetia.com.main.home.taskdetail.log.model.IWriteTaskLog;
import com.minetia.com.main.home.taskdetail.log.model.WriteTaskLogService;
import com.minetia.com.main.home.taskdetail.suspend.view.ITaskSuspendView;
import com.minetia.com.utils.FileUtil;
import com.minetia.com.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskSuspendPresenter implements ITaskSuspendPresenter, OSSFileBulkUploader.UploadCallback {

    private Context mContext;
    private ITaskSuspendView mView;
    /**
     * Log entry being built; photo and @-user picks collect here until commitLog sends it.
     */
    private TaskLog mLog;
    private Task mTask;
    private IHandleTask mHandleTaskService;
    private IWriteTaskLog mWriteTaskLogService;
    private OSSFileBulkUploader mFileBulkUploader;

    public TaskSuspendPresenter(Context context, ITaskSuspendView view,
                                Task task, TaskLog log) {

        mContext = context;
        mView = view;
        mTask = task;
        mLog = log;

        mHandleTaskService = new HandleTaskService();
        mWriteTaskLogService = new WriteTaskLogService();
        mFileBulkUploader = new OSSFileBulkUploader();
        // Registers this presenter for the uploader's progress, per-file and all-finished
        // callbacks, which carry the commit flow forward.
        mFileBulkUploader.setCallback(this);
    }

    public void onSelectPhotos(Intent data) {
        // Compression runs on a new thread, so onShowPhotos is called from that thread, not the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> selectedPhotos = PhotoPickerActivity.getSelectedPhotos(data);
                List<Photo> photos = new ArrayList<Photo>();

                for (int i = 0; i < selectedPhotos.size(); i++) {
                    String imagePath = selectedPhotos.get(i);
                    try {
                        // Each path is compressed on its own, so an image that throws IOException
                        // is skipped without losing the others.
                        List<String> imagePaths = new ArrayList<String>();
                        imagePaths.add(imagePath);

                        // Two copies per photo: the result for 150 becomes the full image and the
                        // result for 10 the preview; both point at local files until uploaded.
                        List<File> fullImages = ImageUtil.compress(mContext, imagePaths, 150);
                        List<File> previewImages = ImageUtil.compress(mContext, imagePaths, 10);

                        Photo photo = new Photo();
                        photo.setFullImageUrl(fullImages.get(0).getAbsolutePath());
                        photo.setPreviewUrl(previewImages.get(0).getAbsolutePath());
                        photo.setLocalPhoto(true);

                        photos.add(photo);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // Appended rather than replaced, so a second pick adds to the photos already
                // chosen.
                mLog.getPhotos().addAll(photos);
                mView.onShowPhotos();
            }
        }).start();
    }

    public void onSelectAtUsers(Intent data) {
        List<User> users = data.getParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS");
        // Replaces any earlier selection instead of adding to it.
        mLog.setAtUsers(users);

        // Names are joined with a trailing semicolon, e.g. users named A and B give "A;B;"; an
        // empty list leaves an empty string.
        String userNames = "";
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            userNames += user.getName() + ";";
        }
        mLog.setAtUserNames(userNames);
        mView.onShowAtUserNames();
    }

    public void suspendTask() {
        // Only the two suspend callbacks act; the other outcomes of the shared callback interface
        // are left empty here.
        mHandleTaskService.suspendTask(mTask, new IHandleTask.Callback() {
            @Override
            public void onAcceptTaskSuccess(Task task) {

            }

            @Override
            public void onAcceptTaskFailure(Task task, int errorCode, String errorMessage) {

            }

            @Override
            public void onGrabTaskSuccess(Task task) {

            }

            @Override
            public void onGrabTaskFailure(Task task, int errorCode, String errorMessage) {

            }

            @Override
            public void onAssignTaskSuccess(Task task) {

            }

            @Override
            public void onAssignTaskFailure(Task task, int errorCode, String errorMessage) {

            }

            @Override
            public void onSuspendTaskSuccess(Task task) {
                // The log is committed only after the suspend itself has succeeded.
                commitLog();
            }

            @Override
            public void onSuspendTaskFailure(Task task, int errorCode, String errorMessage) {
                mView.onSuspendTaskFailure(errorCode, errorMessage);
            }

            @Override
            public void onCancelSuspendTaskSuccess(Task task) {

            }

            @Override
            public void onCancelSuspendTaskFailure(Task task, int errorCode, String errorMessage) {

            }

            @Override
            public void onReturnTaskNodeSuccess(Task task) {

            }

            @Override
            public void onReturnTaskNodeFailure(Task task, int errorCode, String errorMessage) {

            }
        });
    }

    private void commitLog() {
        // When an upload starts, sending waits for onUploadAllFilesFinished; otherwise the log
        // goes out right away.
        boolean needUploadFile = uploadFiles();
        if (!needUploadFile) {
            sendLog();
        }
    }

    private boolean uploadFiles() {
        List<Photo> photos = mLog.getPhotos();
        List<OSSFile> files = new ArrayList<OSSFile>();
        for (Photo photo : photos) {
            // Photos no longer flagged local already carry remote URLs and are not uploaded again.
            if (photo.isLocalPhoto()) {
                OSSFile file = new OSSFile();
                file.setFileUrl(photo.getFullImageUrl());
                file.setFileName(FileUtil.getServerFileName("jpg", true));
                // The Photo is attached as user info so onUploadFileSuccess can find it and
                // rewrite its URLs.
                file.setUserInfo(photo);

                files.add(file);
            }
        }

        if (files.size() > 0) {
            mView.onStartUploadingFiles(files.size());
            mFileBulkUploader.startUploading(files);
        }

        // True exactly when an upload was started, which tells commitLog not to send yet.
        return files.size() > 0 ? true : false;
    }

    private void sendLog() {
        // Reached on both paths, with or without uploads, just before the log commit request.
        mView.onUploadFilesFinished();

        mWriteTaskLogService.commitLog(mLog, new IWriteTaskLog.Callback() {
            @Override
            public void onCommitLogSuccess() {
                mView.onSuspendTaskSuccess();
            }

            @Override
            public void onCommitLogFailure(int errorCode, String errorMessage) {
                // 及时日志提交失败，但是任务挂起成功，所以还是设置为挂起成功
                mView.onSuspendTaskSuccess();
            }
        });
    }

    @Override
    public void onProgress(float progress, int fileTotalCount, int fileIndex) {
        mView.onUploadFilesProgress(progress, fileTotalCount, fileIndex);
    }

    @Override
    public void onUploadFileSuccess(OSSFile ossFile) {
        // The cast holds because uploadFiles stored the Photo as user info.
        Photo photo = (Photo)ossFile.getUserInfo();
        // 生成缩略图
        photo.setPreviewUrl(ossFile.getFileUrl() + "!min");
        photo.setFullImageUrl(ossFile.getFileUrl());
        // Clearing the local flag keeps a later uploadFiles from sending this photo again.
        photo.setLocalPhoto(false);
    }

    @Override
    public void onUploadFileFailure(OSSFile ossFile, int errorCode, String errorMessage) {
        // An upload failure is passed to the screen through the suspend failure callback.
        mView.onSuspendTaskFailure(errorCode, errorMessage);
    }

    @Override
    public void onUploadAllFilesFinished() {
        // The log is sent once the uploader reports all files finished.
        sendLog();
    }
}
