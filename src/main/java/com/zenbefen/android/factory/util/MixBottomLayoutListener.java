package com.zenbefen.android.factory.util;

/**
 * 详情页底部栏的点击回调
 */
public interface MixBottomLayoutListener {
    /** 分享 */
    void onShareAction();

    /** 收藏 */
    void onFaverAction();

    /** 保存图片 */
    void onDownloadPicAction();

    /** 打开或关闭弹幕 */
    void onDanmuAction(boolean isOpen);

    /** 写评论 */
    void onCommentAction();

    /** 查看评论列表 */
    void goCommentList();
}
