/*
 * Turns one JSON response body into the header parts of a mixed news list and also fetches ads for
 * it. adapterData parses the body once and hands it to six adapters: slider, module card, marquee,
 * title scroller, top list and horizontal list. Each adapter reads its own section, creates its
 * view only on first use and stores it in the ListViewLayout, then reuses it on later calls. The
 * constructor's module_data, list_data, fdb and derived slide size feed all adapters.
 * adHubDataAccept loads ad classes by name and collects the results through a dynamic proxy that
 * shares the count and position fields.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MarqueeFlipperView;
import com.zenbefen.android.factory.view.MixListHorListView;
import com.zenbefen.android.factory.view.MixListTopListView;
import com.zenbefen.android.factory.view.MixTitleHScrollView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle1Helper {
    private Context mContext;
    private Map<String, String> module_data;
    private ListViewLayout mListViewLayout;
    private Map<String, String> list_data;
    private FinalDb fdb;
    /**
     * Image request height for slides, set once in the constructor as full screen width times the
     * aspect ratio; it stays 0 when the ratio is empty or "0". Example: width 1080 and ratio 0.563
     * give (int) 608.04 = 608.
     */
    private int slideHeight;
    /**
     * Defaults to "1" and is turned into a boolean each time the slider is filled.
     */
    private String shouldShowSlideTitle;
    /**
     * getComSubscribeView builds the subscribe component only when this value parses as an
     * integer, so the empty default turns the component off.
     */
    private final String subscribeLine;
    private CompSubscirbeBase compSubscirbeBase;

    public ModMixListStyle1Helper(Context context, Map<String, String> module_data, ListViewLayout mListViewLayout,
                                  Map<String, String> list_data, FinalDb fdb) {
        this.mContext = context;
        this.module_data = module_data;
        this.mListViewLayout = mListViewLayout;
        this.list_data = list_data;
        this.fdb = fdb;
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1");

        subscribeLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeLine", "");

        String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(ratio) &&
                !"0".equals(ratio)) {
            // Multiplying DESITY by 0 removes any margin, so this uses the whole screen width,
            // unlike getSlideImage, which subtracts 30 density units. A ratio that is not a number
            // makes Float.parseFloat throw here, inside the constructor.
            slideHeight = (int) ((Variable.WIDTH - Variable.DESITY * 0) * Float.parseFloat(ratio));
        }
    }

    /**
     * Bodies that do not start with "{" are ignored. Only the JSONObject constructor throws
     * JSONException here, so unparsable JSON skips every adapter, and a parsed body runs all six
     * in this fixed order.
     */
    public void adapterData(String bodyString, NewsBean infoBean) {
        if (bodyString.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(bodyString);

                adapterSliderData(jsonObject, infoBean);
                adapterModuleData(jsonObject);
                adapterMarqueeView(jsonObject);
                adapterMixTitleHScrollView(jsonObject);
                adapterTopList(jsonObject);
                adapterHorListView(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or missing top section returns early and leaves any existing top view with its old
     * data; otherwise init runs again with the module settings before the new list is set.
     */
    private void adapterTopList(JSONObject jsonObject) {
        ArrayList<NewsBean> list = NewsJsonUtil.getNewsListOfTop(jsonObject);

        if (listIsEmpty(list)) {
            return;
        }

        MixListTopListView mixListTopListView = (MixListTopListView) mListViewLayout.getMixTopListView();
        if (mixListTopListView == null) {
            mixListTopListView = new MixListTopListView(mContext);
            mListViewLayout.setMixTopListView(mixListTopListView);
        }

        mixListTopListView.init(module_data, list_data, fdb);
        mixListTopListView.initData(list);
    }

    /**
     * Same lazy create-and-store pattern as the top list, fed from the short-video section.
     */
    private void adapterHorListView(JSONObject jsonObject) {
        ArrayList<NewsBean> list = NewsJsonUtil.getNewsListOfShortVideo(jsonObject);
        if (listIsEmpty(list)) {
            return;
        }

        MixListHorListView mMixHorListView = (MixListHorListView) mListViewLayout.getMixHorListView();
        if (mMixHorListView == null) {
            mMixHorListView = new MixListHorListView(mContext);
            mListViewLayout.setMixHorListView(mMixHorListView);
        }
        mMixHorListView.setData(list);
    }

    /**
     * The marquee is kept when either the hot list or the roll bean is present, so initData may
     * receive an empty list or a null bean, but not both.
     */
    private void adapterMarqueeView(JSONObject jsonObject) {
        ArrayList<NewsBean> list_roll = NewsJsonUtil.getNewsListOfHot(jsonObject);
        NewsBean result_bean = NewsJsonUtil.getNewsBeanOfRoll(jsonObject);
        if (listIsEmpty(list_roll) && result_bean == null) {
            return;
        }

        MarqueeFlipperView marqueeFlipperView = (MarqueeFlipperView) mListViewLayout.getMarqueeView();
        if (marqueeFlipperView == null) {
            marqueeFlipperView = MarqueeFlipperView.getInstance(mContext);
            marqueeFlipperView.setModule_data(module_data);
            ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/bottomVerticalMargin", 0);

            mListViewLayout.setMarQHeaderView(marqueeFlipperView, true);
        }
        marqueeFlipperView.initData(list_roll, result_bean);

    }

    private void adapterMixTitleHScrollView(JSONObject jsonObject) {
        ArrayList<NewsBean> list_cycle = NewsJsonUtil.getNewsBeanOfCycle(jsonObject);
        if (listIsEmpty(list_cycle)) {
            return;
        }
        MixTitleHScrollView mixTitleHScrollView = (MixTitleHScrollView) mListViewLayout.getMixTitleHScrollView();
        if (mixTitleHScrollView == null) {
            mixTitleHScrollView = MixTitleHScrollView.getInstance(mContext);
            mixTitleHScrollView.setModule_data(module_data);
            mListViewLayout.setMixTitleHScrollView(mixTitleHScrollView);
        }
        mixTitleHScrollView.showRollNews(list_cycle);
    }

    /**
     * Unlike the other adapters there is no empty check, so the module list is passed on even when
     * empty. The component itself decides, through the callback, whether the card header stays.
     */
    private void adapterModuleData(JSONObject jsonObject) {
        ArrayList<NewsBean> list_module = NewsJsonUtil.getNewsListOfModule(jsonObject);

        CompModuleBase moduleBase = (CompModuleBase) mListViewLayout.getCardView();
        if (moduleBase == null) {
            moduleBase = CompUtil.getCompModule(mContext, module_data);
            if (moduleBase != null) {
                mListViewLayout.setCardHeaderView(moduleBase, false);
            }
        }
        if (moduleBase != null) {
            // When the component reports no shortcuts, the card header is removed from the layout.
            // A later call then finds no card view and builds a new one.
            moduleBase.initData(list_module, new CompModuleBase.INavigatorListener() {
                @Override
                public void handleCompModuleView(boolean hasShortcuts) {
                    if (!hasShortcuts) {
                        mListViewLayout.removeCardHeaderView();
                    }
                }
            });
        }

    }

    /**
     * Titles are collected in the same order as the slides, so title i always belongs to slide i.
     * An optional infoBean is appended to the end of both lists.
     */
    private void adapterSliderData(JSONObject jsonObject, NewsBean infoBean) {
        final ArrayList<NewsBean> listSlide = NewsJsonUtil.getNewsListOfSlide(jsonObject);

        ArrayList<String> slide_title = new ArrayList<>();
        if (listIsEmpty(listSlide)) {
            return;
        }

        for (int i = 0; i < listSlide.size(); i++) {
            slide_title.add(listSlide.get(i).getTitle());
        }
        if (infoBean != null) {
            listSlide.add(infoBean);
            slide_title.add(infoBean.getTitle());
        }

        // The header view is created only when the layout has none; if CompUtil supplies no slider
        // component, the method stops before touching any view.
        SliderImageViewBase sliderImageViewBase = (SliderImageViewBase) mListViewLayout.getHeaderView();
        if (sliderImageViewBase == null) {
            sliderImageViewBase = getSlideImage();
            if (sliderImageViewBase != null) {
                mListViewLayout.setHeaderView(sliderImageViewBase);
            }
        }

        if (sliderImageViewBase == null) {
            return;
        }

        sliderImageViewBase.setVisibility(View.VISIBLE);
        sliderImageViewBase.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
        sliderImageViewBase.setTitles(slide_title);

        // Slider data beans are built only when ads are on and an extra bean was appended; each
        // one copies the ad flag, title and response of the matching slide.
        if (Variable.IS_OPEN_ADHUB && infoBean != null) {
            List<SliderDataBean> sliderDataBeans = new ArrayList<>();
            for (int i = 0; i < listSlide.size(); i++) {
                NewsBean slideBean = listSlide.get(i);
                SliderDataBean sliderDataBean = new SliderDataBean();
                sliderDataBean.setAd(slideBean.isAd());
                sliderDataBean.setTitle(slideBean.getTitle());
                sliderDataBean.setResponse(slideBean.getResponse());
                sliderDataBeans.add(sliderDataBean);
            }
            if (sliderDataBeans.size() > 0) {
                sliderImageViewBase.setSliderData(sliderDataBeans, null);
            }
        }
        sliderImageViewBase.setHeadItems(listSlide);
        // listSlide is captured by the callback, so each loaded page looks up its bean by pos in
        // this same list.
        sliderImageViewBase.setImages(listSlide.size() - 2, new LoadImageCallback() {
            @Override
            public void loadImage(final int pos, SliderImageViewItem sliderItem) {
                initImageView(listSlide, pos, sliderItem);
            }
        });
        sliderImageViewBase.show(mContext);
    }


    /**
     * Fills a slider item with the date, title and image of the news at the given position
     * and opens that news when the image is clicked.
     */
    private void initImageView(final List listSlide, int pos, SliderImageViewItem sliderItem) {
        // pos indexes the list passed to setImages' callback, so it must be within that list's
        // size.
        final NewsBean bean = (NewsBean) listSlide.get(pos);

        if (sliderItem.getSlider_suspend_view() != null) {
            // The date uses the pattern "MM" + month word + "dd" + day word, taken from string
            // resources so the words follow the app's language.
            sliderItem.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            sliderItem.getSuspend_title().setText(bean.getTitle());
        }

        ImageView imageView = sliderItem.getImageView();
        // Without an image URL, the placeholder image is shown instead of loading a remote one.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            // The URL asks for an image sized to the screen width and slideHeight, which is 0 when
            // no ratio was configured.
            String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
            ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
        } else {
            ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On click, an ad click is reported first when ads are enabled. The app then opens
                // the target built from the module id and the id, title and source bundle, and
                // records the visit in browse history.
                Map<String, String> bundle = new HashMap<>();
                if (bean.isAd() && Variable.IS_OPEN_ADHUB && bean.getResponse() != null) {
                    Util.AdHubClickEvent(bean.getResponse());
                }
                bundle.put("id", bean.getId());
                bundle.put("title", bean.getTitle());
                bundle.put("content_fromid", bean.getContent_fromid());
                String module = Go2Util.join(bean.getModule_id(), "", bundle);
                Go2Util.goTo(mContext, module, bean.getOutlink(), "", null);

                // History is written through Util.getFinalDb(), not through the fdb passed to the
                // constructor.
                BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
            }
        });
    }


    /**
     * The height starts from attrs/slideHeight (default 200) scaled by parseSize320. A configured
     * ratio replaces it with (WIDTH - 30 * DESITY) * ratio; for example, width 1080, density 3 and
     * ratio 0.563 give (1080 - 90) * 0.563 = 557.37, stored as 557.
     */
    private SliderImageViewBase getSlideImage() {
        int width = Variable.WIDTH;
        int height = ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200);
        height = Util.parseSize320(height);

        String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        if (!TextUtils.isEmpty(ratio) &&
                !"0".equals(ratio)) {
            height = (int) ((Variable.WIDTH - Variable.DESITY * 30) * Float.parseFloat(ratio));
        }
        // Returns null when CompUtil yields no slider for this module; the caller then skips the
        // slider.
        SliderImageViewBase sliderImageViewBase = CompUtil.getSliderImage(mContext, module_data);
        if (sliderImageViewBase != null) {
            sliderImageViewBase.setAttr(mContext, module_data, width, height);
            sliderImageViewBase.setPageIndicator(0);
            sliderImageViewBase.setVisibility(View.VISIBLE);

            return sliderImageViewBase;
        }
        return null;
    }

    private boolean listIsEmpty(List from) {
        // Treats null and zero-size lists alike, so each adapter returns early on either.
        return from == null || from.size() == 0;
    }

    /**
     * A subscribeLine that is not an integer clears the cached component and returns null.
     * Otherwise the first call creates and configures the component, and later calls refresh that
     * same instance.
     */
    public CompSubscirbeBase getComSubscribeView() {
        try {
            Integer.parseInt(subscribeLine);
        } catch (Exception e) {
            compSubscirbeBase = null;
            return compSubscirbeBase;
        }

        if (compSubscirbeBase == null) {
            compSubscirbeBase = CompUtil.getCompSubscribe(mContext, module_data);
            if (compSubscirbeBase != null) {
                compSubscirbeBase.setModule_data(module_data);
            }
        } else {
            compSubscirbeBase.refreshData();
        }
        return compSubscirbeBase;
    }

    /**
     * Does nothing until getComSubscribeView has created the component.
     */
    public void setSubscribePosition(ArrayList mDatas) {
        if (compSubscirbeBase != null) {
            compSubscirbeBase.setDataList(mDatas, new NewsBean());
        }
    }


    /**
     * Kept as fields so the proxy callback can update count; both are reset at the start of each
     * adHubDataAccept call.
     */
    private int count;
    private int position;

    /**
     * Requests ads by reflection and reports them through the listener. Tag "推荐" or sign
     * "tuijian" requests ids[0..5) at positions -1..3. Tag "民生" requests ids[5..9) at positions
     * 0..3. Any other tag requests nothing. If both tags match, ids[5..9) go out at positions
     * -1..2.
     */
    public void adHubDataAccept(String sign, String columnName, String mxuParams, final AdResponseListener listener) {
        if (!Variable.IS_OPEN_ADHUB) {
            return;
        }
        position = 0;
        count = 0;
        int end = 0;
        int start = 0;
        if (TextUtils.equals(columnName, "推荐") || (mxuParams != null && mxuParams.contains("推荐")) || TextUtils.equals(sign, "tuijian")) {
            // position -1 makes the first requested ad the slide ad. count -1 means five callbacks
            // are needed instead of four before the finished signal.
            position = -1;
            count = -1;
            start = 0;
            end = 5;
        }
        if (TextUtils.equals(columnName, "民生") || (mxuParams != null && mxuParams.contains("民生"))) {
            start = 5;
            end = 9;
        }
        // With no configured id set, no request is made, though position and count have already
        // been reset.
        if (TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
            return;
        }
        String ids[] = Variable.ADHUB_AD_ID_SETS.split(",");
        final List<NewsBean> list_ads = new ArrayList<>();
        try {
            // If either class cannot be loaded or the method is not found, the general catch below
            // logs the message and no ads are requested.
            Class c_AdHubUtils = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Class c_AdHubListener = Class.forName("com.zenbefen.android.factory.AdHubResponseListener");
            final Method method = c_AdHubUtils.getMethod("loadAdHubData", Context.class, String.class, int.class, c_AdHubListener);

            // The proxy implements the ad listener interface, and every method called on it,
            // whatever its name, counts toward count.
            Object proxy = Proxy.newProxyInstance(ModMixListStyle1SubFragment.class.getClassLoader(), new Class[]{c_AdHubListener}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method_proxy, Object[] args) throws Throwable {
                    Log.e("AdHub", "invoke:" + method_proxy.getName());
                    count++;
                    if (TextUtils.equals(method_proxy.getName(), "onAdLoaded")) {
                        AdHubResponseBean adHubResponseBean = (AdHubResponseBean) args[0];
                        final NewsBean newsBeanAd = new NewsBean();
                        Log.e("AdHub", "onAdLoaded:" + adHubResponseBean.toString());
                        // The ad's position picks where it goes: -1 marks a slide, and positions
                        // 0, 1, 2 and 3 map to list slots 4, 10, 16 and 25. Any other position
                        // leaves the slot unset.
                        switch (adHubResponseBean.getPosition()) {
                            case -1:
                                newsBeanAd.setSlide(true);
                                break;
                            case 0:
                                newsBeanAd.setAdPos(4);
                                break;
                            case 1:
                                newsBeanAd.setAdPos(10);
                                break;
                            case 2:
                                newsBeanAd.setAdPos(16);
                                break;
                            case 3:
                                newsBeanAd.setAdPos(25);
                                break;
                        }
                        newsBeanAd.setResponse(adHubResponseBean.getResponse());
                        newsBeanAd.setCssid("9");
                        newsBeanAd.setModule_id("ad");
                        newsBeanAd.setCard_mark("");
                        newsBeanAd.setCard_mark_color("");
                        newsBeanAd.setTitle(adHubResponseBean.getHeadline());
                        newsBeanAd.setOutlink(adHubResponseBean.getClickUrl());
                        newsBeanAd.setImgUrl((adHubResponseBean.getImageUrls() != null && adHubResponseBean.getImageUrls().size() > 0) ? adHubResponseBean.getImageUrls().get(0) : "");
                        newsBeanAd.setAd(true);
                        // A slide ad is delivered alone; list ads build up in list_ads, which is
                        // reported in full after every load.
                        if (adHubResponseBean.getPosition() != -1) {
                            list_ads.add(newsBeanAd);
                        } else {
                            if (listener != null) {
                                listener.adResponse(newsBeanAd, false);
                            }
                        }
                        listener.adResponse(list_ads, false);
                    }
                    // Once count reaches 4, the listener gets null with true, and again on every
                    // later callback. Example: in the recommendation case count starts at -1, so
                    // the fifth callback triggers it.
                    if (count >= 4) {
                        listener.adResponse(null, true);
                    }
                    return null;
                }
            });

            // The loop stops at the smaller of the id count and end. Example: with 7 ids and the
            // "民生" tag, i runs over 5 and 6, making two requests at positions 0 and 1.
            int limit = ids.length < end ? ids.length : end;
            for (int i = start; i < limit; i++) {
                // loadAdHubData is called as a static method with a null receiver, and each
                // request gets the next position value.
                method.invoke(null, mContext, ids[i], position, proxy);
                position++;
            }
        } catch (InvocationTargetException e) {
            System.out.println("此处接收被调用方法内部未被捕获的异常");
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            Log.e("AdHub", "loadAdHubData:" + e.getMessage());
        }
    }

    /**
     * obj is a single slide NewsBean, the list of list ads collected so far, or null together with
     * isSwitchAd true once enough callbacks have arrived.
     */
    public interface AdResponseListener {
        void adResponse(Object obj, Boolean isSwitchAd);
    }
}
