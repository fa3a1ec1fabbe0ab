/*
 * Holds one expense claim that fastjson maps from and to JSON, and the JSONField flags on the
 * fields decide which values are written out. The two static filters are serializer callbacks.
 * NullableFilter drops projId and payTypeId when they are zero or null, and DateToTimestampFeature
 * turns applyDate and any name ending in _date into epoch milliseconds. setDetailList is the only
 * setter with logic. It rebuilds uploadDetailList from the stored AddExpenseDetailService rows of
 * each expense table with a nonzero amount, and it reads billId and payoutTypeId, so those two
 * must be set before it is called. The nested classes carry workflow, loan and upload-row data.
 */
package com.welvitix.finance.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.finance.database.service.AddExpenseDetailService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpenseDetail {
    /**
     * fastjson calls apply for each property and keeps the property only when apply returns true.
     * This filter returns false only for projId or payTypeId whose value prints as 0 or is null,
     * so an unset int id is left out instead of being sent as 0. Example: projId 0 is omitted and
     * projId 12 is kept, while billId 0 is kept because only the two named properties are checked.
     */
    public static final PropertyFilter NullableFilter = new PropertyFilter() {
        @Override
        public boolean apply(Object object, String name, Object value) {
            return !(("projId".equals(name) || "payTypeId".equals(name)) &&
                    ("0".equals(String.valueOf(value)) || value == null));
        }
    };
    /**
     * This is the local key, and like every field marked serialize=false it is left out of the
     * JSON output. Unannotated fields are written under their own names unless a filter drops
     * them.
     */
    @JSONField(serialize = false)
    private Long id;
    private String billCode;
    @JSONField(serialize = false)
    private String empName;
    private String costDeptName;
    private String applyDate;
    private String manaDeptName;
    private String projName;
    private String payTypeName;
    @JSONField(serialize = false)
    private String matterItemName;
    private String payReason;
    @JSONField(serialize = false)
    private String overBudgMsg;
    @JSONField(serialize = false)
    private String overproofMsg;
    private String linkTel;
    private String city;
    private String cityId;
    private String cityName;
    /**
     * setDetailList reads this to look up the stored detail rows, so it has to be set before that
     * setter runs.
     */
    private int billId;
    @JSONField(serialize = false)
    private int state;
    /**
     * setDetailList copies this into each ExtData it builds as the itemId, so it too must be set
     * before setDetailList.
     */
    private int payoutTypeId;
    @JSONField(serialize = false)
    private int empId;
    private int costDeptId;
    private int manaDeptId;
    /**
     * NullableFilter omits this from output while it is 0, and it does the same for payTypeId
     * below.
     */
    private int projId;
    private int payTypeId;
    @JSONField(serialize = false)
    private int billKindId;
    @JSONField(serialize = false)
    private int isOverBudg;
    @JSONField(serialize = false)
    private int isOverproof;
    @JSONField(serialize = false)
    private int canSend;
    @JSONField(serialize = false)
    private int controlType;
    private int matterItemId;
    /**
     * Amounts are kept as strings, and getDoubleRequestMoney parses this one when it is asked for.
     */
    private String requestMoney;
    private String payMoney;
    /**
     * This is marked serialize=true explicitly, so it is written like the unannotated fields.
     */
    @JSONField(serialize = true)
    private String lendMoney;
    private String rate;
    private String capt_name;
    private String dist_country;
    private String plan_person_num;
    private String real_person_num;
    @JSONField(serialize = false)
    private int settleState;
    private List<DocPrev> docPrev;
    @JSONField(serialize = false)
    private String paymentMoney;

    /**
     * This list is not serialized itself. Its content reaches the output through uploadDetailList,
     * which setDetailList rebuilds.
     */
    @JSONField(serialize = false)
    private List<ExpenseTypeChild> detailList;
    /**
     * This is derived from detailList and the local detail store. It is exposed through getDetail,
     * not through a getter named after the field.
     */
    private List<UploadDetailItem> uploadDetailList;
    @JSONField(serialize = false)
    private List<LendItem> lendList;
    /**
     * This is read through getBudg and written through setBudgList.
     */
    private List<BudgType> budgList;
    private String payoutId;
    @JSONField(serialize = false)
    private Workflow workflow;
    private String mainAttachId;
    /**
     * Replaces a date string with its epoch milliseconds for applyDate in any letter case and for
     * every property whose name ends in _date. Other properties and null values pass through
     * unchanged. Both formats are created once with the filter and shared by every call.
     */
    public static final ValueFilter DateToTimestampFeature = new ValueFilter() {
        final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat mSimpleDateFormatShort = new SimpleDateFormat("yyyy-MM-dd");

        @Override
        public Object process(Object object, String name, Object value) {
            if (("applyDate".equalsIgnoreCase(name) || (name != null && name.endsWith("_date"))) && value != null) {
                try {
                    String _value = value.toString();
                    if (_value == null) return value;
                    // A 10-character value in the yyyy-MM-dd pattern is read as midnight of that
                    // day, and anything else must match yyyy-MM-dd HH:mm:ss. Both parsers use the
                    // device's default time zone.
                    if (_value.length() == 10) {
                        return mSimpleDateFormatShort.parse(_value).getTime();
                    } else {
                        return mSimpleDateFormat.parse(_value).getTime();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return value;
        }
    };

    public String getMainAttachId() {
        return mainAttachId;
    }

    public void setMainAttachId(String mainAttachId) {
        this.mainAttachId = mainAttachId;
    }


    /**
     * Plain holder for workflow details. The ExpenseDetail field that holds it is excluded from
     * serialization.
     */
    public static class Workflow {
            public String create_time;
            public String name;
            public String user_entity_name;

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getCostDeptName() {
        return costDeptName;
    }

    public void setCostDeptName(String costDeptName) {
        this.costDeptName = costDeptName;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getManaDeptName() {
        return manaDeptName;
    }

    public void setManaDeptName(String manaDeptName) {
        this.manaDeptName = manaDeptName;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getMatterItemName() {
        return matterItemName;
    }

    public void setMatterItemName(String matterItemName) {
        this.matterItemName = matterItemName;
    }

    public String getPayReason() {
        return payReason;
    }

    public void setPayReason(String payReason) {
        this.payReason = payReason;
    }

    public String getOverBudgMsg() {
        return overBudgMsg;
    }

    public void setOverBudgMsg(String overBudgMsg) {
        this.overBudgMsg = overBudgMsg;
    }

    public String getOverproofMsg() {
        return overproofMsg;
    }

    public void setOverproofMsg(String overproofMsg) {
        this.overproofMsg = overproofMsg;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPayoutTypeId() {
        return payoutTypeId;
    }

    public void setPayoutTypeId(int payoutTypeId) {
        this.payoutTypeId = payoutTypeId;
    }

    public int getEmpId() {
        return empId;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public int getCostDeptId() {
        return costDeptId;
    }

    public void setCostDeptId(int costDeptId) {
        this.costDeptId = costDeptId;
    }

    public int getManaDeptId() {
        return manaDeptId;
    }

    public void setManaDeptId(int manaDeptId) {
        this.manaDeptId = manaDeptId;
    }

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public int getBillKindId() {
        return billKindId;
    }

    public void setBillKindId(int billKindId) {
        this.billKindId = billKindId;
    }

    public int getIsOverBudg() {
        return isOverBudg;
    }

    public void setIsOverBudg(int isOverBudg) {
        this.isOverBudg = isOverBudg;
    }

    public int getIsOverproof() {
        return isOverproof;
    }

    public void setIsOverproof(int isOverproof) {
        this.isOverproof = isOverproof;
    }

    public int getCanSend() {
        return canSend;
    }

    public void setCanSend(int canSend) {
        this.canSend = canSend;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public int getMatterItemId() {
        return matterItemId;
    }

    public void setMatterItemId(int matterItemId) {
        this.matterItemId = matterItemId;
    }

    public String getRequestMoney() {
        return requestMoney;
    }

    public void setRequestMoney(String requestMoney) {
        this.requestMoney = requestMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getLendMoney() {
        return lendMoney;
    }

    public void setLendMoney(String lendMoney) {
        this.lendMoney = lendMoney;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCapt_name() {
        return capt_name;
    }

    public void setCapt_name(String capt_name) {
        this.capt_name = capt_name;
    }

    public String getDist_country() {
        return dist_country;
    }

    public void setDist_country(String dist_country) {
        this.dist_country = dist_country;
    }

    public String getPlan_person_num() {
        return plan_person_num;
    }

    public void setPlan_person_num(String plan_person_num) {
        this.plan_person_num = plan_person_num;
    }

    public String getReal_person_num() {
        return real_person_num;
    }

    public void setReal_person_num(String real_person_num) {
        this.real_person_num = real_person_num;
    }

    public int getSettleState() {
        return settleState;
    }

    public void setSettleState(int settleState) {
        this.settleState = settleState;
    }

    public List<DocPrev> getDocPrev() {
        return docPrev;
    }


    public void setDocPrev(List<DocPrev> docPrev) {
        this.docPrev = docPrev;
    }

    /**
     * Returns 0 when requestMoney is null or empty, and otherwise its parsed value. A non-numeric
     * string throws NumberFormatException. Example: "12.50" gives 12.5.
     */
    public double getDoubleRequestMoney() {
        if (TextUtils.isEmpty(requestMoney))
            return 0f;
        else
            return Double.parseDouble(requestMoney);
    }

    public ExpenseDetail() {
    }

    public ExpenseDetail(Long id) {
        this.id = id;
    }

    /**
     * Sets the scalar fields only. docPrev, detailList, uploadDetailList, lendList, budgList,
     * workflow, payoutId, mainAttachId and paymentMoney stay null.
     */
    public ExpenseDetail(Long id, String billCode, String empName, String costDeptName, String applyDate,
                         String manaDeptName, String projName, String payTypeName, String matterItemName,
                         String payReason, String overBudgMsg, String overproofMsg, String linkTel, String city,
                         String cityId, String cityName, int billId, int state, int payoutTypeId, int empId,
                         int costDeptId, int manaDeptId, int projId, int payTypeId, int billKindId, int isOverBudg,
                         int isOverproof, int canSend, int controlType, int matterItemId, String requestMoney,
                         String payMoney, String lendMoney, String rate, String capt_name, String dist_country,
                         String plan_person_num, String real_person_num, int settleState) {
        this.id = id;
        this.billCode = billCode;
        this.empName = empName;
        this.costDeptName = costDeptName;
        this.applyDate = applyDate;
        this.manaDeptName = manaDeptName;
        this.projName = projName;
        this.payTypeName = payTypeName;
        this.matterItemName = matterItemName;
        this.payReason = payReason;
        this.overBudgMsg = overBudgMsg;
        this.overproofMsg = overproofMsg;
        this.linkTel = linkTel;
        this.city = city;
        this.cityId = cityId;
        this.cityName = cityName;
        this.billId = billId;
        this.state = state;
        this.payoutTypeId = payoutTypeId;
        this.empId = empId;
        this.costDeptId = costDeptId;
        this.manaDeptId = manaDeptId;
        this.projId = projId;
        this.payTypeId = payTypeId;
        this.billKindId = billKindId;
        this.isOverBudg = isOverBudg;
        this.isOverproof = isOverproof;
        this.canSend = canSend;
        this.controlType = controlType;
        this.matterItemId = matterItemId;
        this.requestMoney = requestMoney;
        this.payMoney = payMoney;
        this.lendMoney = lendMoney;
        this.rate = rate;
        this.capt_name = capt_name;
        this.dist_country = dist_country;
        this.plan_person_num = plan_person_num;
        this.real_person_num = real_person_num;
        this.settleState = settleState;
    }



    /**
     * Because the getter is named getBudg and not getBudgList, getter-based fastjson output
     * reports this list under the key budg.
     */
    public List<BudgType> getBudg() {
        return budgList;
    }

    public void setBudgList(List<BudgType> budgList) {
        this.budgList = budgList;
    }

    public String getPaymentMoney() {
        return paymentMoney;
    }

    public void setPaymentMoney(String paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public List<ExpenseTypeChild> getDetailList() {
        return detailList;
    }

    /**
     * Getter-based output therefore exposes uploadDetailList under the key detail, while
     * detailList itself is excluded.
     */
    public List<UploadDetailItem> getDetail() {
        return uploadDetailList;
    }

    /**
     * Stores the list, then rebuilds uploadDetailList in place. The upload list is created on
     * first use and cleared on later calls, so a null argument leaves it empty but never null. For
     * each item with a nonzero payMoney, the method fetches the stored JSON rows for the pair
     * (billId, tableId) and wraps each row as an UploadDetailItem.
     */
    public void setDetailList(List<ExpenseTypeChild> detailList) {
        this.detailList = detailList;

        if (uploadDetailList == null)
            uploadDetailList = new ArrayList<>();
        else
            uploadDetailList.clear();
        if (detailList == null) return;
        AddExpenseDetailService mDetailService = AddExpenseDetailService.getInstance(BaseApplication.getAppContext());
        for (ExpenseTypeChild item : detailList) {
            // Items with empty or zero payMoney add no rows. A payMoney that is not a number makes
            // Float.parseFloat throw out of this setter, which leaves uploadDetailList partly
            // filled.
            if (TextUtils.isEmpty(item.payMoney) || Float.parseFloat(item.payMoney) == 0) continue;
            // Example: with billId 7 and two items whose payMoney is 30 and 0, only the first
            // item's table is queried, and if it holds three rows, three upload items result.
            List<JSONObject> isList = mDetailService.getDetailJsons(billId, item.getTableId());
            String tableId = item.getTableId();
            for (JSONObject data : isList) {
                // Each upload item gets the table id as its group, the row's money value as its
                // sum and the raw row as its data. It also gets an ExtData that pairs the table id
                // with payoutTypeId.
                UploadDetailItem uploadDetailItem = new UploadDetailItem();
                uploadDetailItem.groupId = tableId;
                uploadDetailItem.sumnum = data.getString("money");
                uploadDetailItem.extData = new ExtData(tableId, getPayoutTypeId());
                uploadDetailItem.data = data;
                uploadDetailList.add(uploadDetailItem);
            }
        }
    }

    public List<LendItem> getLendList() {
        return lendList;
    }

    public void setLendList(List<LendItem> lendList) {
        this.lendList = lendList;
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }

    /**
     * Loan rows read from JSON. The lendList field that holds them is excluded from output.
     */
    public static class LendItem {

        public String preMoney;
        public String preMemo;
        public int lendId;
        public String lendCode;
        public int preId;
        public String remaindMoney;
    }

    /**
     * One stored detail row prepared for upload. Its package-private fields are filled by
     * setDetailList, and its getters expose them.
     */
    public static class UploadDetailItem {
        Object data;
        String groupId;
        String sumnum;
        ExtData extData;
        String did;

        public String getGroupId() {
            return groupId;
        }

        public Object getData() {
            return data;
        }

        public String getSumnum() {
            return sumnum;
        }

        public ExtData getExtData() {
            return extData;
        }

        /**
         * Returns the fixed value ct_2 for every item, whatever the did field holds.
         */
        public String getDid() {
            return "ct_2";
        }
    }

    /**
     * Extra data attached to each upload row: the sub-table id, the payout type id and the
     * employee id.
     */
    public static class ExtData {
        String subTable;
        int itemId;
        /**
         * This is taken from the current login when the object is built, so each ExtData records
         * whoever was logged in at that moment. It does not follow later logins unless setEmpId is
         * called.
         */
        int empId = LoginServiceImp.Companion.getInstance().getLoginInfo().empId;

        public ExtData(String subTable, int itemId) {
            this.subTable = subTable;
            this.itemId = itemId;
        }

        public String getSubTable() {
            return subTable;
        }

        public int getItemId() {
            return itemId;
        }

        public int getEmpId() {
            return empId;
        }

        public void setSubTable(String subTable) {
            this.subTable = subTable;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setEmpId(int empId) {
            this.empId = empId;
        }
    }

    public String getPayoutId() {
        return payoutId;
    }

    public void setPayoutId(String payoutId) {
        this.payoutId = payoutId;
    }
}
