/*
 * Keeps, per module sign, an ordered list of column rows in FinalDb and merges it with the column
 * list the server sends. Every write of a whole list goes through saveRows, which deletes the
 * module's rows and saves the new list renumbered from 0, and every read goes through getRows,
 * which filters all stored rows by sign and sorts them by sort_index. getComparedList2 merges the
 * saved order with the server list, updateAllColumn and saveAllColumn rewrite the order from an
 * edited list, and the subscribe methods add, look up or remove single rows in the subscribing
 * module.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.db.FinalDb;

/**
 * 栏目排序工具: 按模块标识(sign)在 FinalDb 中保存栏目的顺序和显示/隐藏状态, 以及栏目订阅.
 * <p>
 * Subscriptions are saved in the column list of the module named by attrs/subscribeSign of the
 * app configuration (this module when that is not set), as shown columns at its end.
 */
public class ColumnSortUtil implements IColumnSortUtil {
    private static final String SHOW = "1";
    private static final String HIDE = "0";

    private final FinalDb fdb;
    private final String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
    }

    /**
     * Rows are matched to columns through this id string; saved column_id values also go through
     * String.valueOf, so both sides compare in the same form.
     */
    private static String key(TagBean tag) {
        return String.valueOf(tag.getId());
    }

    /**
     * The saved rows of a module, in their saved order.
     */
    private List<ColumnSortBean> getRows(String rowSign) {
        List<ColumnSortBean> rows = new ArrayList<>();
        for (ColumnSortBean row : fdb.findAll(ColumnSortBean.class)) {
            if (TextUtils.equals(row.sign, rowSign)) {
                rows.add(row);
            }
        }
        // Sorts by sort_index ascending; Collections.sort is stable, so rows with equal indices
        // keep the order findAll returned them in.
        Collections.sort(rows, new Comparator<ColumnSortBean>() {
            @Override
            public int compare(ColumnSortBean a, ColumnSortBean b) {
                return a.sort_index < b.sort_index ? -1 : (a.sort_index == b.sort_index ? 0 : 1);
            }
        });
        return rows;
    }

    /**
     * Replaces the saved rows of a module with rows, numbered in list order.
     */
    private void saveRows(String rowSign, List<ColumnSortBean> rows) {
        // The module's current rows are read again and deleted before saving, so the list passed
        // in must be complete: any row left out of it is gone. Example: rows [B, A] are saved with
        // sort_index 0 and 1.
        for (ColumnSortBean old : getRows(rowSign)) {
            fdb.delete(old);
        }
        for (int i = 0; i < rows.size(); i++) {
            ColumnSortBean row = rows.get(i);
            row.sign = rowSign;
            row.sort_index = i;
            fdb.save(row);
        }
    }

    private List<TagBean> getTags(String isDy) {
        ArrayList<TagBean> tags = new ArrayList<>();
        for (ColumnSortBean row : getRows(sign)) {
            if (TextUtils.equals(row.is_dy, isDy)) {
                tags.add(row.toTagBean());
            }
        }
        return tags;
    }

    @Override
    public List<TagBean> getComparedList2(List<TagBean> list, int openColumnSort, TagBean localTag, String subscribeSign) {
        ArrayList<TagBean> result = new ArrayList<>();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Subscribed columns belong only to the module named by subscribeSign.
        boolean withSubscribe = !TextUtils.isEmpty(subscribeSign) && TextUtils.equals(sign, subscribeSign);
        List<ColumnSortBean> rows = getRows(sign);

        if (openColumnSort != 1) {
            // Sorting is off: the server order, followed by the subscribed columns.
            result.addAll(list);
            if (withSubscribe) {
                // ids starts with the server ids, and ids.add returns false for an id already
                // seen, so a subscription the server also sends, or a second row with the same id,
                // is not added again.
                Set<String> ids = new HashSet<>();
                for (TagBean tag : list) {
                    ids.add(key(tag));
                }
                for (ColumnSortBean row : rows) {
                    if (SHOW.equals(row.is_subscribe) && SHOW.equals(row.is_dy) && ids.add(String.valueOf(row.column_id))) {
                        result.add(row.toTagBean());
                    }
                }
            }
            return result;
        }

        // Server columns by id, in server order; when two share an id, the later object replaces
        // the earlier but keeps its first position.
        Map<String, TagBean> serverTags = new LinkedHashMap<>();
        for (TagBean tag : list) {
            serverTags.put(key(tag), tag);
        }
        String localId = localTag == null ? null : key(localTag);

        List<TagBean> selected = new ArrayList<>();
        List<TagBean> hidden = new ArrayList<>();
        Set<String> placed = new HashSet<>();
        Set<String> subscribed = new HashSet<>();
        List<ColumnSortBean> keptRows = new ArrayList<>();
        // Walks saved rows in saved order so columns keep the stored order. Example: saved [B
        // shown, A hidden] and server [A, B, C] give selected [B, C] and hidden [A], saved as B,
        // C, A, and [B, C] is returned.
        for (ColumnSortBean row : rows) {
            TagBean tag;
            // Only the first located-city row can claim localTag's column; a second such row finds
            // that id already placed and is dropped.
            if (SHOW.equals(row.is_local) && localId != null) {
                // The located-city column keeps its place when the city, and with it the id, changed.
                tag = serverTags.get(localId);
            } else {
                tag = serverTags.get(String.valueOf(row.column_id));
            }
            if (tag == null && SHOW.equals(row.is_subscribe)) {
                if (!withSubscribe) {
                    // Not this call's business: the subscription stays saved as it is.
                    keptRows.add(row);
                    continue;
                }
                tag = row.toTagBean();
            }
            // A column the server no longer sends is dropped.
            if (tag == null || !placed.add(key(tag))) {
                continue;
            }
            if (SHOW.equals(row.is_subscribe)) {
                subscribed.add(key(tag));
            }
            // This changes the caller's TagBean objects; any is_dy other than "0", null included,
            // counts as shown.
            tag.setIs_dy(HIDE.equals(row.is_dy) ? HIDE : SHOW);
            (HIDE.equals(row.is_dy) ? hidden : selected).add(tag);
        }
        // Columns new on the server are shown at the end, unless the server marks them hidden.
        for (TagBean tag : list) {
            if (!placed.add(key(tag))) {
                continue;
            }
            if (HIDE.equals(tag.getIs_dy())) {
                hidden.add(tag);
            } else {
                tag.setIs_dy(SHOW);
                selected.add(tag);
            }
        }

        // Shown rows come first, then hidden ones, then the untouched subscriptions, and saveRows
        // numbers them in that order.
        List<ColumnSortBean> newRows = new ArrayList<>();
        for (TagBean tag : selected) {
            newRows.add(toRow(tag, SHOW, localId, subscribed));
        }
        for (TagBean tag : hidden) {
            newRows.add(toRow(tag, HIDE, localId, subscribed));
        }
        newRows.addAll(keptRows);
        saveRows(sign, newRows);

        // Only shown columns are returned; hidden ones exist only in the saved rows.
        result.addAll(selected);
        return result;
    }

    /**
     * Always a fresh row, so nothing of an old row carries over but what the tag and the three
     * flags give; saveRows sets sign and sort_index.
     */
    private ColumnSortBean toRow(TagBean tag, String isDy, String localId, Set<String> subscribed) {
        ColumnSortBean row = new ColumnSortBean(sign, tag);
        row.is_dy = isDy;
        row.is_local = localId != null && localId.equals(key(tag)) ? SHOW : HIDE;
        row.is_subscribe = subscribed.contains(key(tag)) ? SHOW : HIDE;
        return row;
    }

    @Override
    public List<TagBean> getSelectedTags() {
        return getTags(SHOW);
    }

    @Override
    public List<TagBean> getHideColumns() {
        return getTags(HIDE);
    }

    @Override
    public void updateAllColumn(List<TagBean> tags) {
        writeColumns(tags, SHOW);
    }

    @Override
    public void saveAllColumn(List<TagBean> tags) {
        writeColumns(tags, HIDE);
    }

    /**
     * Saves tags, in order, with the state isDy. Saved columns of the other state keep their
     * order after them; with SHOW, saved shown columns missing from tags become hidden.
     */
    private void writeColumns(List<TagBean> tags, String isDy) {
        // A null list saves nothing; an empty list keeps every row, and with SHOW it hides every
        // shown one.
        if (tags == null) {
            return;
        }
        List<ColumnSortBean> rows = getRows(sign);
        Map<String, ColumnSortBean> byId = new HashMap<>();
        for (ColumnSortBean row : rows) {
            byId.put(String.valueOf(row.column_id), row);
        }
        List<ColumnSortBean> newRows = new ArrayList<>();
        Set<String> written = new HashSet<>();
        for (TagBean tag : tags) {
            // A column listed twice is written once, at its first place.
            if (!written.add(key(tag))) {
                continue;
            }
            ColumnSortBean row = byId.get(key(tag));
            if (row == null) {
                row = new ColumnSortBean(sign, tag);
                row.is_local = HIDE;
                row.is_subscribe = HIDE;
            } else {
                // An existing row keeps its is_local and is_subscribe flags; only its column data
                // is refreshed from the tag.
                row.setTag(tag);
            }
            row.is_dy = isDy;
            // The passed TagBean objects are changed as well.
            tag.setIs_dy(isDy);
            newRows.add(row);
        }
        // Example: saved [A shown, B shown, C hidden] with updateAllColumn([B]) saves B shown, A
        // hidden, C hidden; saveAllColumn([C]) instead saves C hidden, A shown, B shown.
        for (ColumnSortBean row : rows) {
            if (written.contains(String.valueOf(row.column_id))) {
                continue;
            }
            if (SHOW.equals(isDy) && SHOW.equals(row.is_dy)) {
                row.is_dy = HIDE;
            }
            newRows.add(row);
        }
        saveRows(sign, newRows);
    }

    /**
     * Module whose column list holds the subscriptions.
     */
    private String getSubscribeSign() {
        String subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        return TextUtils.isEmpty(subscribeSign) ? sign : subscribeSign;
    }

    public boolean isSubscribed(String column_id) {
        for (ColumnSortBean row : getRows(getSubscribeSign())) {
            // Looks in the subscribing module's rows, which are another module's rows when
            // attrs/subscribeSign names one.
            if (TextUtils.equals(row.column_id, column_id) && SHOW.equals(row.is_subscribe)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the column as a shown column at the end of the subscribing module's list.
     */
    public void saveSubscribeColumn(String column_id, String name) {
        String subscribeSign = getSubscribeSign();
        List<ColumnSortBean> rows = getRows(subscribeSign);
        ColumnSortBean subscribe = null;
        // A column already in the list is moved to the end rather than added twice, keeping its
        // is_local flag.
        for (ColumnSortBean row : rows) {
            if (TextUtils.equals(row.column_id, column_id)) {
                subscribe = row;
                break;
            }
        }
        if (subscribe == null) {
            subscribe = new ColumnSortBean(subscribeSign, new TagBean(column_id, name));
            subscribe.is_local = HIDE;
        } else {
            rows.remove(subscribe);
        }
        subscribe.is_dy = SHOW;
        subscribe.is_subscribe = SHOW;
        rows.add(subscribe);
        saveRows(subscribeSign, rows);
    }

    public void deleteSubscribeColumn(String column_id) {
        String subscribeSign = getSubscribeSign();
        for (ColumnSortBean row : getRows(subscribeSign)) {
            // Only a row marked as subscribed is deleted, so a plain column with that id stays;
            // the rest are not renumbered, leaving a gap in sort_index that getRows simply sorts
            // past.
            if (TextUtils.equals(row.column_id, column_id) && SHOW.equals(row.is_subscribe)) {
                fdb.delete(row);
            }
        }
    }
}
