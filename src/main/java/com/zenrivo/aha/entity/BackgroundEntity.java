/*
 * Holds one selectable background choice as a pair of int resource ids, a small one and a full
 * one, plus a selection flag, and is Serializable so it can be passed whole.
 */
package com.zenrivo.aha.entity;

import java.io.Serializable;

public class BackgroundEntity implements Serializable {

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect;

    public int getSmallImageResource() {
        return smallImageResource;
    }

    public void setSmallImageResource(int smallImageResource) {
        this.smallImageResource = smallImageResource;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    private int smallImageResource;
    private int imageResource;

    /**
     * Leaves isSelect false; callers set selection separately through setSelect.
     */
    public BackgroundEntity(int smallImageResource, int imageResource) {
        this.smallImageResource = smallImageResource;
        this.imageResource = imageResource;
    }

    public BackgroundEntity() {
    }
}
