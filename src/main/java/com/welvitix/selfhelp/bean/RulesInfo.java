/*
 * Holds one rules entry: title and content, bulletin, department and maker ids and names, int
 * state, hot and read flags, four date strings, an icon string, a category name and a list of
 * attached Doc files. It passes through a Parcel, with the Parcel constructor reading fields in
 * the exact order writeToParcel writes them and the docs list last. categoryName is not written to
 * the Parcel, so an object rebuilt from one has categoryName null. Doc is the nested Parcelable
 * for each attachment's name, size and path.
 */
package com.welvitix.selfhelp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RulesInfo implements Parcelable {

    public String title;
    public String content;

    public String bulletinId;
    public String deptName;
    public String deptId;
    public String maker;
    public String makerName;
    public int state;
    public int isHot;
    public int isRead;
    public String endDate;
    public String beginDate;
    public String creatDate;
    public String sendDate;
    public String _rules_icon;
    /**
     * Written with writeTypedList and rebuilt with createTypedArrayList and Doc.CREATOR, so each
     * element must be a Doc.
     */
    public List<Doc> docs;

    public String categoryName;

    public RulesInfo() {
    }

    /**
     * Order mirrors writeToParcel: seven strings, three ints, five strings, then docs.
     * categoryName is absent and stays null.
     */
    protected RulesInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        bulletinId = in.readString();
        deptName = in.readString();
        deptId = in.readString();
        maker = in.readString();
        makerName = in.readString();
        state = in.readInt();
        isHot = in.readInt();
        isRead = in.readInt();
        endDate = in.readString();
        beginDate = in.readString();
        creatDate = in.readString();
        sendDate = in.readString();
        _rules_icon = in.readString();
        // A list written as null comes back null, not as an empty list.
        docs = in.createTypedArrayList(Doc.CREATOR);
    }

    public static final Creator<RulesInfo> CREATOR = new Creator<RulesInfo>() {
        @Override
        public RulesInfo createFromParcel(Parcel in) {
            return new RulesInfo(in);
        }

        @Override
        public RulesInfo[] newArray(int size) {
            return new RulesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(bulletinId);
        parcel.writeString(deptName);
        parcel.writeString(deptId);
        parcel.writeString(maker);
        parcel.writeString(makerName);
        parcel.writeInt(state);
        parcel.writeInt(isHot);
        parcel.writeInt(isRead);
        parcel.writeString(endDate);
        parcel.writeString(beginDate);
        parcel.writeString(creatDate);
        parcel.writeString(sendDate);
        parcel.writeString(_rules_icon);
        parcel.writeTypedList(docs);
    }

    /**
     * One attached file with its name, size and path as strings; it is written and read in that
     * same order.
     */
    public static class Doc implements Parcelable {
        public String fileName;
        public String fileSize;
        public String filePath;

        public Doc() {

        }

        protected Doc(Parcel in) {
            fileName = in.readString();
            fileSize = in.readString();
            filePath = in.readString();
        }

        public static final Creator<Doc> CREATOR = new Creator<Doc>() {
            @Override
            public Doc createFromParcel(Parcel in) {
                return new Doc(in);
            }

            @Override
            public Doc[] newArray(int size) {
                return new Doc[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(fileName);
            parcel.writeString(fileSize);
            parcel.writeString(filePath);
        }
    }
}
