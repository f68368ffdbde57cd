/*
 * Moshi adapter that sends a Date as a long of milliseconds and rebuilds it from that number, so
 * both directions round-trip exactly.
 */
package com.zenrivo.aha.common.converter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

/**
 * Dates as milliseconds since the epoch.
 */
public class DateJsonAdapter {

    @ToJson
    public long toJson(Date date) {
        return date.getTime();
    }

    @FromJson
    public Date fromJson(long time) {
        return new Date(time);
    }
}
