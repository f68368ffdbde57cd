/*
 * Binds a list of BackupThingEntity entries to timeline rows. Each row shows the hour and an icon,
 * plus text chosen by the entry's thingType. Picture entries also get a nested grid of
 * MultipleImageAdapter. A highlight position can be set so one row is coloured once, the next time
 * it is bound. Clicks and long clicks go to optional listeners. The fromMainPage flag decides
 * whether pictures can be long-pressed and how they are laid out.
 */
package com.zenrivo.aha.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.aha.R;
import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.entity.BackupThingEntity;

import java.util.List;

/**
 * 当天事项的时间线. thingType: 0 mood, 1 location, 2 thing, 3 sleep, 4 pictures, 5 wake up.
 */
public class ThingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by mood value minus one, so mood 1 to 4 selects entry 0 to 3.
     */
    private static final int[] MOOD_ICONS = {R.drawable.icon_very_happy_select, R.drawable.icon_happy_select,
            R.drawable.icon_normal_select, R.drawable.icon_unhappy_select};
    private static final int HIGHLIGHT_COLOR = 0x55FFFFFF;

    private Context context;
    private List<BackupThingEntity> entities;
    /**
     * True on the main page: picture long presses delete the entry there. The week view has no
     * delete and shows pictures as small thumbnails.
     */
    private boolean fromMainPage;
    /**
     * -1 means no row is highlighted.
     */
    private int highlightPosition = -1;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public ThingAdapter(Context context, List<BackupThingEntity> entities, boolean fromMainPage) {
        this.context = context;
        this.entities = entities;
        this.fromMainPage = fromMainPage;
    }

    public List<BackupThingEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<BackupThingEntity> entities) {
        this.entities = entities;
        // Replacing the list drops any pending highlight, because the old position may not refer
        // to the same entry in the new list.
        highlightPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The entry at position is shown highlighted the next time it is bound.
     */
    public void setEntitiesWithHighlight(List<BackupThingEntity> entities, int position) {
        // Unlike setEntities, this does not call notifyDataSetChanged; the caller must trigger a
        // rebind for the new list and the highlight to appear.
        this.entities = entities;
        highlightPosition = position;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_thing, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThingViewHolder h = (ThingViewHolder) holder;
        final BackupThingEntity thing = entities.get(position);
        h.hourTv.setText(thing.getHourDate());
        String text = thing.getText();
        int icon = R.drawable.icon_thing;
        // A null type becomes -1, which no case matches, so the row keeps the generic thing icon
        // and the entry's own text.
        int type = thing.getThingType() == null ? -1 : thing.getThingType();
        switch (type) {
            case 0:
                // An empty mood string gives 0 and falls through to the generic mood icon. For
                // example, "2" becomes MOOD_ICONS[1]. A non-numeric string makes Integer.valueOf
                // throw.
                int mood = TextUtils.isEmpty(thing.getMoodType()) ? 0 : Integer.valueOf(thing.getMoodType());
                icon = mood >= 1 && mood <= MOOD_ICONS.length ? MOOD_ICONS[mood - 1] : R.drawable.icon_mood;
                break;
            case 1:
                icon = R.drawable.icon_location;
                text = thing.getLocation();
                break;
            case 2:
                Integer res = thing.getThingDrawableResource();
                // The stored resource index is bounds-checked against MainActivity.thingImage;
                // out-of-range or null values keep the default icon.
                if (res != null && res >= 0 && res < MainActivity.thingImage.length) {
                    icon = MainActivity.thingImage[res];
                }
                break;
            case 3:
                // Sleep entries take both icon and label from entry 1 of MainActivity's arrays,
                // and wake-up entries take them from entry 0, ignoring the entry's own text.
                icon = MainActivity.thingImage[1];
                text = MainActivity.thingType[1];
                break;
            case 4:
                icon = R.drawable.icon_picture;
                break;
            case 5:
                icon = MainActivity.thingImage[0];
                text = MainActivity.thingType[0];
                break;
        }
        h.iconIv.setImageResource(icon);
        h.textTv.setText(text);
        // Rows with no text collapse the text view instead of showing a blank line.
        h.textTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        if (type == 4 && !TextUtils.isEmpty(thing.getImages())) {
            // Each image path gets a slot in urls at the same index. For example, images "a,b,c"
            // with objectName "x,y" gives urls [x, y, null]. Extra object names beyond the path
            // count are dropped by the min.
            String[] paths = thing.getImages().split(",");
            // MultipleImageAdapter reads a url at each path's index; missing object names stay null.
            String[] urls = new String[paths.length];
            if (!TextUtils.isEmpty(thing.getObjectName())) {
                String[] objects = thing.getObjectName().split(",");
                System.arraycopy(objects, 0, urls, 0, Math.min(objects.length, urls.length));
            }
            // The week view always uses a 4-column grid. The main page uses that grid only for
            // several pictures and shows a single picture in one full-width column.
            boolean gridMode = !fromMainPage || paths.length > 1;
            h.imageRv.setLayoutManager(new GridLayoutManager(context, gridMode ? 4 : 1));
            h.imageRv.setAdapter(new MultipleImageAdapter(paths, urls, context, gridMode,
                    fromMainPage ? itemLongClickListener : null, position, thing));
            h.imageRv.setVisibility(View.VISIBLE);
        } else {
            // Clearing the adapter stops a recycled holder from still showing the previous row's
            // pictures.
            h.imageRv.setAdapter(null);
            h.imageRv.setVisibility(View.GONE);
        }

        if (position == highlightPosition) {
            h.itemView.setBackgroundColor(HIGHLIGHT_COLOR);
            // Reset after one use, so scrolling away and back shows the row unhighlighted.
            highlightPosition = -1;
        } else {
            // Recycled holders may carry the highlight colour from another row, so every other row
            // is explicitly reset.
            h.itemView.setBackgroundColor(0);
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The current adapter position is read at click time rather than the captured
                    // position, since rows can shift after binding. It is -1 if the row has been
                    // removed.
                    itemClickListener.onItemClick(v, h.getAdapterPosition());
                }
            }
        });
        h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener == null) {
                    return false;
                }
                // Returns true only when a listener exists, so the long press is consumed; the
                // entity passed is the one captured at bind time.
                itemLongClickListener.onItemLongClick(v, h.getAdapterPosition(), thing);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return entities == null ? 0 : entities.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position, BackupThingEntity thing);
    }

    class ThingViewHolder extends RecyclerView.ViewHolder {

        TextView hourTv;
        ImageView iconIv;
        TextView textTv;
        RecyclerView imageRv;

        public ThingViewHolder(View itemView) {
            super(itemView);
            hourTv = (TextView) itemView.findViewById(R.id.thing_hour_tv);
            iconIv = (ImageView) itemView.findViewById(R.id.thing_icon_iv);
            textTv = (TextView) itemView.findViewById(R.id.thing_text_tv);
            imageRv = (RecyclerView) itemView.findViewById(R.id.thing_image_rv);
        }
    }
}
