package com.zenrivo.aha.entity;

import java.io.Serializable;

/**
 * A chosen day (year, month, day strings) with the week page position it was picked from; the
 * four-argument form leaves the position at 0.
 */
public class TimeEntity implements Serializable {

    private String type;
    private int position;
    private String year;
    private String month;
    private String day;

    public TimeEntity(String type, String year, String month, String day) {
        this.type = type;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public TimeEntity(String type, int position, String year, String month, String day) {
        this(type, year, month, day);
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }
}
