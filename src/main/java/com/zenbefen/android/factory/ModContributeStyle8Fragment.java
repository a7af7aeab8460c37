/*
 * Builds a pull-to-refresh page from one JSON response: a horizontal nav strip with a count
 * banner, a "jingxuan" tab row with a news list, a vertical "jiemu" tab group that drives one
 * image, and a single "paiming" image. getContentView puts the nav layout inside an
 * XRefreshScrollView, binds the views, wires the listeners and requests the page. tab_handler
 * parses the reply into mContributeData, and showData hands the three middle groups to their
 * builders. A jingxuan tab stores its type string as its tag; getJingxuanBean maps the checked tab
 * back to its MiddleBean, which nextNews pages through and next_handler fills. mIsFreshData
 * decides whether the nav adapter is built or updated.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.adapter.ContributeHeaderAdapter;
import com.zenbefen.android.factory.adapter.ContributeJingxuanAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Contribute;
import com.zenbefen.android.factory.bean.ContributeNewsList;
import com.zenbefen.android.factory.bean.ResultBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ModContributeStyle8Fragment extends BaseSimpleFragment {

    XRefreshScrollView _XScrollView;

    private View mainLayout;

    private View mBtBaoliao;
    private View mLayoutDeal;

    private TextView mTvDeal;
    private RecyclerView mRvNav;

    /**
     * Last successfully parsed page, null until the first reply with code 200; the failure path
     * and getMbByType both read it.
     */
    Contribute mContributeData;

    Gson mGson = new Gson();

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // The page draws its own header, so the base class's action bar and status bar are hidden.
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(statusBar, View.GONE);
        RelativeLayout mainView = (RelativeLayout) layoutInflater.inflate(R.layout.main_layout,null);
        Util.setVisibility(mainView.findViewById(R.id.space),View.GONE);
        _XScrollView = new XRefreshScrollView(getActivity());
        _XScrollView.setPullLoadEnable(false);
        _XScrollView.setPullRefreshEnable(true);
        _XScrollView.setMoveFootWhenDisablePullLoadMore(false);
        // Only the no-argument onRefresh reloads the page; load-more is disabled above, so the
        // other callbacks do nothing.
        _XScrollView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean b) {

            }
            @Override
            public void onLoadMore(boolean b) {
            }
            @Override
            public void onRefresh() {
                loadPageData();
            }

            @Override
            public void onRelease(float v) {
                Log.d("d","onRelease:" + v);
            }

            @Override
            public void onHeaderMove(double v, int i) {

            }
        });
        // Inflated with mainView as parent only for layout params (attach is false); the scroll
        // view hosts it instead.
        mainLayout = layoutInflater.inflate(R.layout.view_contribute_nav, mainView, false);
        _XScrollView.addContentView(mainLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 places the scroll view first among mainView's children, so any other child from
        // main_layout is drawn above it.
        mainView.addView(_XScrollView,0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        _XScrollView.setLayoutParams(layoutParams);

        // Order matters: views must be bound before setListener attaches to them, and before the
        // load whose reply touches them.
        initBaseViews(mainView);
        setListener();
        loadPageData();
        return mainView;
    }

    @Override
    public void initBaseViews(View mContentView) {
        super.initBaseViews(mContentView);
        mBtBaoliao = mContentView.findViewById(R.id.bt_baoliao);
        mLayoutDeal = mContentView.findViewById(R.id.ll_deal);
        mTvDeal = (TextView) mContentView.findViewById(R.id.tv_deal);
        mRvNav = (RecyclerView)mContentView.findViewById(R.id.rv_nav);
        mJingxuanRefresh = mContentView.findViewById(R.id.ll_refresh);
        mRgJingxuan = (RadioGroup)mContentView.findViewById(R.id.rg_jingxuan);
        mRvJingxuan = (RecyclerView)mContentView.findViewById(R.id.rv_jingxuan);
        mMoreJiemu = mContentView.findViewById(R.id.tv_more);
        mLlTabMenu = (RadioGroup) mContentView.findViewById(R.id.ll_tab_jiemu);
        mIvJiemu = (ImageView) mContentView.findViewById(R.id.iv_jiemu);
        mMorePanming = mContentView.findViewById(R.id.tv_more3);
        mIvPaiming = (ImageView) mContentView.findViewById(R.id.iv_paiming);
        mTileLayoutPaiming = mContentView.findViewById(R.id.fl_paiming);
    }

    ContributeHeaderAdapter adapterNav;

    /**
     * Handles replies to loadPageData. A what of 0 carries the JSON in msg.obj and a what of 1 is
     * the failure path.
     */
    Handler tab_handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // The pull header is stopped before parsing, so it retracts whatever the outcome.
            _XScrollView.stopRefresh();
            String url = bundle.getString("url","");
            if (bundle != null) {
                switch (msg.what) {
                    case 0:
                        try {
                            ResultBean<Contribute> resultBean = mGson.fromJson(msg.obj.toString(),new TypeToken<ResultBean<Contribute>>(){}.getType());
                            if(resultBean.getCode() == 200){
                                mLoadingFailureLayout.setVisibility(View.GONE);
                                mContributeData = resultBean.getData();
                                showData();
                            }else{
                                // A non-200 code shows the failure layout only after a first page
                                // has been shown; on the first load it stays hidden.
                                if(mIsFreshData){
                                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("ModContributeStyle8", "json", e);
                            showToast("数据解析出错");
                        }finally {
                            // Hides the loading layout in every outcome, including the one the
                            // retry click shows.
                            mRequestLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        // Content already on screen is kept; the failure layout appears only when
                        // nothing has loaded yet.
                        if(mContributeData == null){
                            mLoadingFailureLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
            return false;
        }
    });

    private void setListener() {
        // Retry swaps the failure layout for the loading layout, then re-requests; tab_handler's
        // finally hides the loading layout again.
        mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                mLoadingFailureLayout.setVisibility(View.GONE);
                mRequestLayout.setVisibility(View.VISIBLE);
                loadPageData();
            }
        });
        mBtBaoliao.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle8Edit", null),"","",null);
            }
        });
        // Asks for the next page of whichever jingxuan tab is checked; with none checked the click
        // does nothing.
        mJingxuanRefresh.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Contribute.MiddleBean middleBean = getJingxuanBean();
                if (middleBean != null) {
                    nextNews(middleBean);
                }
            }
        });
        // Fires both on user taps and when showJingxun checks the first tab, which is how the list
        // gets its first data.
        mRgJingxuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateJingxuanRecyclerView();
            }
        });
        mLlTabMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateJiemuImage();
            }
        });
    }

    /**
     * Scans the tab row for the checked button and resolves its String tag (set in showJingxun) to
     * a bean. Returns null when no button is checked.
     */
    Contribute.MiddleBean getJingxuanBean() {
        int childCount = mRgJingxuan.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) mRgJingxuan.getChildAt(i);
            if (radioButton != null && radioButton.isChecked()){
                String type = (String) radioButton.getTag();
                return getMbByType(type);
            }
        }
        return null;
    }

    private void nextNews(Contribute.MiddleBean middleBean) {
        // Requests page + 1 of the bean's type; a bean on page 2 asks for page=3, and next_handler
        // stores the page number the server returns.
        String url = ConfigureUtils.getMultiValue(api_data, "news_api", "http://news-api.example/") + "homepage/getHomeList?token="+ Variable.SETTING_USER_TOKEN + "&type=" + middleBean.getType() + "&page=" + (middleBean.getPage() + 1);
        if (!Util.isConnected()) {
            showToast(com.zenbefen.android.factory.compbase.R.string.no_connection, 101);
        }
        loadData(url, next_handler,0);

    }

    /**
     * Handles nextNews replies. The returned list replaces the bean's list instead of being
     * appended, so the adapter shows only the newest page.
     */
    private Handler next_handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String url = bundle.getString("url","");
            switch (msg.what) {
                case 0:
                    try {
                        ContributeNewsList baoliao = mGson.fromJson(msg.obj.toString(),ContributeNewsList.class);
                        if(baoliao == null) return false;
                        if (baoliao.getCode() == 200) {
                            List<Contribute.MiddleBean.ListBean> list = baoliao.getList();
                            Contribute.MiddleBean middleBean = getJingxuanBean();
                            if (middleBean != null) {
                                String type = middleBean.getType();
                                // The reply is applied only if its request URL contains the type
                                // of the tab checked now. A reply for a tab the user has since
                                // left is dropped. Without this check, it would overwrite the
                                // wrong bean.
                                if (type != null && url.contains(type)) {
                                    middleBean.setList(list);
                                    middleBean.setPage(baoliao.getPage());
                                    mJingxuanAdapter.updateData(middleBean.getList(),middleBean.getSource());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ModContributeStyle8", "json", e);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Fetches the whole page; this runs on first show, on pull-to-refresh and on retry, and all
     * replies go to tab_handler.
     */
    private void loadPageData() {
        String url = ConfigureUtils.getMultiValue(api_data, "news_api", "http://news-api.example/") + "Homepage/newsHomePageChange?token=" + Variable.SETTING_USER_TOKEN;
        loadData(url, tab_handler,0);
    }

    /**
     * False until showData has run once; afterwards refreshes update the nav adapter in place and
     * a failed reload shows the failure layout.
     */
    private boolean mIsFreshData = false;

    /**
     * The header is rebuilt or updated first, then the jiemu image is sized, then the middle
     * groups are filled. Returns early if no data has been parsed.
     */
    private void showData() {
        if (mContributeData == null) return;
        List<List<Contribute.MiddleBean>> middle = mContributeData.getMiddle();
        if(mIsFreshData && adapterNav != null){
            updateHeader();
        }else{
            showHeader();
        }
        mIsFreshData = true;

        // The jiemu image is the screen width minus 118dp, with height at a 260:146 ratio using
        // integer division. At a width of 1080 px and a density of 3: 1080 − 354 = 726, and 726 ×
        // 146 / 260 = 407.
        mJiemuImageWid = Variable.WIDTH - Util.dip2px(118f);
        mJiemuImageHei = mJiemuImageWid * 146/ 260;
        ViewGroup.LayoutParams layoutParams = mIvJiemu.getLayoutParams();
        layoutParams.height = mJiemuImageHei;

        // The middle groups are positional: 0 is jingxuan, 1 is jiemu, 2 is paiming. Any count
        // other than three leaves all three sections as they were.
        if(middle == null || middle.size() != 3) return;
        showJingxun(middle.get(0));
        showJiemu(middle.get(1));
        showPaiming(middle.get(2));
    }

    private ImageView mIvPaiming;
    private View mMorePanming;
    private int mJiemuImageHei;
    private int mJiemuImageWid;

    private View mTileLayoutPaiming;

    /**
     * Uses only the first bean. An empty or null group hides both the image and its frame. A later
     * refresh that has data shows them again.
     */
    private void showPaiming(List<Contribute.MiddleBean> middle) {
        if(middle != null && middle.size()>0) {
            final Contribute.MiddleBean bean = middle.get(0);
            mIvPaiming.setVisibility(View.VISIBLE);
            mTileLayoutPaiming.setVisibility(View.VISIBLE);
            if (bean != null && bean.getImage_url() != null) {
                ImageLoaderUtil.loadingImg(getActivity(),bean.getImage_url().getImageUrl(), mIvPaiming);
            }
            // The listener captures this bean, so each refresh rebinds "more" to the newest
            // ranking column and its title and source.
            mMorePanming.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    if(bean != null) {
                        Map<String, String> extraMap = new HashMap<>();
                        extraMap.put("type", "ranking");
                        extraMap.put("column_id", String.valueOf(bean.getColumn_id()));
                        extraMap.put("categoryTitle", bean.getCategoryTitle());
                        extraMap.put("source", String.valueOf(bean.getSource()));
                        Go2Util.goTo(getActivity(), Go2Util.join(sign, "ModContributeStyle8List", extraMap), "", "", null);
                    }
                }
            });
        }else{
            mIvPaiming.setVisibility(View.GONE);
            mTileLayoutPaiming.setVisibility(View.GONE);
        }
    }

    private ImageView mIvJiemu;
    private RadioGroup mLlTabMenu;
    private View mMoreJiemu;
    /**
     * A static counter shared by every instance of this fragment. It gives each added RadioButton
     * a distinct id, which RadioGroup needs to track the checked button. It starts at 0 and only
     * grows.
     */
    static int ids;

    /**
     * Rebuilds the jiemu tabs from scratch on each call. Each button carries its whole MiddleBean
     * as its tag, for updateJiemuImage.
     */
    private void showJiemu(List<Contribute.MiddleBean> middle) {
        mLlTabMenu.removeAllViews();
        if(middle != null && middle.size()>0) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (int i = 0; i < middle.size(); i++) {
                final Contribute.MiddleBean mb = middle.get(i);
                RadioButton item = (RadioButton) layoutInflater.inflate(R.layout.item_contribute_jiemu, mLlTabMenu, false);
                item.setId(ids++);
                // The first tab keeps its layout margins; later ones get a 10dp top gap, which
                // stacks them vertically.
                if(i > 0){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.topMargin = Util.dip2px(10);
                        item.setLayoutParams(layoutParams);
                    }
                }
                item.setText(mb.getName());
                item.setTag(mb);
                mLlTabMenu.addView(item);
            }

            // Checking the first tab triggers the group's listener and thus updateJiemuImage, so
            // the image loads without a tap.
            RadioButton radioButton = (RadioButton) mLlTabMenu.getChildAt(0);
            if (radioButton != null){
                radioButton.setChecked(true);
            }
        }
    }

    ContributeJingxuanAdapter mJingxuanAdapter;
    private View mJingxuanRefresh;

    private RecyclerView mRvJingxuan;
    private RadioGroup mRgJingxuan;

    /**
     * Builds the adapter and layout manager only once, on the first non-empty group; later
     * refreshes reuse them. Vertical scrolling is turned off because the outer scroll view does
     * the scrolling.
     */
    private void showJingxun(List<Contribute.MiddleBean> middle) {
        if(middle != null && middle.size()>0 && mJingxuanAdapter == null) {
            mJingxuanAdapter = new ContributeJingxuanAdapter(getContext(),sign);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvJingxuan.setLayoutManager(linearLayoutManager);
            mRvJingxuan.setAdapter(mJingxuanAdapter);
        }
        // Old tabs are removed before the new ones are added; otherwise each refresh would append
        // a second set.
        mRgJingxuan.removeAllViews();
        if(middle != null && middle.size()>0) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (int i = 0; i < middle.size(); i++) {
                final Contribute.MiddleBean mb = middle.get(i);
                RadioButton item = (RadioButton) layoutInflater.inflate(R.layout.item_contribute_jingxuan, mRgJingxuan, false);
                item.setId(ids++);
                // Tabs after the first get a 13dp left gap, so this row is horizontal, unlike the
                // jiemu group.
                if(i > 0){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.leftMargin = Util.dip2px(13);
                        item.setLayoutParams(layoutParams);
                    }
                }
                item.setText(mb.getCategoryTitle());
                // Only the type string is stored, not the bean. getMbByType looks it up again in
                // mContributeData, so the lookup always sees the latest parsed data.
                item.setTag(mb.getType());
                mRgJingxuan.addView(item);
            }
            {//设置第一个被选中
                RadioButton radioButton = (RadioButton) mRgJingxuan.getChildAt(0);
                if (radioButton != null){
                    radioButton.setChecked(true);
                }
            }
        }
    }

    /**
     * Finds the checked jiemu tab and loads its image. It passes the width and height computed in
     * showData, so the image matches the resized view.
     */
    private void updateJiemuImage() {
        int childCount = mLlTabMenu.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) mLlTabMenu.getChildAt(i);
            if (radioButton != null && radioButton.isChecked()){
                final Contribute.MiddleBean mb = (Contribute.MiddleBean) radioButton.getTag();
                if(mb != null) {
                    if (mb.getImage_url() != null) {
                        ImageLoaderUtil.loadingCircleImage(getActivity(),mb.getImage_url().getImageUrl(), mIvJiemu, mJiemuImageWid,mJiemuImageHei,Util.dip2px(4),ImageLoaderUtil.loading_400);
                    }
                    mIvJiemu.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View view) {
                            // With no outlink, the click navigates by the bean's module_id with
                            // id, title and content_fromid as extras. Otherwise it opens the
                            // outlink directly.
                            if (TextUtils.isEmpty(mb.getOutlink())) {
                                Map<String, String> info = new HashMap<>();
                                info.put("id", mb.getId());
                                info.put("title", mb.getName());
                                info.put("content_fromid", mb.getContent_fromid());
                                Go2Util.goTo(getActivity(), Go2Util.join(mb.getModule_id(), "", info), "", "", null);
                            } else {
                                Go2Util.goTo(getActivity(), "", mb.getOutlink(), "", null);
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * mJingxuanAdapter is non-null here: tabs are added only when the group is non-empty, and that
     * same condition creates the adapter first.
     */
    private void updateJingxuanRecyclerView() {
        Contribute.MiddleBean middleBean = getJingxuanBean();
        if (middleBean != null) {
            mJingxuanAdapter.updateData(middleBean.getList(),middleBean.getSource());
        }
    }

    /**
     * Searches only middle group 0, the jingxuan beans, and returns the first bean whose type
     * equals the tag, or null. It relies on mContributeData already being set, which holds because
     * the tabs exist only after showData.
     */
    private Contribute.MiddleBean getMbByType(String type){
        Contribute.MiddleBean result = null;
        List<List<Contribute.MiddleBean>> middle = mContributeData.getMiddle();
        List<Contribute.MiddleBean> ms = middle.get(0);
        for (Contribute.MiddleBean m :ms) {
            if (type.equals(m.getType())){
                result = m;
                break;
            }
        }
        return result;
    }

    /**
     * Runs on refreshes after the first: the existing adapter gets the new columns, and no second
     * item decoration is added.
     */
    private void updateHeader() {
        if(mContributeData.getNavbar() != null && mContributeData.getNavbar().getColumn() != null){
            adapterNav.updateDatas(mContributeData.getNavbar().getColumn());
        }
        showHeaderDealView();
    }

    /**
     * Creates the nav adapter, its horizontal layout manager and the spacing decoration. When the
     * navbar or its columns are missing, adapterNav stays null, so the next refresh comes here
     * again.
     */
    private void showHeader() {
        if(mContributeData.getNavbar() != null && mContributeData.getNavbar().getColumn() != null){
            adapterNav = new ContributeHeaderAdapter(mContributeData.getNavbar().getColumn(),mContext,sign);
            mRvNav.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            mRvNav.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each item gets 18dp on both sides, so adjacent items are 36dp apart.
                    outRect.right = Util.dip2px(18);
                    outRect.left = Util.dip2px(18);
                }
            });
            mRvNav.setAdapter(adapterNav);
        }
        showHeaderDealView();
    }

    /**
     * A null navbar leaves the deal row as it was. An is_display of 1 shows it, and any other
     * value hides it.
     */
    private void showHeaderDealView() {
        if(mContributeData.getNavbar() != null){
            if(mContributeData.getNavbar().getIs_display() == 1){
                mLayoutDeal.setVisibility(View.VISIBLE);
                String countWord = mContributeData.getNavbar().getCount_word();
                countWord = countWord.replace("{_count_}", "%s");
                // The {_count_} placeholder becomes %s and is filled with the count. For "Total
                // {_count_} deals" and a count of 25, the text is "Total 25 deals".
                SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, countWord, mContributeData.getNavbar().getCount()));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#98DF58"));
                // placeholder position in the unformatted text marks where the count starts
                int index = mContributeData.getNavbar().getCount_word().indexOf("{_count_}");
                if(index>=0) {
                    // In the example, the index of 6 plus the length of "25" highlights characters
                    // 6 to 8. Only the first placeholder is coloured.
                    spannableString.setSpan(colorSpan, index, index + String.valueOf(mContributeData.getNavbar().getCount()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mTvDeal.setText(spannableString);
            }else{
                mLayoutDeal.setVisibility(View.GONE);
            }
        }
    }


}
