/*
 * Drives a drag-sortable grid of chosen photos followed by one extra cell showing an add icon, so
 * the count is always one more than the photo list. getView inflates a fresh cell on every call
 * and sizes it to a quarter of the screen width minus 168 px. Clicks go to OnPhotoClickListener:
 * onLastClick for the add cell and onShowBigViewClick for a photo. The drag grid calls
 * reorderItems to move a photo and setHideItem to blank the cell being dragged. The photo list is
 * held, not copied, and getPhotos hands the same list back.
 */
package com.zenrivo.aha.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrivo.aha.R;
import com.zenrivo.aha.entity.PhotoEntity;
import com.zenrivo.aha.weight.DragGridBaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 可拖拽排序的图片网格adapter，最后一项为加号
 */

public class PhotoGridAdapter extends BaseAdapter implements DragGridBaseAdapter {

    private Context context;
    private List<PhotoEntity> photos;
    private LayoutInflater inflater;
    private OnPhotoClickListener listener;

    /**
     * -1 means no cell is hidden.
     */
    private int hiddenPosition = -1;
    private int screenWidth;
    /**
     * Compared against getCount, which includes the add cell, so the add cell disappears once 9
     * photos are held.
     */
    private int maxCount = 10;

    public PhotoGridAdapter(Context context, List<PhotoEntity> array) {

        this.photos = array;
        this.inflater = LayoutInflater.from(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;

        this.context = context;
    }

    public interface OnPhotoClickListener {
        public void onLastClick(int position);
        public void onShowBigViewClick(int position);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCount() {
        return (photos.size()+1);
    }

    public Object getItem(int position) {
        // The add-cell position has no photo, so it must not be passed here.
        return photos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    //动态修改每一项的宽高，达到每行四个的效果
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call builds a new cell and none of the earlier state
        // carries over.
        View photoView = inflater.inflate(R.layout.item_photo, null);
        ImageView imageView = (ImageView) photoView.findViewById(R.id.imageView);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        // Raw pixels, not dp: on a 1080 px screen, (1080 - 168) / 4 = 228 px per side.
        layoutParams.width = (screenWidth - 72 - 96) / 4;
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);

        if (position == getCount() - 1) {
            //加号图标
            bindAddButton(position, imageView);
        } else {
            //展示已选图片
            PhotoEntity bean = photos.get(position);
            if (bean.getBitmap() != null) {
                imageView.setImageBitmap(bean.getBitmap());
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShowBigViewClick(position);
                    }
                }
            });
        }

        //最后的加号已经达到最大值则不显示
        if (getCount() >= getMaxCount()) {
            if (position == getCount() - 1) {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        // The item being dragged stays hidden in the grid.
        if (position == hiddenPosition) {
            photoView.setVisibility(View.INVISIBLE);
        }
        return photoView;
    }

    /**
     * 绑定加号监听
     */
    private void bindAddButton(final int position, ImageView imageView) {
        imageView.setImageResource(R.drawable.icon_add);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLastClick(position);
                }
            }
        });
    }

    /**
     * 添加图片
     */
    public void addPhoto(PhotoEntity photoBean) {
        photos.add(photoBean);
        notifyDataSetChanged();
    }

    /**
     * 清空图片集合
     */
    public void clearPhotos() {
        photos.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取图片集合
     */
    public List<PhotoEntity> getPhotos() {
        return photos;
    }

    public void setOnClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Moves one item by adjacent swaps, shifting the others by one. For [A,B,C,D] moved from 0
        // to 2: [B,A,C,D], then [B,C,A,D]. Equal positions change nothing. No refresh is sent
        // here; setHideItem triggers one.
        PhotoEntity temp = photos.get(oldPosition);
        if(oldPosition < newPosition){
            for(int i=oldPosition; i<newPosition; i++){
                Collections.swap(photos, i, i+1);
            }
        }else if(oldPosition > newPosition){
            for(int i=oldPosition; i>newPosition; i--){
                Collections.swap(photos, i, i-1);
            }
        }
        photos.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.hiddenPosition = hidePosition;
        notifyDataSetChanged();
    }
}
