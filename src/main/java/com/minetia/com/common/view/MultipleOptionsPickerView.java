/*
 * Shows a full-width dialog at the bottom of the screen where the user ticks any number of strings
 * and confirms them. Callers fill the list from getOptions and may preselect entries through
 * getSelectedOptions. Tapping a row toggles its string in the selected list and its check icon's
 * selected state. Confirm hands the selected list to the listener and dismisses, while Cancel only
 * dismisses. The dialog, its adapter and callers all share the same two lists.
 */
package com.minetia.com.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleOptionsPickerView extends Dialog {

    /**
     * The adapter has no copy of its own and reads this list on each count and bind. getOptions
     * returns this same instance, so callers add options to it, as there is no setter.
     */
    private List<String> mOptions = new ArrayList<>();
    /**
     * Selections are held by string value in tap order. A row shows as checked when its text is
     * contained here, so equal option strings share one checked state.
     */
    private List<String> mSelectedOptions = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Button mCancelButton;
    private Button mConfirmlButton;
    private MultipleOptionsPickerViewListener mListener;

    public MultipleOptionsPickerView(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        View dialogView = View.inflate(context, R.layout.view_multiple_options_picker, null);
        setContentView(dialogView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Sets the width to the display's width in pixels; with gravity BOTTOM and zero offsets,
        // the dialog sits along the bottom edge.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        layoutParams.alpha = 9.0f;
        window.setAttributes(layoutParams);

        mRecyclerView = (RecyclerView)dialogView.findViewById(R.id.rv_options);
        mCancelButton = (Button)dialogView.findViewById(R.id.btn_cancel);
        mConfirmlButton = (Button)dialogView.findViewById(R.id.btn_confirm);

        mRecyclerView.setAdapter(new Adapter());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        mConfirmlButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Passes the live selection list, not a copy. Dismiss does not clear it, so
                // showing the same dialog again shows the earlier ticks.
                if (mListener != null) {
                    mListener.onSelectOptions(mSelectedOptions);
                }
                dismiss();
            }
        });
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public List<String> getSelectedOptions() {
        return mSelectedOptions;
    }

    public void setListener(MultipleOptionsPickerViewListener listener) {
        mListener = listener;
    }

    private class Adapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiple_options_picker, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ViewHolder vh = (ViewHolder)holder;
            String option = mOptions.get(position);
            boolean check = mSelectedOptions.contains(option);

            vh.titleText.setText(option);
            vh.checkImage.setSelected(check);
            // A new listener is set on every bind because holders are recycled, and the captured
            // option must match the row's current position.
            vh.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (mSelectedOptions.contains(option)) {
                        mSelectedOptions.remove(option);
                    } else {
                        mSelectedOptions.add(option);
                    }
                    // Refreshes only this row's icon from the list instead of rebinding; e.g.
                    // tapping an unchecked "A" adds it and selects the icon, and a second tap
                    // removes it and clears the icon.
                    vh.checkImage.setSelected(mSelectedOptions.contains(option));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOptions.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            ImageView checkImage;

            public ViewHolder(View v) {
                super(v);

                titleText = (TextView)v.findViewById(R.id.tv_title);
                checkImage = (ImageView)v.findViewById(R.id.iv_check);
            }
        }
    }

    /**
     * Receives the dialog's own selection list on confirm; confirming with nothing ticked delivers
     * an empty list.
     */
    public interface MultipleOptionsPickerViewListener {
        void onSelectOptions(List<String> seletedOptions);
    }
}
