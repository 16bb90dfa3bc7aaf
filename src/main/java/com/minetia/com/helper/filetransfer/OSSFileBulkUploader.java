/*
 * Uploads a queue of OSSFile objects one at a time through a single OSSFileUploader and forwards
 * per-file progress and results to one UploadCallback. startUploading appends to the shared list
 * mUploadedFiles and starts a chain only when no upload is in flight. Each success removes the
 * head of the list and starts the next file. A failure is reported and leaves the list as it is.
 * mCurrentIndex counts files finished in the current run and goes back to zero when the list
 * empties.
 */
package com.minetia.com.helper.filetransfer;

import java.util.ArrayList;
import java.util.List;

public class OSSFileBulkUploader {
    public interface UploadCallback {
        void onProgress(float currentFileProgress, int totalCount, int currentIndex);

        void onUploadFileSuccess(OSSFile uploadedFile);

        void onUploadFileFailure(OSSFile failedFile, int errorCode, String message);

        void onUploadAllFilesFinished();
    }

    private int mTotal;
    private int mCurrentIndex;
    private OSSFileUploader mFileUploader = new OSSFileUploader();
    private List<OSSFile> mUploadedFiles = new ArrayList<>();
    private UploadCallback mCallback;
    private boolean mUploading;

    public void setCallback(UploadCallback callback) {
        mCallback = callback;
    }

    public void startUploading(List<OSSFile> files) {
        mTotal = files.size();
        mUploadedFiles.addAll(files);
        // This check stops a second call from starting a parallel upload; the running chain
        // reaches the newly added files later.
        if (!mUploading) {
            upload();
        }
    }

    /**
     * Only empties the list. A file already being sent keeps going, and if it succeeds the empty
     * list leads straight to onUploadAllFilesFinished.
     */
    public void cancelUpload() {
        mUploadedFiles.clear();
    }

    private void upload() {
        if (mUploadedFiles.size() > 0) {
            // The head stays in the list while it uploads; only uploadSuccess removes it.
            OSSFile file = mUploadedFiles.get(0);
            mUploading = true;
            mFileUploader.uploadFile(file, new OSSFileUploader.Callback() {
                @Override
                public void onUploadFileProgress(float progress) {
                    if (mCallback != null) {
                        mCallback.onProgress(progress, mTotal, mCurrentIndex);
                    }
                }

                @Override
                public void onUploadFileSuccess() {
                    uploadSuccess(file);
                }

                @Override
                public void onUploadFileFailure(int errorCode, String message) {
                    uploadFailure(file, errorCode, message);
                }
            });
        }
    }

    private void uploadSuccess(OSSFile file) {
        mUploading = false;
        if (mCallback != null) {
            mCallback.onUploadFileSuccess(file);
        }
        // The identity check stops a different file from being removed if the list was cleared or
        // refilled during this upload.
        if (mUploadedFiles.size() > 0 && mUploadedFiles.get(0) == file) {
            mUploadedFiles.remove(0);
        }
        if (mUploadedFiles.size() > 0) {
            ++mCurrentIndex;
            upload();
        } else {
            mCurrentIndex = 0;
            if (mCallback != null) {
                mCallback.onUploadAllFilesFinished();
            }
        }
    }

    /**
     * Does not advance, so the failed file stays at the head. A later startUploading call restarts
     * from that file.
     */
    private void uploadFailure(OSSFile file, int errorCode, String message) {
        mUploading = false;
        if (mCallback != null) {
            mCallback.onUploadFileFailure(file, errorCode, message);
        }
    }

}
