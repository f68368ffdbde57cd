/*
 * Stacks an ArcLayout and a hint ImageView at the bottom centre of a FrameLayout, with the hint
 * added last so it draws on top. A hint click either goes to the custom listener or rotates the
 * hint and toggles the arc. An item click runs its own listener, then closes the arc and rotates
 * the hint back.
 */
package com.zenrivo.aha.weight.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A hint button at the bottom centre; tapping it opens or closes an arc of item buttons.
 */
public class ArcMenu extends FrameLayout {

    public ArcLayout mArcLayout;
    public ImageView mHintView;
    private OnCustomClickListener mCustomClickListener;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcLayout = new ArcLayout(context);
        addView(mArcLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mHintView = new ImageView(context);
        addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomClickListener != null) {
                    mCustomClickListener.onClick(v);
                } else {
                    // Passes the state before the toggle, so a closed menu rotates 0 to 45 as it
                    // opens.
                    mHintView.startAnimation(createHintSwitchAnimation(mArcLayout.isExpanded()));
                    mArcLayout.switchState(true);
                }
            }
        });
    }

    /**
     * Replaces the hint's own open/close: the listener then does both itself.
     */
    public void setOnClickListener(OnCustomClickListener listener) {
        // An overload, not View's setOnClickListener: it affects only hint clicks, and null brings
        // back the built-in toggle.
        mCustomClickListener = listener;
    }

    public void addItem(View item, final View.OnClickListener listener) {
        // Matches the current state so an item added while the menu is open shows at once.
        item.setVisibility(mArcLayout.isExpanded() ? View.VISIBLE : View.GONE);
        mArcLayout.addView(item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Closes with the same rotation as a hint click on an open menu.
                // switchState(false) skips the fade, which only applies when opening.
                if (mArcLayout.isExpanded()) {
                    mHintView.startAnimation(createHintSwitchAnimation(true));
                    mArcLayout.switchState(false);
                }
            }
        });
    }

    /**
     * Turns the hint 45 degrees when opening and back when closing.
     */
    public Animation createHintSwitchAnimation(boolean expanded) {
        Animation animation = new RotateAnimation(expanded ? 45 : 0, expanded ? 0 : 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // Keeps the end angle after the 200 ms run, so the hint stays turned while the menu is
        // open.
        animation.setFillAfter(true);
        return animation;
    }

    public interface OnCustomClickListener {
        void onClick(View view);
    }
}
