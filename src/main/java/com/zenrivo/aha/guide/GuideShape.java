/*
 * Makes one hint for a guide: a white 16 sp text whose string depends on the step, where 2 and 3
 * pick their own text and any other step the "add" text. Tapping the hint dismisses the controller
 * set through setController and does nothing if none was set.
 */
package com.zenrivo.aha.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenrivo.aha.R;

/**
 * 引导提示：第 2、3、4 步分别说明一周、日期、添加，点击关闭所属引导
 */
public class GuideShape implements View.OnClickListener {

    private final int mStep;
    private GuideController mController;

    public GuideShape(int step) {
        mStep = step;
    }

    public void setController(GuideController controller) {
        mController = controller;
    }

    View createView(Context context) {
        TextView view = new TextView(context);
        view.setText(mStep == 2 ? R.string.guide_week : mStep == 3 ? R.string.guide_date : R.string.guide_add);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        // setPadding takes pixels, so this padding is not scaled by screen density.
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mController != null) {
            mController.dismiss();
        }
    }
}
