package com.zenbefen.android.factory.bean;

/**
 * 数据列表界面的配置，传给 BaseDataList.setMapping。现有实现不读取其中任何字段。
 */
public class ViewDataMapping {
}
