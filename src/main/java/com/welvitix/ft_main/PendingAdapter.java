/*
 * Feeds a RecyclerView with a short list of pending work items and shows at most three rows. Until
 * update is called the adapter is in a loading state with one placeholder row; after that it shows
 * either one empty-state row or the entries of the supplied list. Each entry's numeric type
 * chooses which nested record fills the three text lines: a bracketed label, a name and a code or
 * summary. For type 21 the lines come from a loosely typed map, searched case-insensitively
 * through a chain of fallback keys, some of them read from the entry's returnParse map. Row clicks
 * go to a listener together with the position and the entry.
 */
package com.welvitix.ft_main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.bean.FindCheckListFormData;
import com.welvitix.base.framework.bean.PendingEntity;
import com.welvitix.base.framework.mvp.adapter.ItemHolderContentLoading;
import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;
import com.welvitix.base.framework.network.entity.PurchasePendingEntity;
import com.welvitix.base.framework.utils.PreferenceHelper;

import java.util.List;
import java.util.Map;

/**
 * Holds a loading flag and the data list, and both getItemCount and getItemViewType read them, so
 * every row shown in one state has the same view type.
 */
public class PendingAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder tests the literal values 2
     * and 3, so these constants must keep those values.
     */
    public static final int NORMAL = 1;
    public static final int CONTENT_NULL = 2;
    public static final int CONTENT_LOADING = 3;
    private List<PendingEntity> mData;
    /**
     * Starts true, so from construction until the first update call the adapter shows one loading
     * row, even when the constructor was given data.
     */
    private boolean isLoading = true;
    /**
     * Copied from the stored login info on each update and consulted only by type 5 entries to
     * choose a string resource.
     */
    private int mPlatformType = 0;
    /**
     * Cached from the first bound NORMAL row and used for getString in types 5 and 9; it stays
     * null until such a row has been bound.
     */
    private Context mContext;

    /**
     * Stores the list and the listener without leaving the loading state, so nothing from data is
     * shown until update runs.
     */
    public PendingAdapter(List<PendingEntity> data, OnItemClickListener listener) {
        this.mData = data;
        this.mOnItemClickListener = listener;
    }

    /**
     * Ends the loading state, replaces the list, refreshes the platform type and redraws every
     * row; a null or empty list then yields the single empty-state row.
     */
    public void update(List<PendingEntity> data) {
        isLoading = false;
        this.mData = data;
        // Read here rather than in the constructor, so type 5 rows bound after each update use the
        // login info current at that update.
        mPlatformType = PreferenceHelper.getInstance().getLoginInfo().platformType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 2 and 3 are the CONTENT_NULL and CONTENT_LOADING codes; any other type, NORMAL included,
        // gets the record layout and an ItemHolder.
        if (2 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_content_null, parent, false);
            return new ItemHolderContentNull(itemView);
        } else if (3 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_content_loading, parent, false);
            return new ItemHolderContentLoading(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_main_item_pending_record, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Placeholder holders need no binding, so only NORMAL rows are filled in.
        if (getItemViewType(position) == NORMAL) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            if (mContext == null) {
                // Any row's context serves for resource lookups, so it is taken once and reused
                // for later rows.
                mContext = itemHolder.itemView.getContext();
            }
            //数据设置
            final PendingEntity entity = mData.get(position);
            // The lambda captures the position given at bind time together with the entry, and
            // checks the listener only when the click happens.
            itemHolder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(position, entity);
                }
            });

            // Both start empty, so a case that finds no value, such as an unmapped bus type in 16
            // or missing form fields in 18, shows an empty string.
            String content2Name = "";
            String content3Name = "";
            // Each case sets the first line to a fixed bracketed label and fills the second and
            // third lines from the nested record that matches the type; types without a case set
            // no text.
            switch (entity.getType()) {
                case 0://拣货任务
                    itemHolder.tvContent1.setText("[拣货]");

                    content2Name = entity.getPickResultEntity().getOutDeptName();
                    content3Name = entity.getPickResultEntity().getPickNo();

                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 1://验收任务
                    itemHolder.tvContent1.setText("[验收]");
                    content2Name = entity.getCheckBillEntity().getStoreName();
                    content3Name = entity.getCheckBillEntity().getCheckNo();

                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 3://物资盘点
                    itemHolder.tvContent1.setText("[物资盘点]");

                    // A null or empty store name falls back to the department name for the second
                    // line.
                    if(!TextUtils.isEmpty(entity.getEquipCheckEntity().getStoreName())){
                        content2Name = entity.getEquipCheckEntity().getStoreName();
                        itemHolder.tvContent2.setText(content2Name);
                    }else{
                        content2Name = entity.getEquipCheckEntity().getDeptName();
                        itemHolder.tvContent2.setText(content2Name);
                    }

                    content3Name = entity.getEquipCheckEntity().getCheckNo();
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 4://资产盘点
                    itemHolder.tvContent1.setText("[资产盘点]");

                    // Same store-then-department fallback as type 3, applied to the asset
                    // inventory record.
                    if(!TextUtils.isEmpty(entity.getAssetsInventoryEquipCheckEntity().getStoreName())){
                        content2Name = entity.getAssetsInventoryEquipCheckEntity().getStoreName();
                        itemHolder.tvContent2.setText(content2Name);
                    }else{
                        content2Name = entity.getAssetsInventoryEquipCheckEntity().getDeptName();
                        itemHolder.tvContent2.setText(content2Name);
                    }

                    content3Name = entity.getAssetsInventoryEquipCheckEntity().getCheckNo();
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 5://费用审批
                    itemHolder.tvContent1.setText("[费用审批]");

                    // Platform type 1 chooses between two templates by type code; any other
                    // platform type uses a third template fed with getMakePsnName instead of
                    // getMakePsn.
                    if (mPlatformType == 1) {
                        // The constant is on the left of equals, so a null type code takes the
                        // else branch instead of throwing.
                        if ("02".equals(entity.getCostOfApproveEntity().getTypeCode())) {
                            //报销类型: 02
                            content2Name = mContext
                                    .getString(R.string.item_pending_text1,
                                            entity.getCostOfApproveEntity().getMakePsn(),
                                            entity.getCostOfApproveEntity().getBillType());

                        } else {
                            //非报销类型
                            content2Name = mContext
                                    .getString(R.string.item_pending_text3,
                                            entity.getCostOfApproveEntity().getMakePsn(),
                                            entity.getCostOfApproveEntity().getBillType());
                        }
                    } else {
                        content2Name = mContext
                                .getString(R.string.item_pending_text4,
                                        entity.getCostOfApproveEntity().getMakePsnName(),
                                        entity.getCostOfApproveEntity().getBillType());
                    }

                    // The summary fills the third line whichever of the three templates built the
                    // second line.
                    content3Name = entity.getCostOfApproveEntity().getSummary();

                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 6://工单处理
                    itemHolder.tvContent1.setText("[工单处理]");
                    content2Name = entity.getOrderProcessingEntity().getEquipName();
                    content3Name = entity.getOrderProcessingEntity().equipCode;
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 7://工单下达
                    itemHolder.tvContent1.setText("[工单下达]");
                    content2Name = entity.getOrderDispatchEntity().getEquipName();
                    content3Name = entity.getOrderDispatchEntity().getEquipCode();
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 8://故障分派
                    itemHolder.tvContent1.setText("[故障分派]");
                    content2Name = entity.getFailureBillInWaitEntity().getEquipName();
                    content3Name = entity.getFailureBillInWaitEntity().getEquipCode();
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 9://人事审批
                    itemHolder.tvContent1.setText("[人事审批]");
                    // Formats the applicant name and bill type into a string resource, which
                    // relies on mContext having been set above.
                    content2Name = mContext
                            .getString(R.string.item_pending_text2, entity.getCheckingInOfApproveResultEntity().getApplyName(),
                                    entity.getCheckingInOfApproveResultEntity().getBillType());
                    content3Name = entity.getCheckingInOfApproveResultEntity().getDeptName();
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 10:
                    itemHolder.tvContent1.setText("[合同审批]");
                    content2Name = entity.getContractApproveEntity().getContractName();
                    content3Name = entity.getContractApproveEntity().getContractCode();
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 11:
                    itemHolder.tvContent1.setText("[维保质控]");
                    content2Name = entity.getWbzkResultEntity().equipName;
                    content3Name = entity.getWbzkResultEntity().equipCode;
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 12:
                    itemHolder.tvContent1.setText("[科室送修]");
                    content2Name = entity.getSendEquipEntity().getEquipName();
                    content3Name = entity.getSendEquipEntity().getEquipCode();
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 13:
                    itemHolder.tvContent1.setText("[智能报账]");
                    content2Name = entity.getFinancePendingEntity().getWorkflowNode();
                    content3Name = entity.getFinancePendingEntity().getPay_reason();
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 14:
                    itemHolder.tvContent1.setText("[资产审批]");
                    content2Name = entity.getAssetsApproveEntity().busiType;
                    content3Name = entity.getAssetsApproveEntity().content;
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 15:
                    itemHolder.tvContent1.setText("[物资验收]");
                    content2Name = entity.getCheckBillNew2Bean().getStoreName();
                    content3Name = entity.getCheckBillNew2Bean().getDeliveryNo();
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 16:
                    itemHolder.tvContent1.setText("[采购审核]");
                    // busType is looked up in the static map of PurchasePendingEntity; when it has
                    // no mapping the second line stays empty.
                    String busTypeTemp = PurchasePendingEntity.sBusTypeMap.get(entity.getPurchasePendingEntity().busType);
                    content2Name = busTypeTemp != null ? busTypeTemp : content2Name;
                    content3Name = entity.getPurchasePendingEntity().docNo;
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 17:
                    itemHolder.tvContent1.setText("[我的申请]--");
                    content2Name=entity.getAttendanceBean().itemName;
                    content3Name=entity.getAttendanceBean().billCode;
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 18:
                    itemHolder.tvContent1.setText("[用车审批]");
                    // Walks the form fields and keeps the last value seen for apply_code and for
                    // dept_name, ignoring emp_name and all other fields; for example fields
                    // dept_name=X then apply_code=Y give second line X and third line Y.
                    List<FindCheckListFormData> formData = entity.getFindCheckListItem().getFormData();
                    for (FindCheckListFormData formDataItem : formData) {
                        switch (formDataItem.getFieldName()) {
                            case "apply_code":
                                content3Name=formDataItem.getFieldValue();
                                break;
                            case "dept_name":
                                content2Name=formDataItem.getFieldValue();
                                break;
                            case "emp_name":
                                break;
                            default:
                                break;
                        }
                    }
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 20://保养工单
                    itemHolder.tvContent1.setText("[保养工单]");
                    content2Name = entity.getOrderProcessingEntity().getEquipName();
                    content3Name = entity.getOrderProcessingEntity().equipCode;
                    itemHolder.tvContent2.setText(content2Name);
                    itemHolder.tvContent3.setText(content3Name);
                    break;
                case 21:
                        // 单号依次取 billCode、woCode，再按 returnParse 中 content、title 指定的字段取
                        Object thirdFuncEntity = entity.getThirdFuncEntity();
                        // 待办主键字段名称 先取billCode
                        String thirdBillCode = "";
                        // 车号字段值
                        String equipName="";
                        // The label comes from the entry's menu item value rather than from a
                        // fixed string.
                        itemHolder.tvContent1.setText("["+entity.getMenuItem().value+"]");
                        // Only a Map body is searched; a null or non-Map body leaves both the bill
                        // code and equipName empty.
                        if (thirdFuncEntity != null  && thirdFuncEntity instanceof  Map ) {
                            Logger.d("Map 对象");
                            Map<String, Object> functionBodyMap = (Map) thirdFuncEntity;
                            String billCodeKey = "billCode";
                            // Key matching ignores case, so a body key spelled BILLCODE is found
                            // as well.
                            Object billCodeValueTmp = getMapValueIgnoreCase(functionBodyMap, billCodeKey);
                            if (billCodeValueTmp != null) {
                                // 先以billCode为标识 取标识获取单号
                                thirdBillCode = String.valueOf(billCodeValueTmp);
                            }
                            // Each later step runs only while the code is still null or empty, so
                            // the first non-empty value among billCode, woCode, the key named by
                            // returnParse content and the key named by returnParse title wins; for
                            // example with billCode empty and woCode W1, W1 is shown even if
                            // returnParse names another field.
                            if (TextUtils.isEmpty(thirdBillCode)) {
                                // billCode 为空 且存在woCode的情况下
                                billCodeKey = "woCode";
                                // A non-string value is turned into text with String.valueOf, so
                                // numbers and other objects show their string form.
                                billCodeValueTmp = getMapValueIgnoreCase(functionBodyMap, billCodeKey);
                                if (billCodeValueTmp != null) {
                                    thirdBillCode = String.valueOf(billCodeValueTmp);
                                }
                            }
                            if (TextUtils.isEmpty(thirdBillCode)) {
                                // 存在字段为content 获取content中标识的字段
                                String content = getReturnParseField(entity,"content");
                                if (!TextUtils.isEmpty(content)) {
                                    billCodeKey = content;
                                    // The content entry is used as a key name into the body map,
                                    // not as the value to display.
                                    billCodeValueTmp = getMapValueIgnoreCase(functionBodyMap, billCodeKey);
                                    if (billCodeValueTmp != null) {
                                        thirdBillCode = String.valueOf(billCodeValueTmp);
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(thirdBillCode)) {
                                // 存在字段为title 获取title中标识的字段
                                String title = getReturnParseField(entity,"title");
                                if (!TextUtils.isEmpty(title)) {
                                    billCodeKey = title;
                                    billCodeValueTmp = getMapValueIgnoreCase(functionBodyMap, billCodeKey);
                                    if (billCodeValueTmp != null) {
                                        thirdBillCode = String.valueOf(billCodeValueTmp);
                                    }
                                }
                            }
                            // 获取车号信息
                            String equipNameKey = "equipName";
                            // equipName is read whichever key supplied the bill code.
                            Object equipNameTmp = getMapValueIgnoreCase(functionBodyMap, equipNameKey);
                            if (equipNameTmp != null) {
                                equipName = String.valueOf(equipNameTmp);
                            }
                        }
                        // Third-party entries show the bill code and then equipName; the others
                        // show the menu item value and then the bill code.
                        if (entity.isThirdParty()) {
                            itemHolder.tvContent2.setText(thirdBillCode);
                            itemHolder.tvContent3.setText(equipName);
                        }else {
                            itemHolder.tvContent2.setText(entity.getMenuItem().value);
                            itemHolder.tvContent3.setText(thirdBillCode);
                        }
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The loading row stands in for the whole list until update is called.
        if (isLoading) {
            return 1;
        } else {
            if (mData == null || mData.size() == 0) {
                return 1;//内容空布局
            } else {
                // Caps the list at three rows; for example a list of five entries shows only its
                // first three.
                return Math.min(mData.size(), 3);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the adapter state, never on position, so all rows share one
        // type.
        if (isLoading) {
            return CONTENT_LOADING;
        } else {
            if (mData == null || mData.size() == 0) {
                return CONTENT_NULL;
            } else {
                return NORMAL;
            }
        }
    }

    /**
     * Caches the three text views of the record layout so each bind avoids repeated view lookups.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvContent1;
        private TextView tvContent2;
        private TextView tvContent3;

        ItemHolder(View itemView) {
            super(itemView);
            tvContent1 = itemView.findViewById(R.id.tv_content_1);
            tvContent2 = itemView.findViewById(R.id.tv_content_2);
            tvContent3 = itemView.findViewById(R.id.tv_content_3);
        }
    }

    /**
     * 写点击监听器的接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the bind-time position and the entry of the clicked row.
         */
        void onItemClickListener(int position, PendingEntity entity);
    }

    /**
     * Set by the constructor; when it is null, clicks on rows do nothing.
     */
    protected OnItemClickListener mOnItemClickListener;


    /**
     * 获取目标key在Map中value值
     * Key大小写不敏感
     * @param functionBodyMap 待办业务内容map
     * @param key 业务主要key
     * @return 匹配到的value，未找到返回null
     */
    private Object getMapValueIgnoreCase(Map<String, Object> functionBodyMap, String key) {
        if (functionBodyMap != null && (!TextUtils.isEmpty(key))) {
            // Linear scan; when several keys differ only in case, the first in the map's iteration
            // order wins. A null map or an empty key returns null without scanning.
            for (Map.Entry<String, Object> entry : functionBodyMap.entrySet()) {
                if (key.equalsIgnoreCase(entry.getKey())) {
                    //找到匹配的key
                    return entry.getValue();
                }
            }
        }
        return null;
    }
    /**
     * 获取 参数key的value值
     * @param filedKey  获取目标字段名
     * @return 字段值，不存在时返回空字符串
     */
    private String getReturnParseField(PendingEntity entity, String filedKey) {
        // The result is never null: a missing map, an empty map, an empty field name or an absent
        // entry all give an empty string, so callers only need a TextUtils.isEmpty test.
        Map<String, String> returnParse = entity.getReturnParse();
        String result = "";
        if (returnParse != null && (!returnParse.isEmpty())
                && (!TextUtils.isEmpty(filedKey))) {
            // A key present with a null value also ends up as an empty string.
            String tmp = returnParse.get(filedKey);
            if (tmp == null) {
                tmp = "";
            }
            result = tmp;
        }
        return result;
    }
}
