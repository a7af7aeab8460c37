// Stand-in for DanmakuFlameMaster (bilibili danmaku library): keeps danmaku and their timing, no drawing.
package master.flame.danmaku.danmaku.parser;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

/** Turns a data source into danmaku; the view takes them with getDanmakus(). */
public abstract class BaseDanmakuParser {
    protected JSONSource mDataSource;
    private List<BaseDanmaku> danmakus;

    public BaseDanmakuParser load(JSONSource source) {
        mDataSource = source;
        danmakus = null;
        return this;
    }

    public List<BaseDanmaku> getDanmakus() {
        if (danmakus == null) {
            danmakus = mDataSource == null ? new ArrayList<BaseDanmaku>() : parse();
        }
        return danmakus;
    }

    protected abstract List<BaseDanmaku> parse();

    public void release() {
        mDataSource = null;
        danmakus = null;
    }
}
