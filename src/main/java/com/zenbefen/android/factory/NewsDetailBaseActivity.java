/*
 * Holds only the NotifyDataListener contract; an implementer reloads its data when notifyData is
 * called.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/**
 * 详情页的基类；praiseAction 等异步操作完成后通过 NotifyDataListener 让页面刷新数据
 */
public abstract class NewsDetailBaseActivity extends BaseSimpleActivity {

    /** 数据已变化，页面需重新读取 */
    public interface NotifyDataListener {
        void notifyData();
    }
}
