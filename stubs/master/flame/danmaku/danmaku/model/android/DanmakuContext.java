// Stand-in for DanmakuFlameMaster (bilibili danmaku library): keeps danmaku and their timing, no drawing.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Settings for a DanmakuView: style, speed, limits and which types are visible. */
public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public int danmakuStyle;
    public float[] danmakuStyleParams;
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;
    public float transparency = 1.0f;
    public int maximumVisibleSizeInScreen = -1;
    public final Map<Integer, Integer> maximumLines = new HashMap<Integer, Integer>();
    public final Map<Integer, Boolean> overlappingEnabled = new HashMap<Integer, Boolean>();
    public boolean r2lVisible = true;
    public boolean ftVisible = true;
    public boolean fbVisible = true;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleParams = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingEnabled.clear();
        if (pairs != null) {
            overlappingEnabled.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int max) {
        maximumVisibleSizeInScreen = max;
        return this;
    }

    public DanmakuContext setDanmakuTransparency(float p) {
        transparency = p;
        return this;
    }

    /**
     * These setters only store the flag that isVisible reads, whereas the library's setters also
     * update its type filters and notify the view.
     */
    public DanmakuContext setR2LDanmakuVisibility(boolean visible) {
        r2lVisible = visible;
        return this;
    }

    public DanmakuContext setFTDanmakuVisibility(boolean visible) {
        ftVisible = visible;
        return this;
    }

    public DanmakuContext setFBDanmakuVisibility(boolean visible) {
        fbVisible = visible;
        return this;
    }

    /** Whether a danmaku of this type is currently shown. */
    public boolean isVisible(BaseDanmaku d) {
        // Only the fixed-top and fixed-bottom types have their own switches here, so
        // TYPE_SCROLL_LR follows the right-to-left flag; the library has a separate left-to-right
        // switch.
        switch (d.getType()) {
            case BaseDanmaku.TYPE_FIX_TOP:
                return ftVisible;
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                return fbVisible;
            default:
                return r2lVisible;
        }
    }
}
