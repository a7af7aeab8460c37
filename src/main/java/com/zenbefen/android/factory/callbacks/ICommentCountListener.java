/*
 * Callback that receives a comment count as an int through onNext.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 评论数结果
 */
public interface ICommentCountListener {
    void onNext(int count);
}
