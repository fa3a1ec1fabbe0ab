/*
 * Holds one field of an HR form as read from JSON: its type, current value, id, length limit,
 * label and flags, plus a raw list of option objects. A nested Decoder names which attribute of
 * each option object is the stored code (valueAttr) and which is the shown text (displayAttr).
 * getDataProviderMap and getSelectItemDatas rebuild a code-to-text map and a list of
 * SelectItemData from dataProvider through that Decoder on every call. A decoder must be set
 * before either is called while dataProvider is non-null, or the call throws NullPointerException.
 * The decoder and the three option collections are marked serialize=false, so fastjson leaves them
 * out of the JSON it writes.
 */
package com.welvitix.selfhelp.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;

public class HrFormChildItemBean {

    /**
     * Read by both option getters to pick the code and text attributes of each option object.
     */
    @JSONField(serialize = false)
    public Decoder decoder;

    public String fieldType;
    public String value;
    public String id;
    public int maxLength;
    public String label;
    public String hidden;
    public boolean disabled;
    public boolean required;
    @JSONField(serialize = false)
    private ArrayList<JSONObject> dataProvider = new ArrayList<>();
    @JSONField(serialize = false)
    private ArrayList<SelectItemData> selectItemDatas = new ArrayList<>();
    @JSONField(serialize = false)
    private HashMap<String, String> dataProviderMap = new HashMap<>();



    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Maps each option's code to its text. With valueAttr "id", displayAttr "name" and options
     * {"id":"1","name":"A"} and {"id":"2","name":"B"}, the result is {"1"="A", "2"="B"}. Two
     * options with the same code keep only the later text. An option lacking an attribute gives a
     * null key or value.
     */
    public HashMap<String, String> getDataProviderMap() {
        // Clearing first drops entries from an earlier dataProvider; any map returned earlier
        // changes too, because it is this same object.
        dataProviderMap.clear();
        if (dataProvider != null) {
            String label = decoder.displayAttr;
            String value = decoder.valueAttr;
            for (JSONObject jsonObject : dataProvider) {
                dataProviderMap.put(jsonObject.getString(value), jsonObject.getString(label));
            }
        }
        return dataProviderMap;
    }

    /**
     * Same walk as getDataProviderMap but into a list, so option order and duplicate codes are
     * kept. The list is cleared first, and any list returned earlier changes along with it.
     */
    public ArrayList<SelectItemData> getSelectItemDatas() {
        selectItemDatas.clear();
        if (dataProvider != null) {
            String label = decoder.displayAttr;
            String value = decoder.valueAttr;
            for (JSONObject jsonObject : dataProvider) {
                SelectItemData data = new SelectItemData();
                data.code = jsonObject.getString(value);
                data.name = jsonObject.getString(label);
                selectItemDatas.add(data);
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
     * Fixed string keys; the string value is what counts, not the constant's name (CHECKBOX holds
     * "comboBox" and DATE holds "dataTextBox").
     */
    public static final String TEXT = "textBox";
    public static final String TEXT_AREA = "textArea";
    public static final String CHECKBOX = "comboBox";
    public static final String DATE = "dataTextBox";
    public static final String PIC = "pic";
    public static final String NUMBER_TEXT = "numberTextBox";
   public static final String IMAGE = "image";
    public static final String APPLY_YEAR = "applyYear";
    public static final String vacation_memo = "vacationMemo";
    public static final String OUT_PLACE = "outPlace";
    public static final String OUT_START_TIME = "outStartTime";
    public static final String OUT_END_TIME = "outEndTime";
    public static final String OUT_DAYS = "outDays";
    public static final String IS_LEAVE_MEIZHOU = "isLeaveMeizhou";
    public static final String B_PERIOD = "bPeriod";
    public static final String E_PERIOD = "ePeriod";
    public static final String B_DATE = "bDate";
    public static final String E_DATE = "eDate";
    public static final String VACATION_ID = "vacationId";
    public static final String PLAN_B_DATE = "planBDate";
    public static final String PLAN_E_DATE = "planEDate";
    public static final String VACATION_AMOUNT = "vacationAmount";
    public static final String VACATION_BALANCE = "vacationBalance";
    public static  final String CUR_DAY = "isCurDay";
    public static final String TRIP_ID = "tripId";
    public static final String B_TIME = "bTime";
    public static final String E_TIME = "eTime";
    public static final String TRIP_AMOUNT = "tripAmount";
    public static final String WORK_DATE = "workDate";
    public static final String WORK_HOUR = "workHour";

    /**
     * Pair of attribute names applied to every object in dataProvider: valueAttr for the code,
     * displayAttr for the text.
     */
    public static class Decoder {
        public String valueAttr;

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

        public String displayAttr;


    }



}
