/*
 * Describes one field of a server-defined form: its type, label, required and disabled flags,
 * maximum length, and the value sent to the server. For fields with options, a raw dataProvider
 * list of JSON objects becomes either a value-to-label map or a list of SelectItemData. The
 * Decoder names the JSON keys that hold each option's value and label. The option list, its two
 * derived views and the Decoder are all excluded from fastjson serialization.
 */
package com.welvitix.hr.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;

public class HrFormChildItemBean {

    /**
     * These are the fieldType strings the class recognises. A constant's name and its string can
     * differ: DATE is "dataTextBox" and CHECKBOX is "comboBox".
     */
    public static final String TEXT = "textBox";
    public static final String DATE = "dataTextBox";
    public static final String CHECKBOX = "comboBox";
    public static final String NUMBER_TEXT = "numberTextBox";
    public static final String TEXT_AREA = "textArea";
    public static final String IMAGE = "image";
    public static final String PIC = "pic";

    /**
     * Raw option objects. The list starts empty, but setDataProvider may replace it with null,
     * which both derived getters treat as having no options.
     */
    @JSONField(serialize = false)
    private ArrayList<JSONObject> dataProvider = new ArrayList<>();

    @JSONField(serialize = false)
    private ArrayList<SelectItemData> selectItemDatas = new ArrayList<>();
    @JSONField(serialize = false)
    private HashMap<String, String> dataProviderMap = new HashMap<String, String>();

    public String id;
    public String fieldType;
    public String label;
    public boolean required;
    @JSONField(serialize=false)
    public Decoder decoder;
    public boolean disabled;
    public int maxLength;
    /**
     * 实际服务器请求参数值
     */
    public String value;

    public HrFormChildItemBean() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Rebuilds the shared map on every call, so a map returned earlier is emptied and refilled as
     * well. Keys come from each option's valueAttr entry and labels from its displayAttr entry,
     * and a duplicate key keeps the last option. For example, options {k:"1",n:"A"} and
     * {k:"1",n:"B"} with valueAttr k and displayAttr n give {"1":"B"}.
     */
    public HashMap<String, String> getDataProviderMap() {
        dataProviderMap.clear();
        if (dataProvider != null) {
            // Needs decoder set whenever dataProvider is non-null, because its attribute names are
            // read before the loop runs.
            String displayAttr = decoder.displayAttr;
            String valueAttr = decoder.valueAttr;
            for (JSONObject jsonObject : dataProvider) {
                dataProviderMap.put(jsonObject.getString(valueAttr), jsonObject.getString(displayAttr));
            }
        }
        return dataProviderMap;
    }

    /**
     * Does the same rebuild as getDataProviderMap, but into the shared list. Every option is kept
     * in dataProvider order, duplicates included, and a list returned earlier is cleared and
     * refilled by the next call.
     */
    public ArrayList<SelectItemData> getSelectItemDatas() {
        selectItemDatas.clear();
        if (dataProvider != null) {
            String displayAttr = decoder.displayAttr;
            String valueAttr = decoder.valueAttr;
            for (JSONObject jsonObject : dataProvider) {
                SelectItemData dataItem = new SelectItemData();
                dataItem.code = jsonObject.getString(valueAttr);
                dataItem.name = jsonObject.getString(displayAttr);
                selectItemDatas.add(dataItem);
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
     * Names the JSON keys inside each dataProvider object that hold the submitted value and the
     * displayed text.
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
}
