/*
 * Lets the user pick either a department or an address and hands the choice back to the calling
 * activity through setResult, with the mode chosen by the "TAG" intent extra. In department mode
 * the department list is fetched from the server, up to three recent picks are read from shared
 * preferences as one comma-separated string, and each text change goes through mHandler to filter
 * that list by substring. Otherwise each text change starts a Baidu POI keyword search in one
 * fixed city, and the results arrive in onGetPoiResult. Both modes share one search box, list view
 * and empty label. Both adapters read the activity's list fields directly, so a list is refreshed
 * by refilling or replacing its field and then notifying the adapter.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributrBuMenBean;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.OthersSharedPreference;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own TextWatcher for the search box and its own POI result listener. Result code
 * 102 carries "department" and "departmentId" extras and 103 carries "address". The back label
 * sends the same codes with an empty string.
 */
public class ModContributeSyle8SelectActivity extends BaseSimpleActivity implements TextWatcher, OnGetPoiSearchResultListener {

    /**
     * Mode from the "TAG" extra. "department" picks department mode. Any other value builds the
     * address views, but only "address" makes typing start a search.
     */
    private String tag;
    private EditText et_select_title;
    private TextView tv_select_back;
    private ListView lv_select;
    private TextView tv_select_null;

    //ADDRESS
    private String searchKeyword;
    /**
     * Current search object. It is replaced on every search and released in onDestroy and
     * onBackPressed.
     */
    private PoiSearch mPoiSearch;
    /**
     * Rows for AddressAdapter. Each result reassigns the field rather than changing the list,
     * which works because the adapter reads the field on every call.
     */
    private List<PoiInfo> mPoiInfos;
    private AddressAdapter addressAdapter;

    //DEPARTMENT
    private String department;
    /**
     * Assigned only in department mode, so saveepartment may only run from department-mode code.
     */
    private OthersSharedPreference mSp;
    private LinearLayout ll_select_history;
    private TextView tv_select_history1;
    private TextView tv_select_history2;
    private TextView tv_select_history3;
    private View tv_select_line1;
    private View tv_select_line2;
    /**
     * Names currently listed by DepartmentAdapter. showDepartment and getDepartmentSelect clear
     * and refill this same list in place.
     */
    private ArrayList<String> departments = new ArrayList<>();
    private DepartmentAdapter departmentAdapter;
   /**
    * Full department list from the server. It stays null until a response with code 200 arrives.
    */
   private List<ContributrBuMenBean.DataBean> departmentsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_select);
        // The extra must be present, since equals is called on it directly.
        tag = getIntent().getStringExtra("TAG");
        if (tag.equals("department")) {
            mSp = OthersSharedPreference.getInstance(mContext);
            // History is read once here. Later saves update preferences but not this field.
            department = mSp.getString("department", null);
            // loadData only issues the request. Its success callback calls showDepartment, which
            // uses the views that initViewA assigns.
            loadData();
            initViewA();
        } else {
            initViewB();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The layout draws its own search bar and back label, so the base action bar is hidden.
        Util.setVisibility(actionBar, View.GONE);
    }

    public void loadData() {
        // The offline toast does not stop the method, and the request below is still issued.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 101);
        }
        // The base URL is the "news_api" entry of api_data, with a fallback default, and the user
        // token is appended as a query parameter.
        String url = ConfigureUtils.getMultiValue(api_data, "news_api", "http://api.example/") + "Supervise/brokeBranch?token=" + Variable.SETTING_USER_TOKEN;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Responses the helper rejects are dropped without a toast.
                if (!ValidateHelper.isHogeValidData(getApplication(), result)) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    ContributrBuMenBean jsonBean = JsonUtil.getJsonBean(result, ContributrBuMenBean.class);
                    // Only code 200 fills departmentsData and draws the list. Any other code, or
                    // an empty body, shows the no-department toast and leaves the data null, so
                    // later typing filters nothing.
                    if (jsonBean.getCode() == 200) {
                        departmentsData = jsonBean.getData();
                        showDepartment();
                    }else {
                        Toast.makeText(mContext,  "暂无部门", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext,  "暂无部门", Toast.LENGTH_SHORT).show();
                }
            }

        }, null);
    }

    /**
     * Binds the department-mode views, including the three history slots and their two separators
     * that showDepartment fills.
     */
    private void initViewA() {
        et_select_title = (EditText) findViewById(R.id.et_select_title);
        et_select_title.setHint("搜索部门");
        et_select_title.addTextChangedListener(this);
        tv_select_back = (TextView) findViewById(R.id.tv_select_back);
        tv_select_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Code 102 with an empty name and no departmentId, so the caller can tell a cancel
                // from a pick.
                intent.putExtra("department", "");
                setResult(102, intent);
                hintKbTwo();
                finish();
            }
        });
        ll_select_history = (LinearLayout) findViewById(R.id.ll_select_history);
        tv_select_history1 = (TextView) findViewById(R.id.tv_select_history1);
        tv_select_line1 = (View) findViewById(R.id.tv_select_line1);
        tv_select_history2 = (TextView) findViewById(R.id.tv_select_history2);
        tv_select_line2 = (View) findViewById(R.id.tv_select_line2);
        tv_select_history3 = (TextView) findViewById(R.id.tv_select_history3);
        tv_select_null = (TextView) findViewById(R.id.tv_select_null);
        lv_select = (ListView) findViewById(R.id.lv_select);
    }

    /**
     * Address mode binds only the search box, back label, list and empty label. The history views
     * stay unassigned, so department-only code must not run in this mode.
     */
    private void initViewB() {
        et_select_title = (EditText) findViewById(R.id.et_select_title);
        et_select_title.setHint("搜索地址");
        et_select_title.addTextChangedListener(this);
        tv_select_back = (TextView) findViewById(R.id.tv_select_back);
        tv_select_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Code 103 with an empty address marks a cancelled address pick.
                intent.putExtra("address", "");
                setResult(103, intent);
                hintKbTwo();
                finish();
            }
        });
        lv_select = (ListView) findViewById(R.id.lv_select);
        tv_select_null = (TextView) findViewById(R.id.tv_select_null);
    }

    /**
     * Only afterTextChanged reacts to edits. This callback and onTextChanged are required by
     * TextWatcher and are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both branches store the whole text in searchKeyword and post to mHandler. The handler
        // reads the field when it runs, so it always works on the newest text, not on the text
        // that posted the message.
        if (tag.equals("department")) {
            searchKeyword = s.toString();
            Message message = Message.obtain(mHandler);
            message.what = 1;
            mHandler.sendMessage(message);
        } else if (tag.equals("address")) {
            searchKeyword = s.toString();
            Message message = Message.obtain(mHandler);
            message.what = 0;
            // The keyword is also put in the bundle, but handleMessage takes it from
            // searchKeyword.
            Bundle bundle = new Bundle();
            bundle.putString("search", searchKeyword);
            message.setData(bundle);
            mHandler.sendMessageDelayed(message, 0);
        }
    }

    /**
     * Created with no looper argument, so it runs on the thread that builds the activity and its
     * messages update views there. what 0 means address search and what 1 means department filter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                citySearch(searchKeyword);
            } else if (msg.what == 1) {
                // The history row is hidden while filtering. An emptied box reaches
                // showDepartment, which shows the row again when there is history.
                ll_select_history.setVisibility(View.GONE);
                getDepartmentSelect(searchKeyword);
            }
        }
    };

    /**
     * Filters by plain, case-sensitive substring match after every space is removed from the
     * keyword. For example, "sa les" becomes "sales", which matches "Presales" but not "Sale".
     */
    public void getDepartmentSelect(String keyword) {
        departments.clear();
        // Before the list has loaded, nothing is filtered and no view is updated.
        if(departmentsData != null){
            String trim = keyword.replace(" ", "");
            if (!TextUtils.isEmpty(trim)) {
                for (int i = 0; i < departmentsData.size(); i++) {
                    if (departmentsData.get(i).getName().contains(trim)) {
                        departments.add(departmentsData.get(i).getName());
                    }
                }
                // No match hides the list and shows the empty label instead.
                if (departments.isEmpty()) {
                    lv_select.setVisibility(View.GONE);
                    tv_select_null.setVisibility(View.VISIBLE);
                } else {
                    lv_select.setVisibility(View.VISIBLE);
                    tv_select_null.setVisibility(View.GONE);
                    // The adapter is created once and afterwards only notified, since it reads
                    // departments directly.
                    if (departmentAdapter == null) {
                        departmentAdapter = new DepartmentAdapter();
                        lv_select.setAdapter(departmentAdapter);
                    } else {
                        departmentAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Only an empty box restores the full list. Input made only of spaces passes
                // neither test, so the list view is not refreshed.
                if (keyword.length() == 0) {
                    showDepartment();
                }
            }
        }

    }

    /**
     * Lists every loaded department, then rebuilds the history row from the comma-separated
     * history. One to three entries fill that many slots. Any other count leaves the row hidden.
     * It is only reached after departmentsData is set.
     */
    private void showDepartment() {
        departments.clear();
        for (int i = 0; i < departmentsData.size(); i++) {
            departments.add(departmentsData.get(i).getName());
        }
        if (departments.isEmpty()) {
            lv_select.setVisibility(View.GONE);
            tv_select_null.setVisibility(View.VISIBLE);
        } else {
            lv_select.setVisibility(View.VISIBLE);
            tv_select_null.setVisibility(View.GONE);
            if (departmentAdapter == null) {
                departmentAdapter = new DepartmentAdapter();
                lv_select.setAdapter(departmentAdapter);
            } else {
                departmentAdapter.notifyDataSetChanged();
            }
        }
        if (department != null && !department.isEmpty()) {
            // For example, "A,B,C" fills three slots and "A" fills one.
            final String[] strings = department.split(",");
            ll_select_history.setVisibility(View.GONE);
            if (strings.length == 1) {
                ll_select_history.setVisibility(View.VISIBLE);
                tv_select_history1.setText(strings[0]);
                tv_select_history1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getBuMenId has three outcomes. null means the name is no longer in the
                        // loaded list, so index "0" is passed to saveepartment to drop this slot
                        // from the history. The "错误" marker means the list is empty. Otherwise the
                        // name moves to the front of the history and is returned with its id.
                        String buMenId = getBuMenId(strings[0]);
                        if (buMenId == null) {
                            saveepartment("0");
                            Toast.makeText(mContext, "无法找到对应部门，请重新输入部门", Toast.LENGTH_LONG).show();
                        } else if ("错误".equals(buMenId)) {
                            Toast.makeText(mContext, "获取部门失败,请检查网络重新点击获取", Toast.LENGTH_LONG).show();
                        } else {
                            saveepartment(strings[0]);
                            Intent intent = new Intent();
                            intent.putExtra("department", strings[0]);
                            intent.putExtra("departmentId", buMenId);
                            setResult(102, intent);
                            hintKbTwo();
                            finish();
                        }

                    }
                });
            } else if (strings.length == 2) {
                ll_select_history.setVisibility(View.VISIBLE);
                tv_select_history1.setText(strings[0]);
                tv_select_history1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String buMenId = getBuMenId(strings[0]);
                        if (buMenId == null) {
                            saveepartment("0");
                            Toast.makeText(mContext, "无法找到对应部门，请重新输入部门", Toast.LENGTH_LONG).show();
                        } else if ("错误".equals(buMenId)) {
                            Toast.makeText(mContext, "获取部门失败,请检查网络重新点击获取", Toast.LENGTH_LONG).show();
                        } else {
                            saveepartment(strings[0]);
                            Intent intent = new Intent();
                            intent.putExtra("department", strings[0]);
                            intent.putExtra("departmentId", buMenId);
                            setResult(102, intent);
                            hintKbTwo();
                            finish();
                        }
                    }
                });
                // The first separator and the second slot appear only when a second entry exists.
                // That slot handles a missing name by passing index "1".
                tv_select_line1.setVisibility(View.VISIBLE);
                tv_select_history2.setText(strings[1]);
                tv_select_history2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String buMenId = getBuMenId(strings[1]);
                        if (buMenId == null) {
                            saveepartment("1");
                            Toast.makeText(mContext, "无法找到对应部门，请重新输入部门", Toast.LENGTH_LONG).show();
                        } else if ("错误".equals(buMenId)) {
                            Toast.makeText(mContext, "获取部门失败,请检查网络重新点击获取", Toast.LENGTH_LONG).show();
                        } else {
                            saveepartment(strings[1]);
                            Intent intent = new Intent();
                            intent.putExtra("department", strings[1]);
                            intent.putExtra("departmentId", buMenId);
                            setResult(102, intent);
                            hintKbTwo();
                            finish();
                        }
                    }
                });
                tv_select_history2.setVisibility(View.VISIBLE);
            } else if (strings.length == 3) {
                ll_select_history.setVisibility(View.VISIBLE);
                tv_select_history1.setText(strings[0]);
                tv_select_history1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String buMenId = getBuMenId(strings[0]);
                        if (buMenId == null) {
                            saveepartment("0");
                            Toast.makeText(mContext, "无法找到对应部门，请重新输入部门", Toast.LENGTH_LONG).show();
                        } else if ("错误".equals(buMenId)) {
                            Toast.makeText(mContext, "获取部门失败,请检查网络重新点击获取", Toast.LENGTH_LONG).show();
                        } else {
                            saveepartment(strings[0]);
                            Intent intent = new Intent();
                            intent.putExtra("department", strings[0]);
                            intent.putExtra("departmentId", buMenId);
                            setResult(102, intent);
                            hintKbTwo();
                            finish();
                        }
                    }
                });
                tv_select_line1.setVisibility(View.VISIBLE);
                tv_select_history2.setText(strings[1]);
                tv_select_history2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String buMenId = getBuMenId(strings[1]);
                        if (buMenId == null) {
                            saveepartment("1");
                            Toast.makeText(mContext, "无法找到对应部门，请重新输入部门", Toast.LENGTH_LONG).show();
                        } else if ("错误".equals(buMenId)) {
                            Toast.makeText(mContext, "获取部门失败,请检查网络重新点击获取", Toast.LENGTH_LONG).show();
                        } else {
                            saveepartment(strings[1]);
                            Intent intent = new Intent();
                            intent.putExtra("department", strings[1]);
                            intent.putExtra("departmentId", buMenId);
                            setResult(102, intent);
                            hintKbTwo();
                            finish();
                        }
                    }
                });
                tv_select_history2.setVisibility(View.VISIBLE);
                // The second separator and the third slot appear only here. A missing third name
                // is removed with index "2".
                tv_select_line2.setVisibility(View.VISIBLE);
                tv_select_history3.setText(strings[2]);
                tv_select_history3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String buMenId = getBuMenId(strings[2]);
                        if (buMenId == null) {
                            saveepartment("2");
                            Toast.makeText(mContext, "无法找到对应部门，请重新输入部门", Toast.LENGTH_LONG).show();
                        } else if ("错误".equals(buMenId)) {
                            Toast.makeText(mContext, "获取部门失败,请检查网络重新点击获取", Toast.LENGTH_LONG).show();
                        } else {
                            saveepartment(strings[2]);
                            Intent intent = new Intent();
                            intent.putExtra("department", strings[2]);
                            intent.putExtra("departmentId", buMenId);
                            setResult(102, intent);
                            hintKbTwo();
                            finish();
                        }
                    }
                });
                tv_select_history3.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Any error code falls back to a single row built from the typed text, used as both name
        // and address, so the user can still submit free text.
        if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //如果搜索结果为空或出错时使用搜索内容生成一个PoiInfo
            lv_select.setVisibility(View.VISIBLE);
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = et_select_title.getText().toString();
            poiInfo.address = et_select_title.getText().toString();
            // A fresh list is assigned, and the adapter picks it up because it reads mPoiInfos on
            // each call.
            mPoiInfos = new ArrayList<>();
            mPoiInfos.add(poiInfo);
            if (addressAdapter == null) {
                addressAdapter = new AddressAdapter();
                lv_select.setAdapter(addressAdapter);
            } else {
                addressAdapter.notifyDataSetChanged();
            }
        } else {
            lv_select.setVisibility(View.VISIBLE);
            tv_select_null.setVisibility(View.GONE);
            // The field is replaced even when the result is null or empty. The adapter is only
            // created or notified when there is at least one row.
            mPoiInfos = poiResult.getAllPoi();
            if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                if (addressAdapter == null) {
                    addressAdapter = new AddressAdapter();
                    lv_select.setAdapter(addressAdapter);
                } else {
                    addressAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only city search is issued, and the detail and indoor callbacks are left empty.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    /**
     * Each keyword releases the previous PoiSearch and creates a new one, so at most one is held.
     * The query is limited to one hard-coded city and asks for the first page (index 0) of up to
     * 20 results.
     */
    private void citySearch(String keyword) {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        // The listener is set before searchInCity so the result reaches onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        poiCitySearchOption.city("武汉");
        poiCitySearchOption.keyword(keyword);//检索关键字
        poiCitySearchOption.pageCapacity(20);//每页数量
        poiCitySearchOption.pageNum(0);
        mPoiSearch.searchInCity(poiCitySearchOption);

    }

    /**
     * 城市内搜索列表
     */
    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // mPoiInfos must be non-null whenever the list view queries the adapter.
            return mPoiInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return mPoiInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, and no stable ids are used.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // The row is inflated and its child views cached in a holder once. A recycled view
            // gets the holder back from its tag.
            if (null == view) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.view_address_select, viewGroup, false);
                viewHolder.rl_address_select = (RelativeLayout) view.findViewById(R.id.rl_address_select);
                viewHolder.tv_address_select_name = view.findViewById(R.id.tv_address_select_name);
                viewHolder.tv_address_select_content = view.findViewById(R.id.tv_address_select_content);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final String title = mPoiInfos.get(i).name;
            final String content = mPoiInfos.get(i).address;
            // searchKeyword is set before any search is posted, so it is non-null here. The first
            // occurrence of the keyword, without spaces, is drawn in red. For example, title "East
            // Lake Park" with "Lake" gives start 5 and length 4, splitting into "East ", "Lake"
            // and " Park".
            String trim = searchKeyword.replace(" ", "");
            if (title != null && title.contains(trim)) {
                int start = title.indexOf(trim);
                int length = trim.length();
                int titlelength = title.length();
                if (titlelength >= start + length) {
                    // Each piece is HTML-escaped before the font tag is added, so characters such
                    // as < or & in a place name show as text and are not read as markup.
                    Spanned text = Html.fromHtml(TextUtils.htmlEncode(title.substring(0, start)) + "<font color=#E10C00>"
                            + TextUtils.htmlEncode(title.substring(start, start + length)) + "</font>"
                            + TextUtils.htmlEncode(title.substring(start + length, title.length())));
                    viewHolder.tv_address_select_name.setText(text);
                } else {
                    viewHolder.tv_address_select_name.setText(title);
                }
            } else {
                viewHolder.tv_address_select_name.setText(title);
            }
            viewHolder.tv_address_select_content.setText(content);
            // The listener is reset on every bind, so a recycled row always returns its current
            // item.
            viewHolder.rl_address_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_select_title.setText(content);
                    Intent intent = new Intent();
                    // The result carries the POI's address, not the name shown as the row title.
                    intent.putExtra("address", content);
                    setResult(103, intent);
                    hintKbTwo();
                    finish();
                }
            });

            return view;
        }

        private class ViewHolder {
            RelativeLayout rl_address_select;
            TextView tv_address_select_name;
            TextView tv_address_select_content;
        }
    }


    /**
     * 组织设置列表
     */
    private class DepartmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shared departments list, which the activity refills before notifying.
            return departments.size();
        }

        @Override
        public Object getItem(int i) {
            return departments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (null == view) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.view_department_select, viewGroup, false);
                viewHolder.rl_department_select = (RelativeLayout) view.findViewById(R.id.rl_department_select);
                viewHolder.tv_department_select_name = view.findViewById(R.id.tv_department_select_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final String name = departments.get(i);
            // With no keyword yet, names are shown plain. searchKeyword is null before the first
            // edit and empty after clearing.
            if (TextUtils.isEmpty(searchKeyword)) {
                viewHolder.tv_department_select_name.setText(name);
                viewHolder.rl_department_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_select_title.setText(name);
                        // The pick is saved first, so it moves to the front of the history, or
                        // enters it and drops the oldest of three.
                        saveepartment(name);
                        String buMenId = getBuMenId(name);
                        Intent intent = new Intent();
                        intent.putExtra("department", name);
                        intent.putExtra("departmentId", buMenId);
                        setResult(102, intent);
                        hintKbTwo();
                        finish();
                    }
                });
            } else {

                if (name != null) {
                    String trim = searchKeyword.replace(" ", "");
                    // The first match of the keyword without spaces is highlighted. For example,
                    // name "Sales Ops" with "Ops" gives start 6 and length 3. A negative start
                    // means no match, and the name is shown plain.
                    int start = name.indexOf(trim);
                    int length = trim.length();
                    if (start >= 0) {
                        Spanned text = Html.fromHtml(TextUtils.htmlEncode(name.substring(0, start)) + "<font color=#E10C00>" + TextUtils.htmlEncode(name.substring(start, start + length)) + "</font>" + TextUtils.htmlEncode(name.substring(start + length, name.length())));
                        viewHolder.tv_department_select_name.setText(text);
                    } else {
                        viewHolder.tv_department_select_name.setText(name);
                    }
                    // This has the same pick handling as the plain branch: save the name, look up
                    // its id, return code 102 and close.
                    viewHolder.rl_department_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            et_select_title.setText(name);
                            saveepartment(name);
                            String buMenId = getBuMenId(name);
                            Intent intent = new Intent();
                            intent.putExtra("department", name);
                            intent.putExtra("departmentId", buMenId);
                            setResult(102, intent);
                            hintKbTwo();
                            finish();
                        }
                    });
                }
            }
            return view;
        }

        private class ViewHolder {
            RelativeLayout rl_department_select;
            TextView tv_department_select_name;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the search object held by citySearch.
        super.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // System back finishes without setting a result, unlike the back label, which returns an
        // empty string with a result code. The search object is released here as well as in
        // onDestroy.
        super.onBackPressed();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        // Hides the keyboard through the decor view's window token before the activity finishes.
        // peekDecorView returns null when the decor has not been created yet, and then nothing is
        // done.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 保存部门
     */
    private void saveepartment(String name) {
        // Keeps at most three names, newest first, as one comma-separated string under
        // "department". The values "0", "1" and "2" are slot indexes to delete, not names. For
        // example, "A,B,C" with "1" becomes "A,C".
        String history = mSp.getString("department", null);
        // The first save stores the name alone.
        if (history == null) {
            mSp.putString("department", name);
        } else {
            List<String> strings = Arrays.asList(history.split(","));
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow
            // remove and add.
            List<String> lists = new ArrayList(strings);
            if (name.equals("0") || name.equals("1") || name.equals("2")) {
                lists.remove(Integer.parseInt(name));
            } else {
                // A name already present moves to the front. For example, "A,B,C" with "C" becomes
                // "C,A,B".
                if (lists.contains(name)) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).equals(name)) {
                            lists.remove(i);
                        }
                    }
                    lists.add(0, name);
                } else {
                    // A new name on a full history drops the oldest, last entry. For example,
                    // "A,B,C" with "D" becomes "D,A,B".
                    if (lists.size() == 3) {
                        lists.remove(lists.size() - 1);
                        lists.add(0, name);
                    } else {
                        lists.add(0, name);
                    }
                }
            }
            // Entries are joined with commas and no trailing separator. An empty list is stored as
            // an empty string, which showDepartment treats as no history.
            String historyItem = "";
            for (int j = 0; j < lists.size(); j++) {
                if (j == lists.size() - 1) {
                    historyItem = historyItem + lists.get(j);
                } else {
                    historyItem = historyItem + lists.get(j) + ",";
                }
            }
            mSp.putString("department", historyItem);
        }
    }

    /**
     * 根据部门获取ID
     */
    private String getBuMenId(String name){

        // Returns the marker "错误" when the loaded list is empty, the id of the first department
        // whose name equals name exactly, or null when none matches. The history rows act on each
        // case differently. Every caller is a row drawn after departmentsData was set.
        if(departmentsData.isEmpty()){
            return "错误";
        }
        for(int i=0;i<departmentsData.size();i++){
            if(name.equals(departmentsData.get(i).getName())){
                return departmentsData.get(i).getId();
            }
        }
        return null;
    }
}
