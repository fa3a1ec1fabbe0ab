/*
 * Models one titled card of personal-info rows together with its layout type and source-table
 * details, so that it can travel between Android components inside an Intent or Bundle. The rows
 * are PersonalInfoRow objects and are written into the same Parcel through that class's own
 * CREATOR. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order.
 */
package com.welvitix.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PersonalInfoItem implements Parcelable {
    public List<PersonalInfoRow> stores;
    public String title;
    public int isVerify;
    public int cardType;
    public int isVerifyData;
    public String tableId;
    public String tableName;
    public String idField;
    public String pidField;
    public final static int CARDTYPE_FORM=0;  //cardType 卡片布局类型  表单
    /**
     * Compared against cardType to decide whether the rows are laid out as a form or as a list.
     */
    public final static int CARDTYPE_LIST=1;  //cardType 卡片布局类型  列表

    public PersonalInfoItem() {
    }

    public PersonalInfoItem(String title, List<PersonalInfoRow> stores) {
        this.stores = stores;
        this.title = title;
    }

    public static final Creator<PersonalInfoItem> CREATOR = new Creator<PersonalInfoItem>() {
        @Override
        public PersonalInfoItem createFromParcel(Parcel in) {
            return new PersonalInfoItem(in);
        }

        @Override
        public PersonalInfoItem[] newArray(int size) {
            return new PersonalInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeTypedList calls PersonalInfoRow.writeToParcel on each row; a null list is recorded
        // as null, and createTypedArrayList later rebuilds it as null.
        dest.writeTypedList(stores);
        dest.writeString(title);
        dest.writeInt(isVerify);
        dest.writeInt(cardType);
        dest.writeString(tableId);
        dest.writeString(tableName);
        dest.writeString(idField);
        dest.writeString(pidField);
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them, and any new field must go
     * into the same position in both methods. With stores written first, a typed list of two rows
     * is consumed in full before title is read.
     */
    protected PersonalInfoItem(Parcel in) {
        stores = in.createTypedArrayList(PersonalInfoRow.CREATOR);
        title = in.readString();
        isVerify = in.readInt();
        cardType = in.readInt();
        tableId = in.readString();
        tableName = in.readString();
        idField = in.readString();
        pidField = in.readString();
    }
}
