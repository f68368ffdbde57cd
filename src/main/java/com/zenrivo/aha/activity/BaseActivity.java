/*
 * Reports each resume and pause to SessionTracker after the framework's own handling, so every
 * subclass is tracked.
 */
package com.zenrivo.aha.activity;

import android.app.Activity;

import com.analytics.session.SessionTracker;

public class BaseActivity extends Activity {
  @Override
  protected void onResume() {
    super.onResume();
    SessionTracker.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    SessionTracker.onPause(this);
  }
}
