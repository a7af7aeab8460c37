/*
 * Plays a list of CommentBean objects as a short comment overlay: setData resets state and posts a
 * message to a Handler, which appends one comment every 2 seconds to a reversed RecyclerView. The
 * adapter keeps a placeholder bean with id "-1" at the end of its list and inserts new comments at
 * position 0, removing the oldest real comment once a fourth arrives, so at most three show at
 * once. After the last comment the whole view fades out and drops its children. Handler messages
 * alone drive playback, so destory, and hideDanmaku when children exist, stop it by clearing the
 * queue.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailCommentDanmuView extends LinearLayout {
    private Context mContext;
    /**
     * Raw list; the handler casts each element to CommentBean, so any other element type fails
     * with a ClassCastException.
     */
    private List list;

    /**
     * Index of the next comment to show; setData resets it to 0.
     */
    private int currentIndex;
    private RecyclerView mRecyclerView;
    private NewsDetailAdapter mAdapter;
    private boolean visibile;


    /**
     * Built with no Looper argument, so it runs on the thread that creates this view. Messages are
     * only posted after setData has checked that the list is non-null and non-empty, which keeps
     * list valid inside handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentIndex < list.size()) {
                mAdapter.appendData((CommentBean) list.get(currentIndex));
                // From the fourth comment on (index 3), the oldest one is dropped right after the
                // new one is added. Trace: after indices 0, 1 and 2 the items are c2, c1, c0,
                // placeholder; index 3 gives c3, c2, c1, c0, placeholder, then c0 is removed,
                // leaving three comments.
                if (currentIndex > 2) {
                    mAdapter.removeData();
                }
                // Keeps the newest comment, at adapter position 0, in view.
                mRecyclerView.scrollToPosition(0);
                try {
                    // Schedules the next comment 2 seconds later; with four comments they appear
                    // at 0.5, 2.5, 4.5 and 6.5 s after setData, and the fade starts at 8.5 s.
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    currentIndex++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With every comment shown, the view fades to transparent over 800 ms and then
                // removes the RecyclerView; setData adds it again and resets alpha to 1.
                animate().alpha(0f).setDuration(800).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        removeAllViews();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }
    };

    public NewsDetailCommentDanmuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NewsDetailCommentDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NewsDetailCommentDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setItemAnimator(new SlideItemAnimator());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Util.toDip(2)));

        //1.添加布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Reverse layout puts adapter position 0, where new comments are inserted, at the bottom,
        // so older comments are pushed upward.
        manager.setStackFromEnd(true);
        manager.setReverseLayout(true);
        // Durations used by SlideItemAnimator for inserted rows, the shift of existing rows, and
        // removed rows.
        mRecyclerView.getItemAnimator().setAddDuration(400);
        mRecyclerView.getItemAnimator().setMoveDuration(800);
        mRecyclerView.getItemAnimator().setRemoveDuration(400);
        mRecyclerView.setLayoutManager(manager);
    }

    public void setData(List list) {
        mHandler.removeCallbacksAndMessages(null);
        // Ends a fade-out that is still running; its end removes the list, which is added again
        // below.
        animate().cancel();
        this.list = list;
        visibile = true;
        currentIndex = 0;
        setAlpha(1.0f);
        if (list != null && list.size() > 0) {
            // A fresh adapter each time, so each play starts from just the placeholder.
            mAdapter = new NewsDetailAdapter();
            mRecyclerView.setAdapter(mAdapter);
            // Adding a view that already has a parent throws an IllegalStateException, so the
            // RecyclerView is only added once a fade or hide has detached it.
            if (mRecyclerView.getParent() == null) {
                addView(mRecyclerView);
            }
            // The first comment appears after 500 ms.
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public void hideDanmaku() {
        visibile = false;
        // Does nothing when no child is attached, as after the fade-out has finished.
        if (getChildCount() > 0) {
            mHandler.removeCallbacksAndMessages(null);
            removeAllViews();
        }
    }

    public void destory() {
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    class NewsDetailViewHolder extends RecyclerView.ViewHolder {
        TextView commentName;
        TextView commentContent;
        ImageView commentAvatar;

        public NewsDetailViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looked up on every bind rather than once in the constructor, because onBindViewHolder
         * calls this just before setData.
         */
        public void initView() {
            commentName = itemView.findViewById(R.id.danmu_comment_name);
            commentContent = itemView.findViewById(R.id.danmu_comment_content);
            commentAvatar = itemView.findViewById(R.id.danmu_comment_avatar);
        }

        public void setData(CommentBean data) {
            commentName.setText(data.getUserName());
            commentContent.setText(data.getContent());
            // A null or empty avatar URL falls back to the default icon; otherwise a circular 36
            // dp image is loaded, with the same icon as its default.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                ImageLoaderUtil.loadingCircleImage(mContext, data.getAvatar(), commentAvatar, Util.toDip(36), Util.toDip(36),
                        Util.toDip(20), R.drawable.comment_user_default_icon);
            } else {
                commentAvatar.setImageResource(R.drawable.comment_user_default_icon);
            }
        }
    }

    class NewsDetailAdapter extends BaseRecyclerAdapter<NewsDetailViewHolder> {
        private List<CommentBean> items = new ArrayList<>();

        public NewsDetailAdapter() {
            // Placeholder that stays the last item; getAdapterItemViewType maps its id "-1" to the
            // blank view type, and any comment whose id is "-1" is shown the same way.
            CommentBean bean = new CommentBean();
            bean.setId("-1");
            items.add(bean);
        }

        public void removeData() {
            // Removes the item just before the placeholder, which is the oldest comment. Size is
            // read after removal, so with c3, c2, c1, c0, placeholder the removal at index 3
            // leaves size 4 and notifies position 3, the removed item's old index.
            items.remove(items.size() - 2);
            notifyItemRemoved(items.size() - 1);
        }

        public void appendData(CommentBean object) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (object != null) {
                // New comments go to the front, at position 0.
                items.add(0, object);
            }
            notifyItemInserted(0);
        }

        @Override
        public NewsDetailViewHolder getViewHolder(View view) {
            return new NewsDetailViewHolder(view);
        }

        @Override
        public NewsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            return onCreateViewHolder(parent, viewType);
        }

        @Override
        public NewsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 inflates a comment row; any other type, which only the placeholder gets, is a
            // blank view 1 dp wide and 300 dp tall.
            if (viewType == 0) {
                return getViewHolder(LayoutInflater.from(mContext).inflate(R.layout.news_danmu_item_layout, null));
            } else {
                View view = new View(mContext);
                view.setLayoutParams(new ViewGroup.LayoutParams(Util.toDip(1), Util.toDip(300)));
                return getViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(NewsDetailViewHolder holder, int position, boolean isItem) {
            // The placeholder row has nothing to bind.
            if (getAdapterItemViewType(position) == 0) {
                holder.initView();
                holder.setData(items.get(position));
            }
        }

        @Override
        public int getAdapterItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getAdapterItemViewType(int position) {
            return "-1".equals(items.get(position).getId()) ? -1 : 0;
        }

    }
}
