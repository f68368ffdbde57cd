/*
 * Shows a caller-supplied header view at position 0 and one row per location below it, shifted by
 * one index. getItemViewType returns 0 for the header, which onCreateViewHolder wraps without view
 * lookup, and 1 for rows inflated from the location layout. Tapping a row makes it the only
 * selected location, redraws the list, clears all sticky EventBus events and posts
 * LOCATION_SELECTED with the place's name. addLocations appends more results to the same list the
 * caller passed in.
 */
package com.zenrivo.aha.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.aha.R;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.entity.LocationEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description:地点的适配器</p>
 */
public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LocationEntity> locations;

    private Context context;

    /**
     * Supplied by the caller and used as the item at position 0.
     */
    private View headerView;

    public LocationAdapter(Context context, List<LocationEntity> locations, View headerView) {
        this.context = context;
        this.locations = locations;
        this.headerView = headerView;
    }

    /**
     * Returns the list field itself, so its selection flags reflect the latest tap.
     */
    public List<LocationEntity> getLocations() {
        return locations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header holders pass false, so ButterKnife never looks for row ids in the header view.
        // Their row fields stay null, which is harmless because onBindViewHolder skips position 0.
        return viewType == 0 ? new LocationViewHolder(headerView, false) : new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_location, parent, false), true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (!isHeaderPosition(position)) {
            // Rows are offset by the header: position 1 shows locations[0] and position 3 shows
            // locations[2].
            final LocationEntity location = locations.get(position - 1);

            LocationViewHolder viewHolder = (LocationViewHolder) holder;
            viewHolder.itemName.setText(location.getPoiItem().toString());
            // The address line joins city, area name and snippet with no separator.
            final String address = location.getPoiItem().getCityName() + location.getPoiItem().getAdName() + location.getPoiItem().getSnippet();
            viewHolder.itemLocation.setText(address);
            viewHolder.selectIv.setVisibility(location.isSelected() ? View.VISIBLE : View.GONE);
            viewHolder.locationRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every flag first leaves exactly one location selected after the
                    // tap.
                    for (LocationEntity locationEntity : locations) {
                        locationEntity.setSelected(false);
                    }
                    locations.get(position - 1).setSelected(true);
                    notifyDataSetChanged();
                    // Any sticky events still held by the bus are dropped before the new selection
                    // is posted.
                    EventBus.getDefault().removeAllStickyEvents();
                    EventBus.getDefault().post(new EventMessage("LOCATION_SELECTED", location.getPoiItem().toString()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still shows the header alone.
        return locations.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public void addLocations(List<LocationEntity> entityList) {
        // A null or empty list is ignored, which avoids a full redraw with nothing to add.
        if (entityList != null && entityList.size() > 0) {
            locations.addAll(entityList);
            notifyDataSetChanged();
        }
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.location_rl)
        RelativeLayout locationRl;

        @BindView(R.id.item_name)
        TextView itemName;

        @BindView(R.id.item_location)
        TextView itemLocation;

        @BindView(R.id.select_iv)
        ImageView selectIv;

        /**
         * bindable is false only for the header, whose view is not looked up by row ids.
         */
        public LocationViewHolder(View itemView, boolean bindable) {
            super(itemView);
            if (bindable) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
