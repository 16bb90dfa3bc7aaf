/*
 * Drives completion of the current node of a task: it fills field values from picker and scanner
 * results, checks required fields, uploads any local photos, files and signatures, and then
 * submits the node. Picker results arrive as Intents whose "FieldIndex" extra indexes the current
 * node's field id list, and each handler updates the matching field object and then asks the view
 * to redraw. completeTaskNode runs the check and then either commits at once or starts a bulk
 * upload. The upload callbacks, implemented here, rewrite each uploaded item to its remote URL and
 * call commit once all uploads finish. The Task given to the constructor is the shared state that
 * every step reads and mutates.
 */
package com.minetia.com.main.home.taskdetail.complete.presenter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.minetia.com.common.activity.filepicker.FilePickerActivity;
import com.minetia.com.common.activity.filepicker.bean.FileBean;
import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.helper.filetransfer.OSSFile;
import com.minetia.com.helper.filetransfer.OSSFileBulkUploader;
import com.minetia.com.main.home.taskdetail.complete.model.CompleteNodeService;
import com.minetia.com.main.home.taskdetail.complete.model.ICompleteNode;
import com.minetia.com.main.home.taskdetail.complete.view.ICompleteNodeView;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailBaseField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailLocationField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailSignField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailTextField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.log.model.IWriteTaskLog;
import com.minetia.com.main.home.taskdetail.log.model.WriteTaskLogService;
import com.minetia.com.utils.FileUtil;
import com.minetia.com.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 完成节点
 */

public class CompleteNodePresenter implements ICompleteNodePresenter, OSSFileBulkUploader.UploadCallback {

    private static final String TAG = "CompleteNodePresenter";

    private Context mContext;
    private ICompleteNodeView mView;
    /**
     * Task whose current node is being completed; picker handlers and upload callbacks mutate the
     * field objects it returns.
     */
    private Task mTask;

    private ICompleteNode mCompleteNodeService;
    private IWriteTaskLog mWriteTaskLogService;
    /**
     * Registered with this presenter as its callback in the constructor, so upload progress and
     * results come back through onProgress, onUploadFileSuccess, onUploadFileFailure and
     * onUploadAllFilesFinished.
     */
    private OSSFileBulkUploader mFileBulkUploader;

    public CompleteNodePresenter(Context context, ICompleteNodeView view, Task task){
        mContext = context;
        mView = view;
        mTask = task;

        mCompleteNodeService = new CompleteNodeService();
        mWriteTaskLogService = new WriteTaskLogService();
        mFileBulkUploader = new OSSFileBulkUploader();
        mFileBulkUploader.setCallback(this);
    }

    @Override
    public void onSelectAddress(Intent data) {
        Bundle bundle = data.getExtras();

        // FieldIndex is a position in the current node's field id list, not a field id; the field
        // found there must be a location field or the cast throws ClassCastException.
        int fieldIndex = bundle.getInt("FieldIndex");
        List<String> fields = mTask.getCurrentNode().getFields();
        final TaskDetailLocationField addressField = (TaskDetailLocationField) mTask.getField(fields.get(fieldIndex));

        Location location = bundle.getParcelable("Location");
        String address = bundle.getString("Address");

        addressField.setLocation(location);
        addressField.setContent(address);
        // Marks the field as filled so checkRequiredField accepts it.
        addressField.setHasValue(true);

        mView.notifyDataSetChanged();
    }

    @Override
    public void onSelectPhotos(final Intent data) {
        // Image compression works on files, so the whole handler runs on a new thread and the
        // caller returns before the field is updated.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = data.getExtras();

                int fieldIndex = bundle.getInt("FieldIndex");
                List<String> fields = mTask.getCurrentNode().getFields();
                final TaskDetailPhotoField photoField = (TaskDetailPhotoField) mTask.getField(fields.get(fieldIndex));

                List<String> selectedPhotos = PhotoPickerActivity.getSelectedPhotos(data);
                List<Photo> photos = new ArrayList<>();
                // New photos are appended to the ones already in the field, so picking twice
                // accumulates; for example, 2 existing plus 3 picked gives 5.
                photos.addAll(photoField.getPhotos());

                for (int i = 0 ; i < selectedPhotos.size() ; i++) {
                    String path = selectedPhotos.get(i);

                    try {
                        List<String> originPaths = new ArrayList<>();
                        originPaths.add(path);
                        // Each picked path is compressed twice, with 150 for the full image and 10
                        // for the preview; only the first file of each result is used.
                        List<File> files = ImageUtil.compress(mContext, originPaths, 150);
                        List<File> previewFiles = ImageUtil.compress(mContext, originPaths, 10);

                        Photo photo = new Photo();
                        photo.setFullImageUrl(files.get(0).getAbsolutePath());
                        photo.setPreviewUrl(previewFiles.get(0).getAbsolutePath());
                        // The local flag makes uploadFiles queue this photo when the node is
                        // completed.
                        photo.setLocalPhoto(true);

                        photos.add(photo);

                    } catch (IOException e) {
                        // A path that fails to compress is skipped, and the remaining paths are
                        // still added.
                        e.printStackTrace();
                    }
                }

                photoField.setPhotos(photos);
                // hasValue follows the list size, so an empty result leaves a required photo field
                // unfilled.
                photoField.setHasValue(photos.size() > 0);
                mView.notifyDataSetChanged();
            }
        }).start();
    }

    @Override
    public void onSelectFiles(Intent data) {
        Bundle bundle = data.getExtras();

        int fieldIndex = bundle.getInt("FieldIndex");
        List<String> fields = mTask.getCurrentNode().getFields();
        final TaskDetailFileField fileField = (TaskDetailFileField) mTask.getField(fields.get(fieldIndex));

        List<FileBean> selectedFiles = FilePickerActivity.getSelectedFiles(data);
        List<com.minetia.com.common.bean.File> files = new ArrayList<>();
        // Appends to the existing files as the photo handler does; each new entry stores the
        // file's bytes and local absolute path and is marked local so uploadFiles picks it up.
        files.addAll(fileField.getFiles());

        for (int i = 0 ; i < selectedFiles.size() ; i++) {
            FileBean bean = selectedFiles.get(i);

            com.minetia.com.common.bean.File file = new com.minetia.com.common.bean.File();
            file.setName(bean.getFile().getName());
            file.setFileBytes(bean.getBytes());
            file.setUrl(bean.getFile().getAbsolutePath());
            file.setLocalFile(true);

            files.add(file);
        }

        fileField.setFiles(files);
        fileField.setHasValue(files.size() > 0);
        mView.notifyDataSetChanged();

    }

    @Override
    public void onScanQRCode(Intent data) {
        Bundle bundle = data.getExtras();

        int fieldIndex = bundle.getInt("FieldIndex");

        List<String> fields = mTask.getCurrentNode().getFields();
        final TaskDetailTextField textField = (TaskDetailTextField) mTask.getField(fields.get(fieldIndex));

        // The scanned text replaces any previous content of the text field.
        textField.setContent(bundle.getString("SCAN_RESULT_KEY"));
        textField.setHasValue(true);

        mView.notifyDataSetChanged();
    }

    @Override
    public void completeTaskNode() {
        // Uploads start only after the required fields pass; when uploadFiles starts uploads it
        // returns true and commit is left to onUploadAllFilesFinished, otherwise commit runs right
        // away.
        if (checkRequiredField()) {
            if (uploadFiles() == false) {
                commit();
            }
        }
    }

    private boolean checkRequiredField() {
        List<String> fields = mTask.getCurrentNode().getFields();
        // Stops at the first required field without a value, in node order, and reports it with
        // error code 0 and the field title followed by the empty-value message.
        for (String fieldId : fields) {
            TaskDetailBaseField field = mTask.getField(fieldId);
            if (field.isRequired() && field.isHasValue() == false) {
                mView.onCompleteTaskFailure(0, field.getTitle() + "不能为空");
                return false;
            }
        }
        return true;
    }

    private boolean uploadFiles() {
        List<OSSFile> filesToUpload = new ArrayList<>();

        // Scans the task's content fields, not just the current node's fields, and queues only
        // items still marked local; items that are already uploaded are left out.
        for (String fieldId : mTask.getContentFields()) {
            TaskDetailBaseField field = mTask.getField(fieldId);

            // 9: photo field
            if (field.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_PHOTO) {
                TaskDetailPhotoField photoField = (TaskDetailPhotoField)field;

                for (Photo photo : photoField.getPhotos()) {
                    if (photo.isLocalPhoto()) {
                        OSSFile file = new OSSFile();
                        file.setFileUrl(photo.getFullImageUrl());

                        // Photos get server names with a jpg extension; the boolean passed is true
                        // for photos and false for files and signatures.
                        String fileName = FileUtil.getServerFileName("jpg", true);
                        file.setFileName(fileName);
                        // The source bean rides along as user info so onUploadFileSuccess can
                        // write the remote URL back to it.
                        file.setUserInfo(photo);
                        filesToUpload.add(file);
                    }
                }

            // 10: file field
            } else if (field.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_FILE) {
                TaskDetailFileField fileField = (TaskDetailFileField)field;

                for (com.minetia.com.common.bean.File file : fileField.getFiles()) {
                    if (file.isLocalFile()) {
                        String fakeUrl = file.getName();
                        // The extension is the text after the last dot, so report.pdf gives pdf;
                        // for a name with no dot, lastIndexOf returns -1 and the whole name
                        // becomes the extension.
                        String ext = fakeUrl.substring(fakeUrl.lastIndexOf(".") + 1);

                        OSSFile f = new OSSFile();
                        f.setFileUrl(file.getUrl());

                        String fileName = FileUtil.getServerFileName(ext, false);
                        f.setFileName(fileName);
                        f.setUserInfo(file);
                        filesToUpload.add(f);
                    }
                }

            // 14: sign field
            } else if (field.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_SIGN) {
                TaskDetailSignField signField = (TaskDetailSignField) field;
                if (signField.isLocalSign()) {
                    OSSFile file = new OSSFile();
                    // A local signature keeps its local path in its content, and that path is the
                    // upload source.
                    file.setFileUrl(signField.getContent());

                    String fileName = FileUtil.getServerFileName("jpg", false);
                    file.setFileName(fileName);
                    file.setUserInfo(signField);
                    filesToUpload.add(file);
                }
            }
        }

        if (filesToUpload.size() > 0) {
            mView.onStartUploadingFiles(filesToUpload.size());
            mFileBulkUploader.startUploading(filesToUpload);
        }

        // True means commit is deferred to the upload callback.
        return filesToUpload.size() > 0;
    }

    private void commit(){
        // Called on both paths, including when nothing was uploaded, before the completion request
        // is sent.
        mView.onUploadFilesFinished();

        mCompleteNodeService.completeTaskNode(mTask, new ICompleteNode.Callback() {
            @Override
            public void onCompleteTaskNodeSuccess() {
                // The log is written only after the node completes successfully, and before the
                // view is told of the success.
                commitLog();

                mView.onCompleteTaskNodeSuccess();
            }

            @Override
            public void onCompleteTaskFailure(int errorCode, String message) {
                mView.onCompleteTaskFailure(errorCode, message);
            }
        });
    }

    private void commitLog(){
        // 记录完成日志
        TaskLog log = new TaskLog();
        log.setTask(mTask);
        log.setType(1);
        // The log text joins a fixed prefix, the template name, a fixed word and the current node
        // name.
        log.setTextContent("确定" + mTask.getTemplateName() + "任务" + mTask.getCurrentNodeName());

        // No callback is passed, so the outcome of writing the log does not affect the completion
        // flow.
        mWriteTaskLogService.commitLog(log, null);
    }

    @Override
    public void onProgress(float percentage, int filesUploaded, int fileCount) {
        // Forwards the uploader's progress unchanged to the view.
        mView.onUploadFilesProgress(percentage, filesUploaded, fileCount);
    }

    @Override
    public void onUploadFileSuccess(OSSFile file) {
        // Dispatches on the user info type attached in uploadFiles and swaps the local path for
        // the uploaded URL, clearing the local flag so a later completeTaskNode does not upload
        // the item again.
        if (file.getUserInfo() instanceof Photo) {
            Photo photo = (Photo)file.getUserInfo();
            photo.setFullImageUrl(file.getFileUrl());
            photo.setLocalPhoto(false);

        } else if (file.getUserInfo() instanceof com.minetia.com.common.bean.File) {
            com.minetia.com.common.bean.File f = (com.minetia.com.common.bean.File) file.getUserInfo();
            f.setUrl(file.getFileUrl());
            f.setLocalFile(false);

        } else if (file.getUserInfo() instanceof TaskDetailSignField) {
            TaskDetailSignField signField = (TaskDetailSignField) file.getUserInfo();
            signField.setContent(file.getFileUrl());
            signField.setLocalSign(false);

        }
    }

    @Override
    public void onUploadFileFailure(OSSFile file, int errorCode, String message) {
        // Upload errors are reported through the same failure method as completion errors, with
        // the uploader's code and message.
        mView.onCompleteTaskFailure(errorCode, message);
    }

    @Override
    public void onUploadAllFilesFinished() {
        // Commits once every queued upload has finished.
        commit();
    }
}
