// Stand-in for DanmakuFlameMaster (bilibili danmaku library): keeps danmaku and their timing, no drawing.
package master.flame.danmaku.danmaku.parser.android;

import org.json.JSONArray;
import org.json.JSONException;

/** Danmaku data as a JSON array text; unreadable text gives an empty array. */
public class JSONSource {
    private final JSONArray array;

    public JSONSource(String json) {
        JSONArray a;
        try {
            a = new JSONArray(json == null ? "[]" : json);
        } catch (JSONException e) {
            a = new JSONArray();
        }
        array = a;
    }

    public JSONArray data() {
        return array;
    }
}
