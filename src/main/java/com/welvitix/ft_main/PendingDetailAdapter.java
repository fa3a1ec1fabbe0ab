/*
 * Binds a list of pending-task entries to RecyclerView rows and routes a tap on a row to a screen
 * or an event chosen by the entry's numeric type. Each row shows a category label with a title, a
 * secondary code or summary, a time and a person. The adapter keeps its own copy of the list. When
 * that copy is empty it reports a single placeholder row, so getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on the empty case. Binding and click handling
 * read a per-type sub-entity from each PendingEntity. Type 21 entries carry a loose map whose
 * fields are found case-insensitively through the two private helpers at the end.
 */
package com.welvitix.ft_main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.FindCheckListFormData;
import com.welvitix.base.framework.bean.PendingEntity;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.network.entity.PurchasePendingEntity;
import com.welvitix.base.framework.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declared with the raw Adapter type, so onCreateViewHolder and onBindViewHolder work with the
 * base ViewHolder, and onBindViewHolder casts to ItemHolder itself.
 */
public class PendingDetailAdapter extends RecyclerView
        .Adapter {

    /**
     * View type for a real entry; getItemViewType returns it for every position whenever the list
     * holds at least one item.
     */
    public static final int NORMAL = 1;
    /**
     * View type for the single placeholder row shown when the list is empty; onBindViewHolder sets
     * no text and attaches no click listener for it.
     */
    public static final int CONTENT_NULL = 2;
    /**
     * Copied from the saved login info in the constructor and read only in the type 5 binding,
     * where the value 1 selects a different label format. A later login change is not seen by an
     * adapter that already exists.
     */
    private int mPlatformType = 0;
    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to a caller's list are
     * not shown until setData is called again.
     */
    private List<PendingEntity> mData;
    /**
     * Filled lazily from the first bound NORMAL row's view, then reused for string resources in
     * binding and for the SSO toast in click handling.
     */
    private Context mContext;

    /**
     * The field has no initializer, so the null check always creates the list here. data must be
     * non-null because it is passed straight to addAll.
     */
    public PendingDetailAdapter(List<PendingEntity>
                                        data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        // Reads the platform type once. PreferenceHelper must already hold login info, or
        // dereferencing getLoginInfo() fails.
        mPlatformType = PreferenceHelper.getInstance().getLoginInfo()
                .platformType;
    }

    /**
     * Replaces the whole list and redraws every row. An empty list switches the adapter to its
     * single placeholder row, which notifyDataSetChanged makes visible.
     */
    public void setData(List<PendingEntity> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int
            viewType) {
        View itemView = null;
        if (CONTENT_NULL == viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.item_pending_content_null,
                            parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .ft_main_item_pending_detail_record, parent,
                    false);

        }
        // Both layouts are wrapped in ItemHolder, but its fields are only read for NORMAL rows.
        ItemHolder holder = new ItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Re-derives the view type from the position instead of inspecting the holder; this
        // matches because both depend only on whether the list is empty.
        int viewType = getItemViewType(position);
        if (NORMAL == viewType) {

            ItemHolder itemHolder = (ItemHolder) holder;
            // Captured as final so the click listener below acts on the entry this row showed at
            // bind time. The listener is replaced on every bind, so a recycled holder does not
            // keep an older entry's handler.
            final PendingEntity pendingEntity = mData.get(position);
            if (mContext == null) {
                mContext = itemHolder.itemView.getContext();
            }
            itemHolder.llItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web route receives the base URL from Urls.getOesHrpHostBaseUrl() with
                    // appUrl appended as-is and no separator added. normal_mode is set to true
                    // alongside it.
                    if (13 == pendingEntity.getType() && !TextUtils.isEmpty(pendingEntity.getFinancePendingEntity().getAppUrl())) {
                        Postcard postcard = ARouter.getInstance().build("/finance/todoWeb");
                        postcard.withBoolean("normal_mode", true);
                        postcard.withString("normal_mode_url", Urls.getOesHrpHostBaseUrl() + pendingEntity.getFinancePendingEntity().getAppUrl());
                        postcard.navigation();
                    } else if (21 == pendingEntity.getType()) {
                        //尝试使用sso单点登录的方式去加载第三方url
                        boolean urlOpendedBySso = SsoJumpHelper.trySsoJump(pendingEntity,
                                msg -> Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show());

                        // When trySsoJump reports that it opened the target, nothing else runs.
                        // Otherwise the entry is handled by its plain app URL or by the event.
                        // mContext is already set here, because the row was bound before it could
                        // be tapped.
                        if (urlOpendedBySso) {
                            return;
                        }

                        // The appurl lookup ignores case, so keys such as appUrl or APPURL all
                        // match; the first match in the map's iteration order is used and cast to
                        // String.
                        Map map = (Map) pendingEntity.getThirdFuncEntity();
                        String appUrl = (String) getMapValueIgnoreCase(map, "appurl");
                        // With no app URL, a type 21 entry falls back to the same model-icon event
                        // as the general case, keyed by the entry's key.
                        if (TextUtils.isEmpty(appUrl)) {
                            EventObjects.OnModelIconClickEvent onModelIconClickEvent = new
                                    EventObjects.OnModelIconClickEvent();
                            onModelIconClickEvent.keys = pendingEntity.getKey();
                            BaseApplication.getEventBus().post(onModelIconClickEvent);
                        } else {
                            Postcard postcard = ARouter.getInstance().build("/finance/todoWeb");
                            postcard.withBoolean("normal_mode", true);
                            postcard.withString("normal_mode_url", Urls.getOesHrpHostBaseUrl() + appUrl);
                            postcard.navigation();
                        }
                    // This check is part of the 13/21 chain. A type 13 item with an empty appUrl
                    // and every other type except 4 and 21 reach the else branch below.
                    } else if (4 == pendingEntity.getType()) {
                        // 资产盘点
                        ARouter.getInstance().build("/ft_assetsinventory/NormalCheckActivity")
                                .withInt("normal_arg", pendingEntity.getAssetsInventoryEquipCheckEntity().getCheckId())
                                .withBoolean("loadParentData", true)
                                .navigation();
                    } else {

                        // Posts on the application event bus with the entry's key; the adapter
                        // itself opens no screen in this branch.
                        EventObjects.OnModelIconClickEvent onModelIconClickEvent = new
                                EventObjects.OnModelIconClickEvent();
                        onModelIconClickEvent.keys = pendingEntity.getKey();
                        BaseApplication.getEventBus().post(onModelIconClickEvent);
                    }
                }
            });
            // Each case fills the same four views from the sub-entity matching the type:
            // tvContent2 gets a label (mostly a bracketed category plus a name), tvContent3 a code
            // or summary, tvTime a date or range, and tv_person a person or "". A type with no
            // case here leaves the holder's views holding whatever text they were last given.
            switch (pendingEntity.getType()) {
                case 0:

                    itemHolder.tvContent2.setText("[拣货]"+pendingEntity.getPickResultEntity().getOutDeptName());
                    itemHolder.tvContent3.setText(pendingEntity
                            .getPickResultEntity().getPickNo());
                    itemHolder.tvTime.setText(pendingEntity
                            .getPickResultEntity().getMakeDate());
                    itemHolder.tv_person.setText(pendingEntity
                            .getPickResultEntity().getMakeUser());
                    break;

                case 1:
                    itemHolder.tvContent2.setText("[验收]"+pendingEntity.getCheckBillEntity().getStoreName());
                    itemHolder.tvContent3.setText(pendingEntity
                            .getCheckBillEntity().getCheckNo());
                    itemHolder.tvTime.setText(pendingEntity.getCheckBillEntity().getMakeDate());
                    // Clearing to "" matters because holders are recycled; without it the person
                    // from a previously bound row would stay visible.
                    itemHolder.tv_person.setText("");
                    break;
                case 3:
                    // Prefers the store name and falls back to the department name when the store
                    // name is null or empty; type 4 below follows the same rule.
                    if (!TextUtils.isEmpty(pendingEntity
                            .getEquipCheckEntity().getStoreName())) {
                        itemHolder.tvContent2.setText("[物资盘点]"+pendingEntity
                                .getEquipCheckEntity().getStoreName());
                    } else {
                        itemHolder.tvContent2.setText("[物资盘点]"+pendingEntity
                                .getEquipCheckEntity().getDeptName());
                    }
                    itemHolder.tvContent3.setText(pendingEntity
                            .getEquipCheckEntity().getCheckNo());
                    itemHolder.tvTime.setText(pendingEntity.getEquipCheckEntity().getMakeDate());
                    itemHolder.tv_person.setText("");
                    break;
                case 4:
                    if (!TextUtils.isEmpty(pendingEntity
                            .getAssetsInventoryEquipCheckEntity().getStoreName())) {
                        itemHolder.tvContent2.setText("[资产盘点]"+pendingEntity
                                .getAssetsInventoryEquipCheckEntity().getStoreName());
                    } else {
                        itemHolder.tvContent2.setText("[资产盘点]"+pendingEntity
                                .getAssetsInventoryEquipCheckEntity().getDeptName());
                    }

                    itemHolder.tvContent3.setText(pendingEntity
                            .getAssetsInventoryEquipCheckEntity().getCheckNo());
                    itemHolder.tvTime.setText(pendingEntity
                            .getAssetsInventoryEquipCheckEntity().getMakeDate());
                    itemHolder.tv_person.setText("");
                    break;
                case 5:
                    // Platform type 1 chooses between two format strings by whether typeCode is
                    // "02" and passes getMakePsn. Any other platform uses a third format with
                    // getMakePsnName. All three take the person first and the bill type second.
                    if (mPlatformType == 1) {
                        if ("02".equals(pendingEntity.getCostOfApproveEntity().getTypeCode())) {
                            itemHolder.tvContent2.setText(mContext.getString(R.string.item_pending_text1,
                                    pendingEntity.getCostOfApproveEntity().getMakePsn()
                                    , pendingEntity.getCostOfApproveEntity().getBillType()));
                        } else {
                            itemHolder.tvContent2.setText(mContext.getString(R.string.item_pending_text3,
                                    pendingEntity.getCostOfApproveEntity().getMakePsn()
                                    , pendingEntity.getCostOfApproveEntity().getBillType()));
                        }
                    } else {
                        itemHolder.tvContent2.setText(mContext.getString(R.string.item_pending_text4,
                                pendingEntity.getCostOfApproveEntity().getMakePsnName()
                                , pendingEntity.getCostOfApproveEntity().getBillType()));
                    }
                    // These three views are filled the same way on every platform; tv_person uses
                    // getMakePsn even when the label used getMakePsnName.
                    itemHolder.tvContent3.setText(pendingEntity.getCostOfApproveEntity().getSummary());
                    itemHolder.tvTime.setText(pendingEntity.getCostOfApproveEntity().getSendDate());
                    itemHolder.tv_person.setText(pendingEntity.getCostOfApproveEntity().getMakePsn());
                    break;
                case 6:
                    itemHolder.tvContent2.setText("[工单处理]"+pendingEntity.getOrderProcessingEntity().getEquipName());
                    itemHolder.tvContent3.setText(pendingEntity
                            .getOrderProcessingEntity().getEquipCode());
                    itemHolder.tvTime.setText(pendingEntity
                            .getOrderProcessingEntity().getFindTime());
                    itemHolder.tv_person.setText(pendingEntity
                            .getOrderProcessingEntity().getFindPsn());
                    break;
                case 7:

                    itemHolder.tvContent2.setText("[工单下达]"+pendingEntity
                            .getOrderDispatchEntity().getEquipName());
                    itemHolder.tvContent3.setText(pendingEntity
                            .getOrderDispatchEntity().getEquipCode());
                    itemHolder.tvTime.setText(pendingEntity
                            .getOrderDispatchEntity().getOperateTime());
                    itemHolder.tv_person.setText(pendingEntity
                            .getOrderDispatchEntity().getFindPsn());
                    break;

                case 8:

                    itemHolder.tvContent2.setText("[故障分派]"+pendingEntity
                            .getFailureBillInWaitEntity().getEquipName());
                    itemHolder.tvContent3.setText(pendingEntity
                            .getFailureBillInWaitEntity().getEquipCode());
                    itemHolder.tvTime.setText(pendingEntity
                            .getFailureBillInWaitEntity().getFindTime());
                    itemHolder.tv_person.setText(pendingEntity
                            .getFailureBillInWaitEntity().getFindPsn());
                    break;

                case 9:
                    // The label comes from a string resource filled with applicant and bill type,
                    // so it carries no fixed bracketed prefix like the other cases.
                    itemHolder.tvContent2.setText(mContext.getString(R.string.item_pending_text2,
                            pendingEntity.getCheckingInOfApproveResultEntity().getApplyName()
                            , pendingEntity.getCheckingInOfApproveResultEntity().getBillType()));
                    itemHolder.tvContent3.setText(
                            pendingEntity.getCheckingInOfApproveResultEntity().getDeptName());
                    itemHolder.tvTime.setText(pendingEntity
                            .getCheckingInOfApproveResultEntity().getApplyDate());
                    itemHolder.tv_person.setText(pendingEntity
                            .getCheckingInOfApproveResultEntity().applyName);
                    break;

                case 10:
                    itemHolder.tvContent2.setText("[合同审批]"+pendingEntity
                            .getContractApproveEntity().getContractName());
                    itemHolder.tvContent3.setText(pendingEntity
                            .getContractApproveEntity().getContractCode());
                    itemHolder.tvTime.setText(pendingEntity
                            .getContractApproveEntity().getContractDate());
                    itemHolder.tv_person.setText("");
                    break;
                case 11:
                    itemHolder.tvContent2.setText("[维保质控]"+pendingEntity
                            .getWbzkResultEntity().equipName);
                    itemHolder.tvContent3.setText(pendingEntity
                            .getWbzkResultEntity().equipCode);
                    // Shows the maintenance window as begin and end joined by a dash, e.g.
                    // beginTime 08:00 and endTime 10:30 give 08:00-10:30.
                    itemHolder.tvTime.setText(pendingEntity
                            .getWbzkResultEntity().beginTime + "-" + pendingEntity
                            .getWbzkResultEntity().endTime);

                    itemHolder.tv_person.setText("");
                    break;

                case 12:
                    itemHolder.tvContent2.setText("[科室送修]"+pendingEntity
                            .getSendEquipEntity().getEquipName());
                    itemHolder.tvContent3.setText(pendingEntity.getSendEquipEntity().getEquipCode());

                    itemHolder.tvTime.setText(pendingEntity
                            .getSendEquipEntity().getFindTime());
                    itemHolder.tv_person.setText(pendingEntity
                            .getSendEquipEntity().getFindPsn());
                    break;
                case 13:
                    itemHolder.tvContent2.setText("[智能报账]"+pendingEntity
                            .getFinancePendingEntity().getWorkflowNode());
                    // The finance sub-entity read here is the same one whose appUrl decides the
                    // type 13 tap route.
                    itemHolder.tvContent3.setText(pendingEntity
                            .getFinancePendingEntity().getPay_reason());
                    itemHolder.tvTime.setText(pendingEntity
                            .getFinancePendingEntity().getSubmit_date());
                    itemHolder.tv_person.setText(pendingEntity
                            .getFinancePendingEntity().getEmp_name());
                    break;
                case 14:
                    // The category comes from the entity's busiType rather than fixed text, e.g.
                    // busiType X and content Y show [X]Y. Time and person are cleared.
                    itemHolder.tvContent2.setText("[" + pendingEntity
                            .getAssetsApproveEntity().busiType + "]" + pendingEntity
                            .getAssetsApproveEntity().content);
                    itemHolder.tvContent3.setText(pendingEntity
                            .getAssetsApproveEntity().fixBusiNo);
                    itemHolder.tvTime.setText("");
                    itemHolder.tv_person.setText("");
                    break;
                case 15:
                    // A second acceptance format that shows the delivery number and delivery date,
                    // where type 1 shows the check number and make date.
                    itemHolder.tvContent2.setText("[物资验收]"+pendingEntity
                            .getCheckBillNew2Bean().getStoreName());
                    itemHolder.tvContent3.setText(pendingEntity
                            .getCheckBillNew2Bean().getDeliveryNo());
                    itemHolder.tvTime.setText(pendingEntity
                            .getCheckBillNew2Bean().getDeliveryDate());
                    itemHolder.tv_person.setText("");
                    break;
                case 16:
                    // Looks busType up in the shared static table. An unknown busType gives "", so
                    // the label starts with "[]" followed by the department name.
                    String busTypeName = PurchasePendingEntity.sBusTypeMap.get(pendingEntity.getPurchasePendingEntity().busType);
                    if (busTypeName == null) {
                        busTypeName = "";
                    }
                    itemHolder.tvContent2.setText("["+busTypeName+"]" + pendingEntity
                            .getPurchasePendingEntity().deptName);
                    itemHolder.tvContent3.setText(pendingEntity
                            .getPurchasePendingEntity().docNo);
                    itemHolder.tvTime.setText(pendingEntity
                            .getPurchasePendingEntity().submitCreateTime);
                    itemHolder.tv_person.setText("");
                    break;
                case 17:
                    // Unlike the other labels, this one has a space after the closing bracket.
                    itemHolder.tvContent2.setText("[我的申请] " + pendingEntity.getAttendanceBean().itemName);
                    itemHolder.tvContent3.setText(pendingEntity.getAttendanceBean().billCode);
                    itemHolder.tvTime.setText(pendingEntity.getAttendanceBean().applyDate);
                    itemHolder.tv_person.setText("");
                    break;
                case 21:
                    // The four values start as "" so that a payload which is not a Map, or which
                    // lacks every field, still binds blank text.
                    String content = "";
                    String title = "";
                    String  time = "";
                    String  findPsn = "";

                    Object thirdFuncEntity = pendingEntity.getThirdFuncEntity();
                    if (thirdFuncEntity instanceof Map) {
                        Logger.d("Map 对象");
                        Map map = (Map) thirdFuncEntity;
                        // Keys are compared ignoring case. A null value is skipped so it cannot
                        // overwrite an earlier match. If several keys differ only in case, the
                        // last one in iteration order wins.
                        Set<Map.Entry<String, Object>> entries = map.entrySet();
                        for (Map.Entry<String, Object> entry : entries) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            if ("woCode".equalsIgnoreCase(key) && value != null) {
                                content = String.valueOf(value);
                            }
                            if ("equipName".equalsIgnoreCase(key) && value != null) {
                                title = String.valueOf(value);
                            }
                            if ("findTime".equalsIgnoreCase(key) && value != null) {
                                time = String.valueOf(value);
                            }
                            if ("findPsn".equalsIgnoreCase(key) && value != null) {
                                findPsn = String.valueOf(value);
                            }
                        }
                        // 未取到的字段按 returnParse 中配置的字段名再查一次
                        Map<String, String> returnParse = pendingEntity.getReturnParse();
                        // returnParse maps the logical names content, title, time and person to
                        // the payload's own field names. For example, returnParse
                        // {title=deviceName} with payload {DEVICENAME=Pump} gives title Pump. With
                        // no mapping, getReturnParseField gives "", the lookup returns null, and
                        // the value stays "".
                        if (TextUtils.isEmpty(content)) {
                            Object obj = getMapValueIgnoreCase(map, getReturnParseField(returnParse, "content"));
                            if (obj != null) {
                                content = String.valueOf(obj);
                            }
                        }
                        if (TextUtils.isEmpty(title)) {
                            Object obj = getMapValueIgnoreCase(map, getReturnParseField(returnParse, "title"));
                            if (obj != null) {
                                title = String.valueOf(obj);
                            }
                        }
                        if (TextUtils.isEmpty(time)) {
                            Object obj = getMapValueIgnoreCase(map, getReturnParseField(returnParse, "time"));
                            if (obj != null) {
                                time = String.valueOf(obj);
                            }
                        }
                        if (TextUtils.isEmpty(findPsn)) {
                            Object obj = getMapValueIgnoreCase(map, getReturnParseField(returnParse, "person"));
                            if (obj != null) {
                                findPsn = String.valueOf(obj);
                            }
                        }
                    }
                    // The category is the entry's menu item value, so getMenuItem() must be
                    // non-null. For example, value Repairs and title Pump show [Repairs]Pump; with
                    // no title the label ends at the bracket.
                    itemHolder.tvContent2.setText("["+pendingEntity.getMenuItem().value+"]"+title);
                    itemHolder.tvContent3.setText(content);
                    itemHolder.tvTime.setText(time);
                    itemHolder.tv_person.setText(findPsn);
                    break;
                case 20:
                    // Reuses the OrderProcessingEntity of type 6, but shows the planned begin and
                    // end times joined by a dash instead of the find time.
                    itemHolder.tvContent2.setText("[保养工单]"+pendingEntity.getOrderProcessingEntity().getEquipName());
                    itemHolder.tvContent3.setText(pendingEntity
                            .getOrderProcessingEntity().getEquipCode());
                    itemHolder.tvTime.setText(pendingEntity
                            .getOrderProcessingEntity().getPlanBeginTime() + "-" + pendingEntity
                            .getOrderProcessingEntity().getPlanEndTime());
                    itemHolder.tv_person.setText(pendingEntity
                            .getOrderProcessingEntity().getFindPsn());
                    break;
                case 18:
                    // Each value defaults to "" so absent form fields show blank. With neither
                    // date present, the time view shows just "-".
                    String deptName = "";
                    String checkName = "";
                    String date = "";
                    String endDate = "";
                    String person = "";
                    List<FindCheckListFormData> formData = pendingEntity.getFindCheckListItem().getFormData();
                    // A switch on a String throws NullPointerException for a null field name, so
                    // every form entry must have one. When a name repeats, the last entry's value
                    // is kept, and names outside the five listed are ignored.
                    for (FindCheckListFormData datum : formData) {
                        switch (datum.getFieldName()) {
                            case "apply_code":
                                checkName = datum.getFieldValue();
                                break;
                            case "b_date":
                                date = datum.getFieldValue();
                                break;
                            case "e_date":
                                endDate = datum.getFieldValue();
                                break;
                            case "emp_name":
                                person = datum.getFieldValue();
                                break;
                            case "dept_name":
                                deptName = datum.getFieldValue();
                                break;
                            default:
                                break;
                        }
                    }
                    // Unlike most types, the first line here is the bare department name with no
                    // bracketed category.
                    itemHolder.tvContent2.setText(deptName);
                    itemHolder.tvContent3.setText(checkName);
                    itemHolder.tvTime.setText(date + "-" + endDate);
                    itemHolder.tv_person.setText(person);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Holds the row's clickable root and four text views. It is created for both view types, but
     * its fields are used only for NORMAL rows.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItemRoot;
        private TextView tvContent2;
        private TextView tvContent3;
        private TextView tvTime;
        private TextView tv_person;

        ItemHolder(View itemView) {
            super(itemView);
            // The cast requires the view found under ll_item_root to be a LinearLayout in
            // whichever layout was inflated.
            llItemRoot = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            tvContent2 = (TextView) itemView.findViewById(R.id
                    .tv_content_2);
            tvContent3 = (TextView) itemView.findViewById(R.id
                    .tv_content_3);
            tvTime = (TextView) itemView.findViewById(R.id
                    .tv_time);
            tv_person = (TextView) itemView.findViewById(R.id
                    .tv_person);
        }
    }

    /**
     * Reports one row for an empty list so the placeholder appears: 3 entries give 3, and 0
     * entries give 1.
     */
    @Override
    public int getItemCount() {
        if (mData == null || mData.size() == 0)
            return 1;
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData == null || mData.size() == 0)
            return CONTENT_NULL;
        return NORMAL;
    }

    /**
     * Resolves a logical field name to the payload field configured in returnParse. It never
     * returns null: a null or empty map, an empty key or a missing mapping all give "", which
     * getMapValueIgnoreCase then treats as no key.
     */
    private String getReturnParseField(Map<String, String> returnParse, String key) {
        String result = "";
        if (returnParse == null || returnParse.isEmpty() || TextUtils.isEmpty(key)) {
            return result;
        }
        String tempValue = returnParse.get(key);
        return tempValue == null ? result : tempValue;
    }

    /**
     * 忽略大小写在 map 中查找 key 对应的值, 找不到返回 null.
     *
     * @param map
     * @param key
     * @return
     */
    private Object getMapValueIgnoreCase(Map<String, Object> map, String key) {
        // A null map or a null or empty key returns null at once without scanning.
        if (map == null || TextUtils.isEmpty(key)) {
            return null;
        }
        // Linear scan over all entries; the first key equal ignoring case wins in the map's
        // iteration order. A null value stored under a matching key comes back as null,
        // indistinguishable from no match.
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String tempKey = entry.getKey();
            if (key.equalsIgnoreCase(tempKey)) {
                return entry.getValue();
            }
        }
        return null;
    }

}
