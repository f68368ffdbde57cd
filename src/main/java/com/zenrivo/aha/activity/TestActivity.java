/*
 * Test screen that, one second after opening, posts a garfield EventMessage and closes itself.
 * onCreate inflates the layout and runs init. init reads the current year and month's records from
 * MainActivity's shared Realm helper and logs them. onCreate then schedules the Handler message
 * that ends the screen.
 */
package com.zenrivo.aha.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.zenrivo.aha.R;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TestActivity extends Activity {

    private static final String TAG = TestActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test);
        init();
        // Sends an empty message with what 0; handleMessage does not check what, so any message it
        // receives posts the event and finishes.
        mHandler.sendEmptyMessageDelayed(0,1000);
    }

    /*************** 采用Handler处理 **************/
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventBus.getDefault().post(new EventMessage("garfield"));
            finish();
        }
    };

    /************** Realm ***********/
    private void init() {
        ArrayList mData = null;
        // The query runs only when the helper exists and its Realm is still open; otherwise mData
        // stays null and nothing is logged.
        if (MainActivity.mRealmHelper != null && !MainActivity.mRealmHelper.getRealm().isClosed()) {
            mData = (ArrayList) MainActivity.mRealmHelper.queryDBByDate(DateUtils.getYear(), DateUtils.getMonth());
            LogUtils.i(TAG, "mDatas is :" + mData);
        }
    }

}
