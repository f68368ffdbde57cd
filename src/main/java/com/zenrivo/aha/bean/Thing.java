/*
 * Plain row object for the THING table. ThingDao binds its fields in declaration order, id first
 * and thingDrawableResource last, and fills them back from a cursor in that same order. Every
 * field is a reference type, so a NULL column reads back as null rather than 0 or an empty string.
 * The class has no logic of its own; all mapping rules live in ThingDao.
 */
package com.zenrivo.aha.bean;

/**
 * Entry of the old greenDAO store; MainActivity moves these rows into Realm.
 */
public class Thing {

    /**
     * Null until the row is inserted. ThingDao then copies the new row id here, and hasKey uses
     * null to tell new rows from stored ones.
     */
    private Long id;
    private String customThing;
    private String text;
    private String yearDate;
    private String monthDate;
    private String hourDate;
    /**
     * Boxed so a missing type survives a round trip; ThingDao only binds it when non-null and
     * reads NULL back as null.
     */
    private Integer thingType;
    private String moodType;
    private String images;
    private String location;
    private String sleepFlag;
    /**
     * Boxed like thingType; stored as an INTEGER column and null when absent.
     */
    private Integer thingDrawableResource;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomThing() {
        return customThing;
    }

    public void setCustomThing(String customThing) {
        this.customThing = customThing;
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
}
