/*
 * Hosts a list fragment under a title taken from the bundle's "name". When the bundle carries a
 * non-empty "sign", the fragment class is loaded by reflection from the general package and placed
 * in the container with fixed column arguments. If that class cannot be obtained, a toast appears
 * and the activity closes. Without a sign, no fragment is loaded.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ReflectUtil;

public class ModContributeStyle8ContainerActivity extends BaseSimpleActivity {
    private String name; //模块名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_container);
        initVariable();
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.icon_detail_fanhui);
    }

    private void initVariable() {
        name = bundle.getString("name");
    }

    private void initView() {
        actionBar.setTitle(name);
        goTochild();
    }

    /**
     * 有sign时,加载固定栏目的列表页
     */
    private void goTochild() {
        String sign = bundle.getString("sign");
        if (TextUtils.isEmpty(sign)) {
            return;
        }
        // The class name is built by appending the fragment name to Variable.GENERAL_PACKAGE_NAME,
        // and a null result is handled just below.
        BaseSimpleFragment baseSimpleFragment = (BaseSimpleFragment) ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME
                + "ModMixListStyle1SubFragment");
        if (baseSimpleFragment == null) {
            showToast("该模块未配置", 101);
            goBack();
            return;
        }
        // This local bundle shadows the inherited field. Column id, column name and sign are
        // constants, so the incoming sign only decides whether anything loads.
        Bundle bundle = new Bundle();
        bundle.putString("column_id", "87");
        bundle.putString("column_name", "电视问政");
        bundle.putInt("isFromListContainer", 1);
        bundle.putString("sign", "news");
        baseSimpleFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fl_contribute_container, baseSimpleFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, though the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
