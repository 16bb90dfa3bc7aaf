/*
 * Screen where the user fills in the fields of a task's current node and submits them. mFields
 * lists the node's field keys in display order. Every adapter callback passes an index into that
 * list, which is resolved to a field object through mTask.getField. Pickers that return in place
 * (options, multi-options, date, signature) write content and hasValue straight into the field and
 * refresh the list. Pickers launched as activities (location, photos, scanner, files) carry the
 * index as "FieldIndex", and their results go to the presenter in onActivityResult. The presenter
 * reports back through ICompleteNodeView: upload progress drives the HUD, and success returns
 * RESULT_OK and closes the screen.
 */
package com.minetia.com.main.home.taskdetail.complete;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.activity.filepicker.FilePickerActivity;
import com.minetia.com.common.activity.locationpicker.LocationPickerActivity;
import com.minetia.com.common.activity.photopicker.PhotoPickerActivity;
import com.minetia.com.common.activity.scanner.ScannerActivity;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.widget.MultipleOptionsPickerView;
import com.minetia.com.helper.GlideImageEngine;
import com.minetia.com.main.home.taskdetail.complete.presenter.CompleteNodePresenter;
import com.minetia.com.main.home.taskdetail.complete.presenter.ICompleteNodePresenter;
import com.minetia.com.main.home.taskdetail.complete.view.ICompleteNodeView;
import com.minetia.com.main.home.taskdetail.complete.view.SignatureDialog;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailBaseField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailDateField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailOptionsField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailSignField;
import com.minetia.com.utils.DateUtil;
import com.minetia.com.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompleteNodeActivity extends NavigationBackActivity implements ICompleteNodeView {

    // 选择地址
    private static final int REQUEST_CODE_SELECT_LOCATION = 1;

    // 选择照片
    private static final int REQUEST_CODE_SELECT_PHOTO = 2;

    // 扫描二维码
    private static final int REQUEST_CODE_SCAN_QRCODE = 3;

    // 选择文件
    private static final int REQUEST_CODE_SELECT_FILE = 4;

    /**
     * This task object is shared with the presenter and the adapter, so edits made here are what
     * gets submitted.
     */
    private Task mTask;

    private CompleteNodeAdapter mAdapter;

    private ICompleteNodePresenter mPresenter;

    /**
     * Field keys of the current node. The adapter's field index is a position in this list.
     */
    private List<String> mFields;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complete_node;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before initView, which uses mRecyclerView.
        ButterKnife.bind(this);

        // initData runs first because initView reads mTask and mPresenter.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // If the "INTENT_KEY_TASK" extra is missing, mTask is null and the next line throws.
        mTask = intent.getParcelableExtra("INTENT_KEY_TASK");
        mFields = mTask.getCurrentNode().getFields();

        // The presenter receives the same task instance, so it sees every field edit made on this
        // screen.
        mPresenter = new CompleteNodePresenter(this, this, mTask);
    }

    private void initView() {
        initToolbar(mTask.getCurrentNode().getName(), true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mAdapter = new CompleteNodeAdapter(mTask);
        // Every field argument below is an index into mFields, not a field type.
        mAdapter.setListener(new CompleteNodeAdapter.CompleteNodeAdapterListener() {
            @Override
            public void commit() {
                // Submission is handled entirely by the presenter. Results come back through
                // onCompleteTaskNodeSuccess or onCompleteTaskFailure.
                mPresenter.completeTaskNode();
            }
            @Override
            public void onClickField(int field) {
                CompleteNodeActivity.this.onClickField(field);
            }
            @Override
            public void onScanQRCode(int field) {
                CompleteNodeActivity.this.onScanQRCode(field);
            }
            @Override
            public void onAddPhotoAtField(int field) {
                CompleteNodeActivity.this.selectPhotos(field);
            }
            @Override
            public void onRemovePhotoAtField(int field, int position) {
                CompleteNodeActivity.this.onRemovePhoto(field, position);
            }
            @Override
            public void onTapPhotoAtField(int field, int position) {
                CompleteNodeActivity.this.onTapPhoto(field, position);
            }
            @Override
            public void onAddFileAtField(int field) {
                CompleteNodeActivity.this.selectFiles(field);
            }
            @Override
            public void onRemoveFileAtField(int field, int position) {
                onRemoveFile(field, position);
            }
            @Override
            public void onTapFileAtField(int field, int position) {
                onTapFile(field, position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void onClickField(int field) {
        // The index is turned into a key and then into the field object. Subclass casts below
        // depend on the field type matching.
        TaskDetailBaseField currentField = mTask.getField(mFields.get(field));

        // 按字段类型打开对应的选择器
        if (currentField.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_DROP_OPTIONS ||
        currentField.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_RADIO) {
            TaskDetailOptionsField optionsField = (TaskDetailOptionsField)currentField;
            selectItem(optionsField);
        } else if (currentField.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_CHECK_BOX) {
            TaskDetailOptionsField optionsField = (TaskDetailOptionsField)currentField;
            selectMultipleOptions(optionsField);
        } else if (currentField.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_LOCATION) {
            selectAddress(field);
        } else if (currentField.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_DATE ||
                currentField.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_TASK_TIME) {
            TaskDetailDateField dateField = (TaskDetailDateField)currentField;
            selectDate(dateField);
        } else if (currentField.getFieldType() == TaskDetailBaseField.TASK_FIELD_TYPE_SIGN) {
            sign(field);
        }

        // The keyboard is hidden for every type, including types that open nothing.
        hideKeyboard();
    }

    private void selectItem(TaskDetailOptionsField field) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first-level index is used, because the picker is given one flat list.
                // The stored content is the option text itself.
                String content = field.getOptions().get(options1);
                field.setContent(content);
                field.setHasValue(true);
                mAdapter.notifyDataSetChanged();
            }
        }).build();
        pvOptions.setPicker(field.getOptions());
        pvOptions.show();
    }

    private void selectMultipleOptions(TaskDetailOptionsField field) {
        // The dialog starts with all options and the currently selected ones, so an earlier choice
        // shows as checked.
        MultipleOptionsPickerView dialog = new MultipleOptionsPickerView(this, R.style.BottomSheetDialog);
        dialog.getOptions().addAll(field.getOptions());
        dialog.getSelectedOptions().addAll(field.getSelectedOptions());
        dialog.setListener(new MultipleOptionsPickerView.MultipleOptionsPickerViewListener() {
            @Override
            public void onSelectOptions(List<String> selectedOptions) {
                field.setSelectedOptions(selectedOptions);

                // Each option is followed by ";", so ["A","B"] becomes "A;B;" and an empty
                // selection becomes "" and is marked as having no value.
                String selectedOptionsStr = "";
                for (String option : selectedOptions) {
                    selectedOptionsStr += (option + ";");
                }
                field.setContent(selectedOptionsStr);
                field.setHasValue(!selectedOptions.isEmpty());
                mAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    private void selectAddress(int field) {
        Bundle bundle = new Bundle();
        bundle.putInt("FieldIndex", field);

        Intent intent = new Intent(this, LocationPickerActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SELECT_LOCATION);
    }

    private void selectDate(TaskDetailDateField field) {
        // The flags are year, month, day, hour, minute, second. By default everything except
        // seconds is shown.
        boolean[] type = {true, true, true, true, true, false};
        // Only an exact "yyyy-MM-dd" format switches to date-only. Any other format keeps the hour
        // and minute columns.
        if (field.getDateFormat().equals("yyyy-MM-dd")) {
            type = new boolean[]{true, true, true, false, false, false};
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted with the field's own dateFormat.
                String time = DateUtil.formatDate(date, field.getDateFormat());
                field.setContent(time);
                field.setHasValue(true);
                mAdapter.notifyDataSetChanged();
            }
        }).setType(type).build();
        pvTime.show();
    }

    private void selectPhotos(int field) {
        hideKeyboard();

        TaskDetailPhotoField photoField = (TaskDetailPhotoField)mTask.getField(mFields.get(field));

        Bundle bundle = new Bundle();
        bundle.putInt("FieldIndex", field);

        // A photo field holds at most 9 photos. With 3 already attached the picker allows 6 more,
        // and with 9 it allows 0.
        int remaindPhotoCount = 9 - photoField.getPhotos().size();
        PhotoPickerActivity.IntentBuilder builder = new PhotoPickerActivity.IntentBuilder(this);
        Intent intent = builder.maxChooseCount(remaindPhotoCount).build();
        // "FieldIndex" goes with the request so the presenter knows which field the returned
        // photos belong to.
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
    }

    private void onRemovePhoto(int field, int position) {
        TaskDetailPhotoField photoField = (TaskDetailPhotoField)mTask.getField(mFields.get(field));
        // This removes by position, which must be a valid index in the field's photo list.
        photoField.getPhotos().remove(position);
        // hasValue turns false once the last photo is removed.
        photoField.setHasValue(photoField.getPhotos().size() > 0);
        mAdapter.notifyDataSetChanged();
        hideKeyboard();
    }

    private void onTapPhoto(int field, int position) {
        TaskDetailPhotoField photoField = (TaskDetailPhotoField)mTask.getField(mFields.get(field));
        List<Photo> photos = photoField.getPhotos();
        ArrayList<String> stringPhotos = new ArrayList<>();
        // URLs are collected in the same order as the photos, so position opens the photo that was
        // tapped.
        for (int i = 0; i < photos.size(); i++) {
            stringPhotos.add(photos.get(i).getFullImageUrl());
        }

        GlideImageEngine imageEngine = new GlideImageEngine();

        MNImageBrowser.with(getContext())
                .setCurrentPosition(position)
                .setImageEngine(imageEngine)
                .setImageList(stringPhotos)
                .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)
                .show(CompleteNodeActivity.this.getWindow().getDecorView());

        hideKeyboard();
    }

    private void selectFiles(int field) {
        Bundle bundle = new Bundle();
        bundle.putInt("FieldIndex", field);

        // The file picker starts in a "files" folder inside the app's private files directory.
        String path = getFilesDir().getAbsolutePath() + "/files/";

        FilePickerActivity.IntentBuilder builder = new FilePickerActivity.IntentBuilder(this);
        Intent intent = builder.customPath(path).build();
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    private void onRemoveFile(int field, int position) {
        TaskDetailFileField fileField = (TaskDetailFileField)mTask.getField(mFields.get(field));
        // Same rule as for photos: remove by position, and the field has no value once the list is
        // empty.
        fileField.getFiles().remove(position);
        fileField.setHasValue(fileField.getFiles().size() > 0);
        mAdapter.notifyDataSetChanged();
    }

    private void onTapFile(int field, int position) {

    }

    private void onScanQRCode(int field) {
        hideKeyboard();

        Bundle bundle = new Bundle();
        // The index travels with the scan request so the presenter can write the result into the
        // right field.
        bundle.putInt("FieldIndex", field);

        Intent intent = new Intent(this, ScannerActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SCAN_QRCODE);
    }

    /**
     * position is both the index into mFields and the adapter row to refresh.
     */
    private void sign(int position) {
        TaskDetailSignField field = (TaskDetailSignField)mTask.getField(mFields.get(position));

        SignatureDialog dialog = new SignatureDialog(this, R.style.BottomSheetDialog);
        dialog.show();
        // The listener is attached after show, which still works because it is only used when the
        // user finishes signing.
        dialog.setListener(new SignatureDialog.SignatureDialogListener() {
            @Override
            public void onSign(String imagePath) {
                field.setContent(imagePath);
                // The content is the local image path returned by the dialog, marked with
                // setLocalSign(true).
                field.setLocalSign(true);
                field.setHasValue(true);
                // Only this row is refreshed, unlike the other pickers, which refresh the whole
                // list.
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void notifyDataSetChanged() {
        // runOnUiThread lets the presenter call this from any thread. It also dismisses the HUD
        // shown for photo processing or uploading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissHUD();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCompleteTaskNodeSuccess() {
        // RESULT_OK tells the caller that the node was submitted before this screen closes.
        showToast("提交成功", Toast.LENGTH_SHORT);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCompleteTaskFailure(int errorCode, String errorMessage) {
        showToast(errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onStartUploadingFiles(int count) {
        // The first message always shows file 1 of count, before any progress arrives.
        showProgressHUD("正在上传文件(" + 1 +"/"+ count + ")...");
    }

    @Override
    public void onUploadFilesProgress(float progress, int total, int index) {
        // progress is treated as a 0–1 fraction and index as zero-based. For example, 0.42 with
        // index 1 and total 3 shows 42% and "2/3".
        int i = (int)(progress * 100);
        updateHUDProgress(i, "正在上传文件(" + (index + 1) +"/"+ total + ")...");
    }

    @Override
    public void onUploadFilesFinished() {
        // Once the uploads finish, the progress HUD is replaced by an indeterminate spinner while
        // the node itself is submitted.
        showHUD("正在提交...", KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored, so the field keeps its old value.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_CODE_SELECT_LOCATION) {
                mPresenter.onSelectAddress(data);
            } else if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
                // The HUD goes up before processing starts. It is dismissed in
                // notifyDataSetChanged.
                showHUD("正在处理图片...", KProgressHUD.Style.SPIN_INDETERMINATE);
                mPresenter.onSelectPhotos(data);
            } else if (requestCode == REQUEST_CODE_SCAN_QRCODE) {
                mPresenter.onScanQRCode(data);
            } else if (requestCode == REQUEST_CODE_SELECT_FILE) {
                mPresenter.onSelectFiles(data);
            }
        }
        // super is called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
