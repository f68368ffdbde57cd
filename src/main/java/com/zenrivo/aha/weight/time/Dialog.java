/*
 * Builds the dialog's layout in code. The constructor sets up a vertical content container for
 * subclasses to fill, and setActions appends the button row, so it has to run after the content is
 * added for the row to sit below it. Both buttons report to this class, which forwards the click
 * to the Builder along with the DialogFragment. By default either action dismisses that fragment.
 */
package com.zenrivo.aha.weight.time;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 对话框：内容在上，底部一行为否定/肯定两个按钮，点击交给Builder处理
 */
public class Dialog extends android.app.Dialog implements View.OnClickListener {

    protected final LinearLayout mContent;
    private Button mPositiveButton;
    private Builder mBuilder;
    private DialogFragment mFragment;

    public Dialog(Context context, int styleId) {
        super(context, styleId);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        setContentView(mContent);
    }

    void setActions(Builder builder, DialogFragment fragment) {
        mBuilder = builder;
        mFragment = fragment;
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.END);
        // Adding the negative button first, with END gravity, puts the positive button at the far
        // right.
        addButton(row, builder.mNegative);
        mPositiveButton = addButton(row, builder.mPositive);
        mContent.addView(row);
    }

    private Button addButton(LinearLayout row, CharSequence text) {
        // The borderless style attribute gives flat text buttons.
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(this);
        row.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Any other button is the negative one, since the row holds only these two.
        if (v == mPositiveButton) {
            mBuilder.onPositiveActionClicked(mFragment);
        } else {
            mBuilder.onNegativeActionClicked(mFragment);
        }
    }

    public static abstract class Builder {
        protected final int mStyleId;
        private String mPositive;
        private String mNegative;

        public Builder(int styleId) {
            mStyleId = styleId;
        }

        public Builder positiveAction(String text) {
            mPositive = text;
            return this;
        }

        public Builder negativeAction(String text) {
            mNegative = text;
            return this;
        }

        public Dialog build(Context context) {
            return onBuild(context, mStyleId);
        }

        protected abstract Dialog onBuild(Context context, int styleId);

        /**
         * Subclasses override this to act on a click; keeping the default just dismisses the
         * fragment.
         */
        public void onPositiveActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }

        public void onNegativeActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }
    }
}
