/*
 * Describes one selectable item as a label plus normal and selected icon resource ids, an extra
 * flag resource, an int type, a position and a selection flag. Several constructors each fill a
 * different subset of these. Every field a constructor leaves out keeps its default of 0, null or
 * false.
 */
package com.zenrivo.aha.entity;

import java.io.Serializable;

public class ThingEntity implements Serializable {
    private int resourceId;
    private int selectResourceId;
    private String thing;
    /**
     * Set only by the single-int constructor or by the setter.
     */
    private int position;

    public String getThing() {
        return thing;
    }

    public void setThing(String thing) {
        this.thing = thing;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;
    private int resourceIdFlag;
    private int type;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceIdFlag() {
        return resourceIdFlag;
    }

    public void setResourceIdFlag(int resourceIdFlag) {
        this.resourceIdFlag = resourceIdFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectResourceId() {
        return selectResourceId;
    }

    public void setSelectResourceId(int selectResourceId) {
        this.selectResourceId = selectResourceId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ThingEntity() {
    }

    public ThingEntity(String thing) {
        this.thing = thing;
    }


    public ThingEntity(String thing, boolean isSelected) {
        this.thing = thing;
        this.isSelected = isSelected;
    }

    public ThingEntity(int resourceId, String thing) {
        this.resourceId = resourceId;
        this.thing = thing;
    }

    /**
     * A lone int goes into position, not resourceId. new ThingEntity(5) gives position 5 and
     * resourceId 0, while new ThingEntity(5, "x") gives resourceId 5 and position 0.
     */
    public ThingEntity(int position) {
        this.position = position;
    }

    /**
     * Sets every field except position and isSelected, which stay 0 and false.
     */
    public ThingEntity(int resourceId, int selectResourceId, String thing, int resourceIdFlag, int type) {
        this.resourceId = resourceId;
        this.selectResourceId = selectResourceId;
        this.thing = thing;
        this.resourceIdFlag = resourceIdFlag;
        this.type = type;
    }


}
