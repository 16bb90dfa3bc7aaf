/*
 * Hosts the task log list. It keeps its own log list, builds a TaskLogAdapter over it when the
 * view is created, drops the adapter when the view is destroyed, and answers the adapter's
 * callbacks. updateLogs copies incoming logs and refills the shared list, posting to the UI thread
 * when an activity is attached. Photo taps open an image browser over that log's photos. Delete
 * asks for confirmation and then hands the log to the presenter, while the list itself changes
 * only through updateLogs.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import butterknife.Unbinder;

import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.minetia.com.R;
import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.helper.GlideImageEngine;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.detail.presenter.ITaskDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class TaskLogFragment extends BaseFragment {

    /**
     * Set only by the one-argument constructor; deleteLog calls it after confirmation.
     */
    ITaskDetailPresenter mPresenter;

    TaskLogAdapter mLogAdapter;
    /**
     * The same object for the fragment's lifetime, shared with each adapter built over it.
     */
    List<TaskLog> mLogs;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Kept so onDestroyView can clear the bound view reference.
     */
    private Unbinder mUnbinder;

    // 跟进适配器的监听器
    private TaskLogAdapter.TaskLogAdapterListener mListener = new TaskLogAdapter.TaskLogAdapterListener() {
        @Override
        public void onTapPhoto(int position, int index) {
            tapPhoto(position, index);
        }

        @Override
        public void onDeleteLog(int position) {
            deleteLog(position);
        }
    };

    public TaskLogFragment(ITaskDetailPresenter presenter) {
        mPresenter = presenter;
        mLogs = new ArrayList<>();
    }

    public TaskLogFragment() {
        mLogs = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_task_log, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is nulled so that updateLogs arriving without a view only refills mLogs;
        // unbinding then clears mRecyclerView.
        mLogAdapter = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Wraps mLogs by reference, so logs stored while no view existed appear immediately.
        mLogAdapter = new TaskLogAdapter(mLogs);
        mLogAdapter.setListener(mListener);
        mRecyclerView.setAdapter(mLogAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * The list is refilled and the adapter is notified on the UI thread, or directly when there is
     * no activity. The adapter is skipped while it is null, before the view exists.
     */
    public void updateLogs(List<TaskLog> logs) {
        // Copying first lets the caller change its list afterwards. It also keeps a call that
        // passes mLogs itself from being emptied by clear before addAll.
        final List<TaskLog> newLogs = new ArrayList<>(logs);
        Runnable refill = new Runnable() {
            @Override
            public void run() {
                mLogs.clear();
                mLogs.addAll(newLogs);
                // Skipped between onDestroyView and the next onViewCreated; the new adapter will
                // read the refilled list then.
                if (mLogAdapter != null) {
                    mLogAdapter.notifyDataSetChanged();
                }
            }
        };

        if (getActivity() != null) {
            getActivity().runOnUiThread(refill);
        } else {
            refill.run();
        }
    }

    private void tapPhoto(int position, int index) {
        // The position maps straight into mLogs, because log rows exist only when the list is
        // non-empty.
        List<Photo> photos = mLogs.get(position).getPhotos();

        ArrayList<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);
            photoUrls.add(photo.getFullImageUrl());
        }

        GlideImageEngine imageEngine = new GlideImageEngine();

        // Opens the browser at the tapped photo, using the Glide engine and the custom progress
        // layout.
        MNImageBrowser.with(getContext())
                .setCurrentPosition(index)
                .setImageEngine(imageEngine)
                .setImageList(photoUrls)
                .setCustomProgressViewLayoutID(R.layout.layout_custom_progress_view)
                .show(getView());
    }

    private void deleteLog(int position) {
        // Read before the dialog opens, so confirming deletes the log that was tapped even if
        // mLogs is refilled meanwhile.
        TaskLog log = mLogs.get(position);
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确认删除该动态？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is not removed here; the list changes only when new logs arrive
                        // through updateLogs.
                        mPresenter.deleteLog(log);
                    }
                })
                .create()
                .show();
    }
}
