/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not
 * served here): one wheel of the items given to setPicker (shown through toString); "确定" reports
 * the chosen index as options1 (options2 and options3 are 0, as there is no second or third wheel).
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private final NumberPicker mWheel;
    private List<T> mItems;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        mListener = listener;
        mWheel = addWheel();
    }

    public void setPicker(List<T> optionsItems) {
        mItems = optionsItems;
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(optionsItems.get(i));
        }
        // The shown values must be cleared before the range shrinks below their count.
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(names.length - 1, 0));
        mWheel.setDisplayedValues(names.length > 0 ? names : null);
        mWheel.setValue(0);
    }

    @Override
    protected void onSubmit(View v) {
        // Nothing can be chosen from an empty wheel.
        if (mListener != null && mItems != null && !mItems.isEmpty()) {
            mListener.onOptionsSelect(mWheel.getValue(), 0, 0, v);
        }
    }
}
