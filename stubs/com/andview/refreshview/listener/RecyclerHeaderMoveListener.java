// Stand-in for com.andview.refreshview.listener.RecyclerHeaderMoveListener of the XRefreshView
// library (not served by any registry): told how far the pull-to-refresh header has moved.
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {

    /** The header moved by moveY pixels; it is now offsetY from its rest place. */
    void onHeaderMove(double headerMovePercent, int offsetY, int moveY);

    /** The refresh finished and the header went back. */
    void onStateFinish();
}
