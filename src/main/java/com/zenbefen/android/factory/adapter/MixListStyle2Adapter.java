/*
 * Feeds a mixed news list, and on the first page splits the incoming NewsBean items into three
 * parts: slide items for the header slider, module items for a card view, and the rest for the
 * list rows. Extra ad beans from exData are spliced into those rows by their ad position. Each
 * row's UI class is chosen from the bean's cssid, or from a repeating three-step pattern when the
 * module sign is "tuji". Slider pages are filled on demand through a callback that loads the image
 * and sets a click that either reports ad statistics or saves browse history. setModuleData must
 * be called before rows are built, because getView and getItemViewType read module_data directly.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixListUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2BaseUI;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI21;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI23;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI32;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI33;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI5;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI9;
import com.zenbefen.android.factory.views.mixlist.MixStyle2ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle2Adapter extends DataListAdapter {
    private DataListView listViewLayout;
    private Context mContext;
    private String shouldShowSlideTitle;
    /**
     * Overwritten with the most recent type returned by getItemViewType.
     */
    private int item_Type = 1;
    private boolean showModule = false;
    private Map<String, String> module_data;
    private Map<String, String> list_data;
    /**
     * getItemViewType returns a numeric cssid, so every cssid must fall between 0 and 100 to stay
     * below this count, which ListView requires for view recycling.
     */
    private static int MAX_ITEM_COUNT = 101;
    private FinalDb fdb;

    public MixListStyle2Adapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb) {
        super(itemViewCallBack);
        this.mContext = context;
        this.fdb = fdb;
    }

    public void setShouldShowSlideTitle(String shouldShowSlideTitle) {
        this.shouldShowSlideTitle = shouldShowSlideTitle;
    }

    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
    }

    /**
     * Also caches listView as listViewLayout. Returns null while no list view is attached.
     */
    public View getHeaderView() {
        listViewLayout = (DataListView) listView;

        if (listViewLayout != null) {
            return listViewLayout.getHeaderView();
        }
        return null;
    }

    public void setShowModule(boolean showModule) {
        this.showModule = showModule;
    }

    @Override
    public void clearData() {
        super.clearData();
        // Hides the slider so an emptied list shows no stale slides. The next first-page append
        // shows it again if slides arrive.
        View headerView = getHeaderView();
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendData(ArrayList datas) {
        // Sets the cached layout even when getHeaderView has not run yet, because the card view
        // lookup below needs it.
        if (listViewLayout == null) {
            listViewLayout = (DataListView) listView;
        }

        // Slides, modules and ads are only pulled out while the adapter is empty. Later pages go
        // straight to the list unchanged.
        if (getCount() == 0) {
            ArrayList<NewsBean> moduleBeans = new ArrayList<>();
            ArrayList<SliderDataBean> sliderBeans = new ArrayList<>();
            ArrayList<SliderDataBean> adSliderBeans = new ArrayList<>();
            int slideCount = 0;
            for (int i = 0; i < datas.size(); i++) {
                NewsBean bean = (NewsBean) datas.get(i);
                if (bean.isModule()) {
                    moduleBeans.add(bean);
                } else if (bean.isSlide()) {
                    // 幻灯片数据
                    SliderDataBean sliderDataBean = MixListUtil.formatterBean(bean);
                    if (bean.isAd()) {
                        adSliderBeans.add(sliderDataBean);
                    } else {
                        sliderBeans.add(sliderDataBean);
                    }
                    slideCount++;
                }
            }

            //幻灯片
            final SliderImageViewBase slideImageView = (SliderImageViewBase) this.getHeaderView();
            if (slideImageView != null) {
                if (slideCount > 0) {
                    // Height comes from the aspect ratio unless the ratio is empty or "0". For
                    // example, width 1080 with the default "0.563" gives (int) 608.04 = 608. A
                    // ratio that fails to parse falls back to 1, making the slider square.
                    int width = Variable.WIDTH;
                    int defaultHeight = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
                    String aspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
                    int height = defaultHeight;
                    if (!TextUtils.isEmpty(aspectRatio) && !"0".equals(aspectRatio)) {
                        height = (int) (width * ConvertUtils.toFloat(aspectRatio, 1f));
                    }

                    slideImageView.setAttr(mContext, module_data, width, height);
                    slideImageView.setPageIndicator(0);
                    slideImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
                    slideImageView.setSliderData(sliderBeans, adSliderBeans);
                    // The slider asks for each page by index, and initImageView fills that page
                    // from the stored slider data.
                    slideImageView.setImages(slideCount, new LoadImageCallback() {
                        @Override
                        public void loadImage(int position, SliderImageViewItem sliderView) {
                            initImageView(slideImageView.getSliderData(), position, sliderView);
                        }
                    });
                    slideImageView.show(mContext);
                    // Keeps only one page on each side of the current one alive, which limits how
                    // many slide images are held at once.
                    slideImageView.getPager().setOffscreenPageLimit(1);
                    slideImageView.setVisibility(View.VISIBLE);
                } else {
                    // 没幻灯片
                    slideImageView.setVisibility(View.GONE);
                }
            }

            // 推荐模块
            CompModuleBase compModuleBase = (CompModuleBase) listViewLayout.getCardView();
            if (compModuleBase != null) {
                if (showModule) {
                    // The module component reports back whether it has anything to show. If it
                    // reports not visible, the whole card header is removed from the list.
                    compModuleBase.initData(moduleBeans, new CompModuleBase.INavigatorListener() {
                        @Override
                        public void handleCompModuleView(boolean isVisibility) {
                            if (!isVisibility) {
                                removeModuleView();
                            }
                        }
                    });
                } else {
                    compModuleBase.setVisibility(View.GONE);
                }
            }

            // 除幻灯片、模块外的数据
            List<NewsBean> restBeans = new ArrayList<NewsBean>();
            restBeans.addAll(datas);
            datas.clear();
            // Drops the first slideCount plus module-count items, so slide and module beans are
            // expected at the front of datas. For example, 3 slides and 2 modules out of 20 items
            // leave items 5 to 19 for the list.
            int lastDataIndex = slideCount + moduleBeans.size();
            if (restBeans.size() > lastDataIndex) {
                datas.addAll(restBeans.subList(lastDataIndex, restBeans.size()));
            }
            // 广告
            if (exData != null) {
                // Sorts ads by ascending adPos, so the insertions below do not shift ads that were
                // already placed.
                Collections.sort(exData, new Comparator<NewsBean>() {
                    @Override
                    public int compare(NewsBean o1, NewsBean o2) {
                        return o1.getAdPos() - o2.getAdPos();
                    }
                });
                for (int i = 0; i < exData.size(); i++) {
                    NewsBean b = (NewsBean) exData.get(i);
                    // Ads are inserted in ascending adPos order, so each one lands at its own
                    // adPos in the final list. For example, ads at 2 and 5 in a 6-item list end up
                    // at index 2 and index 5. An adPos larger than the current list size places
                    // the ad at the end of the list.
                    datas.add(Math.min(b.getAdPos(), datas.size()), b);
                }
            }
        }

        // 列表数据
        super.appendData(datas);
    }

    /**
     * Needs the attached list view to be a ListViewLayout, because the cast fails otherwise.
     */
    private void removeModuleView() {
        ((ListViewLayout) listViewLayout).removeCardHeaderView();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBaseBean bean = (ItemBaseBean) items.get(position);

        MixStyle2ListViewHolder holder = null;
        MixListStyle2BaseUI ui = (MixListStyle2BaseUI) convertView;

        // ListView only passes a convertView of the same view type, so a recycled view already has
        // the right UI subclass and only needs new data.
        if (convertView == null) {
            holder = new MixStyle2ListViewHolder();

            // With sign "tuji", the layout follows the position pattern from getItemViewType.
            // Otherwise it follows the bean's own cssid.
            ui = getViewByCssid("tuji".equals(module_data.get("sign")) ? String.valueOf(getItemViewType(position)) : bean.getCssid(), bean.getModule_id(), module_data.get("sign"), position);
            ui.initView(holder, ui, fdb);
            ui.setModuleData(module_data.get("sign"), module_data);
            ui.setImageSize();
            ui.resetView(holder, ui);
            ui.setTag(holder);
        } else {
            ui = (MixListStyle2BaseUI) convertView;
            holder = (MixStyle2ListViewHolder) ui.getTag();
        }
        // Runs for both new and recycled views, so every row is rebound to its current bean.
        ui.setData(holder, bean);

        return ui;
    }

    /**
     * 根据cssid获取view
     */
    public MixListStyle2BaseUI getViewByCssid(String cssid, String module_id, String sign, int position) {
        MixListStyle2BaseUI mixContainerBaseView;
        // A cssid that does not parse becomes 9 and lands in the default branch, as does any
        // number not listed.
        switch (ConvertUtils.toInt(cssid, 9)) {
            case 5:
                mixContainerBaseView = MixListStyle2UI5.getInstance(mContext);
                break;
            case 21:
                mixContainerBaseView = MixListStyle2UI21.getInstance(mContext);
                break;
            case 23:
                mixContainerBaseView = MixListStyle2UI23.getInstance(mContext);
                break;
            case 32:
                mixContainerBaseView = MixListStyle2UI32.getInstance(mContext);
                break;
            case 33:
                mixContainerBaseView = MixListStyle2UI33.getInstance(mContext);
                break;
            default:
                // cssid is rewritten here so that setCssid records the layout actually used: 5 for
                // module id "tuji", otherwise 9.
                if (TextUtils.equals("tuji", module_id)) {
                    cssid = "5";
                    mixContainerBaseView = MixListStyle2UI5.getInstance(mContext);
                } else {
                    cssid = "9";
                    mixContainerBaseView = MixListStyle2UI9.getInstance(mContext);
                }
                break;
        }
        mixContainerBaseView.setCssid(cssid);
        return mixContainerBaseView;
    }

    @Override
    public int getItemViewType(int position) {
        // ui类型
        int type;
        String cssid = ((ItemBaseBean) items.get(position)).getCssid();

        // Cycles the three layouts by position. For example, position 4 gives 4 % 3 = 1, which
        // selects "32".
        if ("tuji".equals(module_data.get("sign"))) {
            switch (position % 3) {
                case 0:
                    cssid = "21";
                    break;
                case 1:
                    cssid = "32";
                    break;
                case 2:
                    cssid = "33";
                    break;
            }
        }

        // A non-numeric cssid yields type 1.
        type = ConvertUtils.toInt(cssid, 1);

        item_Type = type;
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // 所有类型的ui
        return MAX_ITEM_COUNT;
    }

    private void initImageView(final List sliderData, int index, SliderImageViewItem sliderItem) {
        // Ignores page indexes outside the slider data, so a stale or out-of-range callback does
        // nothing.
        if (index < 0 || index > sliderData.size() - 1) {
            return;
        }

        final SliderDataBean bean = (SliderDataBean) sliderData.get(index);
        // The date and title overlay exists only on some slider items, so it is filled only when
        // present.
        if (sliderItem.getSlider_suspend_view() != null) {
            sliderItem.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM月dd日"));
            sliderItem.getSuspend_title().setText(bean.getTitle());
        }
        ImageView imageView = sliderItem.getImageView();
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            String imgUrl = bean.getImgUrl();
            // Requests an image sized to the screen width by 0.56 of it. For example, 1080 gives
            // 1080 × 604.
            imgUrl = Util.getImageUrlByWidthHeight(imgUrl, Variable.WIDTH, (int) (Variable.WIDTH * 0.56));
            ImageLoaderUtil.loadingImg(mContext, imgUrl, imageView, ImageLoaderUtil.loading_400);
        } else {
            // Shows the loading placeholder when the slide has no image URL.
            ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", bean.getId());
                params.put("title", bean.getTitle());
                params.put("content_fromid", bean.getContent_fromid());
                // Opens the slide's target, built from the module id plus its id, title and source
                // id, or from its outlink.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);

                // An ad click sends click statistics with its tracker. A normal slide is saved to
                // browse history instead.
                if (bean.isAd()) {
                    Util.customADStatistics(mContext, "2", bean.getOutlink(), bean.getAd_id(), bean.getTitle(), bean.getClktracker());
                } else {
                    BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(),
                            bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            }
        });
    }
}
