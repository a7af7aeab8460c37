/*
 * A RecyclerView that decides, gesture by gesture, whether it or its parent gets the touch stream.
 * A mostly horizontal move claims the gesture for this list and blocks parent interception. A
 * vertical move of 10 or more pixels is swallowed for the rest of the gesture. Events with two or
 * more pointers are refused outright. Two flags carry the decision from one MOVE event to the next
 * and are reset on DOWN and on the end events. The optional HorScrollListener hears each MOVE
 * after a claim and the end of each gesture.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CrossRecyclerView extends RecyclerView {
	private static final String TAG = "CrossRecyclerView";
	private float xDown;
	private float xMove;
	private float yMove;
	private float yDown;

	private boolean viewPagerScrolling = false;
	private boolean fatherScrolling = false;
	HorScrollListener scrollListener;

	public CrossRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setNestedScrollingEnabled(false);
	}

	public CrossRecyclerView(Context context) {
		this(context, null);
		setNestedScrollingEnabled(false);
	}

	public CrossRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		setNestedScrollingEnabled(false);
	}

	public void setScrollListener(HorScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 多点触控时触发ViewPager的滑动
		if (ev.getPointerCount() >= 2) {
			// Returning false without calling super means this view consumes no event that has two
			// or more pointers.
			return false;
		}

		// Masking off the pointer index bits lets the action match whichever pointer caused it.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the start point comparable even if the view moves during
			// the gesture.
			xDown = ev.getRawX();
			yDown = ev.getRawY();
			fatherScrolling = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// 多指按下
			xDown = ev.getRawX();
			yDown = ev.getRawY();
			fatherScrolling = false;
			return super.dispatchTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			xMove = ev.getRawX();
			yMove = ev.getRawY();
			// After a vertical move has been seen, every later MOVE is reported as consumed
			// without reaching super, so the list does not scroll during that gesture.
			if (fatherScrolling) {
				return true;
			}
			if (viewPagerScrolling) {
				if (scrollListener != null) {
					scrollListener.onViewScrolling();
				}
				return super.dispatchTouchEvent(ev);
			}
			// 横向滚动
			if (Math.abs(yMove - yDown) < 10 && Math.abs(xMove - xDown) > 3) {
				getParent().requestDisallowInterceptTouchEvent(true);
				// 禁止上层拦截
				viewPagerScrolling = true;
				return super.dispatchTouchEvent(ev);
			} else if (Math.abs(yMove - yDown) >= 10) {
				fatherScrolling = true;
			}
			// This covers both an undecided move and one just marked as a vertical scroll, and
			// neither is passed on to the list.
			return true;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Every end event clears the horizontal claim and notifies the listener, even when
			// nothing was claimed.
			viewPagerScrolling = false;
			if (scrollListener != null) {
				scrollListener.onViewScrollEnd();
			}
			// Parent interception is allowed again only when the event carries a single pointer.
			if (ev.getPointerCount() == 1) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface HorScrollListener {
		void onViewScrolling();

		void onViewScrollEnd();
	}
}
