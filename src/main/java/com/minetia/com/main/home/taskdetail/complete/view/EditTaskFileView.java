/*
 * Form row for a file field, with a required marker, a title, a placeholder text shown when there
 * are no files, and a RecyclerView of the field's files. The constructor inflates the layout into
 * itself, binds the views and wires up an EditTaskFileAdapter whose tap and remove events are
 * relayed to the outer listener. updateField must then be called with the field to show its state.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailFileField;

/**
 * 编辑任务
 */

public class EditTaskFileView extends FrameLayout {

    @BindView(R.id.iv_require)
    ImageView mRequiredImage;
    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.tv_content)
    TextView mContentText;
    @BindView(R.id.rv_file)
    RecyclerView mRecyclerView;

    EditTaskFileAdapter mAdapter;

    public interface EditTaskFileViewListener {
        void onRemoveFile(int index);
        void onTapFile (int index);
    }

    EditTaskFileViewListener mListener;

    public void setListener (EditTaskFileViewListener listener) {
        mListener = listener;
    }

    /**
     * Relays adapter events to the outer listener, so setListener can be called before or after
     * the adapter is wired up; events are dropped while no listener is set.
     */
    private EditTaskFileAdapter.EditTaskFileAdapterListener mAdapterListener = new EditTaskFileAdapter.EditTaskFileAdapterListener() {
        @Override
        public void onRemoveFile(int index) {
            if (mListener != null) {
                mListener.onRemoveFile(index);
            }
        }

        @Override
        public void onTapFile(int index) {
            if (mListener != null) {
                mListener.onTapFile(index);
            }
        }
    };

    public EditTaskFileView(Context context) {
        this(context, null);
    }

    public EditTaskFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.include_edit_task_file_view, this);
        // inflate with this as root attaches the layout and returns this, so the bindings land on
        // this view's own fields.
        ButterKnife.bind(view);
        mAdapter = new EditTaskFileAdapter();
        mAdapter.setListener(mAdapterListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void updateField(TaskDetailFileField field) {
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        mRequiredImage.setVisibility(field.isRequired() ? View.VISIBLE : View.INVISIBLE);
        mTitleText.setText(field.getTitle());
        mContentText.setHint(field.getPlaceholder());

        // With no files the list is hidden and the placeholder hint is shown; otherwise it is the
        // reverse.
        if (field.getFiles().size() == 0) {
            mRecyclerView.setVisibility(GONE);
            mContentText.setVisibility(VISIBLE);
        } else {
            mRecyclerView.setVisibility(VISIBLE);
            mContentText.setVisibility(GONE);
        }
        // The adapter is given the field's list itself and redraws.
        mAdapter.setFiles(field.getFiles());
    }
}
