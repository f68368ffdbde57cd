/* Stand-in for the Alibaba feedback SDK's screen (not served here): a plain text view, no feedback service. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("意见反馈\n(反馈服务不在此版本中)");
        setContentView(textView);
    }
}
