/*
 * Holds one roll item's icon address and click target as plain serializable state, with no checks
 * on either value.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 新闻列表头部滚动条（温度、空气质量、水位）中的一项。NewsBean 可序列化，所以它也是。
 */
public class NewsRollBean implements Serializable {
    /**
     * A fixed version id, so serialized instances still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String pic; // 图标地址
    private String outLink; // 点击跳转地址，可能为空

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}
