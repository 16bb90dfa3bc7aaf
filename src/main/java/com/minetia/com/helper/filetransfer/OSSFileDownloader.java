/*
 * Downloads one OSS object into a local file through the OSSManager client. downloadFile turns the
 * full URL into an object key by removing the host prefix, then starts an async get. Its
 * completion handler reads the whole body into memory, writes it to storePath and then reports
 * success. cancel sets a volatile flag, which is checked in the read loop and again before
 * writing, and it also cancels the SDK task. Read, write and request failures are all reported
 * with code -200.
 */
package com.minetia.com.helper.filetransfer;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.minetia.com.network.OSSManager;

import java.io.EOFException;
import java.io.FileOutputStream;

public class OSSFileDownloader {

    /**
     * Holds only the most recent request, so each downloadFile call replaces the handle that
     * cancel acts on.
     */
    private OSSAsyncTask mTask;

    /**
     * volatile so that a write from cancel is seen by the read loop running in the SDK callback.
     */
    private volatile boolean mCanceled;

    public interface Callback {
        void onDownloadFileProgress(float progress);

        void onDownloadFileSuccess();

        void onDownloadFileFailure(int errorCode, String message);
    }

    /**
     * 根据 OSS 的url地址来下载到本地
     *
     * @param fileUrl   oss文件地址
     * @param storePath 本地存储地址
     */
    public void downloadFile(String fileUrl, final String storePath, final Callback callback) {
        // Reset on every call so that a cancel of an earlier download does not stop this one.
        mCanceled = false;
        OSSManager manager = OSSManager.getInstance();
        // Example: with host h, the URL h/dir/a.png gives the key dir/a.png; a URL that does not
        // contain h followed by "/" is passed on unchanged.
        String ossName = fileUrl.replace(manager.getHost() + "/", "");
        GetObjectRequest request = new GetObjectRequest(manager.getBucketName(), ossName);
        // 异步下载时可以设置进度回调
        request.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                if(callback!=null){
                    // Reports a fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25.
                    callback.onDownloadFileProgress((float) currentSize / totalSize);
                }
            }
        });

        mTask = manager.getClient().asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                long length = result.getContentLength();
                // The buffer is sized to the reported content length, so the whole object is held
                // in memory before anything is written.
                byte[] buffer = new byte[(int) length];
                int readCount = 0;
                while (readCount < length && !mCanceled) {
                    try {
                        // A read may return fewer bytes than requested, so readCount grows by each
                        // count until it reaches length; e.g. 1000 bytes may arrive as 600 and
                        // then 400.
                        int count = result.getObjectContent().read(buffer, readCount, (int) length - readCount);
                        // A negative count means the stream ended early. Throwing EOFException
                        // sends that case through the same failure path as other read errors.
                        if (count < 0) {
                            throw new EOFException("Object content ended before " + length + " bytes");
                        }
                        readCount += count;
                    } catch (Exception e) {
                        OSSLog.logInfo(e.toString());
                        closeContent(result);
                        if(callback!=null){
                            callback.onDownloadFileFailure(-200, e.getMessage());
                        }
                        return;
                    }
                }
                closeContent(result);
                // After a cancel during reading, the partial buffer is dropped with no write and
                // no callback.
                if (mCanceled) {
                    return;
                }
                // 将文件输出
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(storePath);
                    fout.write(buffer);
                } catch (Exception e) {
                    OSSLog.logInfo(e.toString());
                    if(callback!=null){
                        callback.onDownloadFileFailure(-200, e.getMessage());
                    }
                    return;
                } finally {
                    if (fout != null) {
                        try {
                            fout.close();
                        } catch (Exception e) {
                            OSSLog.logInfo(e.toString());
                        }
                    }
                }
                // Reported only after the buffer was written to storePath.
                if(callback!=null){
                    callback.onDownloadFileSuccess();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // If both exceptions are null, no callback is made.
                if(callback!=null){
                    if (clientException != null) {
                        callback.onDownloadFileFailure(-200,clientException.getMessage());
                    } else if (serviceException != null) {
                        callback.onDownloadFileFailure(-200,serviceException.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Errors while closing are only logged, so they cannot replace the result that is being
     * reported.
     */
    private static void closeContent(GetObjectResult result) {
        try {
            result.getObjectContent().close();
        } catch (Exception e) {
            OSSLog.logInfo(e.toString());
        }
    }

    public void cancel() {
        mCanceled = true;
        if (mTask != null) {
            mTask.cancel();
        }
    }


}
