/*
 * Shows local image files from the launching intent as pages the user can swipe through, and can
 * optionally delete the image on screen. onCreate reads the extras, creates four reusable
 * ImageViews and attaches MypageAdapter, whose page count follows listFilePath. A delete removes
 * the path from listFilePath and makes every page rebuild. Pressing back, tapping the back icon,
 * or deleting the last image returns the list, possibly shortened, under "listPath" with
 * RESULT_CODE. The delete handler reads the page to remove from the text of currentTv, so that
 * label must stay in step with the pager.
 */
package com.zenrivo.aha.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.zenrivo.aha.R;
import com.zenrivo.aha.utils.BitmapUtils;
import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.Toaster;
import com.zenrivo.aha.weight.ImageViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureBrowsingActivity extends BaseActivity {


    private static final String TAG = PictureBrowsingActivity.class.getSimpleName();
    /**
     * Results are returned with this code rather than RESULT_OK, so callers must match on it.
     */
    public static final int RESULT_CODE = 4;
    private ImageViewPager vp;
    private TextView currentTv;
    private TextView totalTv;
    private ImageView backIv;
    private ImageView deleteIv;
    /**
     * Set from the "isShow" extra; when false the delete icon is hidden, so nothing can be
     * removed.
     */
    private boolean mIsShow;

    /**
     * Set from the "listFilePath" extra. Deletes change this list in place, and the same list is
     * returned as the result.
     */
    List<String> listFilePath;
    /**
     * Pool of four views shared by all pages; position p always uses slot p % 4.
     */
    List<ImageView> listView;
    List<String> listUrl;
    int current=0;

    /**
     * The extra keys "listFilePath", "pos" and "isShow" must match the keys onCreate reads.
     */
    public static void launch(Context context, ArrayList<String> list, int currentPosition, boolean isShow) {
        Intent intent = new Intent(context, PictureBrowsingActivity.class);
        intent.putStringArrayListExtra("listFilePath", list);
        intent.putExtra("pos", currentPosition);
        intent.putExtra("isShow",isShow);
        context.startActivity(intent);
    }

    private Dialog mDeleteDialog;

    int pos=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturebrowse);

        listUrl=getIntent().getStringArrayListExtra("urls");
        listFilePath=getIntent().getStringArrayListExtra("listFilePath");
        mIsShow = getIntent().getBooleanExtra("isShow",false);
        pos = getIntent().getIntExtra("pos", 0);

        vp = (ImageViewPager) findViewById(R.id.vp);
        currentTv = (TextView) findViewById(R.id.currentTv);
        totalTv = (TextView) findViewById(R.id.totalTv);
        totalTv.setText("/" + listFilePath.size());

        backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The cast holds because getStringArrayListExtra returns an ArrayList.
                ArrayList<String> params = (ArrayList<String>) listFilePath;

                intent.putStringArrayListExtra("listPath", params);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });


        deleteIv = (ImageView) findViewById(R.id.delete_iv);
        deleteIv.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDeleteDialog();
            }
        });

        listView = new ArrayList<>();

        LogUtils.d(TAG,"传递的地址是:"+listUrl);
        // Four slots let the current page and the page on each side of it (ViewPager's default) be
        // attached at once. For example, positions 3, 4 and 5 use slots 3, 0 and 1, so no view is
        // added twice.
        for (int i = 0; i < 4; i++) {
            listView.add(new ImageView(this));
        }

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                // Shows the position counting from one, so position 2 appears as "3"; the delete
                // handler parses this text back.
                currentTv.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mMypageAdapter = new MypageAdapter();
        vp.setAdapter(mMypageAdapter);
        // false jumps straight to the starting page without animating the swipe.
        vp.setCurrentItem(pos, false);

    }


    /**
     * 展示删除的对话框
     */
    protected void showDeleteDialog() {
        mDeleteDialog = new Dialog(this, R.style.customDialogStyle);

        View rootView = LinearLayout.inflate(this, R.layout.dialog_delete, null);
        mDeleteDialog.setContentView(rootView);
        mDeleteDialog.setCanceledOnTouchOutside(true);

        TextView confirmTv = (TextView) rootView.findViewById(R.id.confirm_tv);
        TextView cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteDialog.isShowing()) {
                    mDeleteDialog.dismiss();
                }
                // Turns the label back into an index; a label of "3" removes listFilePath index 2.
                int page = Integer.valueOf(currentTv.getText().toString().trim());
                listFilePath.remove(page - 1);

                // Because getItemPosition returns POSITION_NONE, this rebuilds every live page, so
                // the remaining pages show the shifted paths.
                mMypageAdapter.notifyDataSetChanged();

                // The same index now holds the next image. If the last item was deleted, ViewPager
                // limits the index to the new last page.
                vp.setCurrentItem(page - 1);
                // When the list is empty there is nothing left to show, so the empty list is
                // returned and the screen closes.
                if (listFilePath.size() == 0) {
                    Intent intent = new Intent();
                    ArrayList<String> params = (ArrayList<String>) listFilePath;

                    intent.putStringArrayListExtra("listPath", params);
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    totalTv.setText("/" + listFilePath.size());
                }
            }
        });


        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteDialog.isShowing()) {
                    mDeleteDialog.dismiss();
                }
            }
        });

        mDeleteDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        ArrayList<String> params = (ArrayList<String>) listFilePath;

        intent.putStringArrayListExtra("listPath", params);
        setResult(RESULT_CODE, intent);
        finish();
    }

    MypageAdapter mMypageAdapter;






    class MypageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listFilePath.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, which forces notifyDataSetChanged to call
            // instantiateItem again after a delete.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Maps the position to its pooled view; destroyItem uses the same mapping, so it
            // removes the view that was added here.
            int i = position % 4;
            ((ViewPager) container).addView(listView.get(i));
            LogUtils.i(TAG, "i is :" + i);
            LogUtils.i(TAG, "position is :" + position);
            LogUtils.i(TAG, "listView size :" + listView.size());
            LogUtils.i(TAG, "listFilePath size :" + listFilePath.size());

            ImageView imageView = listView.get(i);
            //只读取图片的尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the width and height are filled in and no pixels
            // are loaded.
            BitmapFactory.decodeFile(listFilePath.get(position), options);
            float imageHeight = options.outHeight;
            float imageWidth = options.outWidth;

            //按屏幕宽度计算缩放后的高度
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int w = outMetrics.widthPixels;
            // Keeps the aspect ratio at the screen width. For example, a 3000x4000 image on a
            // screen 1080 pixels wide gives scale 1.333 and h 1440.
            float scale = imageHeight / imageWidth;
            float h = w * scale;
            LogUtils.i(TAG, imageHeight + ";;;" + imageWidth + ";;;" + w + ";;;" + h);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (imageView instanceof ImageView) {
                if(!new File(listFilePath.get(position)).exists()){
                    Toaster.toast(FeedbackAPI.mContext, FeedbackAPI.mContext.getResources().getString(R.string.downloading_image));
                    return listView.get(i);
                }
                try {
                    // The computed height is passed before the width; if anything throws, the view
                    // is cleared instead of crashing.
                    imageView.setImageBitmap(BitmapUtils.scaleBitmap(listFilePath.get(position), (int) h, (int) w));
                } catch (Exception e) {
                    imageView.setImageBitmap(null);
                }
            }
            return listView.get(i);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Uses the same slot that instantiateItem filled for this position.
            int i = position % 4;
            ImageView imageView = listView.get(i);
            ((ViewPager) container).removeView(imageView);
        }
    }

}
