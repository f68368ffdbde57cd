/*
 * Shows a seven-page ViewPager of MineThingFragment pages for a date passed in through launch,
 * with a row of indicator dots and a background chosen from a stored setting. onCreate reads the
 * extras, inflates the layout and binds the views. Then initData builds the pages and dots, and
 * initEvent attaches the page listener; binding has to come first because both use the bound
 * views. Each page change sets the IS_SHOW flag, posts a TimeEntity with the new position and the
 * year, month and day on EventBus, and moves the highlighted dot.
 */
package com.zenrivo.aha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.aha.R;
import com.zenrivo.aha.entity.TimeEntity;
import com.zenrivo.aha.fragment.MineThingFragment;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.utils.FileUtil;
import com.zenrivo.aha.utils.SPUtils;
import com.zenrivo.aha.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineActivity extends BaseFragmentActivity {
    private static final String TAG = MineActivity.class.getSimpleName();
    /**
     * Number of pages and dots; createPoint and the page listener loop up to this value, so it
     * must match the seven fragments added in initData.
     */
    private static final int count = 7;
    private static final int REQUEST_IMAGE = 0x0111;
    public String mWeather;
    public String mYear;
    public String mMonth;
    public String mDay;
    private int mBgPosition;
    /**
     * One LayoutParams object that every dot created in createPoint shares.
     */
    private LinearLayout.LayoutParams pageLineLayoutParams;
    private ArrayList<MineThingFragment> fragments;
    private FragmentAdapter adapter;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.vp_layout)
    RelativeLayout mVpLayout;
    @BindView(R.id.point_layout)
    LinearLayout mPointLayout;
    @BindView(R.id.iv)
    ImageView mIv;

    /**
     * The extra keys written here are the ones onCreate reads.
     */
    public static void launch(Context context, String weather, String year, String month, String day) {
        Intent intent = new Intent(context, MineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("weather", weather);
        bundle.putString("year", year);
        bundle.putString("month", month);
        bundle.putString("day", day);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the year extra is absent or empty, initData later replaces year, month and day with
        // the current date.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            mWeather = bundle.getString("weather");
            mYear = bundle.getString("year");
            mMonth = bundle.getString("month");
            mDay = bundle.getString("day");
        }
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_mine1);
        // Binding has to follow setContentView and come before initData and initEvent, which use
        // mIv, mVp and mPointLayout.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initData() {
        mBgPosition = SPUtils.getInt(this, "background");
        // The stored value 11 sends the work to FileUtil.setBackground; any other value indexes
        // MainActivity.BACKGROUND_RESOURCES, so it must be within that array's range.
        if (mBgPosition == 11) {
            FileUtil.setBackground(mIv, this);
        } else {
            mIv.setBackgroundResource(MainActivity.BACKGROUND_RESOURCES[mBgPosition]);
        }

        // Only mYear is tested, and when it is empty, month and day are overwritten too, so a
        // missing year falls back to the current date as a whole.
        if (TextUtils.isEmpty(mYear)) {
            mYear = DateUtils.getYear();
            mMonth = DateUtils.getNowMonth();
            mDay = DateUtils.getNowDay();
        }
        SharedPreferencesUtils.putBoolean(this, "IS_SHOW", true);

        fragments = new ArrayList<>();
        fragments.add(new MineThingFragment());
        fragments.add(new MineThingFragment());
        fragments.add(new MineThingFragment());
        fragments.add(new MineThingFragment());
        fragments.add(new MineThingFragment());
        fragments.add(new MineThingFragment());
        fragments.add(new MineThingFragment());
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mVp.setAdapter(adapter);
        // With a limit of six, a page keeps all six of its neighbours alive, so none of the seven
        // pages is torn down. setCurrentItem(6) opens on the last page, which matches the dot that
        // createPoint lights.
        mVp.setOffscreenPageLimit(6);
        mVp.setCurrentItem(6);
        createPoint();
    }

    public void createPoint() {
        //创建前都先清空，然后再添加
        mPointLayout.removeAllViews();
        //设置点在viewpager的位置
        mPointLayout.setGravity(Gravity.CENTER);
        //创建一个点，并且设置点的LinearLayout.LayoutParams
        pageLineLayoutParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT,
                ViewPager.LayoutParams.WRAP_CONTENT);
        //添加七个点，并且给点设置图片
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            // The same params object is reused, so each pass resets its margins to 10 on every
            // side for all the dots at once.
            pageLineLayoutParams.setMargins(10, 10, 10, 10);
            imageView.setLayoutParams(pageLineLayoutParams);
            imageView.setImageResource(R.drawable.point_background);
            //设置最后一个点是亮的
            if (i == 6) {
                imageView.setEnabled(false);
            } else {
                imageView.setEnabled(true);
            }
            //把创建出来的点添加到刚刚的LinearLayout中去
            mPointLayout.addView(imageView, i);
        }
    }

    private void initEvent() {
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                SharedPreferencesUtils.putBoolean(MineActivity.this, "IS_SHOW", true);
                // Subscribers get the new position together with the date fields; for example,
                // swiping from the last page to the one before it posts position 5.
                EventBus.getDefault().post(new TimeEntity("POSITION", position, mYear, mMonth, mDay));
                // Relies on mPointLayout holding exactly count children from createPoint, so every
                // index from 0 to 6 has a dot to toggle.
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        //根据我们刚刚创建的LinearLayout获取相应位置的小点——设置该点图片为亮的
                        mPointLayout.getChildAt(position).setEnabled(false);
                    } else {
                        //设置非该位置的点图片为暗的
                        mPointLayout.getChildAt(i).setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the fixed fragment list by position. The list is the same one held in the activity's
     * fragments field.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<MineThingFragment> mFragments;

        public FragmentAdapter(FragmentManager fm, List<MineThingFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * The empty body means the base class never removes or saves the fragment of a page that
         * goes off screen. Each page's fragment object lives on in mFragments.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
