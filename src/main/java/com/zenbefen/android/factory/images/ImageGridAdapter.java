/*
 * Backs a grid of image cells drawn in reverse order of dataList, where each cell loads its
 * thumbnail through BitmapCache, opens an image viewer when the picture is tapped and toggles
 * selection from its corner icon. Selection is kept in step across each ImageItem's isSelected
 * flag, the adapter's map and tempSelectBitmap, and the static Bimp.imageLiveBeans2 list, whose
 * entries from index 2 onward are treated as picked images. getView re-derives each item's flag
 * from that shared list before drawing it. The selection cap max is fixed once in the constructor,
 * toggles report a running count to an optional TextCallback, and a pick past the cap posts
 * message 0 to the caller's Handler.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BaoLiaoImageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private List<ImageItem> dataList;
    private Activity act;
    private BitmapCache cache;
    private Handler mHandler;
    /**
     * Cap on Bimp.imageLiveBeans2's size for new picks; it is computed only in the constructor, so
     * later changes to that list do not move it.
     */
    private final int max;
    private int maxCount;
    /**
     * Selected paths keyed to themselves, added and removed together with tempSelectBitmap.
     */
    public Map<String, String> map = new HashMap<String, String>();
    /**
     * Running count of picks minus unpicks made through this adapter, reported to textcallback; it
     * starts at 0 even if items are already flagged.
     */
    private int selectTotal = 0;
    public List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

    /**
     * Receives the new selectTotal after every toggle.
     */
    public static interface TextCallback {
        public void onListen(int count);
    }

    private TextCallback textcallback = null;

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    /**
     * Applies a loaded bitmap only if the view's tag still equals the path passed as objects[0];
     * getView sets that tag, so a recycled cell now bound to another image ignores a late result.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bmp, Object... objects) {
            if (imageView == null || bmp == null) {
                Log.e(TAG, "callback, bmp null");
                return;
            }
            String path = (String) objects[0];
            if (path == null || !path.equals(imageView.getTag())) {
                Log.e(TAG, "callback, bmp not match");
                return;
            }
            imageView.setImageBitmap(bmp);
        }
    };


    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, int max_count) {
        this.maxCount = max_count;
        this.act = act;
        dataList = list;
        cache = new BitmapCache();
        this.mHandler = mHandler;
        // Example: with 3 entries and type "0" at index 2, max is 11; with a different type there,
        // 12; with 2 or fewer entries, 11.
        if (Bimp.imageLiveBeans2.size() > 2) {
            if (Bimp.imageLiveBeans2.get(2).getImageType() != null && "0".equals(Bimp.imageLiveBeans2.get(2).getImageType())) {
                max = 12 - 1;
            } else {
                max = 12;
            }
        } else {
            max = 12 - 1;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        private ImageView iv;
        private ImageView selected;
        private TextView text;
        private RelativeLayout rl;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final Holder holder;
        // Holder caches the child views so recycled cells skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(act, R.layout.images_item_image_grid, null);

            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
            // Square side of 24% of Variable.WIDTH, so a width of 1080 gives 259; it is set only
            // when a cell is inflated, and recycled cells keep it.
            ll.height = (int) (0.24 * Variable.WIDTH);
            ll.width = (int) (0.24 * Variable.WIDTH);
            holder.iv.setLayoutParams(ll);

            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The list is shown in reverse order
        final ImageItem item = dataList.get(dataList.size() - 1 - position);
        // The tag is what callback compares against, so it has to be set before displayBmp is
        // called.
        holder.iv.setTag(item.imagePath);
        cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath, callback);
        // Reconciles the flag with the shared list: with exactly 2 entries it clears, and with
        // more the loop leaves it true only if some entry from index 2 on has the same path. With
        // fewer than 2 entries the flag stays as it was.
        if (item.isSelected == true) {
            if (Bimp.imageLiveBeans2.size() == 2) {
                item.setSelected(false);
            } else if (Bimp.imageLiveBeans2.size() > 2) {
                for (int i = 2; i < Bimp.imageLiveBeans2.size(); i++) {
                    if (item.getImagePath().equals(Bimp.imageLiveBeans2.get(i).getImagePath())) {
                        item.setSelected(true);
                        break;
                    }
                    item.setSelected(false);
                }
            }

        }

        if (item.isSelected == true) {
            holder.selected.setImageResource(R.drawable.pics_icon_data_select);
        } else {
            holder.selected.setImageResource(R.drawable.pics_icon_data);
        }
        holder.iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (dataList == null) {
                    return;
                }
                // Builds urls in display order: urls[j] is dataList.get(size - 1 - j), so for
                // dataList [a, b, c] urls is [c, b, a] and the cell's position points at the same
                // image in the viewer.
                String[] urls = new String[dataList.size()];
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    int index = dataList.size() - 1 - i;
                    if (index >= 0 && index < dataList.size()) {
                        urls[dataList.size() - 1 - i] = dataList.get(i).imagePath;
                    }
                }
                if (urls.length == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", urls);
                bundle.putInt("position", position);
                bundle.putString("needSave", "0");
                Go2Util.startDetailActivity(parent.getContext(), "", "ImageViewer", null, bundle);

            }
        });

        holder.selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same reversed index as item, so path is the path of the tapped cell.
                String path = dataList.get(dataList.size() - 1 - position).imagePath;
                // Below the cap a tap toggles either way; a new pick is appended to
                // Bimp.imageLiveBeans2 with image type "0" and its path as both image and
                // thumbnail path.
                if (Bimp.imageLiveBeans2.size() < max) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected == true) {
                        holder.selected.setImageResource(R.drawable.pics_icon_data_select);
                        selectTotal++;
                        if (textcallback != null) textcallback.onListen(selectTotal);
                        map.put(path, path);
                        tempSelectBitmap.add(item);

                        BaoLiaoImageBean imageLiveBean = new BaoLiaoImageBean();
                        imageLiveBean.setImageType("0");
                        imageLiveBean.setImagePath(path);
                        imageLiveBean.setThumbnailPath(path);
                        Bimp.imageLiveBeans2.add(imageLiveBean);

                    } else if (item.isSelected == false) {
                        holder.selected.setImageResource(R.drawable.pics_icon_data);
                        selectTotal--;
                        if (textcallback != null) textcallback.onListen(selectTotal);
                        map.remove(path);
                        // Drops tempSelectBitmap entries whose path matches this cell.
                        for (int i = 0; i < tempSelectBitmap.size(); i++) {
                            if (path.equals(tempSelectBitmap.get(i).imagePath)) {
                                tempSelectBitmap.remove(i);
                            }
                        }
                        // Starts at index 2, matching the reconciliation in getView, and removes
                        // only the first matching entry.
                        for (int k = 2; k < Bimp.imageLiveBeans2.size(); k++) {
                            if (path.equals(Bimp.imageLiveBeans2.get(k).imagePath)) {
                                Bimp.imageLiveBeans2.remove(k);
                                break;
                            }
                        }
                    }
                } else if (Bimp.imageLiveBeans2.size() >= max) {
                    if (item.isSelected == true) {
                        item.isSelected = !item.isSelected;
                        holder.selected.setImageResource(R.drawable.pics_icon_data);
                        selectTotal--;
                        if (textcallback != null) textcallback.onListen(selectTotal);
                        map.remove(path);
                        for (int i = 0; i < tempSelectBitmap.size(); i++) {
                            if (path.equals(tempSelectBitmap.get(i).imagePath)) {
                                tempSelectBitmap.remove(i);
                            }
                        }
                        for (int k = 2; k < Bimp.imageLiveBeans2.size(); k++) {
                            if (path.equals(Bimp.imageLiveBeans2.get(k).imagePath)) {
                                Bimp.imageLiveBeans2.remove(k);
                                break;
                            }
                        }
                    } else {
                        // Message.obtain binds the message to mHandler with what set to 0, so
                        // sendToTarget delivers it to that handler.
                        Message message = Message.obtain(mHandler, 0);
                        message.sendToTarget();
                    }
                }
            }
        });
        return convertView;
    }

}
