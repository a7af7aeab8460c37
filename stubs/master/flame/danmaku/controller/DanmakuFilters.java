// Stand-in for DanmakuFlameMaster (bilibili danmaku library): keeps danmaku and their timing, no drawing.
package master.flame.danmaku.controller;

/** Filter holder; type visibility itself is kept by DanmakuContext. */
public class DanmakuFilters {
    public DanmakuFilters() {
    }
}
