/*
 * Shows a folder as a list, starting from the caller's path or else the app's internal files
 * folder. Tapping a folder opens it, and tapping a file flips its selection. Selected files are
 * kept in one list across folder changes. openDir rebuilds mFiles in place, and the adapter shares
 * that same list, so it must be told to redraw afterwards. Back climbs towards the start folder.
 * Confirm puts the caller's extras and the selection into the result and closes the screen.
 */
package com.minetia.com.common.activity.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.activity.filepicker.adapter.FileAdapter;
import com.minetia.com.common.activity.filepicker.bean.FileBean;
import com.minetia.com.common.activity.filepicker.util.FileComparator;
import com.minetia.com.common.activity.filepicker.util.FilePickerFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件选择: browses folders from the start path (folders first, hidden files skipped), toggles
 * files, and returns the selection together with the caller's extras.
 */
public class FilePickerActivity extends NavigationBackActivity {

    /**
     * Keys used both when building the request and when reading the result, so both sides must use
     * these constants.
     */
    private static final String EXTRA_CUSTOM_PATH = "EXTRA_CUSTOM_PATH";
    private static final String EXTRA_SELECTED_FILES = "EXTRA_SELECTED_FILES";

    /**
     * The start folder: back never climbs above it, and at this folder back closes the screen.
     */
    private File mRootDir;
    private File mCurrentDir;
    /**
     * The same list object is handed to FileAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<FileBean> mFiles = new ArrayList<>();
    /**
     * Declared as ArrayList because Bundle.putSerializable needs a Serializable, and it outlives
     * openDir so picks in other folders are kept.
     */
    private ArrayList<FileBean> mSelectedFiles = new ArrayList<>();

    private FileAdapter mAdapter;
    private TextView mPathText;
    private Button mConfirmButton;

    public static class IntentBuilder {
        private Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, FilePickerActivity.class);
        }

        public IntentBuilder customPath(String path) {
            mIntent.putExtra(EXTRA_CUSTOM_PATH, path);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    /**
     * Unchecked cast of the serialized ArrayList; returns null when the intent has no selection
     * extra.
     */
    @SuppressWarnings("unchecked")
    public static List<FileBean> getSelectedFiles(Intent data) {
        return (List<FileBean>) data.getSerializableExtra(EXTRA_SELECTED_FILES);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_file_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String path = getIntent().getStringExtra(EXTRA_CUSTOM_PATH);
        // With no custom path the start is the app's private files folder; mkdirs makes a missing
        // folder so listing it can succeed, and its result is ignored.
        mRootDir = new File(path != null ? path : getFilesDir().getAbsolutePath());
        mRootDir.mkdirs();

        initToolbar("选择文件", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mPathText = findViewById(R.id.tv_path);
        mConfirmButton = findViewById(R.id.btn_confirm);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_files);
        mAdapter = new FileAdapter(mFiles);
        mAdapter.setListener(new FileAdapter.FileAdapterListener() {
            @Override
            public void onClick(int position) {
                onClickFile(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // Must come after the adapter and path view exist, since openDir fills mFiles, sets
        // mPathText and notifies mAdapter.
        openDir(mRootDir);
    }

    private void openDir(File dir) {
        mCurrentDir = dir;
        mPathText.setText(dir.getAbsolutePath());

        mFiles.clear();
        // listFiles returns null when dir is not a readable folder, which leaves the list empty
        // instead of failing.
        File[] files = dir.listFiles(new FilePickerFilter());
        if (files != null) {
            Arrays.sort(files, new FileComparator());
            for (File file : files) {
                FileBean bean = new FileBean();
                bean.setFile(file);
                bean.setBytes(file.length());
                bean.setFileSize(Formatter.formatFileSize(this, file.length()));
                // Marks a bean as picked when an equal bean is already in mSelectedFiles, so
                // earlier picks stay ticked when a folder is reopened.
                bean.setSelected(mSelectedFiles.contains(bean));
                mFiles.add(bean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onClickFile(int position) {
        FileBean bean = mFiles.get(position);
        // Folders are never selected; tapping one only navigates into it.
        if (bean.getFile().isDirectory()) {
            openDir(bean.getFile());
            return;
        }
        bean.setSelected(!bean.isSelected());
        if (bean.isSelected()) {
            mSelectedFiles.add(bean);
        } else {
            mSelectedFiles.remove(bean);
        }
        // For example, two picks show "确定(2)"; with none the plain label comes back.
        mConfirmButton.setText(mSelectedFiles.size() > 0 ? "确定(" + mSelectedFiles.size() + ")" : "确定");
        mAdapter.notifyItemChanged(position);
    }

    private void confirm() {
        // Starts from the caller's extras so they come back unchanged with the selection added.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable(EXTRA_SELECTED_FILES, mSelectedFiles);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 返回上一级目录，到起始目录时关闭
        if (!mCurrentDir.equals(mRootDir) && mCurrentDir.getParentFile() != null) {
            openDir(mCurrentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
