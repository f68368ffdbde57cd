package com.zenrivo.aha.model;

import android.content.Context;

import com.zenrivo.aha.bean.Thing;

import java.util.List;

public interface ThingModel {

    /** Rows of the old store for the year and month-day given; an empty value matches every row. */
    List<Thing> queryThings(Context context, String yearDate, String monthDate);

    void deleteThing(Context context, Thing thing);
}
