// Stand-in for DanmakuFlameMaster (bilibili danmaku library): keeps danmaku and their timing, no drawing.
package master.flame.danmaku.danmaku.parser.android;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * AcFun JSON comments: an array of objects {"c": "seconds,color,mode,size,...", "m": "text"}
 * (also accepted nested one level, as an array of such arrays).
 */
public class AcFunDanmakuParser extends BaseDanmakuParser {
    private final float density;
    private final DanmakuFactory factory = new DanmakuFactory();

    public AcFunDanmakuParser(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected List<BaseDanmaku> parse() {
        List<BaseDanmaku> result = new ArrayList<BaseDanmaku>();
        addAll(mDataSource.data(), result);
        return result;
    }

    private void addAll(JSONArray array, List<BaseDanmaku> out) {
        for (int i = 0; i < array.length(); i++) {
            JSONArray inner = array.optJSONArray(i);
            if (inner != null) {
                addAll(inner, out);
                continue;
            }
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            String[] c = obj.optString("c").split(",");
            if (c.length < 4) {
                continue;
            }
            try {
                // Only time, color, size and text are set, whereas the library's parser also gives
                // each item the parser's timer.
                BaseDanmaku d = factory.createDanmaku(Integer.parseInt(c[2].trim()));
                if (d == null) {
                    continue;
                }
                d.time = (long) (Float.parseFloat(c[0].trim()) * 1000);
                d.textColor = (int) (0xff000000L | Long.parseLong(c[1].trim()));
                d.textSize = Float.parseFloat(c[3].trim()) * (density - 0.6f);
                d.text = obj.optString("m");
                out.add(d);
            } catch (NumberFormatException e) {
                // skip a malformed item
            }
        }
    }
}
