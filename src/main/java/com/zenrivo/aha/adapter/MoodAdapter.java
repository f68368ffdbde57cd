/*
 * Shows a row of mood icons, of which one can be marked selected. Each bound item draws its
 * entity's image and shows the check mark only when that entity's select flag is set. Tapping an
 * icon clears the flag on every mood, sets it on the tapped one and redraws all rows. No event is
 * posted, so callers read the choice back through getMoods.
 */
package com.zenrivo.aha.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.aha.R;
import com.zenrivo.aha.entity.MoodEntity;

import java.util.List;

public class MoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MoodEntity> moods;
    private Context context;

    public MoodAdapter(Context context, List<MoodEntity> moods) {
        this.context = context;
        this.moods = moods;
    }

    /**
     * Returns the list field itself, so its select flags show the latest tap.
     */
    public List<MoodEntity> getMoods() {
        return moods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is created with binding enabled.
        return new MoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mood, parent, false), true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MoodViewHolder viewHolder = (MoodViewHolder) holder;
        final MoodEntity mood = moods.get(position);
        Drawable drawable = context.getResources().getDrawable(mood.getResourceId());
        viewHolder.moodIv.setImageDrawable(drawable);
        // Both branches are needed, because a recycled holder may still show the mark from another
        // mood.
        if (mood.isSelect()) {
            viewHolder.moodSelectIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moodSelectIv.setVisibility(View.GONE);
        }
        viewHolder.moodIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves exactly one mood selected after each tap;
                // notifyDataSetChanged then redraws the old and new marks.
                for (MoodEntity moodEntity : moods) {
                    moodEntity.setSelect(false);
                }
                moods.get(position).setSelect(true);

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return moods.size();
    }

    class MoodViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mood_iv)
        ImageView moodIv;

        @BindView(R.id.mood_select_iv)
        ImageView moodSelectIv;

        /**
         * bindable is always true in this adapter, so ButterKnife fills both fields for every
         * holder.
         */
        public MoodViewHolder(View itemView, boolean bindable) {
            super(itemView);
            if (bindable) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
