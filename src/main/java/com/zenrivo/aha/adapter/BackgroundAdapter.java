/*
 * Lists background thumbnails and turns a tap into either a background change or an image pick.
 * onBindViewHolder shows each entity's small image and draws a selection frame when the entity's
 * select flag is set. Tapping any item except the one at position 11 clears every flag, marks the
 * tapped entity, redraws, posts CHANGE_BACKGROUND with the position over EventBus and finishes the
 * hosting activity. Position 11 instead starts a single-image picker from that activity. The
 * entity list is held by reference, so selection changes are visible to whoever passed it in.
 */
package com.zenrivo.aha.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.zenrivo.aha.R;
import com.zenrivo.aha.activity.BackgroundActivity;
import com.zenrivo.aha.entity.BackgroundEntity;
import com.zenrivo.aha.entity.EventMessage;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BackgroundEntity> entities;
    private BackgroundActivity activity;

    public BackgroundAdapter(List<BackgroundEntity> entities, BackgroundActivity activity) {
        this.entities = entities;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_background, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BackgroundViewHolder viewHolder = (BackgroundViewHolder) holder;
        BackgroundEntity backgroundEntity = entities.get(position);
        Drawable drawable = activity.getResources().getDrawable(backgroundEntity.getSmallImageResource());
        viewHolder.bgIv.setImageDrawable(drawable);

        // The else branch clears the frame explicitly, because a recycled holder may still carry
        // the frame from an earlier selected item.
        if (backgroundEntity.isSelect()) {
            Drawable select = activity.getResources().getDrawable(R.drawable.icon_bg_select);
            viewHolder.bgLayout.setBackgroundDrawable(select);
        } else {
            viewHolder.bgLayout.setBackgroundDrawable(null);
        }

        viewHolder.bgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item 11 opens the image picker for a custom background
                if (position != 11) {
                    AnalyticsAgent.onEvent(activity, "click_bg");
                    // Clearing every flag first leaves exactly one entity selected after the
                    // click.
                    for (BackgroundEntity entity : entities) {
                        entity.setSelect(false);
                    }
                    entities.get(position).setSelect(true);
                    // Redraws all rows so the previous frame disappears.
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new EventMessage("CHANGE_BACKGROUND", position));
                    // The activity closes right after posting, so subscribers must take the chosen
                    // position from the message.
                    activity.finish();
                } else {
                    AnalyticsAgent.onEvent(activity, "click_custom_bg");
                    // The picker result is handled under the same request code.
                    MultiImageSelector.create().showCamera(true).single().start(activity, BackgroundActivity.PIC_REQUEST_IMAGE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per entity, with no header or footer; the position 11 branch assumes the list
        // is long enough to reach that index.
        return entities.size();
    }

    /**
     * Holder for one thumbnail; bgLayout carries the selection frame around bgIv.
     */
    class BackgroundViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bg_iv)
        ImageView bgIv;

        @BindView(R.id.bg_layout)
        LinearLayout bgLayout;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
