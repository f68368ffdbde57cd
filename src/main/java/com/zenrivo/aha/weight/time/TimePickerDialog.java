/*
 * Shows a platform TimePicker inside the Dialog content area, set to a starting hour and minute,
 * and can format the picked time. Its Builder holds the starting values and creates the dialog
 * from them for the given context and style.
 */
package com.zenrivo.aha.weight.time;

import android.content.Context;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * 选择时间的对话框
 */
public class TimePickerDialog extends Dialog {

    private final TimePicker mTimePicker;

    public TimePickerDialog(Context context, int styleId, int hour, int minute) {
        super(context, styleId);
        mTimePicker = new TimePicker(context);
        // The modulo keeps an hour of 24 or more within the picker's range, so 24 becomes 0 and 26
        // becomes 2. The minute is passed through unchanged.
        mTimePicker.setCurrentHour(hour % 24);
        mTimePicker.setCurrentMinute(minute);
        mContent.addView(mTimePicker);
    }

    public String getFormattedTime(DateFormat format) {
        // The date is today's in the default time zone. Only the hour, minute and second are
        // replaced, and milliseconds keep the clock's value, so only formats without milliseconds
        // give a stable text.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
        calendar.set(Calendar.SECOND, 0);
        return format.format(calendar.getTime());
    }

    public static class Builder extends Dialog.Builder {
        private final int mHour;
        private final int mMinute;

        public Builder(int styleId, int hour, int minute) {
            super(styleId);
            mHour = hour;
            mMinute = minute;
        }

        @Override
        protected Dialog onBuild(Context context, int styleId) {
            return new TimePickerDialog(context, styleId, mHour, mMinute);
        }
    }
}
