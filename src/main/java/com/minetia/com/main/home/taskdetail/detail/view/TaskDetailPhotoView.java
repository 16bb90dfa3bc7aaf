/*
 * Shows a titled photo section as a three-column grid, or shows the content text instead of the
 * grid when there are no photos. The view owns one photo list that it shares with its adapter, and
 * updateContent refills that list in place before notifying the adapter. A tap on a photo travels
 * from the adapter through this view to this view's own listener. SpaceItemDecoration provides the
 * spacing in the grid.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailPhotoView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.tv_content)
    TextView mContentText;
    @BindView(R.id.rv_photo)
    RecyclerView mRecyclerView;

    TaskDetailPhotoViewListener mListener;

    /**
     * The same list instance as the adapter's. It is only cleared and refilled, never replaced, so
     * the adapter always sees current data.
     */
    List<Photo> mPhotos;
    TaskDetailPhotoAdapter mAdapter;

    public TaskDetailPhotoView(Context context) {
        this(context, null);
    }

    public TaskDetailPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View content = inflate(context, R.layout.item_task_detail_photo_view, this);
        ButterKnife.bind(content);

        mPhotos = new ArrayList<>();
        mAdapter = new TaskDetailPhotoAdapter(mPhotos);
        // Forwards to mListener when the tap happens, so setListener can be called after
        // construction.
        mAdapter.setListener(new TaskDetailPhotoAdapter.TaskDetailPhotoAdapterListener() {
            @Override
            public void onTapPhoto(int position) {
                if (mListener != null) {
                    mListener.onTapPhoto(position);
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(manager);
        // 5dp converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(context, 5f)));
        // Leaves scrolling to an enclosing scroll container instead of the grid.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public interface TaskDetailPhotoViewListener {
        void onTapPhoto(int position);
    }

    public void setListener(TaskDetailPhotoViewListener listener) {
        mListener = listener;
    }

    public void updateContent(TaskDetailPhotoField field) {
        mTitleText.setText(field.getTitle());

        mPhotos.clear();
        // A null photo list is treated as empty.
        if (field.getPhotos() != null) {
            mPhotos.addAll(field.getPhotos());
        }
        mAdapter.notifyDataSetChanged();
        // Exactly one of the grid and the content text is visible: the grid for one or more
        // photos, the text for none.
        mRecyclerView.setVisibility(mPhotos.size() > 0 ? VISIBLE : GONE);
        mContentText.setVisibility(mPhotos.size() == 0 ? VISIBLE : GONE);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets space on its left and at its bottom. Position 4 gives 4 % 3 = 1 and
            // keeps both gaps, while position 3 gives 0 and loses the left one below. The modulus
            // must match the GridLayoutManager's span count of 3.
            outRect.left = space;
            outRect.bottom = space;
            // first column of the 3-column grid gets no left gap
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
        }
    }
}
