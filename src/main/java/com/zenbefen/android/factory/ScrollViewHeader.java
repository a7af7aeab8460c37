/*
 * Pull-to-refresh header that grows a zero-height container holding an optional ad image and an
 * SVGA ball animation. As the list is pulled, setState moves the ball along an arc of radius group
 * and setVisiableHeight resizes the container. On release, finishAnimation runs an 800 ms
 * BallEvaluator path and stops the ball when it ends. The ball's tag works as a loop flag:
 * setState writes "" when it restarts playback, and the end of finishAnimation writes "over" so
 * onFinished stops looping.
 */
package com.zenbefen.android.factory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modguangdian.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.BallEvaluator;
import com.zenbefen.android.factory.views.xlistview.IXListViewHeader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class ScrollViewHeader extends LinearLayout implements IXListViewHeader {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	/**
	 * Set while the return animation runs so a repeated finishAnimation call is ignored; cleared
	 * in onAnimationEnd.
	 */
	private boolean inDownAnim=false;
	private Context context;

	private LinearLayout mContainer;
	private SVGAImageView mArrowImageView;
	private ImageView mADImageView;
	private int topMargin;

	/**
	 * Arc radius; starts at half the screen width and is only ever raised to the largest height
	 * passed to setState or finishAnimation.
	 */
	private float group;
	private float totalHeight;
	private int ad_Height;
	public ScrollViewHeader(Context context) {
		super(context);
		initView(context);

	}

	public ScrollViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	private SVGAParser parser;
	@Override
	public void initView(Context context) {
		this.context = context;
		// 顶部刷新条
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.mxu_xlistview_header, null);
        // The zero height keeps the header hidden until setVisiableHeight grows it, and bottom
        // gravity keeps the contents against the lower edge while it grows.
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);
		mArrowImageView = (SVGAImageView) findViewById(R.id.xlistview_header_arrow);

		parser = new SVGAParser(context);
		// The drawable is assigned only in onComplete; on error the view keeps no new image and
		// startAnimation has nothing to play.
		parser.parse("sun.svga", new SVGAParser.ParseCompletion() {
			@Override
			public void onComplete(SVGAVideoEntity svgaVideoEntity) {
				SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
				mArrowImageView.setImageDrawable(drawable);

			}

			@Override
			public void onError() {

			}
		});
		// getTag() is read here, so the tag must be set before playback first ends; setState
		// writes "" before each start.
		mArrowImageView.setCallback(new SVGACallback() {
			@Override
			public void onFinished() {
				// 未标记结束时循环播放
				if (!TextUtils.equals(mArrowImageView.getTag().toString(),"over")) {
					mArrowImageView.startAnimation();
				}
			}

			@Override
			public void onPause() {

			}

			@Override
			public void onRepeat() {

			}

			@Override
			public void onStep(int i, double v) {

			}
		});
		group = Variable.WIDTH * 0.5f;
        initADImage();
	}


	@Override
	public void initADImage() {
		// The ad shows only when enabled and a URL is set; its height is 30% of the width, so 1080
		// px gives 324 px.
		if(Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)){
			ad_Height = (int)(Variable.WIDTH * 0.3);
			Util.setVisibility(mADImageView, View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mADImageView.getLayoutParams();
			params.height = ad_Height;
			mADImageView.setLayoutParams(params);
			ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, ad_Height);
		}
	}

/**
	 * 滑动时的动画 滑动刷新图标，未刷新之前。
	 *
	 * --totalHeight=height;
	 *
     */
	@Override
	public void setState(int state, int height, float offset) {
		totalHeight = height;
		if (totalHeight>group) {
			group = totalHeight;
		}
		// Restarting only when idle avoids resetting a running loop on every move event, and
		// clearing the tag re-enables looping.
		if (!mArrowImageView.isAnimating()) {
			mArrowImageView.setTag("");
			mArrowImageView.startAnimation();
		}
		switch (state) {
			case STATE_NORMAL:
				/**
				 * 下拉过程中，球体沿半径为group的圆弧移动。
				 */
				float moveY = totalHeight-offset+Util.toDip(10);
				// Example with WIDTH 1080, group 540, height 200, offset 50: delt = 540 − 200 + 50
				// = 390, so x = 540 − √(540² − 390²) ≈ 166.5 minus 10 dp. When moveY is negative,
				// y falls back to the full height.
				mArrowImageView.setY(moveY<0?totalHeight:moveY);
				float delt = group-totalHeight+offset;
				mArrowImageView.setX((float) ((Variable.WIDTH / 2)-Math.sqrt((group*group-delt*delt)))-
						Util.toDip(10));
				break;
			case STATE_REFRESHING:
				// Refreshing and ready both pin the ball at the top centre.
				mArrowImageView.setX(Variable.WIDTH / 2 - Util.toDip(10));
				mArrowImageView.setY(Util.toDip(10));
				break;
			case STATE_READY:
				mArrowImageView.setX(Variable.WIDTH / 2 - Util.toDip(10));
				mArrowImageView.setY(Util.toDip(10));
				break;
			default:
				break;
		}

	}
	/**
	 * 回退时的动画，球从任何状态回退到 原初始状态。
	 */
	@Override
	public void finishAnimation(float bottom) {
		if (inDownAnim) {
			return;
		}
		totalHeight = bottom;
		if (totalHeight>group) {
			group = totalHeight;
		}
		inDownAnim = true;
		int startHeight = (int) group;
		int endHeight = (int) totalHeight;
		Point startPoint = new Point(Variable.WIDTH/2-Util.toDip(10),Util.toDip(10));
		// The ball travels from the top centre to the right edge, 10 dp above the final height.
		Point endPoint = new Point(Variable.WIDTH-Util.toDip(10),endHeight-Util.toDip(10));
		/**
		 * mArrowImageView最终的高度值底部高度
		 */
		ValueAnimator downValueAnimator = ValueAnimator.ofObject(new BallEvaluator(startHeight,group,0f),startPoint,endPoint);
		downValueAnimator.setDuration(800);
		downValueAnimator.start();

		downValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Point  point = (Point) animation.getAnimatedValue();
				mArrowImageView.setX(point.x);
				mArrowImageView.setY(point.y);
			}
		});
		downValueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Setting "over" before stopping keeps onFinished from restarting playback.
				inDownAnim = false;
				if (mArrowImageView.isAnimating()) {
					mArrowImageView.setTag("over");
					mArrowImageView.stopAnimation();
				}
			}
		});
	}

	/**
	 *控件高度实时变换，mContainer的高度达到变换区域。
	 * @param height
	 */
	@Override
	public void setVisiableHeight(int height) {
		// A negative drag distance is clamped so the layout height is never below 0.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LayoutParams) mContainer
				.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
	@Override
	public int getVisiableHeight() {
		return 0;
	}

	/**
	 * The parent must supply LinearLayout.LayoutParams, or the cast fails; the value is cached for
	 * getTopMargin.
	 */
	public void updateMargin(int topMargin) {
		LinearLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
		lp.topMargin = topMargin;
		this.topMargin = topMargin;
		this.setLayoutParams(lp);
	}
	public int getTopMargin() {
		return this.topMargin;
	}

	@Override
	public void setTopExtraMargin(int topExtraMargin) {

	}

	@Override
	public View getView() {
		// The header is itself the view the list adds.
		return this;
	}

	@Override
	public int getAd_Height() {
		return 0;
	}

}
