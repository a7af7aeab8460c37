/*
 * Builds a custom action bar as a RelativeLayout that holds a container with three regions: a left
 * LinearLayout, a right LinearLayout, and a center RelativeLayout stretched between them by their
 * ids. It also holds a one-pixel divider at the bottom and an optional horizontal progress bar.
 * The constructor reads height, colors, title size, divider visibility and padding from the style
 * named by the theme's actionbarStyle, falling back to field defaults. Left items and right menus
 * are keyed by an int id stored as the view tag, so adding an id already present returns the
 * existing view. By default, clicks on those items and on a built title go to the single
 * OnMenuClickListener with that id. After each add, and on every global layout,
 * invalateTitleLayout adds a margin to the narrower side so the center stays evenly inset.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

/**
 * 自定义 使用RelativeLayout构建自定义Actionbar界面。
 * 
 */
public class HogeActionBar extends RelativeLayout {
	private Context mContext;
	private LinearLayout layout_left;
	private RelativeLayout layout_center;
	private LinearLayout layout_right;

	private View titleView;
	private View logoView;// 用来显示Logo 图标
	private View backView;
	private View divider;

	private RelativeLayout container_layout;
	private ProgressBar progressBar;

	/**
	 * Ids reported to OnMenuClickListener for the back icon and for a title built by setTitle.
	 */
	public static final int ACTIONBAR_ICON = -2;
	public static final int ACTIONBAR_TITLE = -3;
	private static final int ACTIONBAR_PROGRESS = -1;

	/**
	 * Fallback for the theme height, used as a raw pixel value by getDimensionPixelSize.
	 */
	private int barHeight = 45;
	private int background;
	private int titleColor;
	private int dividerColor;
	private float titleTextSize = 19;

	/**
	 * Fixed ids let the center's RIGHT_OF and LEFT_OF rules refer to the side layouts; they only
	 * need to be unique within container_layout.
	 */
	private static final int LEFT_LAYOUT_ID = 256;
	private static final int RIGHT_LAYOUT_ID = 257;

	public HogeActionBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.style.HogeActionBar);
		background = Color.WHITE;
		titleColor = Color.BLACK;
		dividerColor = Color.DKGRAY;
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		container_layout = new RelativeLayout(mContext);

		// Resolves which style the theme's actionbarStyle attribute points to, using
		// R.style.HogeActionBar when the theme does not set it.
		TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(new int[] { R.attr.actionbarStyle });
		int resouceID = typedArray.getResourceId(0, R.style.HogeActionBar);
		typedArray.recycle();

		boolean dividerVisible = false;
		typedArray = mContext.getTheme().obtainStyledAttributes(resouceID, R.styleable.HogeActionBar);
		barHeight = typedArray.getDimensionPixelSize(R.styleable.HogeActionBar_height, barHeight);
		if (attrs != null) {
			// When attrs is given, this attribute value replaces the theme height, and the theme
			// height is kept when the attribute is absent.
			barHeight = attrs.getAttributeIntValue("android", "layout_height", barHeight);
		}
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so a non-positive height from
		// either source falls back to 45 converted by Util.toDip.
		if (barHeight <= 0) {
			barHeight = Util.toDip(45);
		}
		background = typedArray.getColor(R.styleable.HogeActionBar_backgroundColor, background);
		titleColor = typedArray.getColor(R.styleable.HogeActionBar_titleColor, titleColor);
		// The divider default here is cyan, not the DKGRAY assigned above.
		dividerColor = typedArray.getColor(R.styleable.HogeActionBar_dividerColor, Color.CYAN);
		titleTextSize = typedArray.getFloat(R.styleable.HogeActionBar_titleTextSize, titleTextSize);
		dividerVisible = typedArray.getBoolean(R.styleable.HogeActionBar_dividerVisible, dividerVisible);
		int leftPadding = typedArray.getDimensionPixelSize(R.styleable.HogeActionBar_leftPadding, 0);
		int rightPadding = typedArray.getDimensionPixelSize(R.styleable.HogeActionBar_rightPadding, 0);
		typedArray.recycle();

		layout_left = new LinearLayout(mContext);
		layout_left.setId(LEFT_LAYOUT_ID);
		RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_left.setLayoutParams(lp);
		// The same left and right padding is applied to both side layouts.
		layout_left.setPadding(leftPadding, 0, rightPadding, 0);
		layout_left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		layout_right = new LinearLayout(mContext);
		layout_right.setId(RIGHT_LAYOUT_ID);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		layout_right.setLayoutParams(lp);
		layout_right.setPadding(leftPadding, 0, rightPadding, 0);
		layout_right.setOrientation(LinearLayout.HORIZONTAL);
		layout_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		layout_center = new RelativeLayout(mContext);
		// Fills the space between the side layouts through the RIGHT_OF and LEFT_OF rules, with
		// 5dp margins on each side.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.addRule(RelativeLayout.RIGHT_OF, LEFT_LAYOUT_ID);
		lp.addRule(RelativeLayout.LEFT_OF, RIGHT_LAYOUT_ID);
		lp.setMargins(Util.dip2px(5), 0, Util.dip2px(5), 0);
		layout_center.setGravity(Gravity.CENTER_VERTICAL);
		layout_center.setLayoutParams(lp);
		// ===初始化布局===
		removeAllViews();
		container_layout.removeAllViews();
		// The center is added first, so the side layouts are drawn over it wherever they overlap.
		container_layout.addView(layout_center);
		container_layout.addView(layout_left);
		container_layout.addView(layout_right);
		addView(container_layout);

		divider = new View(mContext);
		divider.setBackgroundColor(dividerColor);
		// The divider is one pixel tall at the bottom, and it is drawn over the container because
		// it is added after it.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		divider.setLayoutParams(lp);
		addView(divider);

		setDividerVisible(dividerVisible);

		setBackgroundColor(background);
		// Replaces this view's layout params, so a parent that adds the bar later picks up this
		// height.
		setActionBarHeight(barHeight);// 设置高度
		// Runs on every layout pass, so the side balance is recomputed once real measured widths
		// exist; widths read at add time may still be zero.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				invalateTitleLayout();
			}
		});
	}

	/**
	 * Only one listener is kept, and setting a new one replaces the old one. When it is null, menu
	 * and title clicks are ignored.
	 */
	private OnMenuClickListener menuClickListener;

	public interface OnMenuClickListener {
		public void onMenuClick(int mid, View v);
	}

	public void setMenuClickListener(OnMenuClickListener listener) {
		this.menuClickListener = listener;
	}

	/**
	 * When set together with a title, tapping the title or the center scrolls a ListView back to
	 * its first item.
	 */
	private View listView;

	public void setListView(View listView) {
		this.listView = listView;
		// setTitleView calls the same method, so the listener is attached whichever of setListView
		// or the title comes second.
		setTitleListener();
	}

	public int getActionBarHeight() {
		return barHeight;
	}

	/**
	 * Builds fresh RelativeLayout params, so any rules added to the previous params, such as a
	 * BELOW rule, are lost.
	 */
	public void setActionBarHeight(int height) {
		this.barHeight = height;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		setLayoutParams(params);
	}

	/**
	 * Setting a color also makes the divider visible, even if it was hidden.
	 */
	public void setDividerColor(int color) {
		divider.setVisibility(View.VISIBLE);
		divider.setBackgroundColor(color);
	}

	public void hideDivider() {
		divider.setVisibility(View.GONE);
	}

	public void setDividerVisible(boolean visible) {
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Created lazily and reused until hideProgress(true) drops it. It is not added to any parent
	 * here, so the caller must place it. Max is 100, so setProgress takes a percentage. The height
	 * is 3 via Util.toDip, and the color comes from the config colorScheme.
	 */
	public ProgressBar initActionBarProgressBar() {
		if (progressBar == null) {
			progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
			RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(3f));
			progressBar.setLayoutParams(params);
			progressBar.setMax(100);
			setProgressColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", ""));
		}
		return progressBar;
	}

	/**
	 * Has no effect until initActionBarProgressBar has created the bar.
	 */
	public void setProgress(int start) {
		if (progressBar == null) {
			return;
		}
		Util.setVisibility(progressBar, VISIBLE);
		progressBar.setProgress(start);
	}

	public void hideProgress() {
		hideProgress(true);
	}

	/**
	 * With finished true, the reference is dropped so the next init builds a new bar; the old view
	 * stays in its parent with visibility GONE.
	 */
	public void hideProgress(boolean finished) {
		if (progressBar == null) {
			return;
		}
		Util.setVisibility(progressBar, GONE);
		if (finished) {
			progressBar = null;
		}
	}

	public void setProgressColor(int color) {
		if ((progressBar == null)) {
			return;
		}
		// ProgressBar sets the drawable level from progress/max, and the horizontal left-gravity
		// clip shows that fraction of the width: progress 40 of 100 shows the left 40%.
		ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(clipDrawable);

	}

	public void setTitleColor(int color) {
		// The value is stored so a title built later by setTitle uses it; it is applied now only
		// if the current title is a TextView.
		this.titleColor = color;
		if (titleView != null && titleView instanceof TextView) {
			((TextView) titleView).setTextColor(color);
		}
	}

	public void setTitleTextSize(float size) {
		this.titleTextSize = size;
		if (titleView != null && titleView instanceof TextView) {
			((TextView) titleView).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, size);
		}
	}

	public void setTitleWithLength(String title) {
		setTitle(title);
	}

	public void setTitle(String title) {
		// The condition reduces to "titleView is not a TextView", including null, so the first
		// call builds a new TextView and later calls only replace its text.
		if (titleView != null && (titleView != null && !(titleView instanceof TextView)) || !(titleView instanceof TextView)) {
			TextView title_view = Util.getNewTextView(mContext);
			ThemeUtil.setTextFont(mContext, title_view);
			title_view.setEllipsize(TextUtils.TruncateAt.END);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			title_view.setSingleLine();
			title_view.setGravity(Gravity.CENTER_VERTICAL);
			// Reports ACTIONBAR_TITLE. setTitleListener replaces this listener when a listView is
			// also set.
			OnClickListener l = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menuClickListener != null) {
						menuClickListener.onMenuClick(ACTIONBAR_TITLE, v);
					}
				}
			};
			title_view.setOnClickListener(l);
			// setTextSize(float) interprets the value as sp, matching setTitleTextSize.
			title_view.setTextSize(titleTextSize);
			title_view.setTextColor(titleColor);
			title_view.setText(title);
			// A logo set earlier stays in the center, and the new title is added next to it.
			setTitleView(title_view);
		} else {
			((TextView) titleView).setText(title);
		}
	}

	public View getTitleView() {
		return titleView;
	}

	public void setTitleView(View titleView) {
		RelativeLayout.LayoutParams params;
		if (titleView.getLayoutParams() != null && titleView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			if (params.getRules() == null) {
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				titleView.setLayoutParams(params);
			}
		} else {
			// Views without RelativeLayout params are centered with wrap width and full height.
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView.setLayoutParams(params);
		}

		// A non-TextView is stored as logoView, and the center's params are replaced without
		// RIGHT_OF and LEFT_OF. The center then spans the whole container instead of the gap
		// between the side layouts.
		if (! (titleView instanceof TextView)) {
			this.logoView = titleView;
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			params.setMargins(Util.dip2px(5), 0, Util.dip2px(5), 0);
			layout_center.setLayoutParams(params);
		} else {
			this.titleView = titleView;
		}
		// Earlier children are not removed, so call removeTitleViews first to replace a title.
		layout_center.addView(titleView);
		setTitleListener();
	}

	private void setTitleListener() {
		// Acts only when both are set. The shared listener replaces the title's own click
		// listener, so ACTIONBAR_TITLE is no longer reported.
		if (listView != null && titleView != null) {
			OnClickListener l = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listView != null) {
						if (listView instanceof ListView) {
							((ListView) listView).setSelection(0);
						}
					}

				}
			};
			layout_center.setOnClickListener(l);
			titleView.setOnClickListener(l);
		}
	}

	public void removeTitleViews() {
		layout_center.removeAllViews();
	}

	public void setBackView(int resId) {
		ImageView img_icon = new ImageView(mContext);
		ThemeUtil.setImageResource(mContext, img_icon, resId);
		// The back icon is 40x40 and padded 9 on each side, both converted by Util.toDip.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(40), Util.toDip(40));
		img_icon.setLayoutParams(params);
		int padding = Util.toDip(9);
		img_icon.setPadding(padding, padding, padding, padding);
		setBackView(img_icon);
	}

	// ------------------------------leftview---------------------------------
	public View getBackView() {
		return backView;
	}

	public void setBackView(View view) {
		// Clears every left item first, so the back view becomes the only left item. Its clicks
		// report ACTIONBAR_ICON.
		removeAllLeftView();
		backView = view;
		addLeftView(ACTIONBAR_ICON, view);
	}

	public View addLeftView(final int mid, int resId) {
		// The tag is an autoboxed Integer compared with equals, so an equal id matches. Checking
		// first avoids building an ImageView for an id that is already present.
		View existingView = layout_left.findViewWithTag(mid);
		if (existingView != null) {
			return existingView;
		}
		// ===添加menu
		ImageView imgView = new ImageView(mContext);
		ThemeUtil.setImageResource(mContext, imgView, resId);
		return addLeftView(mid, imgView);
	}

	public View addLeftView(final int mid, final View v) {
		return addLeftView(mid, v, true);
	}

	public View addLeftView(final int mid, final View v, boolean isParcentEnable) {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menuClickListener != null) {
					menuClickListener.onMenuClick(mid, v);
				}
			}
		};
		return addLeftView(mid, v, isParcentEnable, clickListener);
	}

	public View addLeftView(final int mid, final View v, boolean isParcentEnable, View.OnClickListener l) {
		View view = layout_left.findViewWithTag(mid);
		if (view != null) {
			return view;
		}
		// When l is null, the view keeps whatever click listener it already had.
		if (l != null) {
			v.setOnClickListener(l);
		}

		v.setTag(mid);
		// Size is applied only when the view has no params: 45x45 when isParcentEnable is true,
		// otherwise wrap width and 45dp height.
		if (v.getLayoutParams() == null) {
			if (isParcentEnable) {
				v.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(45), Util.toDip(45)));
			} else {
				v.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(45)));
			}
		}

		layout_left.addView(v);
		// The measured widths read here do not yet include the new view; the global layout
		// listener rebalances after the next pass.
		invalateTitleLayout();
		return v;
	}

	public void removeLeftView(int mid) {
		View imgView = layout_left.findViewWithTag(mid);
		if (imgView == null) {
			return;
		}
		// Removal does not rebalance directly; the next global layout pass does.
		layout_left.removeView(imgView);
	}

	public void removeAllLeftView() {
		layout_left.removeAllViews();
	}

	// --------------------------------------------------------------

	// ------------------------------rightView---------------------------------
	/**
	 * 增加菜单，
	 * 
	 * @param iconResID
	 *            菜单图标
	 */
	public View addMenu(final int mid, int iconResID) {
		View existingView = layout_right.findViewWithTag(mid);
		if (existingView != null) {
			return existingView;
		}
		// ===添加menu
		ImageView imgView = new ImageView(mContext);
		ThemeUtil.setImageResource(mContext, imgView, iconResID);
		return addMenu(mid, imgView);
	}

	public View addMenu(final int mid, final View v) {
		return addMenu(mid, v, true);
	}

	/**
	 * 增加菜单，
	 * 
	 * @param v
	 *            菜单view可设置大小
	 */
	public View addMenu(final int mid, final View v, boolean isParcentEnable) {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menuClickListener != null) {
					menuClickListener.onMenuClick(mid, v);
				}
			}
		};
		return addMenu(mid, v, isParcentEnable, clickListener);
	}

	public View addMenu(final int mid, final View v, boolean isParcentEnable, View.OnClickListener l) {
		View view = layout_right.findViewWithTag(mid);
		if (view != null) {
			return view;
		}
		if (l != null) {
			v.setOnClickListener(l);
		}
		v.setTag(mid);
		if (v.getLayoutParams() == null) {
			if (isParcentEnable) {
				v.setLayoutParams(new ViewGroup.LayoutParams(Util.toDip(45), Util.toDip(45)));
			} else {
				v.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(45)));
			}

		}

		layout_right.addView(v);
		invalateTitleLayout();
		return v;
	}

	public View getRightLayout() {
		return layout_right;
	}

	public View getCenterLayout() {
		return layout_center;
	}

	/**
	 * 删除View
	 * 
	 * @param mid
	 */
	public void removeMenu(int mid) {
		View v = layout_right.findViewWithTag(mid);
		if (v == null) {
			return;
		}
		layout_right.removeView(v);
	}

	/**
	 * 清除所有的Menu
	 */
	public void removeAllMenu() {
		layout_right.removeAllViews();
	}

	/**
	 * title如果有左右缩进效果，重新调整大小布局
	 */
	public void invalateTitleLayout() {
		// Left 120px and right 40px gives 80, so right.leftMargin becomes 80. Left 40 and right
		// 120 gives -80, so left.rightMargin becomes 80. Equal widths set both margins to 0. The
		// margin shifts the center's RIGHT_OF/LEFT_OF bounds so it is equally inset from both
		// edges.
		int width = layout_left.getMeasuredWidth() - layout_right.getMeasuredWidth();
		if (width <= 0) {
			((RelativeLayout.LayoutParams) layout_left.getLayoutParams()).rightMargin = Math.abs(width);
			((RelativeLayout.LayoutParams) layout_right.getLayoutParams()).leftMargin = 0;
		} else {
			((RelativeLayout.LayoutParams) layout_right.getLayoutParams()).leftMargin = Math.abs(width);
			((RelativeLayout.LayoutParams) layout_left.getLayoutParams()).rightMargin = 0;
		}
		layout_center.requestLayout();
		layout_center.invalidate();
	}

	public LinearLayout getLayout_left() {
		return this.layout_left;
	}

	public LinearLayout getLayout_right() {
		return this.layout_right;
	}

	public void hideLeftMenu() {
		// INVISIBLE keeps the layout's width, so the center does not shift.
		Util.setVisibility(layout_left, INVISIBLE);
	}

	public void showLeftMenu() {
		Util.setVisibility(layout_left, VISIBLE);
	}
}
