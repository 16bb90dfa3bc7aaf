/*
 * Screen where a user suspends a task by typing a reason, attaching up to nine photos and picking
 * users to mention. All of these are collected in one TaskLog that the presenter submits. The
 * presenter reports back through the ITaskSuspendView callbacks, which drive the progress HUD
 * through photo processing, upload and submission. On success the activity returns RESULT_OK and
 * closes; on failure it stays open.
 */
package com.minetia.com.main.home.taskdetail.suspend;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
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
import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.activity.userpicker.UserPickerActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.GlideImageEngine;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.suspend.presenter.ITaskSuspendPresenter;
import com.minetia.com.main.home.taskdetail.suspend.presenter.TaskSuspendPresenter;
import com.minetia.com.main.home.taskdetail.suspend.view.ITaskSuspendView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TaskSuspendActivity extends NavigationBackActivity implements ITaskSuspendView {

    /**
     * Activity request codes, told apart in onActivityResult. PRC_PHOTO_PICKER is a permission
     * request code, which arrives through onRequestPermissionsResult instead, so sharing the value
     * 1 does not mix the two up.
     */
    private static final int REQUEST_CODE_USER_PICKER = 1;
    private static final int REQUEST_CODE_SELECT_PHOTO = 2;
    private static final int PRC_PHOTO_PICKER = 1;

    @BindView(R.id.et_content) EditText mEditText;
    @BindView(R.id.rv_photo) RecyclerView mRecyclerView;
    @BindView(R.id.tv_at_user) TextView mAtUserText;

    private TaskSuspendPhotoAdapter mAdapter;
    private ITaskSuspendPresenter mPresenter;

    /**
     * The log entry being built. Its text, photos and mentioned users are filled in from this
     * screen, and the presenter is given this same object in initData.
     */
    private TaskLog mTaskLog;
    private Task mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData must run before initView, because the adapter is built from mTaskLog's photo
        // list.
        initData();
        initView();
    }

    private void initData() {
        // The task arrives in the launching intent under INTENT_KEY_TASK. commitLog reads its
        // template name, so the launcher must supply it.
        mTask = getIntent().getParcelableExtra("INTENT_KEY_TASK");
        mTaskLog = new TaskLog();
        mTaskLog.setTask(mTask);
        mTaskLog.setType(1);
        // The presenter is given this activity as both context and view, plus the task and log it
        // will submit.
        mPresenter = new TaskSuspendPresenter(this, this, mTask, mTaskLog);
    }

    private void initView() {
        initToolbar("挂起任务", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mEditText.addTextChangedListener(mTextWatcher);

        mAdapter = new TaskSuspendPhotoAdapter(mTaskLog.getPhotos());
        mAdapter.setListener(mListener);
        // Four columns. SpaceItemDecoration divides the adapter position by the same 4 to find the
        // row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    @OnClick(R.id.tv_at_user)
    void selectAtUsers() {
        // The whole team list is sent along with the users already mentioned, so the picker can
        // show the current selection. Both casts need the lists to be ArrayList instances at run
        // time.
        List<User> users = DataHandler.getInstance().getTeamDataHandler().getUsers();
        Intent intent = new Intent(this, UserPickerActivity.class);
        intent.putParcelableArrayListExtra("Users", (ArrayList<? extends Parcelable>) users);
        intent.putParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS",
                (ArrayList<? extends Parcelable>) mTaskLog.getAtUsers());
        startActivityForResult(intent, REQUEST_CODE_USER_PICKER);
    }

    @OnClick(R.id.btn_commit)
    void commitLog() {
        // Builds the submitted text: template X with reason R gives 将X挂起:R, and an empty box gives
        // just 将X挂起. This replaces whatever the text watcher stored, so the submitted text always
        // carries the prefix.
        String originText = "将" + mTask.getTemplateName() + "挂起";
        String editText = mEditText.getText().toString();
        String text;
        if (!TextUtils.isEmpty(editText)) {
            text = originText + ":" + editText;
        } else {
            text = originText;
        }
        mTaskLog.setTextContent(text);
        mPresenter.suspendTask();
    }

    /**
     * 编辑状态监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Keeps the log's text in step with each edit; commitLog later overwrites it with the
            // prefixed version.
            String taskLogContent = mEditText.getText().toString();
            mTaskLog.setTextContent(taskLogContent);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_suspend;
    }

    /**
     * 图片操作监听
     */
    private TaskSuspendPhotoAdapter.TaskSuspendPhotoAdapterListener mListener = new TaskSuspendPhotoAdapter.TaskSuspendPhotoAdapterListener() {
        @Override
        public void onAddPhoto() {
            // Each adapter event is forwarded to the private activity method of the same name.
            TaskSuspendActivity.this.onAddPhoto();
        }

        @Override
        public void onRemovePhoto(int positon) {
            TaskSuspendActivity.this.onRemovePhoto(positon);
        }

        @Override
        public void onTapPhoto(int position) {
            TaskSuspendActivity.this.onTapPhoto(position);
        }
    };

    /**
     * ---------------------- View (ITaskSuspendView) ----------------------------
     */


    @Override
    public void onShowPhotos() {
        // Posted to the UI thread so the presenter may call it from another thread. It closes the
        // HUD opened in onSelectPhotos and redraws the grid with the new photos.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaskSuspendActivity.this.dismissHUD();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onShowAtUserNames() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the names the TaskLog builds from its mentioned users, updated on the UI
                // thread.
                mAtUserText.setText(mTaskLog.getAtUserNames());
            }
        });
    }

    @Override
    public void onStartUploadingFiles(int count) {
        // Starts the HUD at the first file, so a count of 3 shows (1/3).
        String text = "正在上传图片" + "(1/" + count +")...";
        showProgressHUD(text);
    }

    @Override
    public void onUploadFilesProgress(float percent, int count, int index) {
        // 显示进度
        String text = "正在上传图片" + "(" + (index + 1) + "/"+ count +")...";
        // index is zero-based, so index 1 of count 3 shows (2/3). percent is a fraction scaled to
        // 0–100, so 0.42 becomes 42, with the cast dropping any remainder.
        int progress = (int)(percent * 100);
        updateHUDProgress(progress, text);
    }

    @Override
    public void onUploadFilesFinished() {
        // Switches to an indeterminate spinner while the log itself is submitted after the
        // uploads.
        showHUD("正在提交...", KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    @Override
    public void onSuspendTaskSuccess() {
        showToast("挂起成功", Toast.LENGTH_SHORT);
        // RESULT_OK tells the launching screen that the task was suspended.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSuspendTaskFailure(int errCode, String errMsg) {
        // The HUD is closed here, and the screen stays open so the user can retry.
        dismissHUD();
        showToast("挂起失败", Toast.LENGTH_SHORT);
    }

    /**
     * ---------------------- View (end) ----------------------------
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored; only RESULT_OK results are routed, by request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_USER_PICKER) {
                // @人员
                onSelectAtUsers(data);
            } else if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
                // 挂起图片
                onSelectPhotos(data);
            }
        }
        // super is called for every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择@人员
     */
    private void onSelectAtUsers(Intent data) {
        mPresenter.onSelectAtUsers(data);
    }

    /**
     * 选择照片
     */
    private void onSelectPhotos(Intent data) {
        // This HUD stays up until the presenter calls onShowPhotos.
        showHUD("正在处理图片...", KProgressHUD.Style.SPIN_INDETERMINATE);
        mPresenter.onSelectPhotos(data);
    }

    /**
     * With EasyPermissions, this annotation runs the method again once the PRC_PHOTO_PICKER
     * request is granted. The grant arrives through onRequestPermissionsResult.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void onAddPhoto() {
        Bundle bundle = new Bundle();
        int selected = mTaskLog.getPhotos().size();
        // Caps the picker so the total stays at nine: 3 attached photos allow 6 more, and with 9
        // attached the picker is asked for 0.
        int maxChoiceCount = 9 - selected;
        Intent intent = new PhotoPickerActivity.IntentBuilder(this).maxChooseCount(maxChoiceCount).build();
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
    }

    private void onRemovePhoto(int positon) {
        // Uses the position the adapter captured when the cell was bound, then redraws the whole
        // grid.
        mTaskLog.getPhotos().remove(positon);
        mAdapter.notifyDataSetChanged();
    }

    private void onTapPhoto(int position) {
        List<Photo> photoList = mTaskLog.getPhotos();
        // Collects full-size URLs in photo order, so position points at the same photo in the
        // browser.
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            data.add(photoList.get(i).getFullImageUrl());
        }
        GlideImageEngine glideImageEngine = new GlideImageEngine();
        MNImageBrowser.with(getContext())
                .setCurrentPosition(position)
                .setImageEngine(glideImageEngine)
                .setImageList(data)
                .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view) //自定义加载图片的等待View
                .show(getWindow().getDecorView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what lets it call onAddPhoto again after a
        // grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Adds 10 px of right spacing to every cell and 10 px of top spacing to every row but the
     * first. Position 5 gives 5/4 = 1, so it gets top spacing, while positions 0 to 3 give 0 and
     * get none.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = 10;
            if (parent.getChildAdapterPosition(view) / 4 > 0) {
                outRect.top = 10;
            }
        }
    }
}
