package com.zenbefen.android.factory.ui.theme.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 一个可换肤的属性，例如 src、background
 */
public abstract class SkinAttr {

    /**
     * 属性名，例如 src
     */
    public String attrName;

    /**
     * 属性值的资源 id，例如 R.drawable.icon
     */
    public int attrValueRefId;

    /**
     * 资源名，例如 icon
     */
    public String attrValueRefName;

    /**
     * 资源类型名，例如 drawable、color、assets
     */
    public String attrValueTypeName;

    /**
     * Applies this attribute to the view from the current skin.
     */
    public abstract void apply(View view);

    /**
     * Decodes the stream and closes it; null when it cannot be decoded.
     */
    protected Bitmap getBitMapFromInputStream(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "SkinAttr [attrName=" + attrName + ", attrValueRefId="
                + attrValueRefId + ", attrValueRefName=" + attrValueRefName
                + ", attrValueTypeName=" + attrValueTypeName + "]";
    }
}
