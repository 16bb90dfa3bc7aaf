/*
 * Runs the update-task-time screen. It compresses picked photos on a background thread and adds
 * them to the shared log, and it records the mentioned users. On submit it runs a chain: update
 * the task time, then upload any local photos, then commit the log, telling the view about each
 * stage. The presenter registers itself as the uploader's callback. So sendLog runs either
 * straight away when there is nothing to upload, or from onUploadAllFilesFinished once the uploads
 * end.
 */
package com.minetia.com.main.home.taskdetail.updatetime.presenter;

import android.content.Context;
import android.content.Intent;

import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.helper.filetransfer.OSSFile;
import com.minetia.com.helper.filetransfer.OSSFileBulkUploader;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.log.model.IWriteTaskLog;
import com.minetia.com.main.home.taskdetail.log.model.WriteTaskLogService;
import com.minetia.com.main.home.taskdetail.updatetime.model.IUpdateTaskTime;
import com.minetia.com.main.home.taskdetail.updatetime.model.UpdateTaskTimeService;
import com.minetia.com.main.home.taskdetail.updatetime.view.IUpdateTaskTimeView;
import com.minetia.com.utils.FileUtil;
import com.minetia.com.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpdateTaskTimePresenter implements IUpdateTaskTimePresenter,
        OSSFileBulkUploader.UploadCallback {

    private Context mContext;

    private IUpdateTaskTimeView mView;

    /**
     * Sent as-is by updateTaskTime, so its new time must already be set.
     */
    private Task mTask;

    /**
     * Collects photos and mentioned users before submit; the upload callbacks rewrite its Photo
     * objects in place.
     */
    private TaskLog mLog;

    private IUpdateTaskTime mUpdateTaskTimeService;

    private IWriteTaskLog mWriteTaskLogService;

    private OSSFileBulkUploader mFileBulkUploader;

    public UpdateTaskTimePresenter(final Context context, IUpdateTaskTimeView view, Task task, TaskLog log) {
        mContext = context;
        mView = view;
        mTask = task;
        mLog = log;

        mUpdateTaskTimeService = new UpdateTaskTimeService();
        mWriteTaskLogService = new WriteTaskLogService();
        mFileBulkUploader = new OSSFileBulkUploader();
        // Without this registration no progress, success or finish event would reach the
        // presenter, and the log would never be sent after an upload.
        mFileBulkUploader.setCallback(this);
    }

    @Override
    public void onSelectPhotos(final Intent data) {

        // 压缩原图到指定大小并保存，相当于需要两份图，比较耗磁盘空间，需要注意内部存储空间不足异常处理
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 获得选择的照片地址
                List<String> imagePathList = PhotoPickerActivity.getSelectedPhotos(data);

                // 压缩图片并生成预览图
                List<Photo> photos = new ArrayList<>();
                // Each path yields one Photo. A path whose compression throws IOException is
                // skipped, so fewer photos may come back than were picked.
                for (int i = 0; i < imagePathList.size(); i++) {

                    String imagePath = imagePathList.get(i);
                    try {
                        // 压缩图片时传文件组，这里只有一个图片文件，取第一个文件的路径
                        List<String> imagePathes = new ArrayList<>();
                        imagePathes.add(imagePath);

                        // 生成全分辨率图片
                        List<File> files = ImageUtil.compress(mContext, imagePathes, 150);
                        String fullImagePath = files.get(0).getAbsolutePath();

                        // 生成预览图
                        files = ImageUtil.compress(mContext, imagePathes, 10);
                        String smallImagePath = files.get(0).getAbsolutePath();
                        Photo photo = new Photo();
                        photo.setFullImageUrl(fullImagePath);
                        photo.setPreviewUrl(smallImagePath);
                        // Marks the photo so uploadFiles will pick it up on submit.
                        photo.setLocalPhoto(true);

                        photos.add(photo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // 更新UI
                mLog.getPhotos().addAll(photos);
                mView.onShowPhotos();
            }
        }).start();
    }

    @Override
    public void onSelectAtUsers(Intent data) {
        List<User> selectedUsers = data.getParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS");
        // Replaces any earlier selection rather than merging with it.
        mLog.setAtUsers(selectedUsers);

        // Names are joined with a trailing separator: users x and y give "x;y;", and an empty
        // selection gives "".
        String atUserNames = "";
        for (int i = 0; i < selectedUsers.size(); i++) {
            atUserNames += selectedUsers.get(i).getName() + ";";
        }
        mLog.setAtUserNames(atUserNames);

        mView.onShowAtUserNames();
    }

    @Override
    public void updateTaskTime() {
        // The log is only written after the time update succeeds; a failure ends the chain at the
        // view.
        mUpdateTaskTimeService.updateTaskTime(mTask, new IUpdateTaskTime.Callback() {
            @Override
            public void onUpdateTaskTimeSuccess() {

                // 把日志信息写入服务器
                commitLog();
            }

            @Override
            public void onUpdateTaskTimeFailure(int code, String msg) {
                mView.onUpdateTaskTimeFailure(code, msg);
            }
        });
    }

    private void commitLog() {
        // When an upload starts, sending the log waits for onUploadAllFilesFinished; otherwise the
        // log is sent at once.
        if (uploadFiles() == false) {
            sendLog();
        }
    }

    // 如果有附件需要上传，则返回true，否则返回false
    private boolean uploadFiles() {

        // 收集文件列表
        List<OSSFile> files = new ArrayList<>();
        // Only local photos are uploaded. Each Photo travels as the file's user info so
        // onUploadFileSuccess can rewrite it.
        for (Photo photo : mLog.getPhotos()) {
            if (photo.isLocalPhoto()) {
                OSSFile file = new OSSFile();
                file.setFileUrl(photo.getFullImageUrl());
                // A fresh server-side name with a jpg extension is made for each file.
                file.setFileName(FileUtil.getServerFileName("jpg", true));
                file.setUserInfo(photo);
                files.add(file);
            }
        }

        // 上传文件
        if (files.size() > 0) {
            mView.onStartUploadingFiles(files.size());
            mFileBulkUploader.startUploading(files);
        }

        // True means an upload has started and the caller must not send the log yet.
        return files.size() > 0;
    }

    private void sendLog() {
        // Called on both paths, so the view gets the same signal whether or not files were
        // uploaded.
        mView.onUploadFilesFinished();

        // Overall success is reported only when the log commit succeeds.
        mWriteTaskLogService.commitLog(mLog, new IWriteTaskLog.Callback() {
            @Override
            public void onCommitLogSuccess() {
                mView.onUpdateTaskTimeSuccess();
            }

            @Override
            public void onCommitLogFailure(int code, String msg) {
                mView.onUpdateTaskTimeFailure(code, msg);
            }
        });
    }

    @Override
    public void onProgress(float progress, int uploadingFileIndex, int totalFileCount) {
        mView.onUploadFilesProgress(progress, uploadingFileIndex, totalFileCount);
    }

    @Override
    public void onUploadFileSuccess(OSSFile file) {
        // The cast depends on uploadFiles having stored the Photo as user info.
        Photo photo = (Photo) file.getUserInfo();
        // The preview becomes the uploaded URL with a fixed suffix. Clearing the local flag stops
        // a later submit from uploading the photo again.
        photo.setPreviewUrl(file.getFileUrl() + "!min");
        photo.setFullImageUrl(file.getFileUrl());
        photo.setLocalPhoto(false);
    }

    @Override
    public void onUploadFileFailure(OSSFile file, int code, String msg) {
        // Goes to the view through the same failure path as a failed time update.
        mView.onUpdateTaskTimeFailure(code, msg);
    }

    @Override
    public void onUploadAllFilesFinished() {
        // The uploaded photos now hold server URLs, so the log is committed with those.
        sendLog();
    }
}
