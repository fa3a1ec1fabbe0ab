/*
 * Describes one material record (advice, patient, department and doctor fields) together with its
 * list of EquipInfo rows. It keeps a barCode-to-index map so that a repeated scan updates the
 * existing row instead of adding a second one. Most list operations first call isAddMap, which
 * rebuilds the map from _list when the map is empty, for example after unparcelling, when only
 * _list is restored. Add, remove and set calls then keep list positions and map values in step.
 * The record is passed as a Parcelable, and localId is kept out of fastjson output.
 */
package com.welvitix.mateconfirm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.welvitix.mateconfirm.utils.NumUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MateListInfo implements Parcelable {
    public String adviceId;
    public String state;
    public String patientId;
    public String patientName;
    public String patientSex;
    public String deptName;
    public String doctorName;
    public String docAdviceDate;
    public String docAdviceId;
    public String equipNum;
    public String mateFlag;
    //本地ID
    @JSONField(serialize = false)
    public long localId = -1;


    public ArrayList<EquipInfo> _list = new ArrayList<>();
    /**
     * Maps barCode to its index in _list; it is not parcelled, so it starts empty and isAddMap
     * rebuilds it on first use.
     */
    private HashMap<String, Integer> mPositionMap = new HashMap<>();

    public MateListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adviceId);
        dest.writeString(this.state);
        dest.writeString(this.patientId);
        dest.writeString(this.patientName);
        dest.writeString(this.patientSex);
        dest.writeString(this.deptName);
        dest.writeString(this.doctorName);
        dest.writeString(this.docAdviceDate);
        dest.writeString(this.docAdviceId);
        dest.writeString(this.equipNum);
        dest.writeTypedList(_list);
        dest.writeLong(this.localId);
    }

    protected MateListInfo(Parcel in) {
        this.adviceId = in.readString();
        this.state = in.readString();
        this.patientId = in.readString();
        this.patientName = in.readString();
        this.patientSex = in.readString();
        this.deptName = in.readString();
        this.doctorName = in.readString();
        this.docAdviceDate = in.readString();
        this.docAdviceId = in.readString();
        this.equipNum = in.readString();
        this._list = in.createTypedArrayList(EquipInfo.CREATOR);
        this.localId = in.readLong();
    }

    public static final Parcelable.Creator<MateListInfo> CREATOR = new Parcelable.Creator<MateListInfo>() {
        @Override
        public MateListInfo createFromParcel(Parcel source) {
            return new MateListInfo(source);
        }

        @Override
        public MateListInfo[] newArray(int size) {
            return new MateListInfo[size];
        }
    };

    /**
     * If a row with the same barCode exists, updates that row's amount and returns its index;
     * otherwise appends the new row, records its index and returns -1. For example, scanning A
     * twice returns -1, then 0.
     */
    public int addEquipInfo(EquipInfo equipInfo) {
        isAddMap();
        if (_list == null)
            _list = new ArrayList<>();
        Integer pos = mPositionMap.get(equipInfo.barCode);

        if (pos != null) {
            double amount = _list.get(pos).amount;
            // The incoming row's isIndividual flag decides; for individual items the amount stays
            // at 1 however many times they are scanned.
            if ("1".equals(equipInfo.isIndividual)) {
                _list.get(pos).amount = 1;
            } else {
                _list.get(pos).amount = NumUtil.add(amount);
            }

            return pos;
        }
        _list.add(equipInfo);
        mPositionMap.put(equipInfo.barCode, _list.size() - 1);
        return -1;
    }

    /**
     * Same merge rule as addEquipInfo, but for a batch. A known barCode has the incoming amount
     * merged into the existing row through NumUtil.add, or set to 1 for individual items. An
     * unknown barCode is appended and indexed, and nothing is returned.
     */
    public void addEquipInfos(List<EquipInfo> equipInfos) {
        isAddMap();
        for (EquipInfo equipInfo : equipInfos) {
            Integer pos = mPositionMap.get(equipInfo.barCode);

            if (pos != null) {
                double amount = _list.get(pos).amount;
                if ("1".equals(equipInfo.isIndividual)) {
                    _list.get(pos).amount = 1;
                } else {
                    _list.get(pos).amount = NumUtil.add(amount, equipInfo.amount);
                }

            } else {
                _list.add(equipInfo);
                mPositionMap.put(equipInfo.barCode, _list.size() - 1);
            }
        }
    }

    /**
     * Clearing both list and map first means isAddMap inside addEquipInfos sees an empty list and
     * does no rebuild, so the map is filled only from the new rows.
     */
    public void setEquipInfos(List<EquipInfo> equipInfos) {
        _list.clear();
        mPositionMap.clear();
        addEquipInfos(equipInfos);
    }


    /**
     * After the row is removed, every index above the removed position drops by one, e.g. removing
     * 1 from [A,B,C] changes C from 2 to 1 while A stays 0.
     */
    public void removeEquip(int position) {
        isAddMap();
        if (_list == null) return;
        EquipInfo remove = _list.get(position);
        _list.remove(position);
        mPositionMap.remove(remove.barCode);
        for (Map.Entry<String, Integer> entry : mPositionMap.entrySet()) {
            if (entry.getValue() > position)
                entry.setValue(entry.getValue() - 1);
        }
    }

    /**
     * Returns the row index for barCode, or -1 when it is not in the map.
     */
    public int hasThisEquip(String barCode) {
        isAddMap();
        Integer pos = mPositionMap.get(barCode);
        if (pos != null)
            return pos;
        return -1;
    }

    /**
     * Rebuilds the map only when the list is non-empty and the map is empty. Rows with an empty
     * barCode are not indexed. A later duplicate's amount is added into the first occurrence, e.g.
     * A(2) and A(3) map A to 0 with 5, and the second row is removed from the list.
     */
    private void isAddMap() {
        if (_list != null && _list.size() > 0) {
            if (mPositionMap.isEmpty()) {
                for (int i = 0; i < _list.size(); i++) {
                    EquipInfo equipInfo = _list.get(i);

                    if (!TextUtils.isEmpty(equipInfo.barCode)) {
                        Integer pos = mPositionMap.get(equipInfo.barCode);
                        if (pos != null) {
                            double amount = _list.get(pos).amount;
                            _list.get(pos).amount = NumUtil.add(amount, equipInfo.amount);
                            // Stepping i back keeps the row that slid into position i from being
                            // skipped; earlier indexes stay valid because only later rows shift.
                            _list.remove(i);
                            i--;
                        } else {
                            mPositionMap.put(equipInfo.barCode, i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Row count that returns 0 instead of failing when _list is null.
     */
    public int getListSize() {
        if (_list == null)
            return 0;
        return _list.size();
    }
}
