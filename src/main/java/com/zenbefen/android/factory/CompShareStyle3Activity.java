/*
 * Builds the item list first: configured platforms from ShareUtils, then function items that
 * depend on the extras, all shown as icon-over-text cells in one grid. Before that it refreshes
 * ShareVariable with the current platform list and the app's WeChat id, both static. A click
 * passes the tapped item and a copy of the extras to ShareUtils.startShare, and the cancel view
 * just finishes.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 默认分享面板（Go2Util.goShareActivity 的样式3）：配置的分享平台，加上调用方给出的功能项
 * （有收藏状态时收藏、有字号时字体、有举报链接时举报），点击后交给 ShareUtils.startShare
 */
public class CompShareStyle3Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_share_style3);
        // A missing extra becomes an empty Bundle, so the key checks below add no function items
        // and getString returns null.
        final Bundle bundle = getIntent().getBundleExtra("extra") == null ? new Bundle() : getIntent().getBundleExtra("extra");
        // The configured platforms are joined with commas; for example three names a, b and c
        // become one "a,b,c" string.
        ShareVariable.SHARE_PLATS = TextUtils.join(",", ConfigureUtils.readSharePlat());
        ShareVariable.WEIXIN_APP_ID = Variable.WEIXIN_APP_ID;
        // A null platform list becomes an empty one, so function items can still be appended.
        final ArrayList<IShare> items = ShareUtils.getSharePlats(this) == null ? new ArrayList<IShare>() : ShareUtils.getSharePlats(this);
        // Only the presence of share_collect_state and share_font_size matters, not their values;
        // the report item needs a non-empty newReportLink.
        if (bundle.containsKey("share_collect_state")) {
            items.add(new ShareCollection(this, bundle.getString("id")));
        }
        if (bundle.containsKey("share_font_size")) {
            items.add(new Font(this));
        }
        if (!TextUtils.isEmpty(bundle.getString("newReportLink"))) {
            items.add(new NewReport(this));
        }
        final Map<String, Integer> icons = new HashMap<>();
        for (String key : new String[]{SharePlatform.SHARE_WEIXINFRIEND, SharePlatform.SHARE_WEIXINTIMELINE, SharePlatform.SHARE_QQ,
                SharePlatform.SHARE_QQZONE, SharePlatform.SHARE_SINA, SharePlatform.SHARE_MESSAGE, SharePlatform.SHARE_EMAIL,
                SharePlatform.SHARE_FACEBOOK, SharePlatform.SHARE_COLLECTION, SharePlatform.SHARE_FONT, SharePlatform.SHARE_NEW_REPORT}) {
            // Every key maps to the same icon_share drawable; each item picks its drawable through
            // getIcon with this map.
            icons.put(key, R.drawable.icon_share);
        }
        GridView grid = (GridView) findViewById(R.id.share_grid);
        grid.setAdapter(new ArrayAdapter<IShare>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as TextViews. The resource 0 given to the ArrayAdapter
                // is never inflated, because getView builds its own view.
                TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                view.setGravity(Gravity.CENTER);
                view.setText(getItem(position).getName());
                view.setCompoundDrawablesWithIntrinsicBounds(0, getItem(position).getIcon(icons), 0, 0);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // new Bundle(bundle) gives each share a shallow copy, so mappings that startShare
                // adds do not carry over to the next tap.
                ShareUtils.startShare(CompShareStyle3Activity.this, bundle.getString("sign"), items.get(position), new Bundle(bundle), null);
            }
        });
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
