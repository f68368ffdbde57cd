/*
 * Does the same session reporting for FragmentActivity screens: SessionTracker hears of each
 * resume and pause after the framework's own call.
 */
package com.zenrivo.aha.activity;

import android.support.v4.app.FragmentActivity;

import com.analytics.session.SessionTracker;

public class BaseFragmentActivity extends FragmentActivity {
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
