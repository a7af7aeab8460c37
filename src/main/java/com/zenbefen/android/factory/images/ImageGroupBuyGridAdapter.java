/*
 * Backs a photo-picking grid in which cell 0 is a camera tile that opens CustomCameraActivity, and
 * every later cell shows one ImageItem from the list in reverse order. Each cell's check mark
 * reflects whether the item is in the static Bimp.tempSelectBitmap list. Thumbnails load through
 * BitmapCache, and the shared callback keeps a bitmap only if the view still belongs to the same
 * image. Tapping an item adds it to or removes it from Bimp.tempSelectBitmap, subject to
 * max_count. Every bind or toggle reports the size of tempSelectBitmap plus cameradrr through the
 * optional TextCallback.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.List;

public class ImageGroupBuyGridAdapter extends BaseAdapter {

    /**
     * Receives the running selection count, tempSelectBitmap size plus cameradrr size, each time
     * an image cell is bound or toggled.
     */
    public interface TextCallback {
        public void onListen(int count);

    }

    private TextCallback textcallback = null;

    private final String TAG = getClass().getSimpleName();
    private Activity act;
    private List<ImageItem> dataList;
    private BitmapCache cache;
    private int max_count;

    /**
     * getView tags each ImageView with its item's imagePath before loading, and the first extra
     * parameter is compared with that tag. A bitmap that arrives after its view was recycled for
     * another item is then logged and dropped instead of shown.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);

                } else {
                    Log.e(TAG, "callback, bmp not match");
                }

            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    public ImageGroupBuyGridAdapter(Activity act, List<ImageItem> list, int max_count) {
        this.max_count = max_count;
        this.act = act;
        dataList = list;
        cache = new BitmapCache();
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    /**
     * One extra cell for the camera tile at position 0, so 5 items give 6 cells; a null list gives
     * no cells at all, not even the camera tile.
     */
    public int getCount() {
        if (dataList != null) {
            return dataList.size() + 1;
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new cell is inflated only when none is recycled, and its thumbnail is made square at
        // 24% of Variable.WIDTH: a width of 1080 gives 0.24 * 1080 = 259.2, truncated to 259.
        if (convertView == null) {

            holder = new Holder();
            convertView = View.inflate(act, R.layout.images_groupbuy_item_grid, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
            params.height = (int) (0.24 * Variable.WIDTH);
            params.width = (int) (0.24 * Variable.WIDTH);
            holder.iv.setLayoutParams(params);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Recycled cells can switch between the camera role and the image role, so both branches
        // reset the check visibility and replace the click listener.
        if (position == 0) {
            holder.iv.setImageResource(R.drawable.pics_camera_shot_bg_2x);
            holder.selected.setVisibility(View.GONE);

            holder.iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(act, CustomCameraActivity.class);
                    // Before the camera opens, this activity and every entry of
                    // ImagesSelectionActivity.choicePicsList are appended to the static
                    // ImageGroupBuyGridActivity.allPicsList.
                    ImageGroupBuyGridActivity.allPicsList.add(act);
                    if (ImagesSelectionActivity.choicePicsList != null) {
                        ImageGroupBuyGridActivity.allPicsList.addAll(ImagesSelectionActivity.choicePicsList);
                    }

                    intent.putExtra("max_count", max_count);
                    act.startActivity(intent);
                }
            });
        } else {

            // Position p maps to index size - p, so with 5 items position 1 shows index 4 and
            // position 5 shows index 0.
            final ImageItem item = dataList.get(dataList.size() - position);
            // The tag must be set before displayBmp so the callback has the current path to
            // compare against.
            holder.iv.setTag(item.imagePath);
            holder.selected.setVisibility(View.VISIBLE);

            cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath, callback);

            // isSelected is recomputed from tempSelectBitmap by imageId on every bind. The loop
            // stops at the first match, and if nothing matches the cell ends up unchecked.
            if (Bimp.tempSelectBitmap.size() != 0) {
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    if (item.imageId.equals(Bimp.tempSelectBitmap.get(i).imageId)) {
                        item.isSelected = true;
                        holder.selected.setImageResource(R.drawable.pics_checked_2x);
                        break;
                    } else {
                        item.isSelected = false;
                        holder.selected.setImageResource(R.drawable.pics_uncheck_2x);
                    }
                }
                if (textcallback != null) {
                    textcallback.onListen(Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size());
                }
            } else {
                item.isSelected = false;
                holder.selected.setImageResource(R.drawable.pics_uncheck_2x);
                if (textcallback != null) {
                    textcallback.onListen(Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size());
                }
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // -1 means no limit. Unchecking is always allowed. Otherwise both drr alone and
                    // the sum of all three lists must stay below max_count before a check is allowed.
                    if (max_count == -1 || item.isSelected || (Bimp.drr.size() < max_count && Bimp.drr.size() + Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size() < max_count)) {

                        // Only reached for a permitted change, and the flipped flag decides
                        // whether the item is added to or removed from the shared list.
                        item.isSelected = !item.isSelected;

                        if (item.isSelected) {
                            item.isSelected = true;
                            holder.selected.setImageResource(R.drawable.pics_checked_2x);
                            Bimp.tempSelectBitmap.add(item);
                            if (textcallback != null) {
                                textcallback.onListen(Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size());
                            }
                        } else if (!item.isSelected) {
                            item.isSelected = false;
                            holder.selected.setImageResource(R.drawable.pics_uncheck_2x);

                            // Removal matches on imagePath, while binding above matches on
                            // imageId.
                            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                                if (item.imagePath.equals(Bimp.tempSelectBitmap.get(i).imagePath)) {
                                    Bimp.tempSelectBitmap.remove(i);
                                }
                            }
                            if (textcallback != null) {
                                textcallback.onListen(Bimp.tempSelectBitmap.size() + Bimp.cameradrr.size());
                            }
                        }
                    } else {
                        // Reached only when a new check would break the limit. For example, with
                        // max_count 9, drr 3, tempSelectBitmap 4 and cameradrr 2, the sum is 9,
                        // which is not below 9, so the check is refused.
                        CustomToast.showToast(act, "选择的图片不能超过" + max_count + "张", 100);
                    }
                }
            });

        }
        return convertView;
    }


    /**
     * Caches the thumbnail and check-mark views on each cell through its tag, so recycled cells
     * skip the findViewById calls.
     */
    class Holder {
        private ImageView iv;
        private ImageView selected;
    }

}
