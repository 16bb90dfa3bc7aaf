/*
 * Shows a photo field: a required marker, a title, and either a hint text when there are no photos
 * or a four-column grid of them. updateField reads the TaskDetailPhotoField and hands its photo
 * list to an EditTaskPhotoAdapter. Taps and delete presses from the adapter go through
 * mAdapterListener to whatever EditTaskPhotoViewListener is set. The adapter, layout manager and
 * spacing are set up once in the constructor.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailPhotoField;

public class EditTaskPhotoView extends FrameLayout {
    @BindView(R.id.iv_require) ImageView mRequiredImage;
    @BindView(R.id.tv_title) TextView mTitleText;
    @BindView(R.id.tv_content) TextView mContentText;
    @BindView(R.id.rv_photo) RecyclerView mRecyclerView;

    EditTaskPhotoAdapter mAdapter;

    EditTaskPhotoView.EditTaskPhotoViewListener mListener;

    public void setListener(EditTaskPhotoView.EditTaskPhotoViewListener l) {
        this.mListener = l;
    }

    public EditTaskPhotoView(Context context) {
        this(context, null);
    }

    public EditTaskPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.include_edit_task_photo_view, this);
        ButterKnife.bind(view);

        mAdapter = new EditTaskPhotoAdapter();
        // mAdapterListener is already non-null here, because instance field initializers run right
        // after super() and before the rest of the constructor body, even though it is declared at
        // the end of the class.
        mAdapter.setListener(mAdapterListener);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    public void updateField(TaskDetailPhotoField field) {
        mRequiredImage.setVisibility(field.isRequired() ? VISIBLE : INVISIBLE);
        mTitleText.setText(field.getTitle());
        mContentText.setHint(field.getPlaceholder());
        // getPhotos() must not be null since size() is called on it; an empty list hides the grid
        // and shows the hint in mContentText instead.
        if(field.getPhotos().size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mContentText.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mContentText.setVisibility(View.GONE);
        }
        // The adapter stores this same list reference.
        mAdapter.setPhotos(field.getPhotos());
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every cell gets a 10 px right gap, including the last column.
            outRect.right = 10;
            // Items below the first row of four get a top gap
            if(parent.getChildAdapterPosition(view) / 4  > 0) {
                // Example: position 5 gives 5 / 4 = 1, so it gets a 10 px top gap, while positions
                // 0 to 3 give 0 and none; NO_POSITION (-1) also divides to 0 in Java.
                outRect.top = 10;
            }
        }
    }

    public interface EditTaskPhotoViewListener{
        public void onTapPhoto(int position);

        public void onRemovePhoto(int index);
    }

    /**
     * Bridges adapter events to mListener and drops them when no listener is set.
     */
    private EditTaskPhotoAdapter.EditTaskPhotoAdapterListener mAdapterListener = new EditTaskPhotoAdapter.EditTaskPhotoAdapterListener() {
        @Override
        public void onTapPhoto(int position) {
            if(mListener != null){
                mListener.onTapPhoto(position);
            }
        }

        @Override
        public void onRemovePhoto(int index) {
            if(mListener != null){
                mListener.onRemovePhoto(index);
            }
        }
    };
}
