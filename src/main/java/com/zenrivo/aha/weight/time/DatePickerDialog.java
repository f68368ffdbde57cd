/*
 * A Dialog whose content area holds a DatePicker. The Builder's onBuild creates it, and
 * getFormattedDate reads the picked day back through any DateFormat.
 */
package com.zenrivo.aha.weight.time;

import android.content.Context;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * 选择日期的对话框，初始为今天
 */
public class DatePickerDialog extends Dialog {

    private final DatePicker mDatePicker;

    public DatePickerDialog(Context context, int styleId) {
        super(context, styleId);
        mDatePicker = new DatePicker(context);
        mContent.addView(mDatePicker);
    }

    public String getFormattedDate(DateFormat format) {
        // Starts from now and replaces only year, month and day, so the time of day stays the
        // current one. The month is zero-based in both DatePicker and Calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return format.format(calendar.getTime());
    }

    public static class Builder extends Dialog.Builder {

        public Builder(int styleId) {
            super(styleId);
        }

        @Override
        protected Dialog onBuild(Context context, int styleId) {
            return new DatePickerDialog(context, styleId);
        }
    }
}
