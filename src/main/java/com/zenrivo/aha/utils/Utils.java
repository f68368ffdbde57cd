package com.zenrivo.aha.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;

import java.util.regex.Pattern;

public class Utils {

    /**
     * Emoji and other symbols outside the basic plane (surrogate pairs) and the misc-symbol block.
     */
    private static final Pattern EMOJI = Pattern.compile("[\\ud800-\\udbff][\\udc00-\\udfff]|[\\u2600-\\u27bf]");

    /**
     * Limits the field to maxLength characters and drops typed or pasted emoji.
     */
    public static void matcher(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence part = source.subSequence(start, end);
                if (EMOJI.matcher(part).find()) {
                    return EMOJI.matcher(part).replaceAll("");
                }
                return null;
            }
        }, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The adcode of a successful fix, null for a failed one.
     */
    public static String getAdcode(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            return location.getAdCode();
        }
        return null;
    }
}
