/*
 * Wraps an AMap PoiItem together with a selection flag, so a list of place results can track which
 * entry is chosen.
 */
package com.zenrivo.aha.entity;

import com.amap.api.services.core.PoiItem;

import java.io.Serializable;

public class LocationEntity implements Serializable {

    /**
     * Package-private, so code in the same package can read these fields directly without the
     * getters.
     */
    PoiItem mPoiItem;
    boolean isSelected;

    public PoiItem getPoiItem() {
        return mPoiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        mPoiItem = poiItem;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public LocationEntity() {

    }

    public LocationEntity(PoiItem poiItem, boolean isSelected) {
        this.isSelected = isSelected;
        mPoiItem = poiItem;
    }
}
