/*
 * Screen for changing a task's scheduled time. The user must pick a time and may add a note, up to
 * nine photos and @-users. All of this goes into a TaskLog whose photo list is shared with the
 * grid adapter. Commit builds the log text and hands off to UpdateTaskTimePresenter. The presenter
 * calls back through IUpdateTaskTimeView to show photos, names, upload progress and the result.
 * Picker results arrive in onActivityResult and are passed on to the presenter.
 */
package com.minetia.com.main.home.taskdetail.updatetime;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.activity.userpicker.UserPickerActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.GlideImageEngine;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.updatetime.presenter.IUpdateTaskTimePresenter;
import com.minetia.com.main.home.taskdetail.updatetime.presenter.UpdateTaskTimePresenter;
import com.minetia.com.main.home.taskdetail.updatetime.view.IUpdateTaskTimeView;
import com.minetia.com.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UpdateTaskTimeActivity extends NavigationBackActivity implements IUpdateTaskTimeView {

    /**
     * Permission request code for EasyPermissions; permission codes and activity request codes are
     * matched separately, so sharing the value 1 with the user picker does not clash.
     */
    private static final int PRC_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_USER_PICKER = 1;
    private static final int REQUEST_CODE_SELECT_PHOTO = 2;

    private Task mTask;
    private TaskLog mTaskLog;
    private IUpdateTaskTimePresenter mPresenter;
    private UpdateTaskTimePhotoAdapter mAdapter;
    /**
     * Set only by the time picker's callback; commitLog refuses to submit until it is true.
     */
    private boolean mIsSelectedTime;

    @BindView(R.id.et_content) EditText mEditText;
    @BindView(R.id.rv_photo) RecyclerView mRecyclerView;
    @BindView(R.id.tv_time) TextView mTimeText;
    @BindView(R.id.tv_at_user) TextView mAtUserText;

    /**
     * Forwards grid adapter events to the activity's private handlers.
     */
    private UpdateTaskTimePhotoAdapter.UpdateTaskTimePhotoAdapterListener mListener =
            new UpdateTaskTimePhotoAdapter.UpdateTaskTimePhotoAdapterListener() {

                @Override
                public void onAddPhoto() {
                    UpdateTaskTimeActivity.this.onAddPhoto();
                }

                @Override
                public void onRemovePhoto(int position) { UpdateTaskTimeActivity.this.onRemovePhoto(position);}

                @Override
                public void onTapPhoto(int position) {
                    UpdateTaskTimeActivity.this.onTapPhoto(position);
                }
            };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_task_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses mRecyclerView; initData must also come
        // before initView, whose adapter wraps the log's photo list.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The task arrives as a Parcelable under INTENT_KEY_TASK; time selection later edits this
        // same object.
        mTask = intent.getParcelableExtra("INTENT_KEY_TASK");
        mTaskLog = new TaskLog();
        mTaskLog.setTask(mTask);
        mTaskLog.setType(1);
        // The presenter receives this activity both as its context and as its view.
        mPresenter = new UpdateTaskTimePresenter(this, this, mTask, mTaskLog);
    }

    private void initView() {
        initToolbar("改约时间", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        // The adapter wraps the same list the log holds, so adding or removing photos through
        // mTaskLog only needs notifyDataSetChanged to show.
        mAdapter = new UpdateTaskTimePhotoAdapter(mTaskLog.getPhotos());
        mAdapter.setListener(mListener);
        // Four columns per row, matching the divisor used in SpaceItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    @OnClick(R.id.tv_time)
    void selectTime() {
        // Six flags choose the picker columns; the default turns on the first five and leaves the
        // last off, while a yyyy-MM-dd format keeps only the first three, the date part.
        boolean[] type = new boolean[]{true, true, true, true, true, false};
        String timeFormat = mTask.getTimeFormat();
        if (timeFormat.equals("yyyy-MM-dd")) {
            type = new boolean[]{true, true, true, false, false, false};
        }

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mIsSelectedTime = true;
                // The pick is formatted with the task's own format and written into mTask at once,
                // before commit, so the log text built in commitLog reads the new time.
                String dateString = DateUtil.formatDate(date, mTask.getTimeFormat());
                mTask.setTaskTime(dateString);
                mTimeText.setText(dateString);
            }
        });
        timePickerBuilder.setType(type);
        TimePickerView timePickerView = timePickerBuilder.build();
        timePickerView.show();
    }

    @OnClick(R.id.tv_at_user)
    void selectAtUsers() {
        // Passes the whole team as candidates, plus the current selection so the picker can show
        // it preselected.
        List<User> users = DataHandler.getInstance().getTeamDataHandler().getUsers();
        Intent intent = new Intent(this, UserPickerActivity.class);
        intent.putParcelableArrayListExtra("Users", (ArrayList) users);
        intent.putParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS",
                (ArrayList)mTaskLog.getAtUsers());
        startActivityForResult(intent, REQUEST_CODE_USER_PICKER);
    }

    @OnClick(R.id.btn_commit)
    void commitLog() {
        if (!mIsSelectedTime) {
            showToast("任务时间不能为空", Toast.LENGTH_SHORT);
            return;
        }

        // The log text is the prefix alone when the note is empty, otherwise the prefix, a colon
        // and the note, e.g. note "ok" gives prefix + ":ok".
        String prefix = "修改" + mTask.getTemplateName() + "任务时间为" + mTask.getTaskTime();
        String content = mEditText.getText().toString();
        String textContent;
        if (!TextUtils.isEmpty(content)) {
            textContent = prefix + ":" + content;
        } else {
            textContent = prefix;
        }
        mTaskLog.setTextContent(textContent);
        mPresenter.updateTaskTime();
    }

    @Override
    public void onShowPhotos() {
        // runOnUiThread lets the presenter call this from any thread; dismissHUD closes the
        // spinner opened in onSelectPhotos.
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
                mAtUserText.setText(mTaskLog.getAtUserNames());
            }
        });
    }

    @Override
    public void onStartUploadingFiles(int fileCount) {
        // No progress has arrived yet, so the counter starts at file 1.
        String message = "正在上传图片(1/" + fileCount + ")...";
        showProgressHUD(message);
    }

    @Override
    public void onUploadFilesProgress(float progress, int fileCount, int fileIndex) {
        // fileIndex counts from zero and progress is a fraction, e.g. progress 0.42 on index 1 of
        // 3 shows (2/3) at 42 percent.
        String message = "正在上传图片(" + (fileIndex + 1) + "/" + fileCount + ")...";
        updateHUDProgress((int)(progress*100), message);
    }

    @Override
    public void onUploadFilesFinished() {
        // Replaces the upload progress with an indeterminate spinner while the log is submitted.
        showHUD("正在提交...", KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    @Override
    public void onUpdateTaskTimeSuccess() {
        showToast("修改成功", Toast.LENGTH_SHORT);
        // RESULT_OK tells the launching screen that the time was changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateTaskTimeFailure(int errorCode, String errorMessage) {
        // The screen stays open, so the user can try the commit again.
        showToast("修改失败:" + errorMessage, Toast.LENGTH_SHORT);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored; each accepted result is routed to the
        // presenter by its request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_USER_PICKER:
                    onSelectAtUsers(data);
                    break;
                case REQUEST_CODE_SELECT_PHOTO:
                    onSelectPhotos(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onSelectAtUsers(Intent data) {
        mPresenter.onSelectAtUsers(data);
    }

    private void onSelectPhotos(Intent data) {
        showHUD("正在处理图片...", KProgressHUD.Style.SPIN_INDETERMINATE);
        mPresenter.onSelectPhotos(data);
    }

    /**
     * EasyPermissions calls this again once permission request 1 is granted, through the
     * forwarding in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void onAddPhoto() {
        Bundle bundle = new Bundle();
        // At most nine photos in total: with three already attached, the picker allows six more.
        int maxChooseCount = 9 - mTaskLog.getPhotos().size();
        Intent intent = new PhotoPickerActivity.IntentBuilder(this)
                .maxChooseCount(maxChooseCount)
                .build();
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
    }

    private void onRemovePhoto(int position) {
        // Removes the photo from the list the adapter shares, so the refresh below is enough to
        // update the grid.
        mTaskLog.getPhotos().remove(position);
        mAdapter.notifyDataSetChanged();
    }

    private void onTapPhoto(int position) {
        List<Photo> photos = mTaskLog.getPhotos();
        // Collects every photo's full-image URL so the browser can page through all of them,
        // starting at the tapped one.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);
            urls.add(photo.getFullImageUrl());
        }
        GlideImageEngine imageEngine = new GlideImageEngine();
        MNImageBrowser.with(getContext())
                .setCurrentPosition(position)
                .setImageEngine(imageEngine)
                .setImageList(urls)
                .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)
                .show(getWindow().getDecorView());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions trigger the AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Spaces the four-column grid: every item gets 10 px on the right, and every row after the
     * first gets 10 px on top.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = 10;
            int position = parent.getChildAdapterPosition(view);
            // Row index in a four-column grid, e.g. position 5 is row 1 and gets a top gap, while
            // position 3 is row 0 and does not.
            int areaIndex = position / 4;
            if (areaIndex > 0) {
                outRect.top = 10;
            }
        }
    }
}
