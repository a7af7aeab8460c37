package com.zenbefen.android.factory.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

/**
 * The "android" object of the app's web pages: page scripts (share data, form upload, dialling,
 * maps) call these methods; each runs on the main thread through the X5WebViewUtil's handler.
 */
public class InfoJSCallbackImpl {
    protected final X5WebViewUtil mJsSystemObject;

    public InfoJSCallbackImpl(X5WebViewUtil mJsSystemObject) {
        this.mJsSystemObject = mJsSystemObject;
    }

    private void post(Runnable r) {
        if (mJsSystemObject.mHandler != null) {
            mJsSystemObject.mHandler.post(r);
        }
    }

    /** Reloads the current page. */
    @JavascriptInterface
    public void onRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mJsSystemObject.mX5BridgeWebView != null) {
                    mJsSystemObject.mX5BridgeWebView.reload();
                }
            }
        });
    }

    /** The page's first image, used as share picture when the page gives none. */
    @JavascriptInterface
    public void getShareImg(final String imgUrl) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mJsSystemObject.page_share_imgurl)) {
                    mJsSystemObject.page_share_imgurl = imgUrl;
                }
            }
        });
    }

    /** Title, link and description of the page for sharing. */
    @JavascriptInterface
    public void getShareData(final String title, final String url, final String content) {
        post(new Runnable() {
            @Override
            public void run() {
                mJsSystemObject.page_share_title = title;
                mJsSystemObject.page_share_content_url = url;
                if (!mJsSystemObject.hasBrief) {
                    mJsSystemObject.page_share_content = content;
                }
            }
        });
    }

    /** A form's file input was tapped: pick a file for it. */
    @JavascriptInterface
    public void chooseFile(final String name, final String imgName) {
        post(new Runnable() {
            @Override
            public void run() {
                mJsSystemObject.mCurrentClickTag = name;
                mJsSystemObject.mCurrentClickImg = imgName;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                mJsSystemObject.mFragment.startActivityForResultByChild(
                        Intent.createChooser(i, "File Chooser"), X5WebViewUtil.FILECHOOSER_RESULTCODE);
            }
        });
    }

    /** A form's submit button was tapped: read the form and upload it to its action url. */
    @JavascriptInterface
    public void uploadFormFile(final String action) {
        post(new Runnable() {
            @Override
            public void run() {
                mJsSystemObject.getFormValue(action);
            }
        });
    }

    /** The serialized form values, asked for by getFormValue. */
    @JavascriptInterface
    public void getSerializValue(final String serializValue) {
        post(new Runnable() {
            @Override
            public void run() {
                mJsSystemObject.uploadFormData(serializValue);
            }
        });
    }

    /** Shows a place in the map app. */
    @JavascriptInterface
    public void goToMap(final String address, final String lat, final String lng, final String name) {
        post(new Runnable() {
            @Override
            public void run() {
                String label = TextUtils.isEmpty(name) ? address : name;
                Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
                        + (TextUtils.isEmpty(label) ? "" : "(" + Uri.encode(label) + ")"));
                start(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }

    /** Opens the dialler with the number. */
    @JavascriptInterface
    public void makeTel(final String tel) {
        post(new Runnable() {
            @Override
            public void run() {
                start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }
        });
    }

    private void start(Intent intent) {
        try {
            if (mJsSystemObject.mActivity != null) {
                mJsSystemObject.mActivity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mJsSystemObject.mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
