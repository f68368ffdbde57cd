/*
 * Describes one mood option as a normal and a selected icon resource id, a display text, an
 * optional moodType string and a selection flag. It is Serializable so it can be passed whole.
 */
package com.zenrivo.aha.entity;

import java.io.Serializable;

public class MoodEntity implements Serializable {

    private String moodType;

    public String getMoodType() {
        return moodType;
    }

    public void setMoodType(String moodType) {
        this.moodType = moodType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Defaults to false; no constructor sets it.
     */
    private boolean isSelect;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getSelectResourceId() {
        return selectResourceId;
    }

    public void setSelectResourceId(int selectResourceId) {
        this.selectResourceId = selectResourceId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private int resourceId;
    private int selectResourceId;
    private String text;

    /**
     * Leaves moodType null; use the four-argument form when the mood must carry a type string.
     */
    public MoodEntity(int resourceId, int selectResourceId, String text) {
        this.resourceId = resourceId;
        this.selectResourceId = selectResourceId;
        this.text = text;
    }
    public MoodEntity(int resourceId, int selectResourceId, String text, String moodType) {
        this.resourceId = resourceId;
        this.selectResourceId = selectResourceId;
        this.text = text;
        this.moodType = moodType;
    }


    /**
     * Leaves both resource ids at 0 and both strings null.
     */
    public MoodEntity() {
    }
}
