/*
 * Shows a row of news titles beside an image and scrolls it leftward in a loop when the titles are
 * wider than the space allowed. showRollNews fills the row through setView, measures it and makes
 * the panel visible; setView starts the timer only when the titles overflow. A Timer ticks every
 * 30 ms on its own thread, moves the shared offset moveSum by 2 pixels and posts to MyHandler,
 * which lays the row out at that offset. The timer stops on detach and restarts on attach if the
 * titles still overflow.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MixTitleHScrollView extends LinearLayout {

    private Map<String, String> module_data;
    private LinearLayout converLayout;
    private ImageView imageView;
    private View view;
    private Context context;
    private int titleWidth;


    private MyHandler roolHandler;
    private int moveSpeed = 2;
    private Timer timer;
    private MyTask task;
    private static final int SPEED = 30;
    private int moveSum = 0;

    public static MixTitleHScrollView getInstance(Context context) {
        return new MixTitleHScrollView(context);
    }

    public MixTitleHScrollView setModule_data(
            Map<String, String> module_data) {
        this.module_data = module_data;
        return this;
    }

    public MixTitleHScrollView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        // Width the titles may take before rolling starts: screen width from Variable.WIDTH minus
        // 95 dp.
        titleWidth = Variable.WIDTH - Util.dip2px(95);
        initView(context);
    }

    private int lineWidth = 0;
    private int lineHeight = 0;
    private int moveEnd = 0;

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.mix_title_scroll_layout, null);
        imageView = (ImageView) view.findViewById(R.id.scroll_title_icon);
        converLayout = (LinearLayout) view.findViewById(R.id.conver);
        HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollview);
        // Returning true consumes every touch, so the user cannot drag the strip; only the timer
        // moves it.
        scrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        addView(view);

        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, Util.toDip(5), 0, Util.toDip(5));
        view.setLayoutParams(params);
        // Stays hidden until showRollNews has content to show.
        view.setVisibility(View.GONE);
    }

    int measuredWidth = 0;

    public void showRollNews(final List<NewsBean> list) {
        // A null or empty list leaves the panel as it was.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (roolHandler == null) {
            // new Handler() binds to the calling thread's Looper, so MyHandler's layout calls run
            // on the thread that first calls this method.
            roolHandler = new MyHandler();
        }

        setView(list);

        converLayout.measure(converLayout.getMeasuredWidth(), converLayout.getMeasuredHeight());
        lineWidth = converLayout.getMeasuredWidth();
        lineHeight = converLayout.getMeasuredHeight();

        // When rolling, the row holds the titles twice, so a shift of half its width looks the
        // same as offset 0; a 1000 px row gives moveEnd -500.
        moveEnd = -lineWidth / 2;
        view.setVisibility(View.VISIBLE);

    }

    private void setView(final List<NewsBean> list) {

        converLayout.removeAllViews();
        measuredWidth = 0;
        int len = list.size();
        // Builds 2*len views, and poi = i % len cycles the titles, e.g. len 3 gives poi
        // 0,1,2,0,1,2.
        for (int i = 0; i < len * 2; i++) {
            TextView itemTextView = new TextView(context);
            final int poi = i % len;
            if (poi >= len) {
                return;
            }
            ImageLoaderUtil.loadingImg(context, list.get(0).getImgUrl(), imageView,
                    Util.toDip(70), Util.toDip(45));
            String title = list.get(poi).getTitle();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(80, 0, 0, 0);
            itemTextView.setId(i);
            itemTextView.setTextSize(16);
            itemTextView.setText(title);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            itemTextView.measure(w, h);
            // Only the first pass is summed, so measuredWidth is the width of one copy of the
            // titles, without the 80 px left margins.
            if (i < len) {
                measuredWidth += itemTextView.getMeasuredWidth();
            }

            // The first len views are always added; the second copy is added only when one copy is
            // wider than titleWidth, which makes the loop seamless.
            if (measuredWidth > titleWidth) {
                converLayout.addView(itemTextView, i, params);
            } else if (i < len) {
                converLayout.addView(itemTextView, i, params);
            }

            itemTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> tempColumnParam = new HashMap<String, String>();
                    // Each click handler keeps its own poi, so it opens its own item: id and title
                    // go into the params joined with the module id, and outlink is passed to
                    // Go2Util.goTo.
                    tempColumnParam.put("id", list.get(poi).getId());
                    tempColumnParam.put("title", list.get(poi).getTitle());
                    Go2Util.goTo(context, Go2Util.join(list.get(poi).getModule_id(), "", tempColumnParam), list.get(poi).getOutlink(), "", null);
                }
            });
        }

        // Cancels any running schedule first, so repeated calls do not stack timers.
        stopTimer();
        if (measuredWidth > titleWidth) {
            runRoll();
        }
        converLayout.invalidate();
        view.invalidate();
    }


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Shifts the row's box left by moveSum and keeps its measured size; the message
            // content is not read.
            converLayout.layout(moveSum, 0, moveSum + lineWidth,
                    lineHeight);
        }
    }


    public void runRoll() {
        if (timer == null) {
            timer = new Timer();
        }

        // A task is scheduled only while none exists and a handler is set; stopTimer clears both
        // fields so a later call schedules fresh ones.
        if (task == null) {
            task = new MyTask();
            if (roolHandler != null) {
                timer.schedule(task, 0, SPEED);
            }

        }
    }

    private class MyTask extends TimerTask {
        @Override
        public void run() {
            // Example with lineWidth 1000: moveSum goes 0, -2, down to -500 over 250 ticks, about
            // 7.5 s at 30 ms. The next tick gives -502, below -500, so it resets to 0 without
            // posting, and the tick after that lays the row out at -2.
            moveSum = moveSum - moveSpeed;
            if (moveSum < moveEnd) {
                moveSum = 0;
            } else {
                roolHandler.sendEmptyMessage(1);
            }

        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, only titles that overflow start rolling again; a short list stays
        // still.
        if (measuredWidth > titleWidth) {
            runRoll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks before detaching, so no layout messages keep coming for a view that is
        // gone.
        stopTimer();
        super.onDetachedFromWindow();
    }


}
