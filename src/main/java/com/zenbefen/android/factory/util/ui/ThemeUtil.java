/*
 * Provides skinning helpers for Android views. It downloads a skin package named in the
 * configuration into a storage directory and hands it to SkinManager. It builds rounded, outlined,
 * state-list and progress drawables in code, and loads images from the app's assets. It also looks
 * up per-module strings and colours from JSON files under the skin directory, falling back to app
 * resources when a value is missing. Setters that apply a resource also register the view, an
 * attribute name and the value with the context when it implements IDynamicNewView. One static
 * progress dialog is shared by the download and load steps.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.theme.listener.IDynamicNewView;
import com.zenbefen.android.factory.ui.theme.listener.ILoaderListener;
import com.zenbefen.android.factory.ui.theme.loader.SkinManager;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ThemeUtil {
	
	/**
	 * File name used both as the download target in getNewTheme and as the file loadTheme looks
	 * for inside SKIN_DIR.
	 */
	public static final String SKIN_NAME = "HogeTheme.skin";

	/**
	 * Computed once, when the class is first loaded, so BaseApplication must already have an
	 * instance by then. Paths are built by plain concatenation such as SKIN_DIR + SKIN_NAME, so
	 * this value needs a trailing separator for the files to land inside the directory.
	 */
	private static final String SKIN_DIR = StorageUtils
			.getPath(BaseApplication.getInstance());
	/**
	 * Shared between getNewTheme, which creates it, and the callbacks of both getNewTheme and
	 * loadTheme, which update its message and dismiss it.
	 */
	private static ProgressDialog dialog;

	// 图片打包加载theme
	public static final String IMAGE_PNG = ".png";
	public static final String IMAGE_JPG = ".jpg";
	/**
	 * Sub-directories of SKIN_DIR that hold one JSON file per module, read by getString and
	 * getColor respectively.
	 */
	public static final String STRING_DIR = "string/";
	public static final String COLOR_DIR = "color/";

	/**
	 * Module name to parsed key/value map. Entries are added lazily and never removed here, so a
	 * module's JSON file is read at most once after it parses successfully.
	 */
	public static Map<String, Map<String, String>> stringMap = new HashMap<String, Map<String, String>>();
	public static Map<String, Map<String, String>> colorMap = new HashMap<String, Map<String, String>>();

	/**
	 * 更换皮肤
	 * 
	 * @param mContext
	 */
	public static void getNewTheme(final Context mContext) {
		// An empty value means no skin is configured; the method then returns before any dialog is
		// shown.
		String themeUrl = ConfigureUtils.getMultiValue(
				ConfigureUtils.config_map,
				"android_resources", "");
		if (TextUtils.isEmpty(themeUrl)) {
			return;
		}
		dialog = MMProgress.showProgressDlg(mContext, "",
				Util.getString(R.string.loading_theme), true, false, null);
		// The package is saved as SKIN_DIR + SKIN_NAME. On success, loadTheme takes over the
		// still-open dialog and dismisses it later. On error, the dialog is dismissed here.
		DataRequestUtil.getInstance(mContext).downLoad(themeUrl, SKIN_DIR,
				SKIN_NAME, new DataRequestUtil.FileResponseListener() {

					@Override
					public void successResponse(File file) {
						loadTheme(mContext);
					}
				}, new DataRequestUtil.ErrorResponseListener() {

					@Override
					public void errorResponse(String message) {
						MMProgress.dismissProgress(dialog);
						CustomToast.showToast(mContext,
								Util.getString(R.string.loading_theme_failure), 0, 101);
					}
				}, new DataRequestUtil.ProgressResponseListener() {

					@Override
					public void progressResponse(int len) {
						// The loaded-percentage text is appended to a fixed prefix, so a len of 42
						// shows the prefix followed by "42%...".
						if (dialog != null) {
							dialog.setMessage(Util
									.getString(R.string.loading_theme2) + len
									+ "%...");
						}
					}
				});
	}

	public static void loadTheme(final Context mContext) {
		String themePath = SKIN_DIR + SKIN_NAME;
		File file = new File(themePath);
		// Also reached when loadTheme is called directly with no downloaded package; the shared
		// dialog is still passed to dismissProgress.
		if (!file.exists()) {
			MMProgress.dismissProgress(dialog);
			CustomToast.showToast(mContext, Util.getString(R.string.no_theme), 0, 101);
			return;
		}
		// SkinManager reports through these callbacks. onStart only changes the dialog text, while
		// onSuccess and onFailed both dismiss it and show a toast.
		SkinManager.getInstance().load(file.getAbsolutePath(),
				new ILoaderListener() {

					@Override
					public void onStart() {
						if (dialog != null) {
							dialog.setMessage(Util
									.getString(R.string.switch_the_theme));
						}
					}

					@Override
					public void onSuccess() {
						MMProgress.dismissProgress(dialog);
						CustomToast.showToast(mContext, Util
								.getString(R.string.handover_successful), 0, 101);
					}

					@Override
					public void onFailed() {
						MMProgress.dismissProgress(dialog);
						CustomToast.showToast(mContext,
								Util.getString(R.string.handover_failure), 0, 101);
					}
				});

	}

	/**
	 * 还原默认皮肤
	 */
	public static void restoreDefaultTheme(Context mContext) {
		// Returns silently when no external skin is active, so no toast appears while the default
		// theme is already in use. Otherwise the toast is shown before the restore call.
		if (!SkinManager.getInstance().isExternalSkin()) {
			return;
		}
		CustomToast.showToast(mContext,
				Util.getString(R.string.restore_theme_success), 0, 101);
		SkinManager.getInstance().restoreDefaultTheme();
	}

	/**
	 * 不带点击效果
	 * @param color
	 * @param dp
	 */
	public static void setSolideBgWithoutPush(View v, int color, int dp) {
		v.setBackgroundDrawable(getDrawableOfSolide2(color, dp));
	}

	/**
	 * Same rounded solid shape as getDrawableOfSolide, but returned alone, with no pressed state.
	 * The eight radii are x/y pairs for the four corners. The dp value goes to setCornerRadii
	 * unconverted, and that method takes pixels.
	 */
	public static Drawable getDrawableOfSolide2(int color, int dp) {
		Drawable normalDrawable;
		GradientDrawable sGradientDrawable = new GradientDrawable();
		sGradientDrawable.setColor(color);
		float radius = dp;
		float[] array = { radius, radius, radius, radius, radius, radius,
				radius, radius };
		sGradientDrawable.setCornerRadii(array);
		normalDrawable = sGradientDrawable;
		return normalDrawable;
	}

	/**
	 * 设置纯色背景 不建议用
	 * 
	 * @param v
	 * @param color
	 * @param dp
	 */
	public static void setSolideBg(View v, int color, int dp) {
		v.setBackgroundDrawable(getDrawableOfSolide(color, dp));
	}

	/**
	 * 获取纯色圆角背景
	 * 
	 * @param color
	 * @param dp
	 * @return
	 */
	public static Drawable getDrawableOfSolide(int color, int dp) {
		Drawable normalDrawable;
		Drawable pressDrawable;

		GradientDrawable sGradientDrawable = new GradientDrawable();
		sGradientDrawable.setColor(color);
		float radius = dp;
		float[] array = { radius, radius, radius, radius, radius, radius,
				radius, radius };
		sGradientDrawable.setCornerRadii(array);
		normalDrawable = sGradientDrawable;

		GradientDrawable pressDrawable2 = new GradientDrawable();
		// The pressed colour is a fixed grey, whatever color is passed. It reuses the same radii
		// array so both states have identical corners.
		pressDrawable2.setColor(0xffC6C5C6);
		pressDrawable2.setCornerRadii(array);
		pressDrawable = pressDrawable2;

		// Uses the non-list selector, so the grey shows while pressed or selected and the solid
		// colour shows otherwise.
		return getButtonSelector(pressDrawable, normalDrawable);
	}

	public static Drawable getDrawable(int res) {
		return SkinManager.getInstance().getDrawable(res);
	}

	public static void setStrokeBg(View v, int strokeColor, int dp) {
		v.setBackgroundDrawable(getDrawableOfStroke(strokeColor, dp));
	}

	public static Drawable getDrawableOfStroke(int strokeColor, int dp) {
		GradientDrawable sGradientDrawable = new GradientDrawable();
		// A transparent fill leaves only the outline visible. The stroke width is converted with
		// Util.toDip, while the corner radius is used as given.
		sGradientDrawable.setColor(Color.TRANSPARENT);
		float radius = dp;
		float[] array = { radius, radius, radius, radius, radius, radius,
				radius, radius };
		sGradientDrawable.setCornerRadii(array);
		sGradientDrawable.setStroke(Util.toDip(1), strokeColor);
		return sGradientDrawable;
	}

	public static void setAssetsDrawable(Context context, final View view,
			final String imageName, final int defaultId) {
		String sePictureName = imageName;
		// The suffix is added here as well as in getDrawableFromAssets so that the name registered
		// with dynamicAddView carries it; for example, "bg" is both loaded and recorded as
		// "bg.png".
		if (!imageName.endsWith(IMAGE_PNG)) {
			sePictureName = sePictureName + IMAGE_PNG;
		}
		Drawable drawable = getDrawableFromAssets(sePictureName);
		// An ImageView gets the drawable as its image, and any other view gets it as its
		// background.
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(view, "assetsDrawable",
					sePictureName, 0);
		}
	}

	public static void setTabSelector(Context context, final ImageView iv,
			final String sImageName) {
		// Asset names follow a fixed pattern: for "home", the pressed image is "module_home_press"
		// and the normal one is "module_home". List mode is used, so focused and checked states
		// also show the pressed image.
		iv.setImageDrawable(getSelecorDrawableByAssets("module_" + sImageName
				+ "_press", "module_" + sImageName));
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(iv, "tabselector",
					sImageName, ImageLoaderUtil.loading_50);
		}
	}

	public static void setGifResource(Context context, View view,
			int gifResourceId) {
		if (view instanceof GifView) {
			// While an external skin is active, a GifView is not given any image here; it is only
			// registered below.
			if (!SkinManager.getInstance().isExternalSkin()) {
				((GifView) view).setGifImage(context.getResources()
						.openRawResource(gifResourceId));
			}
		} else if (view instanceof ImageView) {
			// A non-GifView ImageView is loaded through ImageLoaderUtil, and views of any other
			// type are only registered.
			ImageLoaderUtil.loadingImg(context, gifResourceId,
					(ImageView) view, 0);
		}
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(view, "gif",
					gifResourceId);
		}
	}

	/**
	 * 加载gif
	 * 
	 * @param context
	 * @param view
	 * @param gifResourceId
	 */
	public static void loadGif(Context context, View view, int gifResourceId) {
		// Views that are not ImageViews are ignored. Unlike setGifResource, nothing is registered
		// with the context.
		if (view instanceof ImageView) {
			CoreImageLoaderUtil.loadingGifImg(context, gifResourceId,
					(ImageView) view);
		}
	}

	public static void setImageResource(Context context,
			final ImageView imageView, int id) {
		// Applies the resource first and then records the "src" attribute. The setters below
		// follow the same apply-then-register pattern, each with its own attribute name.
		imageView.setImageResource(id);
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(imageView, "src", id);
		}
	}

	public static void setBackground(Context context, final View view, int id) {
		view.setBackgroundResource(id);
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(view, "background", id);
		}
	}

	public static void setTextColor(Context context, final TextView view,
			int resId) {
		// getColorStateList accepts either a colour selector resource or a plain colour.
		view.setTextColor(context.getResources().getColorStateList(resId));
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(view, "textColor", resId);
		}
	}

	public static void setDrawableLeft(Context context, final TextView view,
			int resId) {
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(resId);

		// setCompoundDrawables draws with the bounds already set on a drawable, so the intrinsic
		// minimum size is set first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		// The array is ordered left, top, right, bottom. Only index 0 is replaced, so the other
		// three existing drawables are kept.
		Drawable[] drawables = view.getCompoundDrawables();
		view.setCompoundDrawables(drawable, drawables[1], drawables[2],
				drawables[3]);
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(view, "drawableLeft",
					resId);
		}
	}

	public static void setDrawableTop(Context context, final TextView view,
			int resId) {
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(resId);

		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		Drawable[] drawables = view.getCompoundDrawables();

		// Replaces only index 1, the top position. setDrawableRight and setDrawableBottom replace
		// indexes 2 and 3 in the same way.
		view.setCompoundDrawables(drawables[0], drawable, drawables[2],
				drawables[3]);
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(view, "drawableTop",
					resId);
		}
	}

	public static void setDrawableRight(Context context, final TextView view,
			int resId) {
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(resId);

		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		Drawable[] drawables = view.getCompoundDrawables();

		view.setCompoundDrawables(drawables[0], drawables[1], drawable,
				drawables[3]);
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(view, "drawableRight",
					resId);
		}
	}

	public static void setDrawableBottom(Context context, final TextView view,
			int resId) {
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(resId);

		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		Drawable[] drawables = view.getCompoundDrawables();

		view.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
				drawable);
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) context).dynamicAddView(view, "drawableBottom",
					resId);
		}
	}

	/**
	 * 获取文字颜色选择器
	 * 
	 * @param normal
	 * @param press
	 * @return
	 */
	public static ColorStateList getTextColorSelector(int normal, int press) {

		// Colours pair by index with the state sets below, and the first set that matches wins.
		// Trace: an enabled view that is not pressed or focused skips sets 0 and 1, matches set 2
		// and gets normal. A disabled but focused view matches set 3 and gets press. The empty set
		// 5 catches everything else with normal.
		int colorChoose[] = new int[] { press, press, normal, press, normal,
				normal, };

		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled };// 点按
		states[1] = new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused };// 焦点
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };// 获得焦点
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		return new ColorStateList(states, colorChoose);
	}

	/**
	 * 获取选择器，按钮样式用
	 * 
	 * @param pressed
	 * @param normal
	 * @return
	 */
	public static StateListDrawable getButtonSelector(Drawable pressed,
			Drawable normal) {
		return getButtonSelector(pressed, normal, false);
	}

	/**
	 * 获取选择器，按钮样式用
	 * 
	 * @param pressed
	 * @param normal
	 * @param isList
	 *            是否是list 用的
	 * @return
	 */
	public static StateListDrawable getButtonSelector(Drawable pressed,
			Drawable normal, boolean isList) {
		StateListDrawable drawable = new StateListDrawable();
		// Order matters because StateListDrawable picks the first matching entry. The empty-state
		// default must come last, or it would shadow the pressed and selected entries.
		try {
			if (isList) {
				drawable.addState(new int[] { android.R.attr.state_focused },
						pressed);
				drawable.addState(new int[] { android.R.attr.state_checked },
						pressed);
			}
			drawable.addState(new int[] { android.R.attr.state_pressed },
					pressed);
			drawable.addState(new int[] { android.R.attr.state_selected },
					pressed);
			drawable.addState(new int[] {}, normal);
		} catch (Exception e) {
			// On failure, the asset default_pic is added as a catch-all state. If that also fails,
			// the selector keeps whatever states were added before the exception.
			try {
				drawable.addState(new int[] {},
						getDrawableFromAssets("default_pic"));
			} catch (Exception e2) {

			}
		}
		return drawable;
	}

	/**
	 * 获取点击选择器
	 * 
	 * @param pressedName
	 * @param defaultName
	 * @return
	 */
	public static StateListDrawable getSelecorDrawableByAssets(
			String pressedName, String defaultName) {
		Drawable pressed = getDrawableFromAssets(pressedName);
		Drawable normal = getDrawableFromAssets(defaultName);
		return getButtonSelector(pressed, normal, true);
	}

	/**
	 * 从Assets中获取Drawable，支持.9图
	 * 
	 * @param pictureName
	 * @return
	 */
	public static Drawable getDrawableFromAssets(String pictureName) {

		Drawable drawable = null;
		byte[] chunk;
		String sePictureName = pictureName;
		if (!pictureName.endsWith(IMAGE_PNG)) {
			sePictureName = sePictureName + IMAGE_PNG;
		}
		Bitmap bitmap = getBitmapFromAssets(sePictureName);
		if (bitmap != null) {
			// Only bitmaps that carry a valid nine-patch chunk become stretchable
			// NinePatchDrawables, with empty padding. All others become plain BitmapDrawables.
			chunk = bitmap.getNinePatchChunk();
			if (NinePatch.isNinePatchChunk(chunk)) {
				drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
			} else {
				drawable = new BitmapDrawable(bitmap);
			}
		}
		// When the asset is missing or cannot be decoded, the resource ImageLoaderUtil.loading_50
		// is returned instead of null.
		if (drawable == null) {
			drawable = BaseApplication.getInstance().getResources()
					.getDrawable(ImageLoaderUtil.loading_50);
		}
		return drawable;
	}

	/**
	 * 从Assets中读取图片
	 * 
	 * @param pictureName
	 * @return
	 */
	public static Bitmap getBitmapFromAssets(String pictureName) {
		Bitmap bitmap = null;
		String sePictureName = pictureName;
		if (!pictureName.endsWith(IMAGE_PNG)) {
			sePictureName = sePictureName + IMAGE_PNG;
		}
		InputStream is = null;
		// Any failure, such as a missing asset, is swallowed and leaves bitmap null. The finally
		// block closes the stream whether or not decoding succeeded.
		try {
			Resources res = BaseApplication.getInstance().getResources();
			is = res.getAssets().open(sePictureName);
			bitmap = ImageUtils.getBitMapFromInputStream(is);
		} catch (Exception e) {

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}
			is = null;
		}
		return bitmap;
	}

	public static void recycleBitmap(Bitmap bitmap) {
		// A null bitmap is ignored. After recycling, the bitmap must not be drawn again.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * 获取文本
	 * 
	 * @param context
	 * @param module
	 *            模块名
	 * @param nameOrId
	 * @return
	 */
	public static String getString(Context context, String module,
			String nameOrId) {
		// On the first lookup for a module, the file SKIN_DIR + "string/module_" + module +
		// ".json" is read; for example, module "news" reads string/module_news.json. The map is
		// cached only if parsing yields non-null, so a missing file is retried on every call.
		Map<String, String> map = stringMap.get(module);
		if (map == null) {
			map = ConfigureUtils.toMap(FileHelper.readFromSDCard(SKIN_DIR
					+ STRING_DIR + "module_" + module + ".json"));
			if (map != null) {
				stringMap.put(module, map);
			}
		}
		// A missing or empty value falls back to the app string resource whose name is nameOrId,
		// found through ReflectResourceUtil.
		String msg = ConfigureUtils.getMultiValue(map, nameOrId, "");
		if (TextUtils.isEmpty(msg)) {
			return context.getString(ReflectResourceUtil.getStringId(context,
					nameOrId));
		}
		return msg;
	}
	
	public static void setTextFont(Context context, TextView mTextView) {
		// Runs only when Variable.HAS_NEW_FONT is set and the view is non-null. The typeface is
		// created from the asset path in R.string.font_path on every call. A failure is logged and
		// leaves the view's font unchanged.
		if (Variable.HAS_NEW_FONT && mTextView != null) {
			try {
				Typeface tf = Typeface.createFromAsset(context.getAssets(),
						context.getResources().getString(R.string.font_path));
				mTextView.setTypeface(tf);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取颜色
	 * 
	 * @param context
	 * @param module
	 *            模块名
	 * @param nameOrId
	 * @return
	 */
	public static int getColor(Context context, String module, String nameOrId) {
		// Same lazy per-module caching as getString, but reading from the color/ directory and
		// caching in colorMap.
		Map<String, String> map = colorMap.get(module);
		if (map == null) {
			map = ConfigureUtils.toMap(FileHelper.readFromSDCard(SKIN_DIR
					+ COLOR_DIR + "module_" + module + ".json"));
			if (map != null) {
				colorMap.put(module, map);
			}
		}
		String color = ConfigureUtils.getMultiValue(map, nameOrId, "");
		if (TextUtils.isEmpty(color)) {
			return context.getResources().getColor(
					ReflectResourceUtil.getColorId(context, nameOrId));
		}
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". It throws
		// IllegalArgumentException for an unparseable value, and that exception is not caught
		// here.
		return Color.parseColor(color);
	}

	public static ColorDrawable getColorDrawable(int color) {
		return new ColorDrawable(color);
	}

	public static ClipDrawable getClipDrawable(Drawable drawable, int gravity,
			int clipOrientation) {
		return new ClipDrawable(drawable, gravity, clipOrientation);
	}

	public static ScaleDrawable getScaleDrawable(Drawable drawable, int gravity,
			int scaleWidth, int scaleHeight) {
		return new ScaleDrawable(drawable, gravity, scaleWidth, scaleHeight);
	}

	public static LayerDrawable getLayerDrawable(ProgressBar pb,
			int progressColor, int backgroundColor) {
		// The bar's progress drawable must be a LayerDrawable, and its progress layer must be a
		// ScaleDrawable, or the casts throw ClassCastException.
		LayerDrawable ld = (LayerDrawable) pb.getProgressDrawable();
		Drawable[] drawableLayer = new Drawable[ld.getNumberOfLayers()];
		for (int i = 0; i < ld.getNumberOfLayers(); i++) {
			// The background layer becomes a flat colour. The progress layer becomes a
			// ClipDrawable revealed from the left, with the old layer's level copied so the shown
			// progress does not reset. Any other layer, such as a secondary progress layer, is
			// reused as is.
			switch (ld.getId(i)) {
			case android.R.id.background:
				drawableLayer[i] = getColorDrawable(backgroundColor);
				break;
			case android.R.id.progress:
				ScaleDrawable progressDrawable = (ScaleDrawable) ld
						.getDrawable(i);
				ColorDrawable cd = getColorDrawable(progressColor);
				ClipDrawable clip = new ClipDrawable(cd, Gravity.LEFT,
						ClipDrawable.HORIZONTAL);
				clip.setLevel(progressDrawable.getLevel());
				drawableLayer[i] = clip;
				break;
			default:
				drawableLayer[i] = ld.getDrawable(i);
				break;
			}

		}
		// The new drawable is only returned; the caller must set it on the ProgressBar.
		LayerDrawable progressDrawable = new LayerDrawable(drawableLayer);
		return progressDrawable;
	}

}
