package com.zenrivo.aha.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Event posted on the bus: a type naming what happened and a message, plus the extras some types
 * carry (background position, thing resource, a date, an uploaded object name).
 */
public class EventMessage implements Serializable {

    private String type;
    private String message;
    private String objectName;
    private int bgPosition;
    private int thingResource;
    private String year;
    private String month;
    private String day;
    private Bitmap bitmap;

    /**
     * Message only; the type is empty, not null, so receivers can compare it.
     */
    public EventMessage(String message) {
        this("", message);
    }

    public EventMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public EventMessage(String type, String message, String objectName) {
        this.type = type;
        this.message = message;
        this.objectName = objectName;
    }

    public EventMessage(String type, int bgPosition) {
        this.type = type;
        this.bgPosition = bgPosition;
    }

    public EventMessage(String type, String message, int thingResource) {
        this.type = type;
        this.message = message;
        this.thingResource = thingResource;
    }

    public EventMessage(String type, String year, String month, String day) {
        this.type = type;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getBgPosition() {
        return bgPosition;
    }

    public int getThingResource() {
        return thingResource;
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

    public Bitmap getBitmap() {
        return bitmap;
    }
}
