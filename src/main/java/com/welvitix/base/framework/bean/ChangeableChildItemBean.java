/*
 * Describes one field of a configurable form: its type, label, length limit, required and disabled
 * flags, current value and, for choice fields, a dataProvider of JSON rows. A Decoder names which
 * key in each row holds the stored code and which holds the display text. getDataProviderMap and
 * getSelectItemDatas derive lookup structures from those two on demand. fastjson output leaves out
 * the annotated fields. A Parcel carries the plain fields and the built option list, but neither
 * dataProvider nor decoder.
 */
package com.welvitix.base.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;

//可变表单 选项类型
public class ChangeableChildItemBean implements Parcelable {
    public String id;
    public int maxLength;
    /**
     * The three private collections start empty and are excluded from fastjson output, as is
     * decoder. selectItemDatas and dataProviderMap are rebuilt by their getters.
     */
    @JSONField(serialize = false)
    private ArrayList<SelectItemData> selectItemDatas = new ArrayList<>();
    @JSONField(serialize = false)
    private ArrayList<JSONObject> dataProvider = new ArrayList<>();
    @JSONField(serialize = false)
    public Decoder decoder;
    public String fieldType;
    public String label;
    public boolean required;
    public boolean disabled;

    public String value;
    @JSONField(serialize = false)
    private HashMap<String, String> dataProviderMap = new HashMap<>();

    /**
     * fieldType values kept as constants. Use the constant rather than its text: for example,
     * CHECKBOX holds "comboBox" and DATE holds "dataTextBox".
     */
    public static final String TEXT = "textBox";
    public static final String NUMBER_TEXT = "numberTextBox";
    public static final String TEXT_AREA = "textArea";
    public static final String CHECKBOX = "comboBox";
    public static final String DATE = "dataTextBox";
    public static final String PIC = "pic"; // 图片标识



    public ChangeableChildItemBean() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Rebuilds the same map instance on every call, so references taken earlier see the new
     * contents. Each key is the entry under decoder.valueAttr and each value is the entry under
     * decoder.displayAttr. Duplicate keys keep the last display text. Without a decoder, as on a
     * parcelled copy, the map stays empty.
     */
    public HashMap<String, String> getDataProviderMap() {
        dataProviderMap.clear();
        if (dataProvider != null && decoder != null) {
            String displayAttr = decoder.displayAttr;
            String valueAttr = decoder.valueAttr;
            for (JSONObject map : dataProvider) {
                dataProviderMap.put(map.getString(valueAttr), map.getString(displayAttr));
            }
        }
        return dataProviderMap;
    }

    /**
     * Clears and refills the same list instance on every call, with one item per dataProvider
     * entry. The code comes from valueAttr and the name from displayAttr. Like getDataProviderMap,
     * this returns an empty list when decoder is null.
     */
    public ArrayList<SelectItemData> getSelectItemDatas() {
        selectItemDatas.clear();
        if (dataProvider != null && decoder != null) {
            String displayAttr = decoder.displayAttr;
            String valueAttr = decoder.valueAttr;
            for (JSONObject map : dataProvider) {
                SelectItemData selectItemData = new SelectItemData();
                selectItemData.code = map.getString(valueAttr);
                selectItemData.name = map.getString(displayAttr);
                selectItemDatas.add(selectItemData);
            }
        }
        return selectItemDatas;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public ArrayList<JSONObject> getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(ArrayList<JSONObject> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Decoder getDecoder() {
        return decoder;
    }

    public void setDecoder(Decoder decoder) {
        this.decoder = decoder;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Names two keys inside each dataProvider row: valueAttr for the stored code and displayAttr
     * for the shown text. For a row {"id":"7","title":"Leave"} with valueAttr "id" and displayAttr
     * "title", getDataProviderMap maps "7" to "Leave", and getSelectItemDatas makes an item with
     * code "7" and name "Leave".
     */
    public static class Decoder {
        public String valueAttr;
        public String displayAttr;

        public String getValueAttr() {
            return valueAttr;
        }

        public void setValueAttr(String valueAttr) {
            this.valueAttr = valueAttr;
        }

        public String getDisplayAttr() {
            return displayAttr;
        }

        public void setDisplayAttr(String displayAttr) {
            this.displayAttr = displayAttr;
        }
    }

    /**
     * Restores fields in writeToParcel's sequence. dataProvider keeps its empty initial list and
     * decoder stays null. On this copy, getSelectItemDatas therefore clears the list read here and
     * returns it empty, and getDataProviderMap returns an empty map.
     */
    protected ChangeableChildItemBean(Parcel in) {
        id = in.readString();
        maxLength = in.readInt();
        selectItemDatas = in.createTypedArrayList(SelectItemData.CREATOR);
        fieldType = in.readString();
        label = in.readString();
        required = in.readByte() != 0;
        disabled = in.readByte() != 0;
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(maxLength);
        // Parcels the selectItemDatas field as it stands, without rebuilding it. The list carried
        // is whatever getSelectItemDatas last produced.
        dest.writeTypedList(selectItemDatas);
        dest.writeString(fieldType);
        dest.writeString(label);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeByte((byte) (disabled ? 1 : 0));
        dest.writeString(value);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<ChangeableChildItemBean> CREATOR = new Creator<ChangeableChildItemBean>() {
        @Override
        public ChangeableChildItemBean createFromParcel(Parcel in) {
            return new ChangeableChildItemBean(in);
        }

        @Override
        public ChangeableChildItemBean[] newArray(int size) {
            return new ChangeableChildItemBean[size];
        }
    };
}
