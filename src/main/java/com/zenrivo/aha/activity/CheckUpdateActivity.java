/*
 * This screen shows an update prompt. It reads the new version's details from intent extras, shows
 * them with a readable file size, and starts an APK download when the update button is tapped.
 * initView first reads the app's own FORCE_VERSION meta-data. If the intent's forceVersion is
 * higher, the "next time" option is hidden so the prompt cannot be dismissed. downloadStatus is
 * shared between the button listener and the download callback, and it stops a second download
 * from starting while one is running or done.
 */
package com.zenrivo.aha.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.aha.R;
import com.zenrivo.aha.utils.DownloadApkUtil;

import java.text.DecimalFormat;

/**
 * Description :  更新弹窗页面
 */

public class CheckUpdateActivity extends BaseActivity {

    @BindView(R.id.newVersion)
    TextView mNewVersion;
    @BindView(R.id.appVersion)
    TextView mAppVersion;
    @BindView(R.id.update_content)
    TextView mUpdateContent;
    @BindView(R.id.updateSize)
    TextView mUpdateSize;
    @BindView(R.id.update_nextTime)
    TextView mUpdateNextTimeTv;
    @BindView(R.id.update_tv)
    TextView mUpdateTv;
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;

    private String latestVersionInfo;
    private String updateContent;
    private String latestVersion;
    private boolean isDownloaded = false;
    private boolean isCancelAble = true;
    private int forceVersion = 0;
    private int newForceVersion = 0;
    private String url = "";
    private Context context;
    private long fileSize = 0;
    private int versionCode = 0;
    private String md5Value;
    /**
     * Values 1, 2 and 3 set the downloading, finished and failed labels. 1, 2 and 4 also block new
     * downloads, so 0 or 3 allows a start or a retry.
     */
    private int downloadStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The size is converted to a float before dividing. For example, 500 gives "500B", 1536 gives
     * "1.50K", and 5242880 gives "5.00M".
     */
    public static String getFileSizeDescription(long size) {
        if (size < 1024) {
            return (int) size + "B";
        } else if (size < 1024 * 1024) {
            return new DecimalFormat("#0.00").format((float) size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return new DecimalFormat("#0.00").format((float) size / (1024.0 * 1024)) + "M";
        } else {
            return new DecimalFormat("#0.00").format((float) size / (1024.0 * 1024 * 1024)) + "G";
        }
    }

    private void initView() {
        // This must run before setForceVersion, which reads the package manager through context.
        context = this;
        newForceVersion = getIntent().getIntExtra("forceVersion", 0);
        setForceVersion();
        updateContent = getIntent().getStringExtra("updateDescription");
        latestVersion = getIntent().getStringExtra("versionName");
        url = getIntent().getStringExtra("downloadUrl");
        fileSize = getIntent().getLongExtra("fileSize", 0);
        versionCode = getIntent().getIntExtra("versionCode", 0);
        // This test is strict, so an equal force version still lets the user dismiss the prompt.
        if (newForceVersion > forceVersion) {
            isCancelAble = false;
        }
        md5Value = getIntent().getStringExtra("md5Value");
        latestVersionInfo = getFileSizeDescription(fileSize);
        isDownloaded = false;
        mUpdateContent.setText(getString(R.string.newVersion_title) + latestVersion + "\n\n"
                + getString(R.string.update_content_title) + "\n"
                + updateContent + "\n\n"
                + getString(R.string.updateSize_title) + latestVersionInfo);

        mUpdateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(downloadStatus == 1 || downloadStatus == 2 || downloadStatus == 4)) {
                    DownloadApkUtil downloadApkUtil = new DownloadApkUtil(context, url, new DownloadApkUtil.DownloadStatusCallBack() {
                        @Override
                        public void callBack(int status) {
                            // The status is stored before the switch, so 4 blocks new downloads
                            // without changing the label.
                            downloadStatus = status;
                            switch (status) {
                                case 1:
                                    mUpdateTv.setText(getText(R.string.common_download_notification_prefix));
                                    break;
                                case 2:
                                    mUpdateTv.setText(getText(R.string.common_download_finish));
                                    break;
                                case 3:
                                    mUpdateTv.setText(getText(R.string.common_download_failed));
                                    break;
                            }
                        }
                    });
                    // The version name and expected MD5 go to the download helper along with the
                    // URL given at construction.
                    downloadApkUtil.startDownload(latestVersion, md5Value);
                }
            }
        });

        if (!isCancelAble) {
            mUpdateNextTimeTv.setVisibility(View.GONE);
        } else {
            mUpdateNextTimeTv.setVisibility(View.VISIBLE);
            mUpdateNextTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void setForceVersion() {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // A missing key gives 0. If there is no meta-data at all, forceVersion also stays
                // 0.
                forceVersion = appInfo.metaData.getInt("FORCE_VERSION", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure forceVersion stays 0, so any positive forceVersion from the intent makes
            // the update mandatory.
            e.printStackTrace();
        }
    }
}
