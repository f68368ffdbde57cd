/*
 * Shows a grid of thing types followed by one extra cell that opens a dialog for typing a custom
 * thing. getItemCount adds one to the list size, and getItemViewType marks that last position as
 * type 1, so onCreateViewHolder inflates the custom layout there and a normal thing layout
 * elsewhere. Choices leave the adapter only as EventBus messages: a tapped thing posts
 * NORMAL_THING with its label and index, while the dialog posts CUSTOM_THING or
 * DETAIL_CUSTOM_THING depending on the fromMainPage flag. Every cell side is a third of the screen
 * width, which the constructor measures once.
 */
package com.zenrivo.aha.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.zenrivo.aha.R;
import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.entity.ThingEntity;
import com.zenrivo.aha.utils.Toaster;
import com.zenrivo.aha.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description:添加事物</p>
 */
public class AddThingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = AddThingAdapter.class.getSimpleName();

    private OnItemClickListener itemClickListener;
    private List<ThingEntity> things;

    private Context context;
    private Dialog dialog;

    /**
     * Decides which event name the custom-thing dialog posts; set only by the constructor.
     */
    private boolean fromMainPage;

    /**
     * Screen width in pixels, read only in the constructor; every cell size is derived from it.
     */
    private int screenWidth;

    public AddThingAdapter(Context context, List<ThingEntity> things, boolean fromMainPage) {
        this.context = context;
        this.things = things;
        this.fromMainPage = fromMainPage;
        // Reads the display metrics through the window service, so that with a 1080 pixel wide
        // screen each cell becomes 360 by 360.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1, but getItemViewType only returns those
        // two.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0: {
                viewHolder = new ThingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_addthing, parent, false));
                break;
            }
            case 1: {
                viewHolder = new CustomThingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_custom_addthing, parent, false));
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions past the last list index are the trailing custom cell: with 5 things, position
        // 5 is the custom cell and positions 0 to 4 are things.
        if (position > things.size() - 1) {
            final CustomThingViewHolder viewHolder = (CustomThingViewHolder) holder;
            // The cast expects the parent RecyclerView to use a GridLayoutManager; width and
            // height both become screenWidth / 3 so the cell is square.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) viewHolder.itemRl.getLayoutParams();
            params.width = screenWidth / 3;
            params.height = params.width;
            viewHolder.itemRl.setLayoutParams(params);

            viewHolder.customThingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomThingDialog();
                }
            });
        } else {
            final ThingEntity thing = things.get(position);
            // Only a ThingViewHolder is filled here, so a holder of any other type is left
            // unchanged rather than cast.
            if (holder instanceof ThingViewHolder) {
                final ThingViewHolder viewHolder = (ThingViewHolder) holder;
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) viewHolder.itemRl.getLayoutParams();
                params.width = screenWidth / 3;
                params.height = params.width;
                viewHolder.itemRl.setLayoutParams(params);

                // thing.getPosition() indexes the MainActivity label and image arrays, so it must
                // lie within their bounds.
                viewHolder.thingTv.setText(MainActivity.thingType[thing.getPosition()]);
                Drawable drawable = context.getResources().getDrawable(MainActivity.thingImage[thing.getPosition()]);
                // Compound drawables draw only within their bounds, so the bounds are set to the
                // drawable's minimum size before it is placed above the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.thingTv.setCompoundDrawables(null, drawable, null, null);

                viewHolder.thingTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The analytics event is chosen by adapter position, while the posted
                        // label and index come from thing.getPosition().
                        AnalyticsAgent.onEvent(context, MainActivity.thingTypeEvent[position]);
                        EventBus.getDefault().post(new EventMessage("NORMAL_THING", MainActivity.thingType[thing.getPosition()], thing.getPosition()));
                    }
                });
            }
        }
    }

    /**
     * Builds a new dialog on each tap and stores it in the dialog field, which both button
     * listeners read to dismiss it.
     */
    protected void showCustomThingDialog() {
        dialog = new Dialog(context, R.style.customDialogStyle);
        View rootLayout = LinearLayout.inflate(context, R.layout.dialog_custom_thing, null);

        final EditText editText = (EditText) rootLayout.findViewById(R.id.thing_et);
        ImageView backIv = (ImageView) rootLayout.findViewById(R.id.thing_dialog_back_iv);
        ImageView confirmIv = (ImageView) rootLayout.findViewById(R.id.thing_dialog_confirm_iv);

        Utils.matcher(editText, 10);
        confirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast instead of posting, and the dialog is dismissed either
                // way, so retrying means reopening it.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if (fromMainPage) {
                        EventBus.getDefault().post(new EventMessage("CUSTOM_THING", editText.getText().toString()));
                    } else {
                        EventBus.getDefault().post(new EventMessage("DETAIL_CUSTOM_THING", editText.getText().toString()));
                    }
                } else {
                    Toaster.toast(context.getString(R.string.empty_thing));
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(rootLayout);

        // Touching outside also closes the dialog without posting anything.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the custom cell, so an empty list still shows that cell alone at
        // position 0.
        return things.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 things, positions 0 to 2 give 0 and position 3 gives 1; with an empty list size -
        // 1 is -1, so position 0 gives 1.
        return position > things.size() - 1 ? 1 : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

    }

    /**
     * Holder for a normal thing cell; ButterKnife fills thingTv and itemRl from the inflated row.
     */
    class ThingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thing_tv)
        TextView thingTv;

        @BindView(R.id.item_rl)
        RelativeLayout itemRl;

        public ThingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the trailing custom cell; its item_rl id matches the normal layout's but is
     * looked up only inside its own row.
     */
    class CustomThingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.custom_thing_tv)
        TextView customThingTv;

        @BindView(R.id.item_rl)
        RelativeLayout itemRl;

        public CustomThingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
