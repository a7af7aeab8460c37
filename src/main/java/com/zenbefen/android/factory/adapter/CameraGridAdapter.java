/*
 * Feeds a photo-picker grid whose first cell is a camera shortcut and whose other cells show the
 * images in dataList in reverse order. Selection state lives in static members of Bimp. Tapping an
 * image adds it to or removes it from Bimp.tempSelectBitmap and moves the Bimp.max slot counter.
 * The camera cell copies that temporary selection into Bimp.selectBitmap before navigating away.
 * Thumbnails load through a BitmapCache whose callback draws a bitmap only if the ImageView tag
 * still holds the requested path, and an optional TextCallbackForHotShot receives the selection
 * count after each bind and toggle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.CameraSelectionActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.BitmapCache;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.List;

public class CameraGridAdapter extends BaseAdapter {
	/**
	 * Prefix joined with "Camera" by Go2Util.join to build the navigation target when the camera
	 * cell is tapped.
	 */
	private String sign;
	private Context mContext;
	private List<ImageItem> dataList;
	private BitmapCache cache;
	private final String TAG = getClass().getSimpleName();

	public CameraGridAdapter(Context mContext, List<ImageItem> dataList, String sign) {
		this.sign = sign;
		this.mContext = mContext;
		this.dataList = dataList;
		cache = new BitmapCache();
	}

	/**
	 * One extra cell is counted for the camera entry at position 0, so 5 images give 6 cells; a
	 * null list gives an empty grid, camera cell included.
	 */
	public int getCount() {
		if (dataList != null) {
			return dataList.size() + 1;
		}
		return 0;
	}

	/**
	 * Returns null for every position; getView reads dataList directly instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Holder holder;
		View itemV;
		// A recycled view brings its Holder through the tag, so inflating and sizing run only for
		// new views.
		if (convertView == null) {
			holder = new Holder();
			itemV = View.inflate(mContext, R.layout.v_images_groupbuy_item_grid, null);
			holder.iv = (ImageView) itemV.findViewById(R.id.image);
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
			// Cells are square at 24% of Variable.WIDTH; a width of 1080 gives (int) 259.2 = 259
			// pixels per side.
			lps.height = (int) (Variable.WIDTH * 0.24);
			lps.width = (int) (Variable.WIDTH * 0.24);
			holder.iv.setLayoutParams(lps);
			holder.selected = (ImageView) itemV.findViewById(R.id.isselected);
			itemV.setTag(holder);
		} else {
			itemV = convertView;
			holder = (Holder) itemV.getTag();
		}

		if (position == 0) {
			// Clearing the tag makes any pending thumbnail load for this recycled view fail the
			// callback's path check, so an old image is not drawn over the camera icon.
			holder.iv.setTag(null);
			ThemeUtil.setImageResource(mContext, holder.iv,R.drawable.pics_camera_shot_bg_2x);
			holder.selected.setVisibility(View.GONE);
			holder.iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Before navigating, each activity in CameraSelectionActivity.choicePicsList
					// is finished, the temporary selection is copied into Bimp.selectBitmap, and
					// the temporary list is emptied.
					if (CameraSelectionActivity.choicePicsList != null) {
						for (int i = 0; i < CameraSelectionActivity.choicePicsList.size(); i++) {
							CameraSelectionActivity.choicePicsList.get(i).finish();
						}
					}
					Bimp.selectBitmap.clear();
					if (Bimp.tempSelectBitmap.size() != 0) {
						for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
							Bimp.selectBitmap.add(Bimp.tempSelectBitmap.get(i));
						}
					}
					Bimp.tempSelectBitmap.clear();
					Go2Util.goTo(mContext, Go2Util.join(sign, "Camera", null), "", "", null);
				}
			});
		} else {
			// Positions 1..size map to indices size-1..0; with 3 images, position 1 shows index 2
			// and position 3 shows index 0.
			final ImageItem item = dataList.get((dataList.size()) - position);
			// The tag is the path the image callback compares against, so a reused cell accepts
			// only the bitmap for its current item.
			holder.iv.setTag(item.imagePath);
			holder.selected.setVisibility(View.VISIBLE);
			cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath, callback);
			// Each non-matching entry resets the cell to unchecked, and the first match sets it
			// checked and stops, so the cell ends checked only if its path is in the selection.
			if (Bimp.tempSelectBitmap.size() != 0) {
				for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
					if (item.imagePath.equals(Bimp.tempSelectBitmap.get(i).imagePath)) {
						item.isSelected = true;
						ThemeUtil.setImageResource(mContext, holder.selected,R.drawable.common_pics_checked_2x);
						break;
					} else {
						item.isSelected = false;
						ThemeUtil.setImageResource(mContext, holder.selected, R.drawable.common_pics_uncheck_2x);
					}
				}
				if (textcallback != null)
					textcallback.onListen(Bimp.tempSelectBitmap.size());
			} else {
				item.isSelected = false;
				ThemeUtil.setImageResource(mContext, holder.selected, R.drawable.common_pics_uncheck_2x);
				if (textcallback != null)
					textcallback.onListen(Bimp.tempSelectBitmap.size());
			}

			holder.iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					item.isSelected = !item.isSelected;
					if (item.isSelected) {
						// Bimp.max holds the remaining slots; at 0 or below the toggle is undone
						// and a toast shown instead of adding the item.
						if (Bimp.max - 1 < 0) {
							CustomToast.showToast(mContext, "图片选择已达上限", 100);
							item.isSelected = false;
							return;
						}
						item.isSelected = true;
						ThemeUtil.setImageResource(mContext, holder.selected, R.drawable.common_pics_checked_2x);
						Bimp.tempSelectBitmap.add(item);
						// Each add uses one slot, and deselecting gives one back for each removed
						// entry with the same path.
						Bimp.max -= 1;
						if (textcallback != null) {
							textcallback.onListen(Bimp.tempSelectBitmap.size());
						}

					} else if (!item.isSelected) {
						item.isSelected = false;
						ThemeUtil.setImageResource(mContext, holder.selected, R.drawable.common_pics_uncheck_2x);
						for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
							if (item.imagePath.equals(Bimp.tempSelectBitmap.get(i).imagePath)) {
								Bimp.tempSelectBitmap.remove(i);
								Bimp.max++;
							}
						}
						if (textcallback != null) {
							textcallback.onListen(Bimp.tempSelectBitmap.size());
						}
					}
				}
			});
		}
		return itemV;
	}

	/**
	 * params[0] carries the path the load started with, and the bitmap is set only while that
	 * still equals the view's tag; a null view, null bitmap or mismatched path is just logged.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {// 问题是这里需要根据列表项的position重新给bitmap设置一次。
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

	class Holder {
		private ImageView iv;
		private ImageView selected;
	}

	/**
	 * Receives the size of Bimp.tempSelectBitmap after every bind and every selection change.
	 */
	public interface TextCallbackForHotShot {
		public void onListen(int count);
	}

	private TextCallbackForHotShot textcallback = null;

	public void setTextCallbackForHotShot(TextCallbackForHotShot listener) {
		textcallback = listener;
	}
}
