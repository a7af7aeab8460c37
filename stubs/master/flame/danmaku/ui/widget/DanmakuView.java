// Stand-in for DanmakuFlameMaster (bilibili danmaku library): keeps danmaku and their timing, no drawing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps the danmaku from the parser and those added later, runs a clock while started, and
 * reports each visible danmaku through Callback.danmakuShown once the clock reaches its time.
 * Nothing is drawn.
 */
public class DanmakuView extends View {
    private static final long TICK = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> pending = new ArrayList<BaseDanmaku>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean running;
    private boolean shown = true;
    private long startedAt;
    private long baseTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
        // Unlike the library, setting a callback after preparation has finished reports prepared
        // at once.
        if (prepared && callback != null) {
            callback.prepared();
        }
    }

    /** Takes the parser's danmaku; reports prepared on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        synchronized (pending) {
            pending.clear();
            if (parser != null) {
                pending.addAll(parser.getDanmakus());
            }
        }
        // The library reports prepared from its own drawing thread, whereas here the report is
        // posted to the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * The body is empty here, whereas in the library this switches the drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (pending) {
            pending.add(danmaku);
        }
    }

    /** Drops every danmaku not yet reported. */
    public void removeAllDanmakus() {
        synchronized (pending) {
            pending.clear();
        }
    }

    public long getCurrentTime() {
        if (running) {
            return baseTime + SystemClock.uptimeMillis() - startedAt;
        }
        return baseTime;
    }

    public void start() {
        start(getCurrentTime());
    }

    public void start(long position) {
        baseTime = position;
        startedAt = SystemClock.uptimeMillis();
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void seekTo(Long ms) {
        baseTime = ms;
        startedAt = SystemClock.uptimeMillis();
        // danmaku before the new position are passed over
        synchronized (pending) {
            Iterator<BaseDanmaku> it = pending.iterator();
            while (it.hasNext()) {
                if (it.next().time < ms) {
                    it.remove();
                }
            }
        }
    }

    public void pause() {
        if (running) {
            baseTime = getCurrentTime();
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (prepared && !running) {
            start(baseTime);
        }
    }

    public void show() {
        shown = true;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        shown = false;
        setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isShown() {
        return shown && super.isShown();
    }

    /**
     * Here stop only pauses, so the danmaku and clock are kept, whereas the library's stop also
     * shuts down its drawing handler.
     */
    public void stop() {
        pause();
    }

    public void release() {
        pause();
        prepared = false;
        removeAllDanmakus();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = getCurrentTime();
            timer.update(now);
            List<BaseDanmaku> due = new ArrayList<BaseDanmaku>();
            synchronized (pending) {
                Iterator<BaseDanmaku> it = pending.iterator();
                while (it.hasNext()) {
                    BaseDanmaku d = it.next();
                    if (d.time <= now) {
                        it.remove();
                        due.add(d);
                    }
                }
            }
            if (callback != null) {
                callback.updateTimer(timer);
                for (BaseDanmaku d : due) {
                    if (shown && (config == null || config.isVisible(d))) {
                        callback.danmakuShown(d);
                    }
                }
                if (!due.isEmpty()) {
                    callback.drawingFinished();
                }
            }
            handler.postDelayed(this, TICK);
        }
    };
}
