/*
 * Holds one subscribable column entry as eight String fields and lets Android pass it between
 * components through a Parcel. The Parcel constructor and writeToParcel must use the same field
 * order, and that order differs from the order the fields are declared in. The getters and setters
 * only read and write the fields.
 */
package com.zenbefen.android.factory.comp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompSubscribeBean implements Parcelable {

    /**
     * Every field, counts and flags included, keeps the raw String it was given, so no numeric or
     * boolean parsing happens here and any field may be null.
     */
    private String column_id;
    private String id;
    private String name;
    private String current_num;
    private String has_live;
    private String indexpic;
    private String brief;
    private String is_subscribe;


    public CompSubscribeBean() {

    }

    /**
     * Reads the eight strings in exactly the order writeToParcel wrote them: id, name, column_id,
     * current_num, has_live, indexpic, is_subscribe, brief. A new field must be added at the same
     * position in both methods, or values land in the wrong fields.
     */
    protected CompSubscribeBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        column_id = in.readString();
        current_num = in.readString();
        has_live = in.readString();
        indexpic = in.readString();
        is_subscribe = in.readString();
        brief = in.readString();
    }

    public static final Creator<CompSubscribeBean> CREATOR = new Creator<CompSubscribeBean>() {
        @Override
        public CompSubscribeBean createFromParcel(Parcel in) {
            return new CompSubscribeBean(in);
        }

        @Override
        public CompSubscribeBean[] newArray(int size) {
            return new CompSubscribeBean[size];
        }
    };

    /**
     * flags is ignored; writeString accepts null, so unset fields come back as null after the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(column_id);
        dest.writeString(current_num);
        dest.writeString(has_live);
        dest.writeString(indexpic);
        dest.writeString(is_subscribe);
        dest.writeString(brief);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public String getHas_live() {
        return has_live;
    }

    public void setHas_live(String has_live) {
        this.has_live = has_live;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }
}
