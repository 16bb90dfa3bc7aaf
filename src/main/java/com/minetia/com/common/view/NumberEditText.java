package com.minetia.com.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText for non-negative numbers, limited by setMaxmumFilter to a maximum and a number of
 * decimal places.
 */
public class NumberEditText extends AppCompatEditText {

    public NumberEditText(Context context) {
        super(context);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rejects any edit that would make the text other than a number of at most decimals places
     * and at most max.
     */
    public void setMaxmumFilter(final double max, final int decimals) {
        final String pattern = decimals > 0 ? "\\d*(\\.\\d{0," + decimals + "})?" : "\\d*";
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (result.isEmpty()) {
                    return null;
                }
                if (!result.matches(pattern)) {
                    return "";
                }
                if (!result.equals(".") && Double.parseDouble(result) > max) {
                    return "";
                }
                return null;
            }
        }});
    }
}
