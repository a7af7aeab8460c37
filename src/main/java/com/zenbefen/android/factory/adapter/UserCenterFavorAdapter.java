/*
 * A RecyclerView adapter for FavorBean items on the user-centre favourites screen, with an edit
 * mode for picking items to delete. Rows are FavorItemView<viewType> views built by reflection.
 * The view type depends only on currentPosition, the selected favourites category. Selections are
 * kept in delete_state: the key is the category index and the value is a list of content ids,
 * which the checkbox listeners add to and remove from. setEdit(false) clears all selections, and
 * callers read getDelete_state to act on them.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.FavorBaseItemView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterFavorAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    private Map<String, String> module_data;
    /**
     * Maps each category index to the content ids checked for deletion; the check listener never
     * adds the same id twice.
     */
    private Map<Integer, List<String>> delete_state;
    private boolean isEdit = false;
    private int currentPosition = 0;// 标记收藏列表的类别，从0开始计算

    public UserCenterFavorAdapter(Context mContext, String sign,
                                  Map<String, String> module_data) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        this.module_data = module_data;
        delete_state = new HashMap<Integer, List<String>>();
    }

    public Map<Integer, List<String>> getDelete_state() {
        // Returns the map itself, so changes made through it also affect this adapter.
        return this.delete_state;
    }

    public void setDelete_state(Map<Integer, List<String>> delete_state) {
        this.delete_state = delete_state;
        notifyDataSetChanged();
    }

    public void setEdit(boolean isEdit){
        this.isEdit = isEdit;
        // Leaving edit mode drops the selections of every category, not only the current one.
        if (!isEdit) {
            delete_state.clear();
        }
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position){
        // No refresh happens here; the new category affects view types and selections only on the
        // next bind.
        this.currentPosition = position;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    /**
     * we should know the items in the adapter are different type, need to know the divderentiation
     */
    @Override
    public int getAdapterItemViewType(int position) {
        // For example, category 0 gives 1, category 1 gives 2 and category 3 gives 1.
        int viewType = 1;
        if(currentPosition!=0&&currentPosition == 1)
        {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isGridView) {
        FavorBaseItemView obj = getViewByType(viewType);
        obj.setModuleDate(module_data);
        // initView receives a separate holder wrapping obj. The holder returned is a new one
        // around the same view.
        obj.initView(this, new RVBaseViewHolder(obj), Util.getFinalDb());
        obj.setImageSize();
        return new RVBaseViewHolder(obj);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isGridView) {
        super.onBindViewHolder(holder, position, isGridView);
        // Positions with no FavorBean, or a null items list, keep only what the base class bound.
        if(items == null || items.size()<= position){
            return;
        }
        FavorBean favorBean = (FavorBean) items.get(position);
        FavorBaseItemView mView = (FavorBaseItemView) holder.itemView;
        mView.setData(holder, favorBean);

        // The checkbox logic runs only when the row's layout contains both the checkbox and its
        // container.
        if(holder.retrieveView(R.id.user_center_favor_checkbox)!=null && holder.retrieveView(R.id.user_center_favor_checkbox_rl)!=null){
            initCheckBox(holder, favorBean);
        }
    }

    /**
     * according to the type to get the corresponding View by reflection, returns null if it is not found.
     * 根据类型通过反射获取对应的收藏View, 找不到时返回null
     */
    public FavorBaseItemView getViewByType(int cssid) {
        FavorBaseItemView obj = null;
        // For example, view type 2 gives the class name
        // com.zenbefen.android.factory.views.FavorItemView2.
        String type = cssid + "";
        if (!TextUtils.isEmpty(type)) {
            String clazz = "com.zenbefen.android.factory.views.FavorItemView"
                    + type;
            Class[] parameterTypes = new Class[]{Context.class};
            Object[] parameterValues = new Object[]{mContext};

            obj = (FavorBaseItemView) ReflectUtil.invokeByConstructor(clazz, parameterTypes, parameterValues, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        }
        return obj;
    }

    /**
     * init checkBox, this operation will be done only when the content is watching in edit mode.
     * 初始化checkbox, 只有在编辑模式时才需要显示
     */
    public void initCheckBox(final RVBaseViewHolder holder, final FavorBean bean) {
        // Each bind first resets the drawable to unchosen; checkedChange switches it to chosen if
        // the id is selected.
        if (isEdit) {
            holder.setVisibility(R.id.user_center_favor_checkbox_rl, View.VISIBLE);
            ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox))
                    .setButtonDrawable(R.drawable.favor_checkbox_unchoose);
            checkedChange(holder, bean);
        } else {
            holder.setVisibility(R.id.user_center_favor_checkbox_rl, View.GONE);
        }
    }

    public void checkedChange(final RVBaseViewHolder holder, final FavorBean bean) {
        // Reads the selections of the current category only; an id selected under another category
        // does not check this box.
        List<String> mDelete_states = delete_state.get(currentPosition);
        boolean checkState = false;
        if(mDelete_states != null && mDelete_states!=null && mDelete_states.contains(bean.getContent_id())){
            checkState = true;
            ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox))
                    .setButtonDrawable(R.drawable.favor_checkbox_choosed);
        }
        // The tag is set before setChecked, so a listener left from an earlier bind, which still
        // fires on that call, reads the new bean. It adds or removes only an id that already
        // matches the new state.
        holder.retrieveView(R.id.user_center_favor_checkbox).setTag(bean);
        ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox)).setChecked(checkState);
        ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Reads the bean from the tag rather than the captured one, so the id always
                // belongs to the row as last bound.
                FavorBean bean = (FavorBean) holder.retrieveView(R.id.user_center_favor_checkbox).getTag();
                if (isChecked) {
                    ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox))
                            .setButtonDrawable(R.drawable.favor_checkbox_choosed);
                    List<String> mDelete_states = delete_state.get(currentPosition);
                    // The first selection in a category creates its list.
                    if(mDelete_states==null){
                        mDelete_states = new ArrayList<>();
                    }
                    if(!mDelete_states.contains(bean.getContent_id())){
                        mDelete_states.add(bean.getContent_id());
                    }
                    delete_state.put(currentPosition, mDelete_states);
                } else {
                    ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox))
                            .setButtonDrawable(R.drawable.favor_checkbox_unchoose);
                    List<String> mDelete_states = delete_state.get(currentPosition);
                    // Unchecking removes the id only when the category already has a list.
                    if(mDelete_states!=null){
                        mDelete_states.remove(bean.getContent_id());
                    }
                    delete_state.put(currentPosition, mDelete_states);
                }
            }
        });
    }

}
