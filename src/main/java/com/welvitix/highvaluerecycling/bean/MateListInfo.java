/*
 * Holds one borrowing record: the isOut flag, the chosen store, the recipient, a message and the
 * EquipInfo list, which is kept at one entry per barCode. mPositionMap indexes _list by barCode.
 * Each method that looks up or changes entries first calls isAddMap (setEquipInfos does so through
 * addEquipInfos), which rebuilds that index from _list when the map is empty, as it is after
 * unparceling. New items go to the front and push every stored index up by one, while removal
 * pulls later indexes down, so the map has to change together with _list.
 */
package com.welvitix.highvaluerecycling.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.welvitix.highvaluerecycling.utils.NumUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前物料借用数据
 */
public class MateListInfo implements Parcelable {
    public boolean isOut;
    public StoreSelect ware;
    public String message;
    public Recipient recipient;
    public ArrayList<EquipInfo> _list = new ArrayList<>();
    /**
     * Kept out of fastjson output but parceled; -1 means the record has no local table row.
     */
    @JSONField(serialize = false)
    public long localId = -1; // 本地数据库表中的id

    public MateListInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes; mPositionMap is not parceled and starts empty
     * here, so the next isAddMap call rebuilds it.
     */
    protected MateListInfo(Parcel in) {
        isOut = in.readByte() != 0;
        ware = in.readParcelable(StoreSelect.class.getClassLoader());
        message = in.readString();
        recipient = in.readParcelable(Recipient.class.getClassLoader());
        _list = in.createTypedArrayList(EquipInfo.CREATOR);
        localId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isOut ? 1 : 0));
        dest.writeParcelable(ware, flags);
        dest.writeString(message);
        dest.writeParcelable(recipient, flags);
        dest.writeTypedList(_list);
        dest.writeLong(localId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MateListInfo> CREATOR = new Creator<MateListInfo>() {
        @Override
        public MateListInfo createFromParcel(Parcel in) {
            return new MateListInfo(in);
        }

        @Override
        public MateListInfo[] newArray(int size) {
            return new MateListInfo[size];
        }
    };

    /**
     * barCode to index in _list; an index goes stale unless every insert and removal updates it.
     */
    private HashMap<String, Integer> mPositionMap = new HashMap<>();

    /**
     * 添加设备材料数据
     *
     * @param equipInfo
     */
    public int addEquipInfo(EquipInfo equipInfo) {
        isAddMap();

        double amount;
        if (_list == null) {
            _list = new ArrayList<>();
        }
        Integer integer = mPositionMap.get(equipInfo.barCode);
        if (integer != null) {
            amount = _list.get(integer).amount;
            // An item with isIndividual "1" stays at amount 1 however often it is scanned.
            if ("1".equals(equipInfo.isIndividual)) {
                _list.get(integer).amount = 1;
            } else {
                _list.get(integer).amount = NumUtil.add(amount);
            }
            // Returns the index of the entry that was merged into; -1 means the item was newly
            // inserted at index 0.
            return integer;
        }
        // Example: for list [A, B] with map {A:0, B:1}, adding C gives [C, A, B] and map {A:1,
        // B:2, C:0}.
        _list.add(0, equipInfo);
        // 新条目插在最前面，已有条目的位置都后移一位
        for (Map.Entry<String, Integer> entry : mPositionMap.entrySet()) {
            entry.setValue(entry.getValue() + 1);
        }
        mPositionMap.put(equipInfo.barCode, 0);
        return -1;
    }

    public void addEquipInfos(List<EquipInfo> equipInfos) {

        isAddMap();

        double amount;
        // Each new item goes to the front, so the input order is reversed: adding [X, Y] to an
        // empty list yields [Y, X].
        for (EquipInfo equipInfo : equipInfos) {
            Integer integer = mPositionMap.get(equipInfo.barCode);
            if (integer != null) {
                amount = _list.get(integer).amount;
                if ("1".equals(equipInfo.isIndividual)) {
                    _list.get(integer).amount = 1;
                } else {
                    // For a merge the incoming item's amount is passed to NumUtil.add together
                    // with the stored amount, and the incoming object itself is not kept.
                    _list.get(integer).amount = NumUtil.add(amount, equipInfo.amount);
                }
            } else {
                _list.add(0, equipInfo);
                // 新条目插在最前面，已有条目的位置都后移一位
                for (Map.Entry<String, Integer> entry : mPositionMap.entrySet()) {
                    entry.setValue(entry.getValue() + 1);
                }
                mPositionMap.put(equipInfo.barCode, 0);
            }
        }
    }

    public void setEquipInfos(List<EquipInfo> list) {

        //list去重
        _list.clear();
        mPositionMap.clear();

        addEquipInfos(list);

    }

    /**
     * location must be a valid index into _list; the entry's barCode key is dropped from the map
     * before the list shrinks.
     */
    public void removeEquip(int location) {
        isAddMap();

        if (_list == null) {
            return;
        }
        EquipInfo equipInfo = _list.get(location);
        mPositionMap.remove(equipInfo.barCode);
        _list.remove(location);
        // 被删条目之后的条目位置前移一位
        for (Map.Entry<String, Integer> entry : mPositionMap.entrySet()) {
            // Example: removing index 1 from [C, A, B] drops A, and B moves from 2 to 1 while C
            // stays at 0.
            if (entry.getValue() > location) entry.setValue(entry.getValue() - 1);
        }
    }


    /**
     * Returns the list index of the item with this barCode, or -1 when none is held.
     */
    public int hasThisEquip(String code) {
        isAddMap();

        Integer integer = mPositionMap.get(code);
        if (integer != null) {
            return integer;
        } else
            return -1;
    }

    /**
     * Rebuilds only when the map is empty and the list is not. Once the map holds any entry it is
     * used as is. Items with an empty barCode get no entry, so they can never be found or merged.
     * A later duplicate adds its amount to the first occurrence and is removed from _list.
     */
    private void isAddMap() {
        if (_list != null && _list.size() > 0) {
            if (mPositionMap.isEmpty()) {
                for (int i = 0; i < _list.size(); i++) {
                    EquipInfo equipInfo = _list.get(i);
                    if (TextUtils.isEmpty(equipInfo.barCode)) continue;
                    Integer integer = mPositionMap.get(equipInfo.barCode);
                    if (integer != null) {
                        double amount = _list.get(integer).amount;
                        _list.get(integer).amount = NumUtil.add(amount, equipInfo.amount);
                        _list.remove(i);
                        // Stepping back re-reads index i, which now holds the item that shifted
                        // down; the removed item lies after every index already stored, so those
                        // stay valid.
                        i--;
                    } else
                        mPositionMap.put(equipInfo.barCode, i);
                }
            }
        }
    }

    public int getListSize() {

        // A null list counts as empty here without calling isAddMap.
        if (_list == null) return 0;
        return _list.size();
    }
}
