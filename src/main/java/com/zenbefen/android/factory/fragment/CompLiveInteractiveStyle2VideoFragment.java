/*
 * Shows a live channel player above a row of tab buttons and a fragment pager holding the
 * programme list, topic and notice pages. Setup runs in a fixed order: getContentView builds the
 * player and parses the tab list in loadTab. setData2View then takes the first channel, passed in
 * or fetched by getChannelData, starts playback and asks for the new-notice count. Only when that
 * request returns, by success or by error, does initView build the pages and setActionBarTab the
 * buttons. Lifecycle callbacks pause, release and restart the player and a live-statistics
 * executor, while the video controller calls back into share and screenShotShare.
 */
package com.zenbefen.android.factory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.zenbefen.android.factory.adapter.LiveInteractiveProgramTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.constants.ComLiveApi;
import com.zenbefen.android.factory.controller.GuangDianVideoController;
import com.zenbefen.android.factory.listener.VideoPlayerMoreOperateListener;
import com.zenbefen.android.factory.live.interfaces.ComLiveInteractiveListener;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InteractionDbUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class CompLiveInteractiveStyle2VideoFragment extends BaseSimpleFragment implements ComLiveInteractiveListener, VideoPlayerMoreOperateListener {

    private RelativeLayout main_layout;
    private LinearLayout live_video_video_layout, live_video_tag_layout;
    private FrameLayout pager_layout;
    private VideoView mVideoView;
    private FragmentPagerView mPagerView;
    private List<Fragment> views;
    private String channelId;
    private TextView live_video_detail_video_watch_num;
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    private String checkedColor;
    /**
     * Handed unchanged to the programme page in initView, together with isFirst and day.
     */
    private int nowPosition = 0;
    /**
     * Set to true in setData2View when a new channel starts playing, and read later in initView
     * when the programme page is created.
     */
    private boolean isFirst;
    protected ListView dramaList;
    private int day = 0;
    private String channel_name = "";
    private String program_name = "";
    private Map<String, String> sharemap;
    /**
     * Tab button views in the same order as columns_list, so index i in both lists refers to the
     * same column.
     */
    private ArrayList<View> rbtivelist = new ArrayList<>();
    private String content_url;
    private String live_shareImage_isLogo;
    private GuangDianVideoController controller;
    private ArrayList<TagBean> columns_list = new ArrayList<>();

    private CloudStatisticsShareBean cloudStatisticsShareBean;
    private DownloadManager downloadmanager;

    private List<ComLiveInteractiveChannelBean> channellist;
    private ComLiveInteractiveChannelBean bean;
    private LiveInteractiveProgramTypeTwoAdapter currentAdapter;
    private String logo;
    private CustomDialog dramadialog;
    private String brief;
    private String click_num;
    /**
     * Raw response passed to the constructor; it is forwarded with the preloaded channel list to
     * setData2View.
     */
    private String response;
    /**
     * Statistics executor returned by InteractionDbUtil; it is released and nulled in onStop and
     * recreated in onStart or setData2View.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Maps a pager page index to its column index in columns_list. Columns without a page get no
     * entry, so the two indices can differ.
     */
    private ArrayList<Integer> pageTabs = new ArrayList<>();

    public CompLiveInteractiveStyle2VideoFragment(String id, List<ComLiveInteractiveChannelBean> channellist, String data) {
        this.channelId = id;
        this.channellist = channellist;
        this.response = data;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The view is built only once and then cached, so later calls skip player creation, tab
        // parsing and the data load.
        if (mContentView == null) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mContentView = (RelativeLayout) mLayoutInflater.inflate(
                    R.layout.live_video_interactive2, null);
            assignViews(mContentView);
            // The player is created in code and added to the video container with a fixed 4:3
            // height. For example, a WIDTH of 1080 gives 1080 * 3 / 4 = 810.
            mVideoView = new VideoView(mContext);
            mVideoView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Variable.WIDTH * 3 / 4));
            controller = new GuangDianVideoController(mContext);
            controller.setMorePlayerOperateListener(this);
            mVideoView.setVideoController(controller);
            live_video_video_layout.addView(mVideoView);

            initBaseViews(mContentView);
            FloatViewUtil.closeFloatView(mContext);
            live_shareImage_isLogo = ConfigureUtils.getMultiValue(api_data, "live_shareImage_isLogo", "");
            // The tab highlight colour comes from the module's button colour. If that is unset, it
            // falls back to the global colour scheme and then to a fixed pink.
            checkedColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
            // Tapping the failure view retries the channel request.
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getChannelData();
                }
            });
            // The tab columns must be parsed before the channel data is shown, because
            // setData2View ends by building the pages from columns_list.
            loadTab();
            // A channel list handed in by the caller skips the network request.
            if (channellist != null && channellist.size() > 0) {
                setData2View(channellist, response);
            } else {
                getChannelData();
            }
        }
        // A cached view may still be attached to the container used the last time, and a view
        // cannot be added to a second parent.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // Registers on every call to getContentView, while onDestroy unregisters.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void assignViews(View view) {
        main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
        live_video_video_layout = (LinearLayout) view.findViewById(R.id.live_video_detail_video_layout);
        live_video_tag_layout = (LinearLayout) view.findViewById(R.id.live_video_tag_layout);
        pager_layout = (FrameLayout) view.findViewById(R.id.pager_layout);
        live_video_detail_video_watch_num = (TextView) view.findViewById(R.id.live_video_detail_video_watch_num);
        live_video_detail_video_watch_num.setTextColor(Color.WHITE);
        // Puts a rounded, semi-transparent black background behind the white watch-count text.
        live_video_detail_video_watch_num.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(10), 0xB2000000));
    }

    @Override
    public void onStart() {
        super.onStart();
        // videoState is -1 only after onStop has released everything, so statistics are restarted
        // on a return to the foreground and not on the first start.
        if (videoState == -1) {
            mScheduledExecutorService = InteractionDbUtil.onLiveStatisticsAction(mContext, cloudStatisticsShareBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onStop released the player it must be started again, because resume only continues
        // a paused player.
        if (videoState == -1) {
            mVideoView.start();
        } else {
            mVideoView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the stop so that onStart and onResume rebuild the player and statistics. No shown
        // code sets it back to 0.
        videoState = -1;
        if (cloudStatisticsShareBean != null) {
            // The disconnect report reads the current position, so it must run before release.
            InteractionDbUtil.sendStatisticsLiveDisconnet(mContext, cloudStatisticsShareBean, mVideoView.getCurrentPosition());
        }
        mVideoView.release();
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Hides the action bar but keeps a black status bar above the player.
        actionBar.setVisibility(View.GONE);
        statusBar.setVisibility(View.VISIBLE);
        statusBar.setBackgroundColor(ConfigureUtils.parseColor("#000000"));
    }


    private void setActionBarTab() {
        int size = columns_list.size();
        // Splits the screen width into equal button widths after subtracting an 8dp margin per
        // button plus one more 8dp. For example, if Util.toDip(8) is 24, WIDTH is 1080 and there
        // are 5 tabs, the width is (1080 - (24 + 120)) / 5 = 187.
        int w = (Variable.WIDTH - (Util.toDip(8) + Util.toDip(8) * size)) / size;
        for (int i = 0; i < columns_list.size(); i++) {
            View rbtive = LayoutInflater.from(mContext).inflate(R.layout.live_video_interactive2_radiobtn2, null);
            ImageView imageView = (ImageView) rbtive.findViewById(R.id.live_video_interactive3_rbt_img);
            TextView textView = (TextView) rbtive.findViewById(R.id.live_video_interactive3_rbt_txt);
            final ImageView tab_lable = (ImageView) rbtive.findViewById(R.id.live_tab_lable);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, Util.toDip(30));
            layoutParams.setMargins(0, 0, Util.toDip(8), 0);
            rbtive.setLayoutParams(layoutParams);
            // The tag holds the tab's index, which the click handler maps to its pager item.
            rbtive.setTag(i);
            textView.setText(columns_list.get(i).getTitle());
            String type = columns_list.get(i).getSign();
            StateListDrawable drawable = null;
            // Picks an active/normal icon pair by column sign. A sign that matches none of these
            // leaves drawable null, so the icon gets no background.
            if ("program".equals(type)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_program_active, R.drawable.live_video_interactive3_rbt_program);
            } else if ("chat".equals(type)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_chat_active, R.drawable.live_video_interactive3_rbt_chat);
            } else if ("topic".equals(type)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_theme_active, R.drawable.live_video_interactive3_rbt_theme);
            } else if ("impresario".equals(type)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_manager_activce, R.drawable.live_video_interactive3_rbt_manager);
            } else if ("notice".equals(type)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_notice_activce, R.drawable.live_video_interactive3_rbt_notice);
            }
            // The red badge is shown only on the notice tab and only while getNewNotice has
            // flagged unseen notices.
            if (TextUtils.equals(type, "notice") && ComLiveApi.LIVE_NOTICE_SHOW) {
                Util.setVisibility(tab_lable, View.VISIBLE);
            } else {
                Util.setVisibility(tab_lable, View.GONE);
            }
            imageView.setBackgroundDrawable(drawable);
            rbtive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Converts the column index into a page index. With the default columns,
                    // pageTabs is [0, 3, 4]: tapping notice (column 4) finds index 2 and opens
                    // page 2, while chat (column 1) and impresario (column 2) find -1 and do
                    // nothing.
                    int page = pageTabs.indexOf((Integer) rbtive.getTag());
                    if (page >= 0) {
                        mPagerView.getViewPager().setCurrentItem(page);
                    }

                }
            });
            live_video_tag_layout.addView(rbtive, i);
            rbtivelist.add(rbtive);
        }
        // Highlights the first column at start-up. If that column is notice, this also marks the
        // notices as read.
        changeState(0);
    }

    /**
     * Builds a selector that shows the active icon when the image view is selected; changeState
     * toggles that selected flag.
     */
    public StateListDrawable getSelecorDrawableByRes(int iconactive,
                                                     int iconNormalId) {
        return ThemeUtil.getButtonSelector(
                mContext.getResources().getDrawable(iconactive),
                mContext.getResources().getDrawable(iconNormalId), true);
    }

    /**
     * Takes a column index, not a page index. It fills the chosen button with checkedColor and
     * outlines the others in grey.
     */
    private void changeState(int position) {
        for (int i = 0; i < rbtivelist.size(); i++) {
            // Opening the notice column clears every badge, hides the badge for later builds and
            // stores the current notice total. getNewNotice then shows the badge again only when
            // the server total rises above that stored number.
            if (columns_list != null && columns_list.size() > 0 && columns_list.get(position).getSign().equals("notice")) {
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", true);
                ((ImageView) rbtivelist.get(i).findViewById(R.id.live_tab_lable)).setVisibility(View.GONE);
                ComLiveApi.LIVE_NOTICE_SHOW = false;
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", true);
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_NUM", ComLiveApi.LIVE_NOTICE_NUM);
            }
            if (i == position) {
                ((TextView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_txt)).setTextColor(Color.parseColor("#ffffff"));
                ThemeUtil.setSolideBg(rbtivelist.get(i), Color.parseColor(checkedColor), Util.toDip(5));
                ((ImageView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_img)).setSelected(true);
            } else {
                ((TextView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_txt)).setTextColor(Color.parseColor("#999999"));
                ThemeUtil.setStrokeBg(rbtivelist.get(i), Color.parseColor("#999999"), Util.toDip(5));
                ((ImageView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_img)).setSelected(false);
            }
        }
    }

    @Override
    public void left2Right() {

    }


    @Override
    public void right2Left() {

    }

    private void loadTab() {
        // Reads comma-separated sign=title pairs from the module config, with a default list of
        // five columns. Their order sets both the button order and the page order.
        String listnameString = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/liveInteractiveColumnContent", "program=节目单,chat=聊天室,impresario=主持人,topic=直播主题,notice=公告");
        String[] items = listnameString.split(",");
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            String[] values = item.split("=");
            TagBean bean = new TagBean();
            bean.setSign(values[0]);
            // An entry without "=" throws here. The exception is caught, so the column is still
            // added with its sign but no title.
            try {
                String title = values[1];
                // An exact title of "@主持人" has its leading @ removed.
                if (values[1].equals("@主持人")) {
                    title = title.replace("@主持人", "主持人");
                }
                bean.setTitle(title);
            } catch (Exception e) {
            }
            columns_list.add(bean);
        }
    }

    private void initView() {
        mPagerView = new FragmentPagerView(mContext,
                R.layout.default_tag_pager_layout, module_data, null);
        mPagerView.setEnablePager(true);
        mPagerView.enableTabBar(false);
        mPagerView
                .setPageSelectListener(new OnPageSelectListener() {

                    @Override
                    public void onPageSelect(int position) {
                        Util.hideSoftInput(mPagerView);
                        changeState(pageTabs.get(position));
                    }
                });
        views = new ArrayList<>();
        // Only program, topic and notice columns add a page, and each added page appends its
        // column index to pageTabs so the two stay aligned. Chat and impresario get a button but
        // no page.
        for (int i = 0, len = columns_list.size(); i < len; i++) {
            String tag = columns_list.get(i).getSign();

            if (TextUtils.equals("program", tag)) {
                // Runs after setData2View, so bean, channel_name, isFirst and day already hold the
                // loaded channel's values.
                ComLiveInteractiveStyle1ProgramFragment f = new ComLiveInteractiveStyle1ProgramFragment(module_data, channel_name, channelId, nowPosition, isFirst, false, day, bean);
                f.setLiveInteractiveListener(this);
                views.add(f);
                pageTabs.add(i);
            } else if (TextUtils.equals("chat", tag)) {
                // the chat tab gets no page
            } else if (TextUtils.equals("topic", tag)) {
                views.add(new ComLiveInteractiveStyle1DetailFragment(module_data, channelId));
                pageTabs.add(i);
            } else if (TextUtils.equals("notice", tag)) {
                views.add(new CompLiveInteractiveStyle1NoticeFragment(module_data, channelId));
                pageTabs.add(i);
            }

        }
        mPagerView.setViews(views, getChildFragmentManager());
        pager_layout.addView(mPagerView);
        // Buttons are built after pageTabs is filled, because their click handlers look up pages
        // through it.
        setActionBarTab();
    }


    private void setData2View(List<ComLiveInteractiveChannelBean> channellist, String result) {
        // Only the first channel in the list is used.
        bean = channellist.get(0);
        channel_name = bean.getName();
        program_name = bean.getCur_program_name();
        sharemap = bean.getShareMap();
        logo = bean.getLogo_square();
        content_url = bean.getContent_url();
        ratioWidth = bean.getRatioWidth();
        ratioHeight = bean.getRatioHeight();
        click_num = bean.getClick_num();
        live_video_detail_video_watch_num.setText(bean.getClick_num());
        controller.setTitle(channel_name + " " + bean.getCur_program_name());
        controller.setLive(true);
        // Playback starts here only when this channel is not the id stored under "live_play_id".
        // If it is the stored id, no URL is set or started here.
        if (!channelId.equals(mSharedPreferenceService.get("live_play_id", ""))) {
            isFirst = true;
            PlayBean playBean = new PlayBean();
            playBean.setCanplay(true);
            playBean.setLive(true);
            playBean.setM3u8(bean.getM3u8());
            playBean.setId(bean.getId());
            mVideoView.setUrl(bean.getM3u8());
            mVideoView.start();
            day = 0;
        }

        cloudStatisticsShareBean = InteractionDbUtil.getCloudShareBean(bean);
        // Starts periodic live statistics for the channel that was just loaded.
        mScheduledExecutorService = InteractionDbUtil.onLiveStatisticsAction(mContext, cloudStatisticsShareBean);
        // Swaps the progress or failure view for the content layout.
        showContentView(false, main_layout);
        getNewNotice();//获取新公告的个数
    }

    private void getNewNotice() {
        String url = ConfigureUtils.getUrl(api_data, "live_interactive_new_count") + "&topic_id=" + channelId;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String body) {
                if (!Util.isEmpty(body)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(body);
                        // If the body is not valid JSON, the stack trace is printed and
                        // LIVE_NOTICE_NUM keeps its earlier value for the comparison below.
                        ComLiveApi.LIVE_NOTICE_NUM = ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "total"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A server total above the stored total means there are new notices: the read
                    // flag is cleared and the badge shown. For example, stored 3 and total 5 shows
                    // the badge. Once the notice tab is opened, 5 is stored, so a later total of 5
                    // shows the badge only if the read flag is false.
                    if (mSharedPreferenceService.get("LIVE_IINTERACTIVE_NOTICE_NUM", 0) < ComLiveApi.LIVE_NOTICE_NUM) {

                        mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", false);
                        ComLiveApi.LIVE_NOTICE_SHOW = true;
                    } else {
                        if (!mSharedPreferenceService.get("LIVE_IINTERACTIVE_NOTICE_CLICK", false)) {
                            ComLiveApi.LIVE_NOTICE_SHOW = true;
                        } else {
                            ComLiveApi.LIVE_NOTICE_SHOW = false;
                        }
                    }
                }
                // The pages and buttons are built only after the count is known, so the badge
                // state is ready when setActionBarTab reads LIVE_NOTICE_SHOW.
                initView();
            }

        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String volleyError) {
                // A failed count request still builds the pages, and the badge keeps its current
                // state.
                initView();
            }
        });
    }

    private void getChannelData() {
        // Without a connection, only a toast is shown; the current progress or failure view stays
        // as it is.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }

        showProgressView(false, main_layout);

        // The channel is requested by id for the mobile ad group.
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + channelId + "&ad_group=mobile";
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String body) {
                if (!Util.isEmpty(body)) {
                    try {
                        List<ComLiveInteractiveChannelBean> channelData = LiveInteractiveJsonParse.getChannelData(body);
                        // An empty body, an empty or null parse result, or a parse exception all
                        // show the failure view, which can be tapped to retry.
                        if (channelData == null || channelData.size() == 0) {
                            showLoadingFailureContainer(false, main_layout);
                        } else {
                            setData2View(channelData, body);
                        }
                    } catch (Exception e) {
                        showLoadingFailureContainer(false, main_layout);
                    }
                } else {
                    showLoadingFailureContainer(false, main_layout);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String volleyError) {
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, main_layout);
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Set to -1 in onStop; read by onStart to decide whether to restart statistics and by
     * onResume to start the released player again instead of resuming it.
     */
    private int videoState = 0;

    @Override
    public void loadVideoHandler(String url, String title, ArrayList<VideoRateBean> list) {
        // Releases the current stream before switching, so only one stream plays at a time.
        mVideoView.release();
        mVideoView.setUrl(url);
        mVideoView.start();
    }

    @Override
    public void loadVideoHandler(PlayBean playBean) {
        mVideoView.release();
        String url = playBean.getM3u8();
        // A stream address equal to the literal text "null" is replaced by the first entry of the
        // channel's stream list.
        if (url.equals("null")) {
            url = ((VideoRateBean) playBean.getChannel_stream().get(0)).getM3u8();
        }
        controller.setLive(playBean.isLive());
        // The controller is attached again after release, with its live flag taken from the
        // PlayBean.
        mVideoView.setVideoController(controller);
        mVideoView.setUrl(url);
        mVideoView.start();
    }

    @Override
    public void setProgramText(String channel_name, String program_name) {
        // Called by the programme page when it switches programmes. It keeps the share title and
        // the player title in step.
        this.channel_name = channel_name;
        this.program_name = program_name;
        controller.setTitle(channel_name + " " + program_name);
    }

    @Override
    public void onDetach() {
        // Stops playback before the fragment leaves its activity. onDestroy releases the player as
        // well.
        mVideoView.release();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.release();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the screen-capture result from the first successful grant. Later grants are
        // ignored while a result is already stored.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION &&
                resultCode == Activity.RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }


    /**
     * 视频控制器 分享
     */
    @Override
    public void share() {
        // Shares from the player controller; the "1" is passed to the share screen as
        // from_full_video.
        goShare("1");
    }

    /**
     * 视频分享
     */
    private void goShare(String fromFullVideo) {
        String shareCopy_Prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String shareCopy_Suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");

        // The share title defaults to a fixed phrase around the programme name. A configured
        // prefix replaces the whole phrase, leaving only the prefix and the name.
        String fxTitle = "直播分享: " + program_name + " 正在热播";
        if (!TextUtils.isEmpty(shareCopy_Prefix)) {
            fxTitle = shareCopy_Prefix + " " + program_name;
        }
        String fxContent_url = "";
        // Without a default share link, the channel's content URL gets the live-detail parameters
        // appended, joined with & if it already has a query and with ? if not. If there is no
        // content URL, the global default share address is used. When a default share link is set,
        // it is used with the live page path and the channel id.
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (!TextUtils.isEmpty(content_url)) {
                if (content_url.contains("?")) {
                    fxContent_url = content_url + "&_hgOutLink=live/livedetail&channel_id=" + channelId;
                } else {
                    fxContent_url = content_url + "?_hgOutLink=live/livedetail&channel_id=" + channelId;
                }
            } else {
                fxContent_url = Variable.SHARE_URL_DEFAULT; //分享默认地址
            }
        } else {
            fxContent_url = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + channelId;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", brief);
        // The channel logo is sent as the picture unless live_shareImage_isLogo is "1".
        if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }

        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(shareCopy_Suffix)) {
            bundle.putString("share_from", shareCopy_Suffix);
        }
        bundle.putString("title", fxTitle);
        bundle.putString("content_url", fxContent_url);

        if (!TextUtils.isEmpty(fromFullVideo)) {
            bundle.putString("from_full_video", fromFullVideo);
        }
        bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, sharemap);
    }

    @Override
    public void screenShotShare() {
        ArrayList data = Util.getScreenShotPicture();
        // An empty or null screenshot list shows a tip and stops before the picture editor is
        // opened.
        if (data == null || data.size() == 0) {
            CustomToast.showToast(mContext, getResources().getString(R.string.video_screen_shot_tip), 0);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictures", Util.getScreenShotPicture());
        Go2Util.startDetailActivity(mContext, sign, "PictureEdit", null,
                bundle);
    }
}
