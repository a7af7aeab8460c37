/*
 * Loads a three-level province, city and district list from a JSON asset into arrays and maps that
 * subclasses use to fill their pickers. onCreate only stores the context; a subclass has to call
 * initProvinceDatas before reading mProvinceDatas or the two maps. Lookups go by name: a province
 * name finds its cities, and a city name finds its districts.
 */
package com.zenbefen.android.factory.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 省、市、区选择的基类：从 assets/address_data.json 读出三级地址，
 * 格式为 [{"name":"省","city":[{"name":"市","area":["区", ...]}, ...]}, ...]
 */
public class SelectAddressBaseActivity extends Activity {
    private static final String ADDRESS_FILE = "address_data.json";

    protected Context mContext;
    /** 所有省 */
    protected String[] mProvinceDatas = new String[]{""};
    /** key 省，value 该省的市 */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /** key 市，value 该市的区 */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();

    /**
     * Only the province name is set by loading, to the first province; the city and district names
     * stay empty.
     */
    protected String mCurrentProviceName = "";
    protected String mCurrentCityName = "";
    protected String mCurrentDistrictName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** 读取地址数据；文件缺失或格式不对时省列表只有一个空项 */
    protected void initProvinceDatas() {
        try {
            JSONArray provinces = new JSONArray(readAsset(ADDRESS_FILE));
            String[] provinceNames = new String[provinces.length()];
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                provinceNames[i] = province.optString("name");
                JSONArray cities = province.optJSONArray("city");
                int cityCount = cities == null ? 0 : cities.length();
                String[] cityNames = new String[cityCount];
                for (int j = 0; j < cityCount; j++) {
                    JSONObject city = cities.getJSONObject(j);
                    cityNames[j] = city.optString("name");
                    JSONArray areas = city.optJSONArray("area");
                    int areaCount = areas == null ? 0 : areas.length();
                    String[] areaNames = new String[areaCount];
                    for (int k = 0; k < areaCount; k++) {
                        areaNames[k] = areas.optString(k);
                    }
                    // Districts are keyed by city name alone, so two cities with the same name in
                    // different provinces share one entry and the later one wins.
                    mDistrictDatasMap.put(cityNames[j], areaNames);
                }
                mCitisDatasMap.put(provinceNames[i], cityNames);
            }
            // The province array is replaced only after the whole file has parsed, so an empty or
            // broken file leaves the single empty entry, though a failure midway can leave the
            // maps partly filled.
            if (provinceNames.length > 0) {
                mProvinceDatas = provinceNames;
                mCurrentProviceName = provinceNames[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset in 4096-byte chunks and decodes it as UTF-8; the stream is closed in
     * finally even when a read fails, and a missing asset throws to the caller.
     */
    private String readAsset(String name) throws Exception {
        InputStream in = getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
