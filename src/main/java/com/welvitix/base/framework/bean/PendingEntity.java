/*
 * Wraps one pending item of any of many kinds in a single serializable object. The type field
 * holds one of the TYPE_ constants, and the typed entity fields hold the item's data through plain
 * getters and setters. key, sourceType, menuItem and returnParse apply to every kind, and
 * isThirdParty normalizes sourceType into a yes/no answer. Nothing in the class ties type to which
 * entity field is filled, so code that sets type must also set the matching field.
 */
package com.welvitix.base.framework.bean;

import com.welvitix.base.framework.network.entity.AssetsApproveEntity;
import com.welvitix.base.framework.network.entity.FinancePendingEntity;
import com.welvitix.base.framework.network.entity.NetAssetsInventoryEquipCheckEntity;
import com.welvitix.base.framework.network.entity.NetCheckBillInfoEntity;
import com.welvitix.base.framework.network.entity.NetCheckingInOfApproveEntity;
import com.welvitix.base.framework.network.entity.NetContractApproveEntity;
import com.welvitix.base.framework.network.entity.NetCostOfApproveEntity;
import com.welvitix.base.framework.network.entity.NetEquipCheckEntity;
import com.welvitix.base.framework.network.entity.NetFailureBillInWaitEntity;
import com.welvitix.base.framework.network.entity.NetPickEntity;
import com.welvitix.base.framework.network.entity.NetRoutingInspectionEntity;
import com.welvitix.base.framework.network.entity.NetWbzkBillEntity;
import com.welvitix.base.framework.network.entity.NetWorkOrderEntity;
import com.welvitix.base.framework.network.entity.PurchasePendingEntity;

import java.io.Serializable;
import java.util.Map;

public class PendingEntity implements Serializable {
  /**
   * Fixed version id for Java serialization. Every non-null field, including whatever Object is
   * stored in thirdFuncEntity, must itself be Serializable, or writing this object throws
   * NotSerializableException.
   */
  private static final long serialVersionUID = 1L;
  private String key;
  private String sourceType;

  /**
   * Untyped payload, so readers must cast it. Its runtime class decides whether serialization of
   * the whole entity succeeds.
   */
  private Object thirdFuncEntity;
  private Map<String, String> returnParse;
  private FindCheckListItem findCheckListItem;
  private NetCheckBillInfoEntity.ResultEntity checkBillEntity;
  private NetEquipCheckEntity.ResultEntity equipCheckEntity;
  private NetAssetsInventoryEquipCheckEntity.ResultEntity assetsInventoryEquipCheckEntity;
  private NetContractApproveEntity.ResultEntity contractApproveEntity;
  private NetCostOfApproveEntity.ResultEntity costOfApproveEntity;
  /**
   * orderProcessingEntity and orderDispatchEntity share the class NetWorkOrderEntity.ResultEntity.
   * Only the type field, not the value's class, tells the two apart.
   */
  private NetWorkOrderEntity.ResultEntity orderProcessingEntity;
  private NetWorkOrderEntity.ResultEntity orderDispatchEntity;
  /**
   * The same sharing applies here: sendEquipEntity and failureBillInWaitEntity are both
   * NetFailureBillInWaitEntity.ResultEntity.
   */
  private NetFailureBillInWaitEntity.ResultEntity sendEquipEntity;
  private NetFailureBillInWaitEntity.ResultEntity failureBillInWaitEntity;
  private NetCheckingInOfApproveEntity.ListItemEntity checkingInOfApproveResultEntity;
  private NetWbzkBillEntity.ResultEntity wbzkResultEntity;
  private CheckBillNew2Bean checkBillNew2Bean;
  private AttendanceBean attendanceBean;
  private PurchasePendingEntity purchasePendingEntity;
  private FinancePendingEntity financePendingEntity;
  private AssetsApproveEntity assetsApproveEntity;
  /**
   * Holds one of the TYPE_ constants below. If never set, it defaults to 0, which equals
   * TYPE_PICK.
   */
  private int type;

  /**
   * MenuItem is Serializable, so storing one here does not break serialization of the entity.
   */
  private MenuItem menuItem;
  private NetPickEntity.PickResultEntity pickResultEntity;
  private NetRoutingInspectionEntity.ResultEntity routingInspectionEntity;


  /**
   * Type codes run from 0 to 18, then 20, 21 and 99; there is no 19. Type is a plain int with no
   * other marker of kind, so reusing a taken value would make two kinds indistinguishable.
   */
  public final static int TYPE_PICK = 0;
  public final static int TYPE_CHECK_AND_ACCEPT_BILL = 1;
  public final static int TYPE_ROUTING_INSPECTION = 2;
  public final static int TYPE_MATERIAL_INVENTORY = 3;
  public final static int TYPE_ASSENTS_INVENTORY_EQUIP_CHECK = 4;
  public final static int TYPE_COST_OF_APPROVE = 5;
  public final static int TYPE_ORDER_PROCESSING = 6;
  public final static int TYPE_ORDER_DISPATCH = 7;
  public final static int TYPE_FAILURE_BILL_IN_WAIT = 8;
  public final static int TYPE_CHECKING_IN_APPROVE = 9;   //验收
  public final static int TYPE_CONTRACT_APPROVE = 10;     //合同
  public final static int TYPE_WBZK = 11;
  public final static int TYPE_SEND_EQUIP = 12;  //发货
  public final static int TYPE_FINANCE_APPROVE = 13;  //财务类审批
  public final static int TYPE_ASSETS_APPROVE = 14;
  public final static int TYPE_CHECK_BILL = 15;
  public final static int TYPE_PURCHASE = 16;
  public final static int TYPE_MY_APPLY = 17;
  public final static int TYPE_USE_CAR_CHECK = 18;
  public final static int TYPE__Maintain_PROCESSING = 20;//维修处理
  public final static int TYPE_THIRD_FUNC = 21;
  /**
   * Kept well above the specific codes so it cannot collide with a real kind.
   */
  public final static int TYPE_ALL = 99;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getSourceType() {
    return sourceType;
  }

  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }

  /**
   * Returns false for a null sourceType. Otherwise it removes underscores, whitespace and hyphens,
   * lowercases the result, and accepts "thirdparty", the misspelling "thirdpariy", or any string
   * containing both "third" and "par". For example, "Third_Party" and "third-pariy" pass, "THIRD
   * PARTNER" also passes as "thirdpartner", and "third" alone fails.
   */
  public boolean isThirdParty(){
    if (sourceType == null) {
      return false;
    }

    final String type = sourceType.replaceAll("[_\\s-]", "").toLowerCase();
    return "thirdparty".equals(type)
        || "thirdpariy".equals(type)//兼容错误拼写的取值
        || (type.contains("third") && type.contains("par"));
  }

  public MenuItem getMenuItem() {
    return menuItem;
  }

  public void setMenuItem(MenuItem menuItem) {
    this.menuItem = menuItem;
  }

  /**
   * Returns the stored object as is; callers must cast it to the class they put in.
   */
  public Object getThirdFuncEntity() {
    return thirdFuncEntity;
  }

  public void setThirdFuncEntity(Object thirdFuncEntity) {
    this.thirdFuncEntity = thirdFuncEntity;
  }

  public Map<String, String> getReturnParse() {
    return returnParse;
  }

  public void setReturnParse(Map<String, String> returnParse) {
    this.returnParse = returnParse;
  }

  /**
   * Like the other entity getters, this returns null unless the matching setter was called.
   */
  public FindCheckListItem getFindCheckListItem() {
    return findCheckListItem;
  }

  public void setFindCheckListItem(FindCheckListItem findCheckListItem) {
    this.findCheckListItem = findCheckListItem;
  }


  public AttendanceBean getAttendanceBean() {
    return attendanceBean;
  }

  public void setAttendanceBean(AttendanceBean attendanceBean) {
    this.attendanceBean = attendanceBean;
  }

  public CheckBillNew2Bean getCheckBillNew2Bean() {
    return checkBillNew2Bean;
  }

  public void setCheckBillNew2Bean(CheckBillNew2Bean checkBillNew2Bean) {
    this.checkBillNew2Bean = checkBillNew2Bean;
  }

  public NetWbzkBillEntity.ResultEntity getWbzkResultEntity() {
    return wbzkResultEntity;
  }

  public void setWbzkResultEntity(NetWbzkBillEntity.ResultEntity wbzkResultEntity) {
    this.wbzkResultEntity = wbzkResultEntity;
  }

  public NetCheckingInOfApproveEntity.ListItemEntity getCheckingInOfApproveResultEntity() {
    return checkingInOfApproveResultEntity;
  }

  public void setCheckingInOfApproveResultEntity(
      NetCheckingInOfApproveEntity.ListItemEntity checkingInOfApproveResultEntity) {
    this.checkingInOfApproveResultEntity = checkingInOfApproveResultEntity;
  }

  public NetFailureBillInWaitEntity.ResultEntity getFailureBillInWaitEntity() {
    return failureBillInWaitEntity;
  }

  public void setFailureBillInWaitEntity(
      NetFailureBillInWaitEntity.ResultEntity failureBillInWaitEntity) {
    this.failureBillInWaitEntity = failureBillInWaitEntity;
  }

  public NetFailureBillInWaitEntity.ResultEntity getSendEquipEntity() {
    return sendEquipEntity;
  }

  public void setSendEquipEntity(NetFailureBillInWaitEntity.ResultEntity sendEquipEntity) {
    this.sendEquipEntity = sendEquipEntity;
  }

  public NetWorkOrderEntity.ResultEntity getOrderDispatchEntity() {
    return orderDispatchEntity;
  }

  public void setOrderDispatchEntity(
      NetWorkOrderEntity.ResultEntity orderDispatchEntity) {
    this.orderDispatchEntity = orderDispatchEntity;
  }

  public NetWorkOrderEntity.ResultEntity getOrderProcessingEntity() {
    return orderProcessingEntity;
  }

  public void setOrderProcessingEntity(
      NetWorkOrderEntity.ResultEntity orderProcessingEntity) {
    this.orderProcessingEntity = orderProcessingEntity;
  }

  public NetCostOfApproveEntity.ResultEntity getCostOfApproveEntity() {
    return costOfApproveEntity;
  }

  public void setCostOfApproveEntity(NetCostOfApproveEntity.ResultEntity costOfApproveEntity) {
    this.costOfApproveEntity = costOfApproveEntity;
  }

  /**
   * The setter here comes before its getter, unlike the other pairs; both simply store and return
   * the same reference.
   */
  public void setContractApproveEntity(
      NetContractApproveEntity.ResultEntity contractApproveEntity) {
    this.contractApproveEntity = contractApproveEntity;
  }

  public NetContractApproveEntity.ResultEntity getContractApproveEntity() {
    return contractApproveEntity;
  }

  public NetAssetsInventoryEquipCheckEntity.ResultEntity getAssetsInventoryEquipCheckEntity() {
    return assetsInventoryEquipCheckEntity;
  }

  public void setAssetsInventoryEquipCheckEntity(
      NetAssetsInventoryEquipCheckEntity.ResultEntity assetsInventoryEquipCheckEntity) {
    this.assetsInventoryEquipCheckEntity = assetsInventoryEquipCheckEntity;
  }

  public NetEquipCheckEntity.ResultEntity getEquipCheckEntity() {
    return equipCheckEntity;
  }

  public void setEquipCheckEntity(NetEquipCheckEntity.ResultEntity equipCheckEntity) {
    this.equipCheckEntity = equipCheckEntity;
  }

  public NetCheckBillInfoEntity.ResultEntity getCheckBillEntity() {
    return checkBillEntity;
  }

  public void setCheckBillEntity(NetCheckBillInfoEntity.ResultEntity checkBillEntity) {
    this.checkBillEntity = checkBillEntity;
  }

  /**
   * Read this before any entity getter to know which field holds the data; the other entity fields
   * stay null unless set.
   */
  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public NetPickEntity.PickResultEntity getPickResultEntity() {
    return pickResultEntity;
  }

  public void setPickResultEntity(NetPickEntity.PickResultEntity pickResultEntity) {
    this.pickResultEntity = pickResultEntity;
  }

  public NetRoutingInspectionEntity.ResultEntity getRoutingInspectionEntity() {
    return routingInspectionEntity;
  }

  public void setRoutingInspectionEntity(
      NetRoutingInspectionEntity.ResultEntity routingInspectionEntity) {
    this.routingInspectionEntity = routingInspectionEntity;
  }

  public FinancePendingEntity getFinancePendingEntity() {
    return financePendingEntity;
  }

  public void setFinancePendingEntity(FinancePendingEntity financePendingEntity) {
    this.financePendingEntity = financePendingEntity;
  }

  public AssetsApproveEntity getAssetsApproveEntity() {
    return assetsApproveEntity;
  }

  public void setAssetsApproveEntity(AssetsApproveEntity assetsApproveEntity) {
    this.assetsApproveEntity = assetsApproveEntity;
  }

  public PurchasePendingEntity getPurchasePendingEntity() {
    return purchasePendingEntity;
  }

  public void setPurchasePendingEntity(PurchasePendingEntity purchasePendingEntity) {
    this.purchasePendingEntity = purchasePendingEntity;
  }
}
