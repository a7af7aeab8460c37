/*
 * Shows a rounded popup next to a list item where the user picks tags in a two-column grid and
 * confirms with a coloured button. The constructor reads the button colour, builds the content and
 * wires the confirm click. showPopupWindow then decides whether to open above or below the anchor,
 * shows the arrow on that side aimed at the anchor, and dims the host activity until dismissal
 * restores full alpha. Confirming with no tag selected shows a toast and leaves the popup open.
 * Otherwise the popup closes and the selected tags go to the OnDeleteLikeListener.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixListDeleteLikeAdapter;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

public class MixListDeleteLikePopupWindow extends PopupWindow {
    private Activity context;
    private Map<String, String> module_data;
    private View popup_view;

    //控件
    private ImageView mix_list_delete_like_top_iv;
    private ImageView mix_list_delete_like_bottom_iv;
    private RecyclerView mix_delete_like_rv;
    private MixListDeleteLikeAdapter delete_like_adapter;
    private TextView mix_list_no_watch_tv;
    private LinearLayout mix_list_delete_like_ll;
    //变量
    private int button_color;

    private OnDeleteLikeListener onDeleteLikeListener;

    public static MixListDeleteLikePopupWindow getInstance(Context context, Map<String, String> module_data, List<String> data, OnDeleteLikeListener onItemClickListener) {
        return new MixListDeleteLikePopupWindow(context, module_data, data, onItemClickListener);
    }

    public MixListDeleteLikePopupWindow(Context context, Map<String, String> module_data, List<String> data, OnDeleteLikeListener onItemClickListener){
        super(context);
        // The context must be an Activity: the cast throws otherwise, and its window is dimmed
        // later.
        this.context = (Activity) context;
        this.module_data = module_data;
        // The literal colour is used when the module data has no button background colour.
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#b22527");
        this.onDeleteLikeListener = onItemClickListener;
        // initPopupWindow must run before setListener, which needs both the confirm text view and
        // the adapter that it creates.
        initPopupWindow(context, data);
        setListener();
    }

    public void initPopupWindow(Context context, List<String> data) {
        popup_view = LayoutInflater.from(context).inflate(R.layout.mix_list_delete_like_layout, null);
        mix_list_delete_like_ll = (LinearLayout) popup_view.findViewById(R.id.mix_list_delete_like_ll);
        Drawable drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(8),ConfigureUtils.parseColor("#ffffff"));
        mix_list_delete_like_ll.setBackgroundDrawable(drawable);
        mix_list_delete_like_top_iv = (ImageView) popup_view.findViewById(R.id.mix_list_delete_like_top_iv);
        mix_list_delete_like_bottom_iv = (ImageView) popup_view.findViewById(R.id.mix_list_delete_like_bottom_iv);
        mix_delete_like_rv = (RecyclerView) popup_view.findViewById(R.id.mix_list_delete_like_rv);
        mix_list_no_watch_tv = (TextView) popup_view.findViewById(R.id.mix_list_no_watch_tv);
        Drawable dra = ShapeUtil.getDrawable(SizeUtils.dp2px(15), button_color);
        mix_list_no_watch_tv.setBackgroundDrawable(dra);
        // The adapter reads module_data, which must already be assigned in the constructor.
        delete_like_adapter = new MixListDeleteLikeAdapter(module_data, context, data);
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        mix_delete_like_rv.setLayoutManager(layoutManager);
        // The 10dp spacing splits into 5dp on each side between the two columns. No edge padding
        // is set, so the grid's outer edges get none.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(SizeUtils.dp2px(10));
        mix_delete_like_rv.addItemDecoration(decoration);
        mix_delete_like_rv.setAdapter(delete_like_adapter);
        mix_delete_like_rv.setBackgroundColor(ConfigureUtils.parseColor("#ffffff"));

        setContentView(popup_view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is Variable.WIDTH minus 20dp. Together with the 10dp x offset chosen in
        // calculatePopWindowPos, this leaves 10dp on each side.
        setWidth(Variable.WIDTH - SizeUtils.dp2px(20));
        // Being focusable, with the non-null background set below, lets the popup take key focus
        // and close on back or on an outside tap.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹窗内容区域的入场和离场的动画
        setAnimationStyle(R.style.delete_like_anim);
    }

    public void setListener(){
        mix_list_no_watch_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delete_like_adapter != null && onDeleteLikeListener != null){
                    // getTag is the current selection. When it is empty, the popup stays open and
                    // a toast is shown.
                    if(Util.isEmpty(delete_like_adapter.getTag())){
                        CustomToast.showToast(context, ResourceUtils.getString(R.string.mix_no_select_tag), 0);
                    }else {
                        // The popup is dismissed before the callback, so the dismiss listener
                        // restores the background alpha first.
                        dismiss();
                        onDeleteLikeListener.setOnDeleteLikeListener(delete_like_adapter.getTag());
                    }
                }
            }
        });
    }


    /**
     * 显示弹窗
     */
    public void showPopupWindow(View anchor) {
        // The position is computed before showing because the calculation also picks which arrow
        // is visible and sets its margin.
        int[] location = calculatePopWindowPos(anchor, popup_view);
        showAtLocation(anchor, Gravity.START|Gravity.TOP, location[0], location[1]);
        darkenBackgroud(0.7f);
    }

    /**
     * 0.7 dims the activity window and 1 restores it. The boxed Float is unboxed into the alpha
     * field.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgcolor;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 计算出来的位置，y方向就在anchorView的上面和下面对齐显示，x方向就是与屏幕右边对齐显示
     * 如果anchorView的位置有变化，就可以适当自己额外加入偏移来修正
     * @param anchorView  呼出window的view
     * @param contentView   window的内容布局
     * @return window显示的左上角的xOff,yOff坐标
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // The anchor's height is used to place the popup just below it, or to test the space
        // beneath it.
        final int anchorHeight = anchorView.getHeight();
        // 获取自身的长宽高
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        // The menu height uses menuActualHeight, then menuHeight, then 0.
        int popup_up_height = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        // This is the space reserved at the screen bottom: the menu height plus 45dp plus
        // Variable.VIRTUAL_HEIGHT.
        int height = popup_up_height + SizeUtils.dp2px(45) + Variable.VIRTUAL_HEIGHT;
        // For example, with HEIGHT 1920, anchor top 1500, anchor height 60 and reserve 300, the
        // free space is 1920-1500-60-300 = 60. A 400px popup does not fit, so it opens above.
        boolean isNeedShowUp = (Variable.HEIGHT - anchorLoc[1] - anchorHeight - height < windowHeight) ;
        if (isNeedShowUp) {
            windowPos[0] = SizeUtils.dp2px(10);
            // Above the anchor, the popup's bottom sits 8dp over the anchor's top edge.
            windowPos[1] = anchorLoc[1] - windowHeight - SizeUtils.dp2px(8);
            mix_list_delete_like_top_iv.setVisibility(View.VISIBLE);
            mix_list_delete_like_bottom_iv.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mix_list_delete_like_top_iv.getLayoutParams();
            // The arrow's right margin lines it up with the anchor's x position. For example,
            // WIDTH 1080, anchor x 900 and 25dp = 75px give a margin of 105.
            layoutParams.rightMargin = Variable.WIDTH - anchorLoc[0] - SizeUtils.dp2px(25);
        }else {
            windowPos[0] = SizeUtils.dp2px(10);
            // Below the anchor, the popup overlaps its bottom edge by 2dp.
            windowPos[1] = anchorLoc[1] + anchorHeight - SizeUtils.dp2px(2);
            mix_list_delete_like_top_iv.setVisibility(View.GONE);
            mix_list_delete_like_bottom_iv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mix_list_delete_like_bottom_iv.getLayoutParams();
            // The bottom arrow takes a further 8dp off the margin compared with the top arrow.
            layoutParams.rightMargin = Variable.WIDTH - anchorLoc[0] - SizeUtils.dp2px(25) - SizeUtils.dp2px(8);
        }

        // The listener is replaced on each show and puts the window alpha back to 1 when the popup
        // closes.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
        return windowPos;
    }

}
