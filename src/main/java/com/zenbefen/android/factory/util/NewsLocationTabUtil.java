/*
 * Builds the column tag for the located district and always hands it to the listener once. The tag
 * starts with id "-1" and the district name. If the locate_column api answers with valid data, its
 * first array element replaces the id and name. On a missing api, an invalid answer or a request
 * error, the default tag is delivered.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 本地化栏目: builds the column tag of the located district. Module attribute
 * "attrs/CompColumnBar/columnLocalCity" is "index|defaultName"; api "locate_column" (+ "&name=")
 * answers an array whose first element gives the tag's id and name.
 */
public class NewsLocationTabUtil {

    /**
     * listener is called without a null check, so callers must pass one.
     */
    public interface IDoNextListener {
        void doNext(TagBean tagBean);
    }

    /**
     * Always calls listener.doNext once, with the local tag (id "-1" and the district name when
     * the lookup fails).
     */
    public static void loadLocateTab(final Context context, Map<String, String> module_data, Map<String, String> api_data, final IDoNextListener listener) {
        String columnLocalCity = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLocalCity", "");
        // split takes a regex, so the pipe is escaped. "2|Name" gives parts[1] "Name"; a value
        // without a pipe has one part, so no default name applies.
        String[] parts = columnLocalCity.split("\\|");
        // The default only fills an empty district and is written into the shared Variable, so
        // later calls see it.
        if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME) && parts.length > 1) {
            Variable.LOCATION_DISTRICT_NAME = parts[1];
        }
        final TagBean localTag = new TagBean();
        localTag.setId("-1");
        localTag.setName(Variable.LOCATION_DISTRICT_NAME);
        localTag.setHaveSecondColumn("1");

        String url = ConfigureUtils.getUrl(api_data, "locate_column", null);
        // Without the api, the default tag is delivered at once on the caller's thread.
        if (TextUtils.isEmpty(url)) {
            listener.doNext(localTag);
            return;
        }
        url = url + "&name=" + Variable.LOCATION_DISTRICT_NAME;
        DataRequestUtil.getInstance(context).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // Data that is empty or rejected by ValidateHelper leaves the default id and name.
                if (!TextUtils.isEmpty(s) && ValidateHelper.isHogeValidData(context, s)) {
                    try {
                        JSONObject obj = new JSONArray(s).getJSONObject(0);
                        localTag.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        localTag.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on every success path, including after a parse error.
                listener.doNext(localTag);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                listener.doNext(localTag);
            }
        });
    }
}
