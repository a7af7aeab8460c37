/*
 * Shows a fixed-width dialog where the signed-in user buys a currency plan with a chosen payment
 * method. On start it builds four endpoint URLs and fills the plan grid, pay-method grid and
 * balance header from cached JSON. It then requests each endpoint, saves every response to the
 * cache, and re-parses only when the response differs from the cached copy. Picking both a plan
 * and a method enables the recharge button. Pressing it posts the plan to create an order, then
 * hands the order to a payment helper loaded by reflection, and on success adds the plan value to
 * the shown balance.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.adapter.PayMethodItemAdapter;
import com.zenbefen.android.factory.adapter.PlanItemAdapter;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.bean.PlanBean;
import com.zenbefen.android.factory.bean.RechargeBean;
import com.zenbefen.android.factory.constants.CompLoginConstant;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DataRequestUtil.ErrorResponseListener;
import com.zenbefen.android.factory.util.DataRequestUtil.SuccessResponseListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModUserCenterRechargeDialogActivity extends BaseActivity {
	/**
	 * Default base address for client API calls. It is static, so the configured value that
	 * initData writes here is shared by later instances and by onRecharge.
	 */
	protected static String API_CUSTOM = "https://live.cloud.example/clientapi/";
	private GridView mGv_recharge;

	private TextView mTv_recharge_account;
	private TextView mTv_account_name;
	private ImageView mTv_coin_icon;
	private TextView mTv_account_balance;
	private ImageView mIv_recharge_close;
	private RelativeLayout mRl_recharge;
	private TextView mTv_recharge;
	private GridView mGv_paymethod;

	/**
	 * The parse methods replace this reference instead of filling it, so each new list must be
	 * handed to the adapter again. The grid click handler indexes into whatever list is current.
	 */
	private ArrayList<PlanBean> mPlanBeanList = new ArrayList<PlanBean>();
	private ArrayList<OrderPayBean> mPayMothodList = new ArrayList<>();
	private RechargeBean mRechargeBean;
	protected Map<String, String> module_data;
	/**
	 * Current plan and payment method selections; the recharge button is enabled only while both
	 * are non-null.
	 */
	private PlanBean planBean;
	private OrderPayBean payMethodBean;
	/**
	 * Copied from the selected payment method and read by onRecharge to choose the payment route.
	 */
	private String pay_way;
	private String is_bc;

	private PlanItemAdapter planAdapter;
	private PayMethodItemAdapter payMethodAdapter;

	private String mScoreUrl;
	private String mChargePlanUrl;
	private String mCurrentTypeUrl;
	private String mPayMethodUrl;

	/**
	 * Snapshots taken from the cache in initChargeParams, or "" when nothing was cached. Network
	 * responses are compared against them to skip re-parsing unchanged data. Only initChargeParams
	 * writes them, so later responses are still compared with the startup copy.
	 */
	private String mScoreJson = "";
	private String mChargePlanJson = "";
	private String mCurrentTypeJson = "";
	private String mPayMethodJson = "";

	/**
	 * Filled by the score and currency parsers. currencyType stays "" until parsed, which makes
	 * setUserInfo show the non-gold balance.
	 */
	private String coinIcon;
	private String coinName = "";
	private String currencyType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Zero animation resources disable the open transition; finish does the same for closing.
		overridePendingTransition(0, 0);
		setContentView(R.layout.usercenter0_dialog_recharge_layout);
		// Views must be bound first, because every later step touches them.
		assignViews();
		setWindowSize();
		initListener();
		initData();
	}

	private void assignViews() {
		mTv_recharge_account = (TextView) findViewById(R.id.tv_recharge_account);
		mTv_account_name = (TextView) findViewById(R.id.tv_account_name);
		mTv_coin_icon = (ImageView) findViewById(R.id.tv_coin_icon);
		mTv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
		mGv_recharge = (GridView) findViewById(R.id.gv_recharge);
		mGv_paymethod = (GridView) findViewById(R.id.gv_paytypes);
		mRl_recharge = (RelativeLayout) findViewById(R.id.rl_recharge);
		mTv_recharge = (TextView) findViewById(R.id.tv_recharge);
		mIv_recharge_close = (ImageView) findViewById(R.id.iv_recharge_close);

		// Starts disabled until both a plan and a payment method are tapped.
		mRl_recharge.setEnabled(false);
	}

	private void setWindowSize() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// 314dp converted to pixels; only the width is changed.
		layoutParams.width = Util.dip2px(314);// 宽度
		getWindow().setAttributes(layoutParams);
	}

	private void initData() {
		// Must run before the URLs below are built, since they all start with this base.
		API_CUSTOM = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "clientapi", API_CUSTOM);
		mScoreUrl = API_CUSTOM +Variable.API_KEY+ "/score/";
		mChargePlanUrl = API_CUSTOM +Variable.API_KEY+ "/charge_plans/";
		mCurrentTypeUrl =API_CUSTOM + Variable.API_KEY+"/currency_type/";
		// This endpoint comes straight from the config map rather than from API_CUSTOM, and
		// initPayMethod fetches it with request instead of xxrequest.
		mPayMethodUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map,
				"userInfo/chargeStyleAPI");

		// Adapters start with the empty lists and an empty coin name; the cache and network paths
		// push real data later.
		planAdapter = new PlanItemAdapter(mContext, mPlanBeanList, coinName);
		mGv_recharge.setAdapter(planAdapter);

		payMethodAdapter = new PayMethodItemAdapter(mContext, mPayMothodList);
		mGv_paymethod.setAdapter(payMethodAdapter);

		// 支付初始化
		module_data = ConfigureUtils.getModuleData("xxlive");
		Util.registerBeeCloud(module_data);
		// The WeChat setup is looked up by class name. Any failure, including a missing class, is
		// swallowed, so the dialog still opens without it.
		try {
			Class<?> clazz = Class
					.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");
			Constructor<?> constructor = clazz.getConstructor(Activity.class);
			Object object = constructor.newInstance(mContext);
			Method method = clazz.getMethod("initWechatPay");
			method.invoke(object);
		} catch (Exception e) {
		}

		initChargeParams();
	}

	/**
	 * 读取缓存的充值相关参数
	 */
	private void initChargeParams() {
		// Each cached entry is keyed by its request URL; a missing entry becomes "".
		DBDetailBean scoreBean = Util.find(fdb,
				DBDetailBean.class, mScoreUrl);
		mScoreJson = (scoreBean != null) ? scoreBean.getData() : "";
		DBDetailBean chargePlanBean = Util.find(fdb,
				DBDetailBean.class, mChargePlanUrl);
		mChargePlanJson = (chargePlanBean != null) ? chargePlanBean.getData()
				: "";
		DBDetailBean payMethodDetailBean = Util.find(fdb,
				DBDetailBean.class, mPayMethodUrl);
		mPayMethodJson = (payMethodDetailBean != null) ? payMethodDetailBean
				.getData() : "";
		DBDetailBean currentTypeBean = Util.find(fdb,
				DBDetailBean.class, mCurrentTypeUrl);
		mCurrentTypeJson = (currentTypeBean != null) ? currentTypeBean
				.getData() : "";
		// The score is parsed before the plans so that coinName is already set when the plan
		// adapter and setUserInfo use it.
		if (!Util.isEmpty(mScoreJson)) {
			parseGlobalScoreJson(mScoreJson);
		}
		if (!Util.isEmpty(mChargePlanJson)) {
			parseChargePlansJson(mChargePlanJson);
			planAdapter.updateDatas(mPlanBeanList, coinName);
		}
		if (!Util.isEmpty(mPayMethodJson)) {
			parsePayMethodJson(mPayMethodJson);
			payMethodAdapter.updateData(mPayMothodList);
		}
		// The header is filled from cache only when a currency type was cached; otherwise
		// initCurrenyType fills it after its request.
		if (!Util.isEmpty(mCurrentTypeJson)) {
			parseCurrenyTypeJson(mCurrentTypeJson);
			setUserInfo();
		}

		// The four requests start together, and their callbacks refresh whatever differs from the
		// cached views.
		initGlobalScore();
		initChargePlans();
		initPayMethod();
		initCurrenyType();
	}

	/**
	 * 获取全局的金币图标与金币单位
	 */
	private void initGlobalScore() {
		DataRequestUtil.getInstance(mContext).xxrequest(mScoreUrl,
				new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						// Unlike the other three requests, this one saves the response even when
						// it is empty.
						Util.save(fdb, DBDetailBean.class, response, mScoreUrl);
						// An identical response means the cached data already shown is current, so
						// nothing is redrawn.
						if (!mScoreJson.equals(response)) {
							parseGlobalScoreJson(response);
							planAdapter.updateDatas(mPlanBeanList, coinName);
							setUserInfo();
						}

					}
				}, new ErrorResponseListener() {

					@Override
					public void errorResponse(String error) {
						// Only sets the fallback name; the views are not refreshed here.
						coinName = mContext.getResources().getString(R.string.glod);
					}
				});
	}

	/**
	 * 解析全局的金币图标与金币单位
	 */
	private void parseGlobalScoreJson(String response) {
		try {
			JSONObject object = new JSONObject(response);
			// The icon is overwritten only by a non-empty value, so a previously parsed icon
			// survives.
			if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "icon"))) {
				coinIcon = JsonUtil.parseJsonBykey(object, "icon");
			}
			if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "name"))) {
				String name = JsonUtil.parseJsonBykey(object, "name");
                // Takes the second dash-separated part. "abc-Coins" gives "Coins", and "a-b-c"
                // gives "b". The -1 limit keeps empty trailing parts, so "abc-" gives "" without
                // an index error.
                if (name.contains("-")){
                    String[] nameParts = name.split("-", -1);
                    coinName = nameParts[1];
                }else {
                    coinName = name;
                }
			} else {
				// Used when the name is missing or empty, and again below when the JSON cannot be
				// parsed.
				coinName = mContext.getResources().getString(R.string.glod);
			}
		} catch (JSONException e) {
			coinName = mContext.getResources().getString(R.string.glod);
		}
	}

	/**
	 * 获取充值方案
	 */
	private void initChargePlans() {
		DataRequestUtil.getInstance(mContext).xxrequest(mChargePlanUrl,
				new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						if(!Util.isEmpty(response)){
							Util.save(fdb, DBDetailBean.class, response,
									mChargePlanUrl);

							if (!mChargePlanJson.equals(response)) {
								parseChargePlansJson(response);
								if (mPlanBeanList != null) {
									planAdapter.updateDatas(mPlanBeanList, coinName);
								}
							}
						}
					}
				}, new ErrorResponseListener() {

					@Override
					public void errorResponse(String error) {
					}
				});
	}

	/**
	 * 解析充值方案
	 */
	private void parseChargePlansJson(String response) {
			// Replaces the list reference with a newly parsed list of plans.
			mPlanBeanList = JsonUtil.getJsonList(response, PlanBean.class);
	}

	/**
	 * 获取支付方式
	 */
	private void initPayMethod() {
		// The response is ignored when empty and saved when not. The adapter is refreshed only
		// when the response differs from the cached copy.
		DataRequestUtil.getInstance(mContext).request(mPayMethodUrl,
				new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						if (!Util.isEmpty(response)) {
							Util.save(fdb, DBDetailBean.class, response,
									mPayMethodUrl);

							if (!mPayMethodJson.equals(response)) {
								parsePayMethodJson(response);
								if (mPayMothodList != null) {
									payMethodAdapter.updateData(mPayMothodList);
								}
							}
						}
					}
				}, new ErrorResponseListener() {

					@Override
					public void errorResponse(String error) {
					}
				});
	}

	/**
	 * 解析支付方式
	 */
	private void parsePayMethodJson(String response) {
			mPayMothodList = JsonUtil.getJsonList(response, OrderPayBean.class);
	}

	/**
	 * 获取用户是使用金币还是积分系统
	 */
	private void initCurrenyType() {
		DataRequestUtil.getInstance(mContext).xxrequest(mCurrentTypeUrl,
				new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						if (!Util.isEmpty(response)) {
							Util.save(fdb, DBDetailBean.class, response,
									mCurrentTypeUrl);
							if (!mCurrentTypeJson.equals(response)) {
								parseCurrenyTypeJson(response);
								setUserInfo();
							}
						} else {
							// On an empty response, or on the error below, the header is still
							// filled with default values, but only if no cached type already did
							// so.
							if (Util.isEmpty(mCurrentTypeJson)) {
								setUserInfo();
							}
						}
					}
				}, new ErrorResponseListener() {

					@Override
					public void errorResponse(String error) {
						if (Util.isEmpty(mCurrentTypeJson)) {
							setUserInfo();
						}
					}
				});
	}

	/**
	 * 解析用户是使用金币还是积分系统
	 */
	private void parseCurrenyTypeJson(String response) {
		// Uses fastjson rather than org.json. If the key is absent, currencyType keeps its
		// previous value.
		com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
		if (object.containsKey("currency_type")) {
			currencyType = object.getString("currency_type");
		}
	}

	/**
	 * 设置账户信息
	 */
	private void setUserInfo() {
		// The account name is always rewritten, even when no icon is available.
		mTv_account_name.setText(Variable.SETTING_USER_NAME);
		if (!Util.isEmpty(coinIcon)) {
			ImageLoaderUtil.loadingImgWithOutAnim(mContext, coinIcon,
					mTv_coin_icon, R.drawable.spot_live_icon_mine_gold,
					Util.dip2px(20), Util.dip2px(18));
		}

		// A currency type equal to the gold constant's name shows MEMBER_GOLD. Any other value,
		// including "", shows GOLD_OR_JIFEN. The coin name is appended, so "120" and "Coins"
		// display as "120Coins".
		if (currencyType.equals(CompLoginConstant.CURRENCY_TYPE.gold.name())) {
			mTv_account_balance.setText(Variable.MEMBER_GOLD + coinName);
		} else {
			mTv_account_balance.setText(Variable.GOLD_OR_JIFEN + coinName);
		}
	}

	private void initListener() {
		// One listener instance serves both the close icon and the recharge button;
		// onClickEffective tells them apart by view identity.
		XXObjectLazyClickListener listener = new XXObjectLazyClickListener();
		mIv_recharge_close.setOnClickListener(listener);
		mRl_recharge.setOnClickListener(listener);

		mGv_recharge.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The grid position indexes directly into the current plan list.
				planBean = mPlanBeanList.get(position);
				mTv_recharge.setText("立即支付" + planBean.getCost() + "元");

				// Every visible row is repainted so that only the tapped one shows the selected
				// background and check icon.
				for (int i = 0; i < mGv_recharge.getChildCount(); i++) {
					View v = mGv_recharge.getChildAt(i);
					View reLayout = v
							.findViewById(R.id.rl_coin);
					ImageView ivSelected = (ImageView) mGv_recharge
							.getChildAt(i).findViewById(R.id.iv_choose_icon);
					// A child index is relative to the first visible row. With first visible
					// position 3, child 1 is adapter position 4.
					if (position == mGv_recharge.getFirstVisiblePosition() + i) {
						reLayout.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.user_recharge_selected_bg));
						ivSelected.setVisibility(View.VISIBLE);
					} else {
						reLayout.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.user_recharge_unselect_bg));
						ivSelected.setVisibility(View.GONE);
					}
				}

				// The same rule appears in the pay-method handler, so the button is enabled only
				// when both choices exist, whichever was tapped last.
				if (payMethodBean != null && planBean != null) {
					mRl_recharge.setEnabled(true);
				} else {
					mRl_recharge.setEnabled(false);
				}
			}
		});

		mGv_paymethod.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				payMethodBean = mPayMothodList.get(position);

				// Here the child index i is compared to position directly, with no first-visible
				// offset. That matches adapter positions only while the grid lays out every item
				// starting from position 0.
				for (int i = 0; i < parent.getCount(); i++) {
					View v = mGv_paymethod.getChildAt(i);
					View reLayout = v
							.findViewById(R.id.rl_type);
					ImageView ivSelected = (ImageView) mGv_paymethod
							.getChildAt(i).findViewById(R.id.iv_choose_icon);
					if (position == i) {
						reLayout.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.user_recharge_selected_bg));
						ivSelected.setVisibility(View.VISIBLE);
					} else {
						reLayout.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.user_recharge_unselect_bg));
						ivSelected.setVisibility(View.GONE);
					}
				}

				if (payMethodBean != null && planBean != null) {
					mRl_recharge.setEnabled(true);
				} else {
					mRl_recharge.setEnabled(false);
				}
				// These two values decide in onRecharge whether payment goes through BeeCloud or
				// the local Alipay helper.
				pay_way = payMethodBean.getUniqueid();
				is_bc = payMethodBean.getIS_BC();
			}
		});
	}

	private class XXObjectLazyClickListener extends OnClickEffectiveListener {

		@Override
		public void onClickEffective(View view) {
			if (view == mIv_recharge_close) {
				finish();
			} else if (view == mRl_recharge) {
				// The button is disabled before the order request so repeated taps cannot start a
				// second order while one is pending.
				if (planBean != null && payMethodBean != null) {
					// 禁用充值按钮
					mRl_recharge.setEnabled(false);
					onRecharge();
				} else {
					// Without both selections the button is simply kept disabled.
					mRl_recharge.setEnabled(false);
				}
			}
		}
	}

	private void onRecharge() {
		// The order endpoint is built at tap time from the configured base.
		String url = API_CUSTOM +Variable.API_KEY+ "/plan_score/";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The order is identified by the user's token and the selected plan id.
		map.put("access_token", Variable.SETTING_USER_TOKEN);
		map.put("plan_id", planBean.getId());
		DataRequestUtil.getInstance(mContext).xxpost(url,
				new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						// An invalid response re-enables the button and stops before any payment.
						if (!ValidateHelper.isValidData(mContext, response,
								false)) {
							mRl_recharge.setEnabled(true);
							return;
						}
						try {
							// A fresh bean per order. Fields missing from the response keep their
							// defaults, so a missing price stays at or below zero and no payment
							// starts.
							mRechargeBean = new RechargeBean();
							JSONObject object = new JSONObject(response);
							if (!Util
									.isEmpty(JsonUtil.parseJsonBykey(object, "name"))) {
								mRechargeBean.setName(JsonUtil.parseJsonBykey(
										object, "name"));
							}
							if (!Util.isEmpty(JsonUtil.parseJsonBykey(object,
									"price"))) {
								mRechargeBean.setPrice(Double
										.parseDouble(JsonUtil.parseJsonBykey(
												object, "price")));
							}
							if (!Util.isEmpty(JsonUtil.parseJsonBykey(object,
									"orderNumber"))) {
								mRechargeBean.setOrderNumber(JsonUtil
										.parseJsonBykey(object, "orderNumber"));
							}

							// Only a positive price starts a payment; otherwise the button is
							// re-enabled.
							if (mRechargeBean.getPrice() > 0) {
								if ("alipay".equals(pay_way)) {

									// True only when is_bc is exactly "1", because the empty
									// string is excluded first. That value routes Alipay through
									// BeeCloud (type 1); any other value uses the local Alipay
									// helper.
									if (!Util.isEmpty(is_bc)&&"1".endsWith(is_bc)){
										//beecloud的支付宝付款
										bcAliPayorWinXinInvoke(1);
									}else {
										// 调用本地支付宝支付
										aliPayInvoke();
									}
								} else if ("weixin".equals(pay_way)) {
									//beecloud的微信付款
									bcAliPayorWinXinInvoke(2);
								} else {
									// An unrecognised payment method re-enables the button without
									// paying.
									mRl_recharge.setEnabled(true);
								}
							} else {
								mRl_recharge.setEnabled(true);
							}

						} catch (JSONException e) {
							mRl_recharge.setEnabled(true);
							CustomToast.showToast(mContext, "提交订单失败", 0, 0);
						}
					}
				}, new ErrorResponseListener() {

					@Override
					public void errorResponse(String error) {
						// 启用充值按钮
						mRl_recharge.setEnabled(true);
						CustomToast.showToast(mContext, "提交订单失败", 0, 0);
					}
				}, map);
	}


	/**
	 * aliwechatpayaction统一调用
	 */
	protected void bcAliPayorWinXinInvoke(int type) {
		// Defaults used when the recharge bean cannot be read. The catch below re-enables the
		// button, but execution still goes on to the payment call.
		String subject = "";
		String body = "";
		String OrderNumber = "";
		try {
			subject = mRechargeBean.getName();
			// The order price, as text, is sent as the body.
			body = String.valueOf(mRechargeBean
					.getPrice());
			OrderNumber = mRechargeBean.getOrderNumber();

		} catch (Exception e0) {
			mRl_recharge.setEnabled(true);

		}
		// A new helper is built for this call, with this activity passed to its Activity
		// constructor.
		try {
			Class<?> demo = Class
					.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");
			Constructor<?> constructor = demo.getConstructor(Activity.class);
			Object object = constructor.newInstance(mContext);
			if (type == 1) {//支付宝
				// The Alipay entry point takes subject, body, order number, an extra map (null
				// here) and the result callback.
				Method add = demo.getMethod("goAlipay", String.class,
						String.class, String.class, Map.class,
						OrderPayCallBack.class);
				add.invoke(object, subject, body,
						OrderNumber, null,
						new OrderPayCallBack() {

							@Override
							public void paySuccessListener() {

								// Adds the plan value to the same balance field that setUserInfo
								// shows, chosen by the same test. With MEMBER_GOLD "100" and a
								// plan value of 50, it becomes "150".
								if(currencyType.equals(CompLoginConstant.CURRENCY_TYPE.gold.name())) {
									Variable.MEMBER_GOLD = String.valueOf(Integer
											.parseInt(Variable.MEMBER_GOLD)
											+ planBean.getValue());

									mTv_account_balance.setText(Variable.MEMBER_GOLD
											+ coinName);
								}else{
									Variable.GOLD_OR_JIFEN = String.valueOf(Integer
											.parseInt(Variable.GOLD_OR_JIFEN)
											+ planBean.getValue());

									mTv_account_balance.setText(Variable.GOLD_OR_JIFEN
											+ coinName);
								}
								CustomToast
										.showToast(mContext, "充值成功", 0, 0);
								mRl_recharge.setEnabled(true);
								// After success the grid selectors are cleared, and the button was
								// re-enabled just above.
								resetStatue();
							}

							@Override
							public void payFailListener() {
								mRl_recharge.setEnabled(true);
							}

							@Override
							public void payCancleListener() {
								mRl_recharge.setEnabled(true);
							}
						});
			} else {//微信支付
				// WeChat uses the same argument shape as the Alipay call, under a different method
				// name.
				Method add = demo.getMethod("goWeiXinPay", String.class,
						String.class, String.class, Map.class,
						OrderPayCallBack.class);
				add.invoke(object, subject, body,
						OrderNumber,
						null, new OrderPayCallBack() {

							@Override
							public void paySuccessListener() {

								// Same balance update as in the Alipay callback, so both routes
								// keep the shown balance in step.
								if(currencyType.equals(CompLoginConstant.CURRENCY_TYPE.gold.name())) {
									Variable.MEMBER_GOLD = String.valueOf(Integer
											.parseInt(Variable.MEMBER_GOLD)
											+ planBean.getValue());

									mTv_account_balance.setText(Variable.MEMBER_GOLD
											+ coinName);
								}else{
									Variable.GOLD_OR_JIFEN = String.valueOf(Integer
											.parseInt(Variable.GOLD_OR_JIFEN)
											+ planBean.getValue());

									mTv_account_balance.setText(Variable.GOLD_OR_JIFEN
											+ coinName);
								}
								CustomToast
										.showToast(mContext, "充值成功", 0, 0);
								mRl_recharge.setEnabled(true);
								resetStatue();
							}

							@Override
							public void payFailListener() {
								mRl_recharge.setEnabled(true);
							}

							@Override
							public void payCancleListener() {
								mRl_recharge.setEnabled(true);
							}
						});
			}
		} catch (Exception e) {
			// Any reflection or invocation failure re-enables the button, so the user can try
			// again.
			e.printStackTrace();
			mRl_recharge.setEnabled(true);
		}
	}

	/**
	 * 重置状态
	 */
	private void resetStatue() {
		// Only the selector drawables become transparent. planBean and payMethodBean keep their
		// values, so the button still works with the previous selection.
		mGv_recharge
				.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mGv_paymethod
				.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	/**
	 * 本地支付宝支付
	 */
	protected void aliPayInvoke() {
		String notifyUrl = "";

		// The notify URL comes from the first method whose uniqueid is "alipay"; it stays "" if
		// there is none.
		for (OrderPayBean item : mPayMothodList) {
			if (TextUtils.equals("alipay", item.getUniqueid())) {
				notifyUrl = item.getNotify_url();
				break;
			}
		}

		String subject = "";
		String body = "";
		String productId = "";
		String orderNumber = "";
		try {
			// Subject and body come from the first payment method entry, not the selected one. If
			// the list is empty, the exception is swallowed and all four values stay "".
			subject = mPayMothodList.get(0).getTitle();
			body = mPayMothodList.get(0).getBrief();
			// The price text is passed in the product-id slot.
			productId = String.valueOf(mRechargeBean.getPrice());
			orderNumber = mRechargeBean.getOrderNumber();
		} catch (Exception e0) {
		}
		try {
			Class<?> demo = Class
					.forName("com.zenbefen.android.factory.util.pay.AliPayUtil");
			Constructor<?> constructor = demo.getConstructor(Activity.class);
			Object object = constructor.newInstance(mContext);

			// This helper's goAlipay takes five strings and the callback, unlike the BeeCloud
			// version.
			Method add = demo.getMethod("goAlipay", String.class, String.class,
					String.class, String.class, String.class,
					OrderPayCallBack.class);
			add.invoke(object, subject, body, productId,
					orderNumber, notifyUrl,
					new OrderPayCallBack() {

						@Override
						public void paySuccessListener() {
							// Same balance increment as in the BeeCloud callbacks, keyed on
							// currencyType.
							if(currencyType.equals(CompLoginConstant.CURRENCY_TYPE.gold.name())) {
								Variable.MEMBER_GOLD = String.valueOf(Integer
										.parseInt(Variable.MEMBER_GOLD)
										+ planBean.getValue());

								mTv_account_balance.setText(Variable.MEMBER_GOLD
										+ coinName);
							}else{
								Variable.GOLD_OR_JIFEN = String.valueOf(Integer
										.parseInt(Variable.GOLD_OR_JIFEN)
										+ planBean.getValue());

								mTv_account_balance.setText(Variable.GOLD_OR_JIFEN
										+ coinName);
							}

							CustomToast
							.showToast(mContext, "充值成功", 0, 0);
							// 启用充值按钮
							mRl_recharge.setEnabled(true);
							resetStatue();
						}

						@Override
						public void payFailListener() {
							// 启用充值按钮
							mRl_recharge.setEnabled(true);
						}

						@Override
						public void payCancleListener() {
							// 启用充值按钮
							mRl_recharge.setEnabled(true);
						}
					});
		} catch (Exception e) {
			// Reflection failures re-enable the button, so the user can retry.
			e.printStackTrace();
			// 启用充值按钮
			mRl_recharge.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		// 释放beecloud微信支付初始化的资源
		try {
			// A new helper instance is built just to release the WeChat setup. Failures are
			// ignored so that super.onDestroy still runs.
			Class<?> demo = Class
					.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");
			Constructor<?> constructor = demo.getConstructor(Activity.class);
			Object object = constructor.newInstance(mContext);
			Method add = demo.getMethod("destroy");
			add.invoke(object);

		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Every close path goes through finish, including the close icon, so the exit transition
		// is always suppressed.
		overridePendingTransition(0, 0);
	}
}
