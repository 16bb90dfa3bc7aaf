/*
 * Uploads one local file to the bucket named by OSSManager, using the OSSFile name as the object
 * key and its URL as the local path. uploadFile first refreshes the token when there is no client
 * or the token has expired, and starts the put only after a successful refresh. Otherwise it
 * starts the put right away. On success the file's URL becomes host + "/" + name, which is the
 * form OSSFileDownloader strips back to a key. Progress, success and failure go to the given
 * Callback.
 */
package com.minetia.com.helper.filetransfer;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.minetia.com.network.OSSManager;

public class OSSFileUploader {

    public interface Callback {
        void onUploadFileProgress(float progress);

        void onUploadFileSuccess();

        void onUploadFileFailure(int errorCode, String message);
    }

    public void uploadFile(OSSFile file, final Callback callback) {
        // 客户端未初始化或 token 已过期时，先刷新 token 再上传
        OSSManager manager = OSSManager.getInstance();
        if (manager.getClient() == null || manager.isTokenExpired()) {
            // A failed refresh passes on its own code and message, and no upload is attempted.
            OSSManager.getInstance().refreshToken(new OSSManager.RefreshCallback() {
                @Override
                public void onSuccess() {
                    startUploading(file, callback);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (callback != null) {
                        callback.onUploadFileFailure(errorCode, message);
                    }
                }
            });
        } else {
            startUploading(file, callback);
        }
    }

    private void startUploading(final OSSFile file, final Callback callback) {
        String bucket = OSSManager.getInstance().getBucketName();

        // The object key is just the file name, so two files with the same name target the same
        // key.
        PutObjectRequest put = new PutObjectRequest(bucket, file.getFileName(), file.getFileUrl());

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                if (callback != null) {
                    // Reports a fraction from 0 to 1, e.g. 300 of 1200 bytes gives 0.25.
                    callback.onUploadFileProgress((float) currentSize / totalSize);
                }

            }
        });

        OSSManager.getInstance().getClient().asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                        String host = OSSManager.getInstance().getHost();
                        // Example: host h and name a.jpg give h/a.jpg. This replaces the local
                        // path, so later readers of the OSSFile see the remote address.
                        String filePath = host + "/" + file.getFileName();
                        file.setFileUrl(filePath);
                        if (callback != null) {
                            callback.onUploadFileSuccess();
                        }

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            if (callback != null) {
                                // Local errors use code 0 and the exception's message.
                                callback.onUploadFileFailure(0, clientExcepion.getMessage());
                            }
                        }
                        // This is checked separately from clientExcepion, so if both are set the
                        // callback receives two failure calls.
                        if (serviceException != null) {
                            // 服务异常
                            if (callback != null) {
                                // The message is the OSS error code, a comma, then the exception's
                                // text.
                                callback.onUploadFileFailure(0, serviceException.getErrorCode() + "," + serviceException.toString());
                            }
                        }
                    }
                });
    }

}
