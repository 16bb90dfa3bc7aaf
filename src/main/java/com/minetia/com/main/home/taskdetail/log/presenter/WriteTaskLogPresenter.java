/*
 * Edits a shared TaskLog from picker results and drives its submission. Each picker handler
 * updates the log and then asks the view to refresh. commitLog validates the log, uploads any
 * local photos through OSSFileBulkUploader, and only then sends the log through
 * WriteTaskLogService. Upload callbacks rewrite each uploaded Photo in place, so the JSON built at
 * commit time uses the uploaded URLs. When photos need uploading, the view gets start, progress
 * and finished notices before the commit result.
 */
package com.minetia.com.main.home.taskdetail.log.presenter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.User;
import com.minetia.com.helper.filetransfer.OSSFile;
import com.minetia.com.helper.filetransfer.OSSFileBulkUploader;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.log.model.IWriteTaskLog;
import com.minetia.com.main.home.taskdetail.log.model.WriteTaskLogService;
import com.minetia.com.main.home.taskdetail.log.view.IWriteTaskLogView;
import com.minetia.com.utils.FileUtil;
import com.minetia.com.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The presenter registers itself as the upload callback in the constructor, so upload events feed
 * back into the commit flow.
 */
public class WriteTaskLogPresenter implements IWriteTaskLogPresenter, OSSFileBulkUploader.UploadCallback {

    private static final String TAG = "WriteTaskLogPresenter";

    private Context mContext;
    private IWriteTaskLogView mView;
    private IWriteTaskLog mWriteTaskLogService;
    /**
     * The caller owns this log. Every picker handler and the upload-success callback change it in
     * place.
     */
    private TaskLog mLog;
    private OSSFileBulkUploader mFileBulkUploader;

    public WriteTaskLogPresenter(Context context, IWriteTaskLogView view, TaskLog log) {
        mContext = context;
        mView = view;
        mLog = log;
        mWriteTaskLogService = new WriteTaskLogService();
        mFileBulkUploader = new OSSFileBulkUploader();
        mFileBulkUploader.setCallback(this);
    }

    @Override
    public void onSelectPhotos(Intent intent) {

        // Compression runs off the main thread; the results and onShowPhotos are posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> selectedFiles = PhotoPickerActivity.getSelectedPhotos(intent);
                List<Photo> photos = new ArrayList<>();
                for (int i = 0; i < selectedFiles.size();i++){
                    String filePath = selectedFiles.get(i);

                    //压缩一份预览图与源图
                    try {
                        // Each selected path gets two compress calls with different size
                        // arguments, one for the full image and one for the preview. Only one path
                        // is passed in, so only the first file of each result is used.
                        List<File> fullImageList = ImageUtil.compress(mContext, Arrays.asList(filePath), 150);
                        List<File> previewImageList = ImageUtil.compress(mContext, Arrays.asList(filePath), 10);
                        Photo photo = new Photo();
                        File fullImage = fullImageList.get(0);
                        File previewImage = previewImageList.get(0);
                        photo.setFullImageUrl(fullImage.getAbsolutePath());
                        photo.setPreviewUrl(previewImage.getAbsolutePath());
                        // Marking the photo local is what lets uploadFiles pick it up later.
                        photo.setLocalPhoto(true);
                        photos.add(photo);
                    } catch (IOException e) {
                        // A failed compression only logs the stack trace. That photo is dropped
                        // while the rest still go through, so fewer photos than selected may be
                        // added.
                        e.printStackTrace();
                    }
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // New photos are appended to any already chosen. This runs on the main
                        // thread, so the log is never changed from the worker thread.
                        mLog.getPhotos().addAll(photos);

                        mView.onShowPhotos();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onSelectAtUsers(Intent intent) {
        // Replaces the previous mention list entirely rather than appending to it.
        List<User> atUsers = intent.getParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS");
        mLog.setAtUsers(atUsers);
        String atUserNames = "";
        // Each name is followed by a semicolon, so users A and B give "A;B;".
        for (int i = 0; i < atUsers.size(); i++) {
            User user = atUsers.get(i);
            atUserNames += user.getName() + ";";
        }
        mLog.setAtUserNames(atUserNames);
        mView.onShowAtUserNames();
    }

    @Override
    public void onSelectAddress(Intent intent) {
        // Reads the extras keys "Location" and "Address". Both overwrite the log's previous
        // values.
        Bundle bundle = intent.getExtras();
        Location location = bundle.getParcelable("Location");
        String address = bundle.getString("Address");
        mLog.setLocation(location);
        mLog.setAddress(address);
        mView.onShowAddress();
    }

    @Override
    public void commitLog() {
        // This failure with code 0 is raised locally, before any network call.
        if (!validate()) {
            mView.onCommitLogFailure(0, "请填写内容");
            return;
        }
        // When uploads start, the commit waits for onUploadAllFilesFinished. Otherwise the log is
        // sent right away.
        if (!uploadFiles()) {
            commit();
        }
    }

    private boolean validate() {
        // The log is valid if at least one of text, photos, location or mentioned users is
        // present. When all four are empty, nothing is sent.
        if ((mLog.getTextContent() == null || mLog.getTextContent().length() == 0) &&
                (mLog.getPhotos() == null || mLog.getPhotos().size() == 0) &&
                mLog.getLocation() == null &&
                (mLog.getAtUsers() == null || mLog.getAtUsers().size() == 0)
                ) {
            return false;
        }
        return true;
    }

    /**
     * @return true 有文件待上传，start uploading。 false 无待上传文件
     */
    private boolean uploadFiles() {
        List<OSSFile> needUploadFiles = new ArrayList<>();

        List<Photo> photos = mLog.getPhotos();
        for (Photo photo : photos) {
            // Photos whose local flag is false are skipped. After a partial upload, a new commit
            // therefore resends only the photos still marked local.
            if (!photo.isLocalPhoto()) {
                //非本地图片，不需要上传
                continue;
            }
            OSSFile file = new OSSFile();
            file.setFileUrl(photo.getFullImageUrl());
            // Each upload gets a fresh name from FileUtil. The Photo rides along as user info so
            // the success callback can update it.
            file.setFileName(FileUtil.getServerFileName("jpg", true));
            file.setUserInfo(photo);

            needUploadFiles.add(file);
        }
        if (needUploadFiles.size() > 0) {
            mView.onStartUploadingFiles(needUploadFiles.size());
            mFileBulkUploader.startUploading(needUploadFiles);
        }
        return needUploadFiles.size() > 0;
    }

    private void commit() {
        // Called on both paths, so the view gets the finished notice even when no upload ran.
        mView.onUploadFilesFinished();
        mWriteTaskLogService.commitLog(mLog, new IWriteTaskLog.Callback() {
            @Override
            public void onCommitLogSuccess() {
                mView.onCommitLogSuccess();
            }

            @Override
            public void onCommitLogFailure(int code, String msg) {
                mView.onCommitLogFailure(code, msg);
            }
        });
    }

    @Override
    public void onProgress(float progress, int totalSize, int uploadedSize) {
        mView.onUploadFilesProgress(progress, totalSize, uploadedSize);
    }

    @Override
    public void onUploadFileSuccess(OSSFile file) {
        // Replaces the local path with the URL the uploader left on the OSSFile and clears the
        // local flag. The later commit sends this URL, and a resubmit skips this photo.
        Photo photo = (Photo) file.getUserInfo();
        photo.setFullImageUrl(file.getFileUrl());
        photo.setLocalPhoto(false);
    }

    @Override
    public void onUploadFileFailure(OSSFile file, int code, String msg) {
        // Passes the uploader's code and message to the view through the same failure callback
        // used for the commit.
        mView.onCommitLogFailure(code, msg);
    }

    @Override
    public void onUploadAllFilesFinished() {
        // The log is sent once the uploader reports that all files are finished.
        commit();
    }
}
