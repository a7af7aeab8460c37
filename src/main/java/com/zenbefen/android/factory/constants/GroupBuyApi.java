/*
 * Static helpers for the group-buy screens. Most methods pack their arguments into a Bundle and
 * open a page by passing Go2Util.join(sign, pageName, null) to Go2Util.goTo, so the same sign
 * travels with every jump. goCommitOrder sends the user through LoginUtil first when no user token
 * is set. The request helpers build a URL from ConfigureUtils.getUrl plus query parameters, send
 * it through DataRequestUtil, and report to a listener depending on
 * ValidateHelper.isHogeValidData. Two view helpers draw a rounded TextView background and load an
 * IndexPicBean image with a placeholder.
 */
package com.zenbefen.android.factory.constants;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoodsBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.images.CameraConfig;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class GroupBuyApi {
    /**
     * 商品列表item点击商品跳转的地址
     *
     * @param sign  灵活打通信号
     * @param goods_id   商品id
     */
    public static void goGoodsDetail(Context mContext, String sign, String goods_id) {
        // The goods id goes under the generic key "id", the same key the seller, comment and
        // module pages use for their own ids.
        Bundle bundle = new Bundle();
        bundle.putString("id", goods_id);
        // The destination comes from the sign joined with a page name; most methods below follow
        // this pattern and change only the page name and the extras.
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyGoodsDetail", null), "", "", bundle);
    }

    public static void goGoodsMoreDetail(Context mContext, String sign, GoodsBean bean, boolean is_collect) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable_bean", bean);
        // The boolean is autoboxed to a Boolean and stored as a Serializable, next to the whole
        // GoodsBean.
        bundle.putSerializable("is_collect", is_collect);
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyGoodsMoreDetail", null), "", "", bundle);
    }

    /**
     * 商品商家id点击商品商家跳转
     *
     * @param sign  灵活打通信号
     * @param bussiness_id   商品商家id
     */
    public static void goSellerDetail(Context mContext, String sign, String bussiness_id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bussiness_id);
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuySellerDetail", null), "", "", bundle);
    }

    /**
     * 点击地址栏进行导航
     *
     * @param sign  灵活打通信号
     * @param longitude   经度
     * @param latitude   纬度
     * @param name   经营名称
     * @param address   经营地址
     */
    public static void goSellerNav(Context mContext, String sign, String name, String address,
                                   String latitude, String longitude) {
        Bundle bundle = new Bundle();
        // The parameter order is name, address, latitude, longitude, so callers must pass latitude
        // before longitude for "lat" and "lng" to get the right values.
        bundle.putString("lat", latitude);
        bundle.putString("lng", longitude);
        bundle.putString("name", name);
        bundle.putString("address", address);
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuySellerMap", null), "", "", bundle);
    }

    /**
     * 地址管理
     *
     * @param sign  灵活打通信号
     */
    public static void goAddAddress(Context mContext, String sign) {
        // A null bundle means the address list page gets no extras.
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyAddressList", null), "", "", null);
    }

    /*
     * 订单提交跳转
     */
    public static void goCommitOrder(final Context mContext, final String sign, final GoodsBean goodinfo) {
        // An empty SETTING_USER_TOKEN means no user is logged in. The order page is then opened
        // only from onLoginSuccess, using the context that callback receives.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {//未登录
            // When sign is empty, the literal "sign" is passed to goLogin instead.
            LoginUtil.getInstance(mContext).goLogin( Util.isEmpty(sign) ? "sign" : sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GOODS_INFO_BEAN", goodinfo);
                    // A which_order of exactly "1" selects the TypeTwo commit page. "0", an empty
                    // value or null all fall through to GroupBuyOrderCommit.
                    if (!Util.isEmpty(goodinfo.getWhich_order()) && goodinfo.getWhich_order().equals("1")) {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyOrderCommitTypeTwo", null), "", "", bundle);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyOrderCommit", null), "", "", bundle);
                    }
                }
            });
        } else {
            // The logged-in branch repeats the callback's logic, so a change to the page choice or
            // the bundle key must be made in both places.
            Bundle bundle = new Bundle();
            bundle.putSerializable("GOODS_INFO_BEAN", goodinfo);
            if (!Util.isEmpty(goodinfo.getWhich_order()) && goodinfo.getWhich_order().equals("1")) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyOrderCommitTypeTwo", null), "", "", bundle);
            } else {
                Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyOrderCommit", null), "", "", bundle);
            }
        }
    }

    /**
     * 跳转详情页-图片浏览
     *
     * @param mContext
     * @param position
     *            显示位置
     * @param imgUrls
     *            完整url的列表
     */
    public static void goImageViewer(Context mContext, String sign, String[] imgUrls,
                                     int position) {
        // Without storage the viewer is not opened and only a toast is shown. Otherwise position
        // is the index within imgUrls to show first; for example, 2 opens the third URL.
        if (Util.hasStorage()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("urls", imgUrls);
            bundle.putInt("position", position);
            Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
        } else {
            CustomToast.showToast(mContext,"未检测到存储卡,无法查看", 0);
        }
    }

    public static void goSearchDetail(Context mContext, String sign) {
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuySearch", null), "", "", null);
    }

    /**
     * 跳转到发表评论页
     *
     * @param mContext
     * @param content_id
     *            内容id
     * @param title
     *            标题
     * @param order_number 订单编号
     */
    public static void goPublishCommentDetail(Context mContext, String sign, String  order_number,String title, String content_id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", content_id);
        bundle.putString("title", title);
        bundle.putString("order_number", order_number);
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyPublishComment", null), "", "", bundle);
    }

    /**
     * 跳转到选择图片页
     *
     * @param mContext
     */
    public static void goSelecPicDetail(Context mContext, String sign) {
        Bundle bundle = new Bundle();
        // The boolean flag under CameraConfig.camera_is_from_groupbuy marks the image selection as
        // started from group buy; sign does not reach this call.
        bundle.putBoolean(CameraConfig.camera_is_from_groupbuy, true);
        Go2Util.go2ImagesSelection(mContext,bundle);
    }

    /**
     * 跳转全部评论页
     *
     * @param mContext
     */
    public static void goAllCommentDetail(Context mContext, String sign, String content_id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", content_id);
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyComment", null), "", "", bundle);
    }

    public static void goModuleListDetail(Context mContext, String sign, String title, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyModuleList", null), "", "", bundle);
    }

    /**
     * 全部分类
     */
    public static void goAllSortDetail(Context mContext, String sign) {
        Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyAllSorts", null), "", "", null);
    }

    /**
     * 跳转到支付
     *
     * @param mContext
     * @param title
     *            支付标题
     * @param price
     *            支付金额
     * @param orderNumber
     *            支付订单号
     */
    public static void payOrder(Context mContext, String sign, Map<String, String> api_data, String title, String price,
                                String orderNumber) {
        // The payment URL is looked up in api_data under "groupbuy_order_pay_type" and passed to
        // goPayOrder along with a fixed Chinese string, the title, the price and the order number.
        String pay_url = ConfigureUtils.getUrl(api_data,
                "groupbuy_order_pay_type");
        Go2Util.goPayOrder(mContext, null, sign, "支付订单", title, price, orderNumber, pay_url, null);
    }

    /**
     * 跳转订单详情支付页
     *
     * @param mContext
     * @param orderNumber
     *            订单编号
     */
    public static void goOrderDetail(Context mContext, String sign, String goWhich, String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber", orderNumber);
        // Here the alternative page is picked by "2", not the "1" used in goCommitOrder; any other
        // goWhich value, including null, opens GroupBuyOrderDetial.
        if (!Util.isEmpty(goWhich) && "2".equals(goWhich)) {
            Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyOrderDetialTypeTwo", null), "", "", bundle);

        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "GroupBuyOrderDetial", null), "", "", bundle);
        }
    }

    /**
     * 商品收藏
     */
    public static void collectGoods(Map<String, String> api_data, final Context mContext, String goodsid,
                                    boolean is_collect, final CollectGoodsListener mCollectGoodsListener) {
        // For goods id 42 the query gets "&id=42&type=0". When the goods is already collected,
        // "&is_del=1" is added, so the same endpoint removes the item instead of adding it.
        String url = ConfigureUtils.getUrl(api_data, "groupbuy_collect") + "&id=" + goodsid + "&type=0";
        if (is_collect)//已收藏
            url += "&is_del=1";//删除

        // No error listener is passed, and success() fires only when the response passes
        // validation. A failed or invalid request produces no callback at all.
        DataRequestUtil.getInstance(mContext).request(url,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isHogeValidData(mContext, response)) {
                            if (mCollectGoodsListener != null) {
                                mCollectGoodsListener.success();
                            }
                        }
                    }
                }, null);
    }

    /**
     * Callback with a single success event, shared by collectGoods and confirmCodeAction.
     */
    public interface CollectGoodsListener {
        public void success();
    }

    /**
     * 发送验证码
     */
    public static void sendCodeAction(Map<String, String> api_data, final Context mContext, String phone,
                                      final SendCodeListener mSendCodeListener) {
        // The phone number goes in the "mobile" parameter of the SMS endpoint.
        String url = ConfigureUtils.getUrl(api_data, "groupbuy_send_sms") + "&mobile=" + phone;
        DataRequestUtil.getInstance(mContext).request(url,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The check is inverted compared with the other helpers: only an invalid
                        // response notifies, through codeError(), and a valid one produces no
                        // callback.
                        if (!ValidateHelper.isHogeValidData(mContext, response)) {
                            if (mSendCodeListener != null) {
                                mSendCodeListener.codeError();
                            }
                        }
                    }
                }, null);
    }

    /**
     * 确认验证码
     */
    public static void confirmCodeAction(Map<String, String> api_data, final Context mContext,
                                         String phone, String code, final CollectGoodsListener mCollectGoodsListener) {
        // success() on the shared CollectGoodsListener here means the mobile and verifycode pair
        // was accepted.
        String url = ConfigureUtils.getUrl(api_data, "groupbuy_verifycode") + "&mobile=" + phone + "&verifycode=" + code;
        DataRequestUtil.getInstance(mContext).request(url,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isHogeValidData(mContext, response)) {
                            if (mCollectGoodsListener != null) {
                                mCollectGoodsListener.success();
                            }
                        }
                    }
                }, null);
    }

    /**
     * Callback that reports only the failure to send a code.
     */
    public interface SendCodeListener {
        public void codeError();
    }

    @SuppressLint("NewApi")
    public static void creatShapePress(int roundRadius, boolean isCilck, TextView tv, int tabCilckColor, int tabDefaultColor, int textColor) {
        // GradientDrawable reads both the stroke width and the corner radius in pixels.
        int strokeWidth = 1; // 边框宽度
        int fillColor = Color.parseColor("#ffffff");// 内部填充颜色
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setCornerRadius(roundRadius);
        // In the clicked state, fill and border both use tabCilckColor for a solid tab. Otherwise
        // the fill is white with a tabDefaultColor border. textColor is applied in both states.
        if (isCilck) {
            gd.setColor(tabCilckColor);
            gd.setStroke(strokeWidth, tabCilckColor);
        } else {
            gd.setColor(fillColor);
            gd.setStroke(strokeWidth, tabDefaultColor);
        }
        tv.setBackgroundDrawable(gd);
        tv.setTextColor(textColor);

    }

    public static void loadImage(Context mContext, IndexPicBean picBean, ImageView imageView,
                                 int width, int height, int default_pic) {
        // A default_pic of 0 means none was given, so ImageLoaderUtil.loading_50 is used as the
        // placeholder.
        if (default_pic == 0) {
            default_pic = ImageLoaderUtil.loading_50;
        }
        // A null bean or an empty URL shows the placeholder directly and skips the loader.
        if (picBean == null) {
            imageView.setImageResource(default_pic);
            return;
        }

        if (Util.isEmpty(picBean.getUrl())) {
            imageView.setImageResource(default_pic);
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(picBean.getUrl()) ? "" : picBean.getUrl());
            // A missing size stays null and is concatenated as text. For example, imgwidth "640"
            // with an empty imgheight gives "640,null".
            String pic_w = null;
            if (!Util.isEmpty(picBean.getImgwidth())) {
                pic_w = picBean.getImgwidth();
            }
            String pic_h = null;
            if (!Util.isEmpty(picBean.getImgheight())) {
                pic_h = picBean.getImgheight();
            }
            map.put(ImageLoaderUtil.PLEASE_HOLDER, default_pic);
            map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, pic_w + "," + pic_h);
            // The requested display size is sent as "width,height"; for example, 300 and 200 give
            // "300,200".
            map.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + height);
            ImageLoaderUtil.loadingImg(mContext, imageView, map, null);
        }
    }

}
