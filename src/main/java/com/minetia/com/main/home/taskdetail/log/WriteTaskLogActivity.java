/*
 * Screen for writing a follow-up log on a task: the user types text, adds photos, picks a location
 * and mentions users, then commits. The screen shares one TaskLog, mLog, with
 * WriteTaskLogPresenter. Text edits are copied into it directly, while picker results go to the
 * presenter, which updates mLog and calls back through the IWriteTaskLogView methods to refresh
 * the views. Photo tiles come from WriteTaskLogPhotoAdapter, whose add, remove and tap events
 * return here through mListener. Commit goes through the presenter, which reports upload progress,
 * success or failure; success ends the screen with RESULT_OK.
 */
package com.minetia.com.main.home.taskdetail.log;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.activity.locationpicker.LocationPickerActivity;
import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.activity.userpicker.UserPickerActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.GlideImageEngine;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.log.presenter.IWriteTaskLogPresenter;
import com.minetia.com.main.home.taskdetail.log.presenter.WriteTaskLogPresenter;
import com.minetia.com.main.home.taskdetail.log.view.IWriteTaskLogView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WriteTaskLogActivity extends NavigationBackActivity implements IWriteTaskLogView {
    /**
     * Request codes for startActivityForResult; onActivityResult routes each one to its presenter
     * handler.
     */
    private static final int REQUEST_CODE_USER_PICKER = 1;
    private static final int REQUEST_CODE_SELECT_LOCATION = 2;
    private static final int REQUEST_CODE_SELECT_PHOTO = 3;
    private static final int PRC_PHOTO_PICKER = 1;
    @BindView(R.id.et_content)
    EditText mEditText;
    @BindView(R.id.rv_photo)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_address)
    TextView mAddressText;
    @BindView(R.id.tv_at_user)
    TextView mAtUserText;
    private WriteTaskLogPhotoAdapter mAdapter;
    private TaskLog mLog;
    private IWriteTaskLogPresenter mPresenter;
    /**
     * Copies the whole edit text into mLog after every change, so mLog holds the current text
     * whenever commit runs.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mLog.setTextContent(mEditText.getText().toString());
        }
    };
    /**
     * Forwards the adapter's tile events to the private handlers below.
     */
    private WriteTaskLogPhotoAdapter.WriteTaskLogAdapterListener mListener = new WriteTaskLogPhotoAdapter.WriteTaskLogAdapterListener() {
        @Override
        public void onAddPhoto() {
            WriteTaskLogActivity.this.onAddPhoto();
        }

        @Override
        public void onRemovePhoto(int index) {
            WriteTaskLogActivity.this.onRemovePhoto(index);
        }

        @Override
        public void onTapPhoto(int index) {
            WriteTaskLogActivity.this.onTapPhoto(index);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come first, and initData must run before initView, because initView uses
        // the bound views and reads mLog's photo list.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mLog = new TaskLog();
        // The task is read from the launching intent under INTENT_KEY_TASK; the presenter gets
        // this same mLog, so both work on one log.
        Task task = getIntent().getParcelableExtra("INTENT_KEY_TASK");
        mLog.setTask(task);
        mLog.setType(2);

        mPresenter = new WriteTaskLogPresenter(this, this, mLog);
    }

    private void initView() {
        initToolbar("写跟进", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        mEditText.addTextChangedListener(mTextWatcher);
        // The adapter keeps this list reference without copying it; later changes reach the grid
        // only through notifyDataSetChanged.
        mAdapter = new WriteTaskLogPhotoAdapter(mLog.getPhotos());
        mAdapter.setListener(mListener);
        // Four columns; SpaceItemDecoration uses the same count of four when it works out rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    @OnClick(R.id.tv_at_user)
    void selectAtUsers() {
        // Sends the team's users and the current mentions to the picker; the result comes back
        // under REQUEST_CODE_USER_PICKER.
        List<User> users = DataHandler.getInstance().getTeamDataHandler().getUsers();
        Intent intent = new Intent(this, UserPickerActivity.class);
        intent.putParcelableArrayListExtra("Users", (ArrayList<? extends Parcelable>) users);
        intent.putParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS", (ArrayList<? extends Parcelable>) mLog.getAtUsers());
        startActivityForResult(intent, REQUEST_CODE_USER_PICKER);
    }

    @OnClick(R.id.tv_address)
    void selectAddress() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, LocationPickerActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SELECT_LOCATION);
    }

    @OnClick(R.id.btn_commit)
    void commitLog() {
        mPresenter.commitLog();
    }

    @Override
    public void onShowPhotos() {
        // Posted to the UI thread so the presenter may call this from any thread; it also closes
        // the HUD opened in onSelectPhotos.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissHUD();
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onShowAtUserNames() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAtUserText.setText(mLog.getAtUserNames());
            }
        });
    }

    @Override
    public void onShowAddress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAddressText.setText(mLog.getAddress());
            }
        });
    }

    @Override
    public void onStartUploadingFiles(int files) {
        // The first upload is shown as 1 of files, for example "(1/3)", before any progress
        // arrives.
        showProgressHUD("正在上传图片(1/" + files + ")...");
    }

    @Override
    public void onUploadFilesProgress(float progress, int eachTotal, int currentIndex) {
        // progress is a fraction scaled to a percent, and currentIndex counts from zero: progress
        // 0.42 at index 1 of 3 shows 42 and "(2/3)".
        updateHUDProgress((int) (progress * 100), "正在上传图片(" + (currentIndex + 1) + "/" + eachTotal + ")...");
    }

    @Override
    public void onUploadFilesFinished() {
        // Switches the HUD to a spinner with no progress while the log itself is sent.
        showHUD("正在提交...", KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    @Override
    public void onCommitLogSuccess() {
        dismissHUD();
        showToast("提交成功", Toast.LENGTH_SHORT);
        // RESULT_OK tells the caller that a log was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCommitLogFailure(int code, String message) {
        dismissHUD();
        showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored; only RESULT_OK results are routed, and super runs afterward
        // in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_USER_PICKER:
                    onSelectAtUsers(data);
                    break;
                case REQUEST_CODE_SELECT_LOCATION:
                    onSelectAddress(data);
                    break;
                case REQUEST_CODE_SELECT_PHOTO:
                    onSelectPhotos(data);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which runs the @AfterPermissionGranted method for
        // PRC_PHOTO_PICKER once its permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_write_task_log;
    }

    private void onSelectAtUsers(Intent data) {
        mPresenter.onSelectAtUsers(data);
    }

    private void onSelectAddress(Intent data) {
        mPresenter.onSelectAddress(data);

    }

    private void onSelectPhotos(Intent data) {
        // The HUD stays up until the presenter calls onShowPhotos, which dismisses it.
        showHUD("正在处理图片", KProgressHUD.Style.SPIN_INDETERMINATE);
        mPresenter.onSelectPhotos(data);
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = 10;
            int row = parent.getChildAdapterPosition(view) / 4;
            if (row > 0) {
                outRect.top = 10;
            }
        }
    }

    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void onAddPhoto() {
        Bundle bundle = new Bundle();
        // at most 9 photos per log
        int maxChooseCount = 9 - mLog.getPhotos().size();
        Intent intent = new PhotoPickerActivity.IntentBuilder(this)
                .maxChooseCount(maxChooseCount).build();
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
    }

    private void onRemovePhoto(int index) {
        // index is the tile's adapter position, which equals the photo's list index because photo
        // tiles come before the add tile.
        mLog.getPhotos().remove(index);
        mAdapter.notifyDataSetChanged();
    }

    private void onTapPhoto(int index) {
        List<Photo> photos = mLog.getPhotos();
        ArrayList<String> imageList = new ArrayList<>();
        // The browser gets full-size URLs while the grid shows previews, and it opens at the
        // tapped index.
        for (int i = 0; i < photos.size(); i++) {
            imageList.add(photos.get(i).getFullImageUrl());
        }

        GlideImageEngine engine = new GlideImageEngine();
        MNImageBrowser.with(getContext())
                .setCurrentPosition(index)
                .setImageEngine(engine)
                .setImageList(imageList)
                .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)
                .show(getWindow().getDecorView());
    }

}
