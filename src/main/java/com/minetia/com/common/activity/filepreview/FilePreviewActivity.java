/*
 * Shows a remote file's name and size and lets the user download, cancel or open it. At start it
 * reads the file from the intent and asks the LitePal database for a FileMap row with the same
 * URL. If a row exists, the Open button is shown; otherwise Download is offered. A successful
 * download saves a FileMap with the URL and saved name, and Open later builds the local path from
 * that name.
 */
package com.minetia.com.common.activity.filepreview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.activity.filepreview.bean.FileMap;
import com.minetia.com.common.bean.File;
import com.minetia.com.helper.filetransfer.OSSFileDownloader;
import com.minetia.com.utils.FileUtil;
import com.minetia.com.utils.OpenFileUtil;
import com.minetia.com.utils.StatusBarUtil;

import java.util.List;

import org.litepal.LitePal;

/**
 * @Description 文件预览
 */

public class FilePreviewActivity extends NavigationBackActivity {

    /**
     * Remote file passed in by the caller; initView and the download code dereference it.
     */
    File mFile;
    String mFileStorePath;
    String mFileSaveName;
    OSSFileDownloader mFileDownloader;
    /**
     * Local record of a finished download; openFile needs it to be set.
     */
    FileMap mFileMap;

    @BindView(R.id.iv_icon)
    ImageView mFileIcon;
    @BindView(R.id.tv_file_name)
    TextView mFileNameText;
    @BindView(R.id.tv_file_size)
    TextView mFileSizeText;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.btn_download)
    Button mDownloadButton;
    @BindView(R.id.btn_cancel)
    Button mCancelButton;
    @BindView(R.id.btn_open)
    Button mOpenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView touches them, and initData must run first because
        // initView reads mFile.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_file_preview;
    }

    private void initData() {
        mFile = getIntent().getParcelableExtra("INTENT_KEY_FILE");
        mFileDownloader = new OSSFileDownloader();
    }

    private void initView() {
        initToolbar("文件预览", true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));
        mFileNameText.setText(mFile.getName());
        mFileSizeText.setText(mFile.getFileSize());
        if (checkFileExist()) {
            fileExist();
        } else {
            fileNotExist();
        }
    }

    /**
     * 检测文件是否下载
     */
    private boolean checkFileExist() {
        // Looks up a previous download by its URL; with several matches only the first is used.
        List<FileMap> list = LitePal.where("url = ?", mFile.getUrl()).find(FileMap.class);
        if (list.size() > 0) {
            mFileMap = list.get(0);
            return true;
        }
        return false;
    }

    /**
     * 文件已经下载
     */
    private void fileExist() {
        // Downloaded state: only Open stays visible.
        mProgressBar.setVisibility(View.GONE);
        mDownloadButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.VISIBLE);
    }

    /**
     * 文件未下载
     */
    private void fileNotExist() {
        // Not-downloaded state: the progress bar and Download button are shown, and Cancel is
        // hidden until a download starts.
        mProgressBar.setVisibility(View.VISIBLE);
        mDownloadButton.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_download)
    void downloadFile() {
        // The helper returns the storage path in slot 0 and the save name in slot 1.
        String[] paths = FileUtil.getDownloadFilePath(this, mFile.getName());
        mFileStorePath = paths[0];
        mFileSaveName = paths[1];

        mDownloadButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);

        mFileDownloader.downloadFile(mFile.getUrl(), mFileStorePath,
                new OSSFileDownloader.Callback() {
                    @Override
                    public void onDownloadFileProgress(float progress) {
                        // Treats progress as a fraction, so 0.42 becomes 42 on the bar.
                        mProgressBar.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onDownloadFileSuccess() {
                        // 保存数据
                        FileMap fileMap = new FileMap();
                        fileMap.setUrl(mFile.getUrl());
                        fileMap.setName(mFileSaveName);
                        // Saves the record so later openings of this screen find the file through
                        // checkFileExist.
                        fileMap.save();
                        mFileMap = fileMap;

                        // The view changes are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fileExist();
                            }
                        });
                    }

                    @Override
                    public void onDownloadFileFailure(int errCode, String msg) {
                        // On failure only a toast appears, and the Cancel button stays visible.
                        showToast(msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    @OnClick(R.id.btn_cancel)
    void cancelDownload() {
        // Stops the transfer and returns the buttons to the not-downloaded layout.
        mFileDownloader.cancel();
        fileNotExist();
    }

    @OnClick(R.id.btn_open)
    void openFile() {
        // Rebuilds the local path from the app's files directory plus the saved name.
        String path = getFilesDir() + "/files/" + mFileMap.getName();
        OpenFileUtil.openFile(getContext(), path);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running download before the activity is torn down.
        mFileDownloader.cancel();
        super.onDestroy();
    }
}
