/*
 * Holds the scanned materials of one issue or recycle record: the isOut flag, a store, a
 * recipient, a message and an ordered EquipInfo list. A private map from barcode to list index
 * lets items that share a barcode merge into one line instead of adding a second. The add, remove
 * and lookup methods each call isAddMap first, which builds the map from the list when the map is
 * empty. New items always go in at index 0, and shiftPositions keeps the map in step with the
 * list. The map is not parceled, so after unparceling it starts empty and is rebuilt on the next
 * call.
 */
package com.welvitix.materialrecycling.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.utils.NumUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描得到的材料集合
 */
public class MateListInfo implements Parcelable {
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
     * 是否是发放
     */
    public boolean isOut;
    public StoreSelect ware;
    public String message;
    public Recipient recipient;
    /**
     * Must stay index-aligned with mPositionMap. Once the map holds entries it is never rebuilt,
     * so inserting or removing here outside these methods leaves its positions stale.
     */
    public ArrayList<EquipInfo> _list = new ArrayList<>();
    /**
     * 主键更新的时候使用
     */
    @JSONField(serialize = false)
    public long localId = -1;

    public MateListInfo() {
    }

    /**
     * Field initializers run before this body, so mPositionMap starts as a new empty map and is
     * filled later from _list by isAddMap. Read order must mirror writeToParcel.
     */
    protected MateListInfo(Parcel in) {
        isOut = in.readByte() != 0;
        ware = in.readParcelable(StoreSelect.class.getClassLoader());
        message = in.readString();
        recipient = in.readParcelable(Recipient.class.getClassLoader());
        // Each element is rebuilt through EquipInfo.CREATOR.
        _list = in.createTypedArrayList(EquipInfo.CREATOR);
        localId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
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

    /**
     * 增加一台设备
     */
    public int addEquipInfo(EquipInfo equipInfo) {
        isAddMap();
        if (_list == null) {
            _list = new ArrayList<>();
        }

        // The barcode alone decides whether this is a repeat scan of an existing line.
        Integer position = mPositionMap.get(equipInfo.barCode);
        if (position != null) {
            double oldCount = _list.get(position).amount;
            // For individual stock (isIndividual "1") a line never holds more than one unit, so a
            // repeat scan pins the amount at 1 instead of raising it.
            if ("1".equals(equipInfo.isIndividual)) {//单独存货
                _list.get(position).amount = 1;
            } else {
                _list.get(position).amount = NumUtil.add(oldCount);
            }
            // Returns the index of the updated line. A return of -1 means the item was new and now
            // sits at index 0.
            return position;
        } else {
            _list.add(0, equipInfo);
            // Every existing index moves up by one before the new key is put at 0. For example,
            // map {A:0, B:1} plus C gives list [C, A, B] and map {C:0, A:1, B:2}.
            shiftPositions(0, 1);
            mPositionMap.put(equipInfo.barCode, 0);
            return -1;
        }

    }

    /**
     * 合并两个集合
     */
    public void addEquipInfos(List<EquipInfo> equipInfos) {


        //重复的则数量叠加
        isAddMap();

        // Matching barcodes combine the incoming amount into the existing line through
        // NumUtil.add. A new barcode stores the incoming object itself at the front of the list.
        for (EquipInfo equipInfo : equipInfos) {
            Integer position = mPositionMap.get(equipInfo.barCode);
            if (position != null) {
                double oldCount = _list.get(position).amount;
                if ("1".equals(equipInfo.isIndividual)) {//单独存货
                    _list.get(position).amount = 1;
                } else {
                    _list.get(position).amount = NumUtil.add(oldCount, equipInfo.amount);
                }
            } else {
                //add
                _list.add(0, equipInfo);
                shiftPositions(0, 1);
                mPositionMap.put(equipInfo.barCode, 0);
            }

        }

    }

    /**
     * 设置设备集合
     *
     * @param equipInfos
     */
    public void setEquipInfos(List<EquipInfo> equipInfos) {
        // Clearing both the list and the map keeps isAddMap from rebuilding from old contents.
        // Each item is prepended, so input [X, Y, Z] with distinct barcodes ends as [Z, Y, X].
        _list.clear();
        mPositionMap.clear();
        addEquipInfos(equipInfos);
    }

    /**
     * 删除一台设备 根据位置删除
     */
    public void removeEquip(int position) {
        isAddMap();
        if (_list == null) {
            return;
        }

        // position must be a valid index into _list. The barcode key is dropped before the list
        // shifts.
        EquipInfo equipInfo = _list.get(position);
        mPositionMap.remove(equipInfo.barCode);
        _list.remove(position);
        // Only entries after the removed slot move down. For example, removing index 1 from map
        // {C:0, A:1, B:2} leaves {C:0, B:1}.
        shiftPositions(position + 1, -1);

    }

    /**
     * Moves every mapped position at or after from by delta.
     */
    private void shiftPositions(int from, int delta) {
        // Walks every map entry, so each insert or remove costs time linear in the number of
        // mapped barcodes.
        for (Map.Entry<String, Integer> entry : mPositionMap.entrySet()) {
            if (entry.getValue() >= from) {
                entry.setValue(entry.getValue() + delta);
            }
        }
    }

    /**
     * 已经添加的数据景象内有记录的 放入map 没有的以后在方法 addEquipInfo里边添加
     */
    private HashMap<String, Integer> mPositionMap = new HashMap<>();

    /**
     * Returns the list index for a mapped barcode, or -1 when the barcode is unknown.
     */
    public int hasThisEquip(String barCode) {
        isAddMap();
        Integer position = mPositionMap.get(barCode);
        if (position != null) {
            return position;
        } else {
            return -1;
        }
    }

    /**
     * Rebuilds only while the map is empty and the list is not, so once any entry exists the map
     * is never resynced from the list. Items with an empty barCode are never mapped, so they never
     * merge. A repeated barcode adds its amount to the first occurrence, and the later entry is
     * removed from the list.
     */
    private void isAddMap() {
        //map 只初始化一次 即 首次添加
        if (_list != null && _list.size() > 0 && mPositionMap.isEmpty()) {
            for (int i = 0; i < _list.size(); i++) {
                EquipInfo equipInfo = _list.get(i);
                //条码不为空时记录
                if (!TextUtils.isEmpty(equipInfo.barCode)) {
                    Integer position = mPositionMap.get(equipInfo.barCode);
                    if (position != null) {//已经有记录  叠加数量
                        double oldCount = _list.get(position).amount;
                        _list.get(position).amount = NumUtil.add(oldCount, equipInfo.amount);
                        // Removing at i shifts later items left, so i-- revisits the same index.
                        // Positions mapped so far are all below i and stay valid.
                        _list.remove(i);
                        i--;
                    } else {//没有记录
                        mPositionMap.put(equipInfo.barCode, i);
                    }
                }

            }
        }
    }

    /**
     * 获取集合长度
     */
    public int getListSize() {
        // A null list counts as empty instead of failing.
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }
}
