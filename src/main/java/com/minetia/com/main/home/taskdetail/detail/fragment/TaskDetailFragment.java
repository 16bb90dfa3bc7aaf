/*
 * Hosts the task detail list. It owns the field-key list and the current task, builds a
 * TaskDetailAdapter over them once the view exists, and answers that adapter's callbacks.
 * updateTask swaps in a new task and refills the same key list from the task's content fields, so
 * the adapter sees new rows through one shared list object. Photo taps open an image browser over
 * a field's photos, and file taps open a preview screen for one file. The goods row opens the
 * outbound log screen, keyed according to the team mode.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.minetia.com.R;
import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.common.activity.filepreview.FilePreviewActivity;
import com.minetia.com.common.bean.File;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.GlideImageEngine;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;
import com.minetia.com.main.home.taskdetail.outbound.list.OutboundLogActivity;
import com.minetia.com.common.bean.Team;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailFragment extends BaseFragment {

    /**
     * Set by the constructor or by updateTask; it is null until one of them runs.
     */
    Task mTask;
    /**
     * Created once and never replaced, only cleared and refilled, because the adapter holds this
     * same object.
     */
    List<String> mFields;

    TaskDetailAdapter mDetailAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    // 详情适配器监听器
    private TaskDetailAdapter.TaskDetailAdapterListener mListener = new TaskDetailAdapter.TaskDetailAdapterListener() {
        @Override
        public void onTapPhoto(int position, int index) {
            tapPhoto(position, index);
        }

        @Override
        public void onTapFile(int position, int index) {
            tapFile(position, index);
        }

        @Override
        public void onLookForOutboundLogs() {
            lookForOutboundLogs();
        }
    };

    /**
     * Starts with no task and no keys; the list stays empty until updateTask is called.
     */
    public TaskDetailFragment() {
        mFields = new ArrayList<>();
    }

    public TaskDetailFragment(Task task) {
        mTask = task;
        mFields = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_task_detail, container, false);
        // Fills mRecyclerView through TaskDetailFragment_ViewBinding; this must happen before
        // onViewCreated uses it.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter gets mFields by reference. Keys stored earlier by updateTask while detached
        // therefore show at once, and later refills reach the adapter through update.
        mDetailAdapter = new TaskDetailAdapter(mTask, mFields);
        mDetailAdapter.setListener(mListener);
        mRecyclerView.setAdapter(mDetailAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * The shared key list is changed on the UI thread together with the adapter notification while
     * attached. If this runs before onViewCreated, mDetailAdapter is still null when the
     * Runnable runs.
     */
    public void updateTask(final Task task) {
        // The task field changes at once on the calling thread; the row list changes only inside
        // the branches below.
        mTask = task;

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFields.clear();
                    mFields.addAll(task.getContentFields());
                    mDetailAdapter.update(task);
                }
            });
        } else {
            // With no activity to post to, the list is refilled on the calling thread with no
            // notify. onViewCreated later builds the adapter over the filled list.
            mFields.clear();
            mFields.addAll(task.getContentFields());
        }
    }

    private void tapPhoto(int position, int index) {
        // The position comes from the adapter row, so the key and field are read from the current
        // list and task at tap time.
        String key = mFields.get(position);
        List<Photo> photos = ((TaskDetailPhotoField)mTask.getField(key)).getPhotos();

        ArrayList<String> photoUrls = new ArrayList<>();
        // Each photo is turned into its full-size URL in the same order, so the tapped index still
        // points at the same photo in the browser.
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);
            photoUrls.add(photo.getFullImageUrl());
        }

        GlideImageEngine imageEngine = new GlideImageEngine();

        // Opens the browser at the tapped photo, loads images through the Glide engine, and shows
        // the custom progress layout while they load.
        MNImageBrowser.with(getContext())
                .setCurrentPosition(index)
                .setImageEngine(imageEngine)
                .setImageList(photoUrls)
                .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)
                .show(getView());
    }

    private void tapFile(int position, int index) {
        String key = mFields.get(position);
        TaskDetailFileField fileField = (TaskDetailFileField)mTask.getField(key);
        // The index is the one the file view reported and selects from this field's file list.
        File file = fileField.getFiles().get(index);

        Intent intent = new Intent(getContext(), FilePreviewActivity.class);
        // The File bean travels as an intent extra, which this putExtra overload accepts only
        // because the bean is Parcelable or Serializable.
        intent.putExtra("INTENT_KEY_FILE", file);
        getActivity().startActivity(intent);
    }

    // 查看货物出库记录
    private void lookForOutboundLogs() {
        Intent intent = new Intent(getActivity(), OutboundLogActivity.class);
        // OutboundLogActivity reads the bills' ext id under this extra key: the order id in team
        // mode 2, the task id otherwise, as the outbound screen keys them.
        boolean orderMode = DataHandler.getInstance().getUserDataHandler().getLoginUser().getTeam().getMode() == Team.TEAM_MODE_ORDER;
        intent.putExtra("INTENT_KEY_EXT_ID", orderMode ? mTask.getOrderId() : mTask.getTaskId());
        startActivity(intent);
    }
}
