/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists string options in a
 * RecyclerView. Tapping a row adds that string to the selected list, or removes it if already
 * there, and flips the row's check image. Callers fill the list from getOptions, and may preselect
 * through getSelectedOptions, before rows are bound, since the adapter reads both lists directly
 * at bind time. Confirm hands the selected list to the listener and then closes the dialog; cancel
 * closes it without calling the listener.
 */
package com.minetia.com.common.widget;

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

    private RecyclerView mRecyclerView;
    private Button mCancelButton;
    private Button mConfirmlButton;

    private MultipleOptionsPickerViewListener mListener;

    /**
     * Strings are matched with equals, so two equal option strings share one selected state and
     * one entry in mSelectedOptions.
     */
    private List<String> mOptions;
    /**
     * Holds each chosen string at most once, in the order first tapped; dismissing does not clear
     * it, so earlier choices stay selected the next time this dialog is shown.
     */
    private List<String> mSelectedOptions;


    public MultipleOptionsPickerView(Context context, int themeResId) {
        super(context, themeResId);
        mOptions = new ArrayList<>();
        mSelectedOptions = new ArrayList<>();

        View view = View.inflate(context, R.layout.view_multiple_options_picker, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.x = 0;
        wl.y = 0;
        // Uses the screen's pixel width so the sheet spans the display, while BOTTOM gravity with
        // zero x and y offsets holds it to the bottom edge.
        wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Window alpha runs from 0 to 1.
        wl.alpha = 0.9f;
        dialogWindow.setAttributes(wl);

        mRecyclerView = view.findViewById(R.id.rv_options);
        mCancelButton = view.findViewById(R.id.btn_cancel);
        mConfirmlButton = view.findViewById(R.id.btn_confirm);

        // The adapter is an inner class, so it reads this dialog's two lists when each row binds
        // rather than holding copies.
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
                if (mListener != null) {
                    // The listener gets the same list object the rows edit, not a copy, so later
                    // taps in this dialog change what it received.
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
        this.mListener = listener;
    }

    private class Adapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multiple_options_picker, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder vh = (ViewHolder) viewHolder;
            String option = mOptions.get(position);
            // Check state is recomputed from the selected list on every bind, so a recycled row
            // never keeps the mark of the option it showed before.
            boolean check = mSelectedOptions.contains(option);

            vh.titleText.setText(option);
            vh.checkImage.setSelected(check);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with selected ["A"], tapping "A" leaves [] and tapping "B" gives
                    // ["A", "B"]; only this row's image is refreshed, with no adapter notify.
                    if (mSelectedOptions.contains(option)) {
                        mSelectedOptions.remove(option);
                    } else {
                        mSelectedOptions.add(option);
                    }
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

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_title);
                checkImage = itemView.findViewById(R.id.iv_check);
            }
        }
    }


    public interface MultipleOptionsPickerViewListener {
        void onSelectOptions(List<String> options);
    }
}
