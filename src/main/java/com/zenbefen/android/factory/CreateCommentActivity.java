/*
 * Shows a full-width bottom panel where the user types a comment or a reply and posts it to a
 * configured endpoint. onCreate reads the "extra" bundle into fields first, because initViews
 * needs isNight and isReply and createComment needs the ids, then wires the listeners and
 * registers with LoginUtil (onDestroy unregisters it). Submitting checks the connection and
 * non-empty text, then disables the submit button while the POST runs. The response handlers
 * re-enable it, show a toast or score animation, post a "comment_action_comment" event keyed by
 * sign and send cloud statistics. If the server reports the user is not logged in, the login flow
 * starts after a delay.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CreateCommentActivity extends Activity {
    protected String sign;

    protected TextView mSubmitTv, mCloseView, mShareTitle;
    protected LinearLayout mSubmitLayout, mCloseLayout, mPopLayout, mCommentEditBg;
    protected EditText mContent;

    /**
     * Filled by getIntentData from the "extra" bundle and sent as request parameters by
     * createComment.
     */
    protected String title, content, appId, columnId, contentId, cmid, modId, fid, uidReply;

    /**
     * 1 means reply mode: initViews swaps the hint and createComment adds fid and uid_reply; any
     * other value posts a top-level comment.
     */
    protected int isReply;

    private String clientUrl;

    protected Context mContext;
    protected Bundle bundle;
    protected boolean isNight;
    /**
     * ARGB colours picked by setBgColor and setTextColor according to isNight.
     */
    protected int nightBgColor = 0xff333333;
    protected int dayBgColor = 0xffffffff;
    protected int nightTextColor = 0xff666666;
    protected int dayTextColor = 0xff333333;
    private String moduleSignForApi, contentTitle;
    private boolean showCommentViewTitle;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped only when the font flag is set, so custom fonts apply to every
        // view this activity inflates.
        super.attachBaseContext(Variable.HAS_NEW_FONT ? CalligraphyContextWrapper.wrap(newBase) : newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.create_comment_layout_new);
        // The order matters: getIntentData must run before initViews, which reads isNight and
        // isReply from the bundle.
        setFullScreen();
        getIntentData();
        initViews();
        setListener();
        // Registering lets onEventMainThread receive LoginEvent while the panel is open; onDestroy
        // unregisters this same instance.
        LoginUtil.getInstance(mContext).register(this);
    }

    private void setListener() {
        // A clickable panel consumes taps inside it, so they never reach onTouchEvent, which would
        // close the activity.
        mPopLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 点空白处-不消失
            }
        });
        mCloseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mSubmitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When offline the user gets a toast and no request parameters are built.
                if (!Util.isConnected()) {
                    CustomToast.showToast(CreateCommentActivity.this, R.string.no_connection, 100);
                    return;
                }
                createComment();
            }
        });

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps content in step with the field; createComment still re-reads the text
                // before sending.
                content = mContent.getText().toString();
            }
        });
    }

    private void setFullScreen() {
        Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Stretches the window to the display width; the height stays as the layout defines it.
        layoutParams.width = display.getWidth(); // 宽度设置为屏幕
        getWindow().setAttributes(layoutParams);
    }

    private void getIntentData() {
        bundle = this.getIntent().getBundleExtra("extra");
        // sign falls back to "" without the bundle, and an empty Bundle replaces the missing one
        // so every later get returns its default instead of failing.
        sign = bundle != null ? bundle.getString("sign") : "";
        if (bundle == null) {
            bundle = new Bundle();
        }
        isReply = bundle.getInt("is_reply", 0);
        contentId = bundle.getString("content_id");
        cmid = bundle.getString("cmid");
        title = bundle.getString("content_title");
        modId = bundle.getString("mod_uniqueid");// 获取魔筛的UniqueId
        fid = bundle.getString("fid");// 获取点评编号
        uidReply = bundle.getString("uid_reply");
        isNight = bundle.getBoolean("is_night_mode");
        moduleSignForApi = bundle.getString("moduleSignForApi");
        contentTitle = bundle.getString("content_title");
        clientUrl = bundle.getString("client_url");

        // An empty module or app id falls back to "news" so the request always carries both keys.
        if (TextUtils.isEmpty(modId)) {
            modId = "news";
        }
        appId = bundle.getString("app_uniqueid");// 获取魔筛的UniqueId
        if (TextUtils.isEmpty(appId)) {
            appId = "news";
        }
        columnId = bundle.getString("column_id");
        // With a module sign, that module's "api" configuration becomes detailApiData, which
        // createComment prefers for its URL; otherwise detailApiData stays null and the global api
        // map is used.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            detailApiData = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        }
        // May be null, in which case commentSucessUploadStatitic sends nothing.
        statisticsShareBean = (CloudStatisticsShareBean) bundle.get("CloudStatisticsbean");
    }

    protected void initViews() {
        mSubmitTv = (TextView) findViewById(R.id.comment_submit_to);
        mCloseView = (TextView) findViewById(R.id.comment_cancle_btn);
        mSubmitLayout = (LinearLayout) findViewById(R.id.comment_submit_to_layout);
        mCloseLayout = (LinearLayout) findViewById(R.id.comment_cancle_btn_layout);
        mPopLayout = (LinearLayout) findViewById(R.id.pop_layout);
        mCommentEditBg = (LinearLayout) findViewById(R.id.comment_edit_bg);
        mShareTitle = (TextView) findViewById(R.id.share_title);// 轮播等显示标题
        mContent = (EditText) findViewById(R.id.comment_edit_input);

        if (isReply == 1)
            mContent.setHint(getString(R.string.comment_create_hint2));
        mSubmitTv.setTextColor(isNight ? 0xff888888 : 0xffe10c00);
        setTextColor(mCloseView);
        setTextColor(mShareTitle);
        setBgColor(mPopLayout);
        mContent.setHintTextColor(isNight ? 0xff888888 : 0xffacacac);
        mContent.setTextColor(isNight ? 0xff999999 : 0xff555555);
        // The config value "attrs/showCommentViewTitle" defaults to "1", so the title shows unless
        // it is configured off; INVISIBLE still keeps its space in the layout.
        showCommentViewTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showCommentViewTitle", "1"));
        if (showCommentViewTitle) {
            mShareTitle.setVisibility(View.VISIBLE);
        } else {
            mShareTitle.setVisibility(View.INVISIBLE);
        }
    }

    private void setBgColor(View view) {
        view.setBackgroundColor(isNight ? nightBgColor : dayBgColor);
    }

    private void setTextColor(TextView view) {
        view.setTextColor(isNight ? nightTextColor : dayTextColor);
    }

    public void goBack() {
        finish();
    }

    /**
     * Any touch that no child view consumes, such as one outside the panel, closes the activity.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the transition here applies to every exit path, including goBack and
        // onTouchEvent.
        overridePendingTransition(0, 0);
    }

    protected void createComment() {
        content = mContent.getText().toString();
        // Empty text is ignored silently; whitespace-only text is not empty and is sent.
        if (TextUtils.isEmpty(content))
            return;
        // Blocks duplicate submissions; the success and error callbacks re-enable it, and the
        // not-logged-in path re-enables it only after a successful login.
        mSubmitLayout.setClickable(false);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        params.put("content_id", contentId);
        params.put("contentid", contentId);
        // Empty title becomes ""; the key is overwritten below when the bundle holds a non-empty
        // content_title.
        params.put("content_title", TextUtils.isEmpty(title) ? "" : title);
        params.put("mod_uniqueid", modId);
        params.put("app_uniqueid", appId);
        params.put("content", content);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);
        params.put("client_url", clientUrl);
        contentTitle = bundle.getString("content_title");
        if (!TextUtils.isEmpty(contentTitle)) {
            params.put("content_title", contentTitle);
        }
        if (!TextUtils.isEmpty(cmid)) {
            params.put("cmid", cmid);
        }
        if (!TextUtils.isEmpty(columnId)) {
            params.put("column_id", columnId);
        }
        // Reply target fields are sent only in reply mode.
        if (isReply == 1) {
            params.put("fid", fid);
            params.put("uid_reply", uidReply);
        }
        // The token is added only when one is stored, so anonymous posts omit it.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        // The module-specific "addComment_url" wins when detailApiData exists; otherwise
        // "comment/addComment_url" from the global api map is used.
        String url = detailApiData != null ? ConfigureUtils.getUrl(detailApiData, "addComment_url") : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        DataRequestUtil.getInstance(getApplicationContext()).post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mSubmitLayout.setClickable(true);
                Util.hideSoftInput(mContent);
                // Only data that passes validation takes the success path; other responses leave
                // the panel open with the button enabled.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    ThirdStatisticsUtil.onEventMAgent(mContext, "comment", sign);
                    List<ScoreBean> scores = CommentJsonUtil.getScore(response);
                    // A null or empty score list skips all feedback, but the panel still closes
                    // below.
                    if (scores != null && scores.size() > 0) {

                        // A null first score is reported as a failure toast, yet the "success"
                        // event is still posted and the panel closes.
                        if (scores.get(0) == null) {
                            if (mContext != null)
                                CustomToast.showToast(mContext, getString(R.string.comment_create_fail), 101);
                            EventUtil.getInstance().post(sign, "comment_action_comment", "success");
                            goBack();
                            return;
                        }
                        //评论成功统计
                        commentSucessUploadStatitic();

                        String shuangbonum = scores.get(0).getCopywriting_credit();

                        String sReviewMessage = "";// 评论返回提示

                        // State "0" gives the under-review message and posts no event; "1" gives
                        // the success message and posts "success"; any other state shows no text
                        // and still posts "success".
                        if (TextUtils.equals("0", scores.get(0).getState())) {
                            sReviewMessage = getString(R.string.comment_create_success_examine);
                        } else if (TextUtils.equals("1", scores.get(0).getState())) {
                            sReviewMessage = getString(R.string.comment_create_success);
                            EventUtil.getInstance().post(sign, "comment_action_comment", "success");
                        } else {
                            sReviewMessage = "";
                            EventUtil.getInstance().post(sign, "comment_action_comment", "success");
                        }

                        // A credit that is empty, "false" or "0" gives a plain toast; for a credit
                        // such as "5", the centred animation shows the review message followed by
                        // "5".
                        if (Util.isEmpty(shuangbonum) || TextUtils.equals("false", shuangbonum) || TextUtils.equals("0", shuangbonum)) {
                            if (mContext != null)
                                CustomToast.showToast(mContext, sReviewMessage, 102);
                        } else {
                            if (mContext != null)
                                ShareCallBack.showScoreAnimofCenterText(mContext, sReviewMessage + shuangbonum, "", 0, true);
                        }
                    }

                    goBack();
                } else if (response.contains("USER_NOT_LOGIN") || response.contains("NOTLOGIN")) {
                    CustomToast.showToast(mContext, getString(R.string.comment_create_need_login), 100);
                    // The login flow starts 1000 ms later, after the toast has appeared, and the
                    // submit button stays disabled until login succeeds.
                    Util.getHandler(mContext).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    mSubmitLayout.setClickable(true);
                                }
                            });
                        }
                    }, 1000);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // On a network or server error the button is re-enabled, the error is shown, and a
                // "failed" event is posted for the same sign.
                mSubmitLayout.setClickable(true);
                ValidateHelper.showFailureError(CreateCommentActivity.this, errorMessage);
                EventUtil.getInstance().post(sign, "comment_action_comment", "failed");

            }
        }, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Forwards login events to LoginUtil, which this activity registered with in onCreate.
        LoginUtil.getInstance(mContext).onEventMainThread(event);
    }

    /************************************* 云统计闭环上传 *********************************************/
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * An empty statistics sign becomes "content" and so falls into the default case; "default" and
     * "live" pick their own senders, and any other value uses sendContent.
     */
    protected void commentSucessUploadStatitic() {
        if (statisticsShareBean != null) {
            String sign = "";
            if (TextUtils.isEmpty(statisticsShareBean.getStsatis_sign())) {
                sign = "content";
            } else {
                sign = statisticsShareBean.getStsatis_sign();
            }
            switch (sign) {
                case "default":
                    CloudStatisticsUtil.sendDefaultContent(mContext, statisticsShareBean, String.valueOf(CloudEvent.comment));
                    break;
                case "live":
                    CloudStatisticsUtil.sendLiveContent(mContext, statisticsShareBean, String.valueOf(CloudEvent.comment));
                    break;
                default:
                    CloudStatisticsUtil.sendContent(mContext, statisticsShareBean, String.valueOf(CloudEvent.comment));
                    break;
            }
        }
    }
    private Map<String, String> detailApiData;
    }
