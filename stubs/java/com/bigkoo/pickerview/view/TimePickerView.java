/*
 * Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served
 * here): wheels for year, month, day, hour, minute and second, shown as the builder's type flags
 * say, starting at the current time. Hidden wheels keep the current time's values. "确定" reports
 * the chosen Date.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener mListener;
    private final NumberPicker mYear, mMonth, mDay, mHour, mMinute, mSecond;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context);
        mListener = listener;
        Calendar now = Calendar.getInstance();
        mYear = wheel(type[0], 1900, 2100, now.get(Calendar.YEAR));
        mMonth = wheel(type[1], 1, 12, now.get(Calendar.MONTH) + 1);
        mDay = wheel(type[2], 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        mHour = wheel(type[3], 0, 23, now.get(Calendar.HOUR_OF_DAY));
        mMinute = wheel(type[4], 0, 59, now.get(Calendar.MINUTE));
        mSecond = wheel(type[5], 0, 59, now.get(Calendar.SECOND));

        // The day wheel follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
                mDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        mYear.setOnValueChangedListener(monthChanged);
        mMonth.setOnValueChangedListener(monthChanged);
    }

    private NumberPicker wheel(boolean shown, int min, int max, int value) {
        NumberPicker wheel = addWheel();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        return wheel;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        // A day past the end of the chosen month becomes its last day.
        int day = Math.min(mDay.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, day,
                mHour.getValue(), mMinute.getValue(), mSecond.getValue());
        if (mListener != null) {
            mListener.onTimeSelect(calendar.getTime(), v);
        }
    }
}
