/*
 * This screen changes the background. It shows the current background, date and weather passed in
 * by intent, offers 12 built-in backgrounds in a three-column grid, and lets the user pick a
 * photo, crop it and use it as wallpaper. onCreate reads the extras, sets full screen, binds
 * views, then fills the screen and wires the photo button. Picking a photo runs in two steps: the
 * selector result starts a UCrop session into the cache dir, and the crop result saves that file's
 * path, applies it and posts a CHANGE_BACKGROUND event. mCopyFileName carries the cropped file's
 * name between those two steps.
 */
package com.zenrivo.aha.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.aha.R;
import com.zenrivo.aha.adapter.BackgroundAdapter;
import com.zenrivo.aha.entity.BackgroundEntity;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.utils.BitmapUtils;
import com.zenrivo.aha.utils.FileUtil;
import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.SPUtils;
import com.zenrivo.aha.utils.Toaster;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :  更换背景界面
 */

public class BackgroundActivity extends BaseActivity {

    @BindView(R.id.bg_title_iv)
    ImageView mBgTitleIv;
    @BindView(R.id.bg_back_iv)
    ImageView mBgBackIv;
    @BindView(R.id.bg_weather_tv)
    TextView mBgWeatherTv;
    @BindView(R.id.bg_date_tv)
    TextView mBgDateTv;
    @BindView(R.id.bg_line_view)
    View mBgLineView;
    @BindView(R.id.bg_recyclerview)
    RecyclerView mBgRecyclerview;
    @BindView(R.id.bg_layout)
    RelativeLayout mBgLayout;
    @BindView(R.id.add_photo_btn)
    Button mAddPhotoBtn;

    /**
     * This request code ties the image selector's result back to onActivityResult.
     */
    public static final int PIC_REQUEST_IMAGE = 0x115;
    private static final int REQUEST_IMAGE_CROP_THEME = 0x001;

    private BackgroundAdapter mBackgroundAdapter;
    private String mMainWeather;
    private String mMainDate;
    /**
     * Index of the current background. 11 means the user's own photo, and any other value indexes
     * MainActivity.BACKGROUND_RESOURCES.
     */
    private int mMainBgPosition;
    /**
     * Set when a crop starts and checked when it returns. While it is empty, a crop result is not
     * saved.
     */
    private String mCopyFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra gives 0, so the first built-in background is shown.
            mMainBgPosition = getIntent().getIntExtra("position", 0);
            mMainDate = getIntent().getStringExtra("date");
            mMainWeather = getIntent().getStringExtra("weather");
        }

        // The window flags are set before setContentView so the layout is built full screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_background);
        // Binding must come before setBackGroundData, which uses the bound fields at once.
        ButterKnife.bind(this);
        setBackGroundData();
        initEvent();
    }

    private void initEvent() {
        // 打开图片选择器
        mAddPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single() limits the pick to one image, so the result list is read only at index
                // 0.
                MultiImageSelector.create()
                        // 是否显示拍摄图片
                        .showCamera(true)
                        .single()
                        // 启动
                        .start(BackgroundActivity.this, PIC_REQUEST_IMAGE);
            }
        });
    }

    private void setBackGroundData() {
        // For example, position 3 loads BACKGROUND_RESOURCES[3], while position 11 loads the saved
        // photo through FileUtil.
        if (mMainBgPosition == 11) {
            FileUtil.setBackground(mBgLayout, this);
        } else {
            mBgLayout.setBackgroundResource(MainActivity.BACKGROUND_RESOURCES[mMainBgPosition]);
        }
        mBgDateTv.setText(mMainDate);
        mBgWeatherTv.setText(mMainWeather);

        mBgRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        List<BackgroundEntity> mBackgroundDatas = new ArrayList<>();
        // Builds entries 0 to 11, so both MainActivity arrays need at least 12 items.
        for (int i = 0; i < 12; i++) {
            mBackgroundDatas.add(new BackgroundEntity(
                    MainActivity.BACKGROUND_SMALL_RESOURCES[i],
                    MainActivity.BACKGROUND_RESOURCES[i]));
        }
        mBackgroundAdapter = new BackgroundAdapter(mBackgroundDatas, BackgroundActivity.this);
        mBgRecyclerview.setAdapter(mBackgroundAdapter);
        mBgBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == PIC_REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selected paths come back under "select_result". A null list ends the flow
            // quietly.
            List<String> path = intent.getStringArrayListExtra("select_result");
            if (path != null) {
                LogUtils.i("AppMonitorDelegate", "path = " + path.get(0));
                File file = new File(path.get(0));
                if (file.exists()) {
                    Uri sourceUri = BitmapUtils.getImageContentUri(this, file);
                    // The cropped file keeps the source's type, so a png pick yields
                    // "background.png".
                    String picType = BitmapUtils.getPicType(path.get(0));
                    String targetName = getFilesDir().getAbsolutePath() + "/images";
                    String cacheImagePath = getCacheDir().getAbsolutePath();
                    mCopyFileName = "background." + picType;
                    // The crop writes into the cache dir, and its result returns with
                    // UCrop.REQUEST_CROP.
                    UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), mCopyFileName)))
                            .start(BackgroundActivity.this);
                }
            }
        }
        // This is a separate check rather than an else, because the crop result arrives in a later
        // call.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            LogUtils.e("AppMonitorDelegate", "裁剪返回的Uri 是:" + UCrop.getOutput(intent));
            if (!TextUtils.isEmpty(mCopyFileName)) {
                // The saved path is the same cache file that the crop was told to write.
                SPUtils.putString(BackgroundActivity.this, "wallpaper_path", getCacheDir().getAbsolutePath() + "/" + mCopyFileName);
                FileUtil.setBackground(mBgLayout, BackgroundActivity.this);
                // The event carries 11, the same position value that stands for the custom photo.
                EventBus.getDefault().post(new EventMessage("CHANGE_BACKGROUND", 11));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(intent);
            Toaster.toast("裁剪出错了~");
            LogUtils.e("AppMonitorDelegate", "裁剪返回的cropError 是:" + cropError);
        }
    }

    /**
     * 调用系统裁剪图片
     *
     * @param requestCode    请求码
     * @param srcImagePath   图片路径
     * @param cropImageName 裁剪后图片名称(举例：xxxx(.jpg|.png))
     */
    private void cropImage(int requestCode, String srcImagePath,
                           String cropImageName) {
        Intent intent = FileUtil.getCropImageOptions(BackgroundActivity.this, Uri.fromFile(new File(srcImagePath)), cropImageName);
        // Checking for a handler first avoids starting an intent that no installed app can take.
        // In that case a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
            // Zero animations make the crop screen appear without a transition.
            overridePendingTransition(0, 0);
        } else {
            Toaster.toast(this, getString(R.string.no_crop_action));
        }
    }
}
