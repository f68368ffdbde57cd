/*
 * Splash screen that shows a picture read from the app's assets, then opens MainActivity with a
 * fade after half a second and finishes. onCreate binds the image, sets the decoded bitmap and
 * queues the go-home message on the handler. On API 23 and up it also asks for the phone-state
 * permission if it is not yet granted. onDestroy removes any pending go-home message, so a screen
 * closed early never launches MainActivity.
 */
package com.zenrivo.aha.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.aha.R;

import java.io.IOException;
import java.io.InputStream;

public class WelcomeActivity extends BaseActivity {

    private static final int WHAT_GO_HOME = 0;

    @BindView(R.id.img_welcome)
    ImageView welcomeImg;

    private String welcomePic = "icon_launcher.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        welcomeImg.setImageBitmap(getBitmap(this));
        // A 500 ms delay that does not wait for the permission answer, so the move to MainActivity
        // can happen while the permission dialog is still showing.
        handler.sendEmptyMessageDelayed(WHAT_GO_HOME, 500);

        //  Android 6.0动态请求系统权限机制
        int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE);
        // The SDK check limits the runtime request to Android 6.0 and later, where such
        // permissions are granted at run time.
        if (Build.VERSION.SDK_INT >= 23 && hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    110);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(WHAT_GO_HOME);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_GO_HOME) {
                goHome();
            }
        }
    };

    /**
     * Returns null if the asset cannot be opened or decoded, and the image view then shows
     * nothing; try-with-resources closes the stream either way.
     */
    private Bitmap getBitmap(Context context) {
        AssetManager am = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream in = am.open(welcomePic)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Called right after startActivity so the fade animations apply to this transition.
        overridePendingTransition(R.anim.welcome_page_fade_in, R.anim.welcome_page_fade_out);
        finish();
    }

}
