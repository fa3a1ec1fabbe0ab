/*
 * Holds search criteria (text, a start and end date, a list of stores and a list of selected
 * indexes) and makes them parcelable, with SearchStore as a nested parcelable pair of store name
 * and code. Both read constructors mirror the order used by their writeToParcel.
 */
package com.welvitix.hightrack.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchBean  implements Parcelable{
    public String searchText;
    public String startDate;
    public String endDate;
    public ArrayList<SearchStore> stores;
    public ArrayList<Integer> selectedIndexs;

    /**
     * Only selectedIndexs is created here; stores stays null until it is assigned.
     */
    public SearchBean() {
        selectedIndexs = new ArrayList<>();
    }

    protected SearchBean(Parcel in) {
        searchText = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        // createTypedArrayList uses SearchStore.CREATOR to match writeTypedList on the write side,
        // so store entries travel without class names.
        stores = in.createTypedArrayList(SearchStore.CREATOR);
        selectedIndexs = new ArrayList<>();
        // readList needs an existing list and the Integer class loader to restore the boxed
        // indexes written by writeList.
        in.readList(selectedIndexs,Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(searchText);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeTypedList(stores);
        dest.writeList(selectedIndexs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchBean> CREATOR = new Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel in) {
            return new SearchBean(in);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };

    public static class SearchStore implements Parcelable {
        public String storeName;
        public String storeCode;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the name and then the code, the order in which the parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int i) {
            dest.writeString(storeName);
            dest.writeString(storeCode);
        }
        public SearchStore(){}

        protected SearchStore(Parcel in) {
            storeName = in.readString();
            storeCode = in.readString();
        }

        public static final Creator<SearchStore> CREATOR = new Creator<SearchStore>() {
            @Override
            public SearchStore createFromParcel(Parcel in) {
                return new SearchStore(in);
            }

            @Override
            public SearchStore[] newArray(int size) {
                return new SearchStore[size];
            }
        };
    }
}
