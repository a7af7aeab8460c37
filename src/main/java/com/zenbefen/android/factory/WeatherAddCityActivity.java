/*
 * Lets the user pick, reorder and add saved weather cities shown in a draggable grid, and reports
 * the choice to other code over the EventUtil bus. onCreate inflates the layout, registers with
 * the bus and calls assignViews, which builds the adapter from every WeatherCityBean row in fdb
 * and wires the listeners. A drag swaps two list entries and their ids, then resetCity rewrites
 * the stored rows in list order and isChange marks the change. A city returned through
 * onActivityResult is saved only if no row has that name. Tapping a city, or going back after a
 * change, posts a WeatherCityBean holding a position and city name, then finishes.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.WeatherAddAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.WeatherDragGridView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class WeatherAddCityActivity extends BaseSimpleActivity {

    private static final String TAG = "WeatherAddCityActivity";
    private RelativeLayout weather_add_title_layout;
    private ImageView weatherAddBg;
    private WeatherDragGridView weatherAddGridview;
    private ImageView weather_add_back;
    private TextView weather_add_finish;
    private String bg_url;

    /**
     * True while the grid is in edit mode after a long press; item taps return early until the
     * finish button clears it.
     */
    private boolean isLong = false;
    private WeatherAddAdapter adapter;
    /**
     * Set by isChange() after a drag or an added city; the back button posts a city only when it
     * is true.
     */
    private boolean isChange = false;
    /**
     * Set after the first drag; back and item taps then call resetCity before posting, so stored
     * order matches the grid.
     */
    private boolean isMove = false;
    /**
     * Codes matched together in onActivityResult; both must match for a returned city to be
     * handled.
     */
    public static final int REQUEST_CITY = 0x1002;
    public static final int RESULT_CITY = 0x1003;

    @Override
    protected void left2Right() {
    }

    /**
     * Replaced by adapter.getData() on each drag, so resetCity writes the adapter's current order.
     */
    private List<WeatherCityBean> cityBeanList = new ArrayList<WeatherCityBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_add_city);
        // Paired with unregister in onDestroy so the bus drops this activity when it is destroyed.
        EventUtil.getInstance().register(this);
        assignViews();
        isChange = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(statusBar, View.GONE);

        StatusBarUtils.initStatusBar(mActivity, false);
    }

    private void assignViews() {
        weather_add_title_layout = (RelativeLayout) findViewById(R.id.weather_add_title_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) weather_add_title_layout.getLayoutParams();
        // The title bar is pushed down by the status bar height, since initActionBar hides the
        // built-in bars.
        params.topMargin = StatusBarUtils.getStatusBarHeight(mActivity);

        weatherAddBg = (ImageView) findViewById(R.id.weather_add_bg);
        weatherAddGridview = (WeatherDragGridView) findViewById(R.id.weather_add_gridview);
        weather_add_back = (ImageView) findViewById(R.id.weather_add_back);
        weather_add_finish = (TextView) findViewById(R.id.weather_add_finish);

        bg_url = getIntent().getStringExtra("bg");
        // The optional "bg" extra is loaded as the background, sized from Variable.WIDTH and
        // Variable.HEIGHT; without it the layout's own background stays.
        if (bg_url != null && !TextUtils.isEmpty(bg_url)) {//背景图片相关
            ImageLoaderUtil.loadingImg(mContext, weatherAddBg, ImageLoaderUtil.setImageLoadMap(bg_url, R.drawable.weather_bg_img, false, true, Util.dip2px(Variable.WIDTH), Util.dip2px(Variable.HEIGHT), -1,-1), null);
        }

        weather_add_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no change nothing is posted. After a change the first city (position 0) is
                // posted, with stored rows rewritten first if a drag happened.
                if (adapter != null){
                    if (isChange){
                        if (isMove){
                            resetCity();
                        }
                        WeatherCityBean bean = new WeatherCityBean();
                        bean.setPosition(String.valueOf(0));
                        bean.setCity_name(adapter.getCity(0));
                        EventUtil.getInstance().post(bean);
                    }

                }
                finish();
            }
        });

        // The adapter also gets fdb, so it can read or write the same table.
        cityBeanList = fdb.findAll(WeatherCityBean.class);
        adapter = new WeatherAddAdapter(this, cityBeanList,fdb);
        weatherAddGridview.setAdapter(adapter);

        weatherAddGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLong)
                    return;
                // The last grid position never posts a city; with a count of 4, only taps on
                // positions 0 to 2 post and finish.
                if (position < adapter.getCount() - 1) {
                    if (isMove){
                        resetCity();
                    }
                    WeatherCityBean bean = new WeatherCityBean();
                    bean.setPosition(String.valueOf(position));
                    bean.setCity_name(adapter.getCity(position));
                    EventUtil.getInstance().post(bean);
                    finish();
                }
            }
        });

        weatherAddGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode needs more than two grid items; returning false leaves the long press
                // unconsumed.
                if (adapter.getCount() > 2) {
                    isLong = true;
                    adapter.setStatus(true);
                    Util.setVisibility(weather_add_finish, View.VISIBLE);
                }
                return false;
            }
        });

        weatherAddGridview.setOnChangeListener(new WeatherDragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Both entries trade slots and also trade id values, so each id stays with its
                // slot; dragging from 0 (id 5) to 2 (id 7) leaves the bean that was at slot 2 at
                // slot 0 with id 5.
                cityBeanList = adapter.getData();
                WeatherCityBean bean = cityBeanList.get(from);
                WeatherCityBean bean1 = cityBeanList.get(to);
                int id = bean.getId();
                bean.setId(bean1.getId());
                bean1.setId(id);
                cityBeanList.set(from, bean1);
                cityBeanList.set(to, bean);

                Log.d(TAG, "onChange() called with: from = [" + from + "], to = [" + to + "]");
                adapter.notifyDataSetChanged();
                resetCity();
                isMove = true;
                isChange();
            }
        });

        weather_add_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode, hiding the finish button and clearing isLong so item taps work
                // again.
                adapter.setStatus(false);
                Util.setVisibility(weather_add_finish, View.GONE);
                isLong = false;
            }
        });
    }

    /**
     * Posts the string "true" on the bus and marks the list as changed for the back button.
     */
    public void isChange(){
        EventUtil.getInstance().post("true");
        isChange = true;
    }

    /**
     * Hides the finish button and clears isLong, without calling adapter.setStatus.
     */
    public void cancel(){
        Util.setVisibility(weather_add_finish, View.GONE);
        isLong = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned city is looked up by name with single quotes doubled; with no match it is
        // added to the adapter, saved and marked as a change, otherwise a toast is shown for each
        // row whose name equals it exactly.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_CITY){
            String city = data.getStringExtra("city");
            List<WeatherCityBean> searchBeanList = fdb.findAllByWhere(WeatherCityBean.class,"city_name='"+quoteSafe(city, "'")+"'");
            if(searchBeanList == null || searchBeanList.size() == 0){
                adapter.updateCity(city,true,0);
                WeatherCityBean bean = new WeatherCityBean();
                bean.setCity_name(city);
                fdb.save(bean);
                isChange();
            }else {
                for (WeatherCityBean cityBean : searchBeanList){
                    if (cityBean.getCity_name().equals(city)){
                        CustomToast.showToast(mContext, Util.getString(R.string.weather_city_exist),0);
                    }
                }

            }
        }
    }

    /**
     * Deletes the row for every listed name first, then saves each entry in list order, so stored
     * order follows the grid. Deleting all before saving keeps a later delete from removing a row
     * just saved.
     */
    public void resetCity(){

        for (int i = 0;i<cityBeanList.size(); i++){
            Log.d(TAG, "resetCity() called city_name==>" + cityBeanList.get(i).getCity_name());
            fdb.deleteByWhere(WeatherCityBean.class,"city_name=\""+ quoteSafe(cityBeanList.get(i).getCity_name(), "\"")+"\"");
        }

        for (int i = 0;i<cityBeanList.size(); i++){
            Log.d(TAG, "resetCity() called city_name==>" + cityBeanList.get(i).getCity_name());
            fdb.save(cityBeanList.get(i));
        }
    }

    // Doubles the quote character so the value stays inside its SQL string literal
    private static String quoteSafe(String value, String quote) {
        return value == null ? null : value.replace(quote, quote + quote);
    }

    /**
     * Empty handler with no parameters; it does no work.
     */
    public void onEventMainThread() {

    }
}
