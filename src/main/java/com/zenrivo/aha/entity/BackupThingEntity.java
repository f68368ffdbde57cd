/*
 * Realm-persisted record of one entry. Its date is split into year, month and hour strings, its
 * type and drawable id are nullable Integers, and images, location and the other attributes are
 * kept as strings. Instances are built with one of two constructors or filled through setters, and
 * toString dumps every field for logging. Because it also implements Serializable, an instance can
 * be passed through Java serialization as well as stored in Realm.
 */
package com.zenrivo.aha.entity;

import io.realm.RealmObject;

import java.io.Serializable;

public class BackupThingEntity extends RealmObject implements Serializable {


    /**
     * Not annotated as a primary key, so Realm itself does not keep id unique; the shorter
     * constructor leaves it null.
     */
    private String id;

    private String text;

    private String yearDate;

    private String monthDate;

    private String hourDate;

    /**
     * Nullable Integer rather than int, so a record can hold no type at all; unboxing a null value
     * here into an int throws NullPointerException.
     */
    private Integer thingType;

    private String moodType;

    private String images;

    private String location;

    private String sleepFlag;

    /**
     * Also a nullable Integer, so the same unboxing rule applies.
     */
    private Integer thingDrawableResource;

    private String customThing;

    /**
     * Set only by the full constructor or its setter; the shorter constructor leaves it null.
     */
    private String objectName;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getYearDate() {
        return yearDate;
    }

    public void setYearDate(String yearDate) {
        this.yearDate = yearDate;
    }

    public String getMonthDate() {
        return monthDate;
    }

    public void setMonthDate(String monthDate) {
        this.monthDate = monthDate;
    }

    public String getHourDate() {
        return hourDate;
    }

    public void setHourDate(String hourDate) {
        this.hourDate = hourDate;
    }

    public Integer getThingType() {
        return thingType;
    }

    public void setThingType(Integer thingType) {
        this.thingType = thingType;
    }

    public String getMoodType() {
        return moodType;
    }

    public void setMoodType(String moodType) {
        this.moodType = moodType;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSleepFlag() {
        return sleepFlag;
    }

    public void setSleepFlag(String sleepFlag) {
        this.sleepFlag = sleepFlag;
    }

    public Integer getThingDrawableResource() {
        return thingDrawableResource;
    }

    public void setThingDrawableResource(Integer thingDrawableResource) {
        this.thingDrawableResource = thingDrawableResource;
    }

    public String getCustomThing() {
        return customThing;
    }

    public void setCustomThing(String customThing) {
        this.customThing = customThing;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when it reads results, so
     * this one must stay.
     */
    public BackupThingEntity() {
    }

    /**
     * Takes customThing first, unlike the full constructor where it comes twelfth, and leaves id
     * and objectName null. The two Integer slots and the nine String slots can each be swapped
     * without a compile error, so argument order must be checked by hand.
     */
    public BackupThingEntity(String customThing, String text, String yearDate, String monthDate, String hourDate, Integer thingType, String moodType, String images, String location, String sleepFlag, Integer thingDrawableResource) {
        this.customThing = customThing;
        this.text = text;
        this.yearDate = yearDate;
        this.monthDate = monthDate;
        this.hourDate = hourDate;
        this.thingType = thingType;
        this.moodType = moodType;
        this.images = images;
        this.location = location;
        this.sleepFlag = sleepFlag;
        this.thingDrawableResource = thingDrawableResource;
    }

    /**
     * Sets all thirteen fields, in the same order they are declared.
     */
    public BackupThingEntity(String id,String text, String yearDate, String monthDate, String hourDate, Integer thingType, String moodType, String images, String location, String sleepFlag, Integer thingDrawableResource, String customThing,String objectName) {
        this.id = id;
        this.text = text;
        this.yearDate = yearDate;
        this.monthDate = monthDate;
        this.hourDate = hourDate;
        this.thingType = thingType;
        this.moodType = moodType;
        this.images = images;
        this.location = location;
        this.sleepFlag = sleepFlag;
        this.thingDrawableResource = thingDrawableResource;
        this.customThing = customThing;
        this.objectName = objectName;
    }

    /**
     * Quotes the String fields but leaves the two Integers bare, so a null String prints as 'null'
     * in quotes and a null Integer prints as plain null.
     */
    @Override
    public String toString() {
        return "BackupThingEntity{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", yearDate='" + yearDate + '\'' +
                ", monthDate='" + monthDate + '\'' +
                ", hourDate='" + hourDate + '\'' +
                ", thingType=" + thingType +
                ", moodType='" + moodType + '\'' +
                ", images='" + images + '\'' +
                ", location='" + location + '\'' +
                ", sleepFlag='" + sleepFlag + '\'' +
                ", thingDrawableResource=" + thingDrawableResource +
                ", customThing='" + customThing + '\'' +
                ", objectName='" + objectName + '\'' +
                '}';
    }
}
