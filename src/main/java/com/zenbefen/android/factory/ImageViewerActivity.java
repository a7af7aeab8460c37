/*
 * Shows one or more images full-screen in a swipeable pager. Each page either downloads a remote
 * image, with a progress bar, into a cache folder under a name built from EncodeUtils.md5 of the
 * URL, or shows a local path directly, and then hands the file or the URL to the image loader.
 * onCreate reads the URL list and start position from the launch bundle and keeps downloadUrl in
 * step with the selected page. A single save button in the outer layout downloads downloadUrl into
 * the same folder and registers it with the gallery, while a tap on a page or image closes the
 * viewer.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.ui.views.ProgressView;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;
import com.zenbefen.android.widget.fimg.zoom.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;

/**
 * 图片显示可放大Activity
 */
public class ImageViewerActivity extends BaseActivity {
	/**
	 * Images shown one per page; taken from the "urls" extra, or a one-element array built from
	 * the "url" extra.
	 */
	private String[] urls;
	private MyViewPager viewpager;
	private TextView tv_index;
	private Animation animation;
	private View image_viewer_layout;
	/**
	 * The save button is hidden only when this equals "0"; null or any other value shows it.
	 */
	private String needSave;
	/**
	 * When false, images not already cached are not downloaded and their page is left without an
	 * image.
	 */
	private boolean noWifiShowPic;
	private String url;
	/**
	 * Address of the selected page with any query string removed; the shared save button always
	 * downloads this one, whichever page last set its listener.
	 */
	private String downloadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, because window features must be set
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		urls = (String[]) bundle.getSerializable("urls");
		int position = bundle.getInt("position", 0);
		url = bundle.getString("url");
		// With no list, a non-empty single "url" becomes a one-page list; with neither, the
		// activity closes before building any views.
		if (urls == null || urls.length == 0) {
			if (TextUtils.isEmpty(url)) {
				finish();
				return;
			}
			urls = new String[] { url };
		}
		needSave = bundle.getString("needSave");
		noWifiShowPic = bundle.getBoolean("noWifiShowPic", false);
		// The extra only counts when Wi-Fi is off and Variable.NO_WIFI_NO_PIC is set; e.g. Wi-Fi
		// off, flag set, extra false gives false, while Wi-Fi on gives true whatever the extra
		// says.
		noWifiShowPic = !Util.isWifiActive(mContext) && Variable.NO_WIFI_NO_PIC ? noWifiShowPic : true;
		image_viewer_layout = LayoutInflater.from(this).inflate(R.layout.image_viewer_layout, null);
		setContentView(image_viewer_layout);
		viewpager = (MyViewPager) findViewById(R.id.viewpager);
		tv_index = (TextView) findViewById(R.id.tv_index);

		// Scales from zero to full size about the view centre over 200 ms; fillAfter keeps the
		// full size once it ends.
		animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setFillAfter(true);

		viewpager.setAdapter(new MyPhotoAdapter());
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int selected) {
				tv_index.setText(String.valueOf(selected + 1) + "/" + urls.length);
				try {
					downloadUrl = urls[selected];
					// Cuts at the last "?", so "a/b.jpg?w=200" becomes "a/b.jpg"; any exception is
					// only printed, leaving downloadUrl unchanged or half-set.
					if (downloadUrl.contains("?")) {
						downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("?"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		});
		// position + 1 is added as numbers before concatenation, so position 2 of five urls shows
		// "3/5"; the label and downloadUrl are set here because the listener only runs on page
		// selection.
		tv_index.setText(position + 1 + "/" + urls.length);
		downloadUrl = urls[position];
		if (!Util.isEmpty(downloadUrl) && downloadUrl.contains("?")) {
			downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("?"));
		}
		viewpager.setCurrentItem(position);

	}

	/**
	 * Attached to each page's root view, so a click that reaches the page itself closes the
	 * viewer.
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 适配器类
	 */
	public class MyPhotoAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls == null ? 0 : urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			LogUtil.d("url:" + urls[position]);
			// Concatenating with "" turns a null entry into the text "null" instead of throwing.
			String tempUrl = "" + urls[position];
			String url = null;
			if (tempUrl.contains("?")) {
				url = tempUrl.substring(0, tempUrl.lastIndexOf("?"));
			} else {
				url = tempUrl;
			}
			// Takes the text after the last "."; a URL with no dot yields the whole URL, which
			// fails isPicture and becomes "jpeg".
			String type = url.substring(url.lastIndexOf(".") + 1);
			if (!isPicture(type)) {
				type = "jpeg";
			}
			RelativeLayout itemView = (RelativeLayout) mLayoutInflater.inflate(R.layout.image_viewer_item, null);
			itemView.setOnClickListener(onclickListener);

			ProgressView progressView = (ProgressView) itemView.findViewById(R.id.progressView);
			PhotoView viewer_img = (PhotoView) itemView.findViewById(R.id.image_viewer_img);
			// Looked up in the activity layout, not the page, so every page gets the same button.
			ImageView save_iv = (ImageView) image_viewer_layout.findViewById(R.id.image_viewer_save_iv);
			progressView.setMax(100);
			loadImgWithProgress(url, type, progressView, viewer_img, save_iv);
			((ViewPager) container).addView(itemView, 0);
			return itemView;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager stores no adapter state to restore.
			return null;
		}

		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page whenever the data set
			// changes.
			return POSITION_NONE;
		}

	}

	@Override
	public void left2Right() {
		// Closes the viewer only while the first page is showing; on any other page nothing
		// happens here.
		if (viewpager.getCurrentItem() == 0) {
			finish();
		}
	}

	public void loadImgWithProgress(final String url, final String picType, final ProgressView progressView, final PhotoView viewer_img, final ImageView save_iv) {
		// Empty or http(s) addresses go through the download cache; anything else is treated as a
		// local file path.
		if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
			try {
				File file = new File(Variable.FILE_PATH);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The cache file name is the MD5 of the query-free URL plus the type, so the same
				// image is downloaded once.
				file = new File(Variable.FILE_PATH, EncodeUtils.md5(url) + "." + picType);
				if (file.exists()) {
					initFile(picType, file.getPath(), url, viewer_img, progressView, save_iv);
					return;
				}

				// With pictures disabled off Wi-Fi, only the spinner is hidden; the image view
				// keeps whatever the layout gives it.
				if (!noWifiShowPic) {
					progressView.setVisibility(View.GONE);
					return;
				}

				DataRequestUtil.getInstance(mContext).downLoad(url, Variable.FILE_PATH, EncodeUtils.md5(url) + "." + picType, new DataRequestUtil.FileResponseListener() {

					@Override
					public void successResponse(File f) {
						initFile(picType, f.getPath(), url, viewer_img, progressView, save_iv);
					}
				}, new DataRequestUtil.ErrorResponseListener() {

					@Override
					public void errorResponse(String err) {
						// The partial file is deleted, so initFile finds no file and falls back to
						// loading the URL itself.
						File tmpFile = new File(Variable.FILE_PATH, EncodeUtils.md5(url) + "." + picType);
						if (tmpFile.exists()) {
							tmpFile.delete();
						}
						initFile(picType, tmpFile.getPath(), url, viewer_img, progressView, save_iv);
					}
				}, new DataRequestUtil.ProgressResponseListener() {

					@Override
					public void progressResponse(int progress) {
						progressView.setProgress(progress);
					}
				});
			} catch (Exception e) {
				// Setup failures such as directory or hashing errors end here with a failure toast
				// and no image.
				showToast(Util.getString(R.string.download_fail), 101);
				progressView.setVisibility(View.GONE);
			}
		} else {
			// For a local path the path serves as both file and fallback URL.
			initFile(picType, url, url, viewer_img, progressView, save_iv);
		}
	}

	private void initFile(String picType, String filePath, String orginUrl, final PhotoView viewer_img, final ProgressView progressView, final ImageView save_iv) {
		viewer_img.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		File mFile = new File(filePath);
		// fileSize returns true on every path, so existence alone decides between the cached file
		// and the original URL.
		if (mFile.exists() && fileSize(mFile)) {
			ImageLoaderUtil.loadingImg(mContext, new File(filePath), viewer_img, ImageLoaderUtil.loading_400);
		} else {
			ImageLoaderUtil.loadingImg(mContext, orginUrl, viewer_img, ImageLoaderUtil.loading_400);
		}

		if (TextUtils.equals("0", needSave)) {
			save_iv.setVisibility(View.GONE);
		} else {
			save_iv.setVisibility(View.VISIBLE);
		}
		// Every page that reaches this point replaces the listener, and it reads downloadUrl at
		// click time rather than this page's URL.
		save_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				download(downloadUrl);
			}
		});

		viewer_img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});

	}

	private void download(String url) {
		try {
			if (TextUtils.isEmpty(url)) {
				return;
			}
			final File file = new File(Variable.FILE_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}

			// Same extension rule as the pager: text after the last "." if it is a known picture
			// type, else "jpeg".
			String type = url.substring(url.lastIndexOf(".") + 1);
			if (!isPicture(type)) {
				type = "jpeg";
			}
			final String finlename = EncodeUtils.md5(url) + "." + type;
			File f = new File(Variable.FILE_PATH + finlename);
			// An already saved file only gets a success toast and a gallery rescan, with no new
			// download.
			if (f.exists()) {
				showToast(Util.getString(R.string.download_sava_success), 102);
				Util.updateGallery(mContext, Variable.FILE_PATH + finlename);
				return;
			}
			DataRequestUtil.getInstance(mContext).downLoad(url, Variable.FILE_PATH, finlename, new DataRequestUtil.FileResponseListener() {

				@Override
				public void successResponse(File file) {
					showToast(Util.getString(R.string.download_sava_success), 102);
					Util.updateGallery(mContext, Variable.FILE_PATH + finlename);
				}
			}, new DataRequestUtil.ErrorResponseListener() {

				@Override
				public void errorResponse(String err) {
					showToast(Util.getString(R.string.download_fail), 101);
				}
			}, null);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(Util.getString(R.string.download_fail), 101);
		}
	}

	/**
	 * Compares the lower-cased type against eleven extensions, so "PNG" passes while null, empty
	 * or "webp" fail.
	 */
	public static boolean isPicture(String picType) {
		String[] exts = { "bmp", "dib", "gif", "jfif", "jpe", "jpeg", "jpg", "png", "tif", "tiff", "ico" };
		for (int i = 0; i < exts.length; i++) {
			if (!TextUtils.isEmpty(picType) && exts[i].equals(picType.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Logs the stream's available bytes divided by 1000 and returns true in every case, including
	 * null, open failure and read failure; the stream is closed in the finally block.
	 */
	public boolean fileSize(File f) {
		if (f == null) {
			return true;
		}
		try {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			try {
				int i = fis.available() / 1000;
				Log.e("SZH", i + "");
			} finally {
				fis.close();
			}
		} catch (Exception e) {
		}
		return true;
	}
}
