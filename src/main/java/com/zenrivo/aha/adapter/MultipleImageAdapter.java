/*
 * Shows a list of image file paths as square thumbnails in a RecyclerView, sized either for a
 * four-per-row grid or as one larger image. For each position, onBindViewHolder sizes the view and
 * scales the local file into it. When the file is missing and the backup thing has an object name,
 * it instead starts an ImageDownloadTask with the entry of imageUrls at the same index. A click
 * opens PictureBrowsingActivity over all paths only when the network is usable and the file
 * exists. A long click hands the position and backup thing to the listener.
 */
package com.zenrivo.aha.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.aha.AhaApplication;
import com.zenrivo.aha.R;
import com.zenrivo.aha.activity.PictureBrowsingActivity;
import com.zenrivo.aha.download.ImageDownloadTask;
import com.zenrivo.aha.entity.BackupThingEntity;
import com.zenrivo.aha.utils.BitmapUtils;
import com.zenrivo.aha.utils.NetWorkUtils;
import com.zenrivo.aha.utils.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultipleImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String[] imagePaths;
    private String[] imageUrls;
    private boolean gridMode;
    private ThingAdapter.ItemLongClickListener longClickListener;
    private int itemPosition;
    private BackupThingEntity backupThing;
    private int screenWidth;
    private int gridImageSize;
    private int singleImageSize;

    public MultipleImageAdapter(String[] imagePaths,
                                String[] imageUrls,
                                Context context,
                                boolean gridMode,
                                ThingAdapter.ItemLongClickListener longClickListener,
                                int position,
                                BackupThingEntity item
    ) {
        this.imagePaths = imagePaths;
        this.imageUrls = imageUrls;
        this.context = context;
        this.gridMode = gridMode;
        this.longClickListener = longClickListener;
        this.itemPosition = position;
        this.backupThing = item;
        float density = AhaApplication.getInstance().density;
        screenWidth = AhaApplication.getInstance().screenWidth;
        // Screen width minus 8, 17, 27 and 16 dp of spacing, split into four columns. For example,
        // with width 1080 and density 2: 1080 - (16+34+54+32) = 944, and 944 / 4 = 236 px.
        gridImageSize = (screenWidth - (int) (8 * density) - (int) (17 * density)
                - (int) (27 * density) - (int) (16 * density)) / 4;
        // Division binds tighter than subtraction, so only the 27 dp term is quartered here. With
        // width 1080 and density 2: 1080-16-32-20-80-80-32-13 = 807 px.
        singleImageSize = screenWidth - (int) (8 * density) - (int) (16 * density)
                - (int) (10 * density) - (int) (40 * density) - (int) (40 * density)
                - (int) (16 * density) - (int) (27 * density) / 4;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_image)
        ImageView itemImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final String path = imagePaths[position];
        final ImageViewHolder h = (ImageViewHolder) holder;
        // Holders are kept out of the recycled pool, so a pending download does not land in a view
        // rebound to a different position.
        h.setIsRecyclable(false);
        // Assumes item_image sits directly in a FrameLayout in adapter_image; any other parent
        // makes this cast fail.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) h.itemImage.getLayoutParams();
        if (gridMode) {
            params.width = gridImageSize;
        } else {
            params.width = singleImageSize;
        }

        params.height = params.width;
        h.itemImage.setLayoutParams(params);
        // The File is captured by the click listener, so existence is checked again at click time
        // and picks up a download that finished after binding.
        final File file = new File(path);
        if (!file.exists() && !TextUtils.isEmpty(backupThing.getObjectName())) {
            // Splits the last path segment at dots, so "/x/photo.jpg" gives name "photo" and
            // extension "jpg". The segment must contain a dot, or nameParts[1] does not exist.
            String[] pathParts = path.split("/");
            String lastPart = pathParts[pathParts.length - 1];
            String[] nameParts = lastPart.split("\\.");
            final String fileName = nameParts[0];
            // The width is passed for both sizes because the cell is square; imageUrls must hold
            // an entry for every path position.
            new ImageDownloadTask(context, h.itemImage, fileName, nameParts[1], params.width, params.width)
                    .execute(new String[]{imageUrls[position]});
        } else {
            Bitmap bitmap = BitmapUtils.scaleBitmap(path, params.width, params.width);
            h.itemImage.setImageBitmap(bitmap);
        }

        h.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network is checked before the file, so an offline user sees the connection
                // message even for an image already on disk.
                if (!NetWorkUtils.isNetWorkUseful(context)) {
                    Toaster.toast(context, context.getResources()
                            .getString(R.string.NetWordUnConnect));
                } else if (!file.exists()) {
                    Toaster.toast(context, context.getResources()
                            .getString(R.string.downloading_image));
                } else {
                    // Copies the fixed-size list from Arrays.asList into an ArrayList, the type
                    // passed to launch.
                    List<String> pathList = Arrays.asList(imagePaths);
                    ArrayList<String> paths = new ArrayList<>(pathList);
                    PictureBrowsingActivity.launch(context, paths, position, false);
                }

            }
        });

        //图片长按
        if (longClickListener != null) {
            h.itemImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true reports the long press as handled, so on release the click
                    // listener does not run.
                    longClickListener.onItemLongClick(view, position, backupThing);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from imagePaths alone; imageUrls is only indexed when a download starts.
        return imagePaths.length;
    }

}
