/*
 * Handles scan results for one stocktake sheet. On attach it captures the check id and isCom from
 * the UI. Each scanned code is then matched against that sheet's details through ScanEncoderUtil
 * with a HuadongEncode. Individual items are counted and saved directly, other items open the
 * check-input screen for a manual count, and unmatched codes show a prompt. addScanResultToList
 * turns an item into a new surplus row.
 */
package com.welvitix.goodsinventory.controller;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.utils.HuadongEncode;
import com.welvitix.goodsinventory.utils.ScanEncoderUtil;

public class ScannerController extends ModuleController<ScannerController.ScannerUi,ScannerController.ScannerCallback>  {
    private int mCheckId;
    private String mIsCom;
    /**
     * Each call creates a new controller.
     */
    public static ScannerController getInstance(){
        return new ScannerController();
    }
    private ScannerController(){}
    @Override
    protected void onAttached() {
        super.onAttached();
        // checkScanResult reads these fields. A scan handled before onAttached would match against
        // 0 and null.
        mCheckId = mUiView.getOriginDataCheckId();
        mIsCom = mUiView.getIsCom();
    }

    @Override
    protected ScannerCallback createUiCallback(ScannerUi mUi) {
        return new ScannerCallback() {
            @Override
            public void checkScanResult(String result) {
                ScanEncoderUtil.getInstanse(new HuadongEncode()).checkEquipDetailCode(result, mCheckId, mIsCom, 1, new ScanEncoderUtil.OnEncoderResultListener() {
                    @Override
                    public void onHaveData(EquipCheckDetail data) {
                        // The first scan of an individual item sets its count to 1 and grades it
                        // against the book amount: book 1 gives NORMAL, book 0 gives PAN_YING,
                        // book 2 gives PAN_KUI. A nonzero count means the item was already
                        // scanned, so only a warning is shown.
                        if(data.getIsIndividual()==1){
                            if(data.getChkAmount()==0){
                                EquipCheckDetailService service = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
                                    data.setChkAmount(1);
                                data.setLocalAppState(1);
                                if(data.getChkAmount()>data.getAcctAmount()){
                                    data.setCheckState(EquipCheckDetail.PAN_YING);
                                }else if(data.getChkAmount()==data.getAcctAmount()){
                                    data.setCheckState(EquipCheckDetail.NORMAL);
                                }else if(data.getChkAmount()<data.getAcctAmount()){
                                    data.setCheckState(EquipCheckDetail.PAN_KUI);
                                }
                                service.save(data);
                                mUiView.showAlertDialog(null,"提示",
                                        "该物资扫描完成。","确定",false);
                            }else{//单品物资已扫描过
                                mUiView.showAlertDialog(null,"提示","该物资为单品物资，请务多次扫描。"
                                        ,"确定",false);

                            }
                        }else{//多品物资进入盘点输入
                            //提示扫描出的数值并允许用户修改
                            getDisplay().showCheckInput(data);

                        }
                    }

                    @Override
                    public void onNoHaveData() {
                        mUiView.showAlertDialog(null,"提示","该物资不存在或该物资没有录入条码。","确定",false);
                    }
                });
            }

            @Override
            public void addScanResultToList(EquipCheckDetail resultEquipcheckDetail) {
                // 添加到本地数据库并展示到列表
                EquipCheckDetailService service = EquipCheckDetailService.getInstance(BaseApplication.getAppContext());
                // A row added from a scan starts as a surplus against a book amount of 0, with
                // count 1, local state 1 and this sheet's check id.
                resultEquipcheckDetail.setCheckState(EquipCheckDetail.PAN_YING);//新增物资状态为1
                resultEquipcheckDetail.setAcctAmount(0);
                resultEquipcheckDetail.setChkAmount(1);//盘点数量初始为1
                //保存到数据库
                resultEquipcheckDetail.setLocalAppState(1);
                resultEquipcheckDetail.setCheckId(mCheckId);
                mUiView.addData(resultEquipcheckDetail);
                // The id returned by save is set on the row before it is passed to the input
                // screen.
                resultEquipcheckDetail.setId(service.save(resultEquipcheckDetail));
                getDisplay().showCheckInput(resultEquipcheckDetail);
            }

        };
    }


    public interface ScannerUi extends MUi<ScannerCallback> {
        int getOriginDataCheckId();
        String getIsCom();
        void addData(EquipCheckDetail resultEquipcheckDetail);
        void setLightState(boolean isOpen);
        void showAlertDialog(EquipCheckDetail data, String title, String msg, String pos, boolean isCancle);
    }

    public interface ScannerCallback {
        void checkScanResult(String result);
        void addScanResultToList(EquipCheckDetail resultEquipcheckDetail);
    }


}
