/*
 * Collects three star ratings, a suggestion and a signature image from the evaluation UI and sends
 * them as a close request for a work order. The UI's clickClose checks the network, refuses to
 * send if any rating is zero or the signature path is empty, turns each star count into a close
 * score, and calls closeWorknoteCorrect with an upload callback. On status 0 it posts
 * OnCloseBillEvent and leaves the page. Any other outcome hides the progress indicator and shows
 * the server or transport message.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.CorrectCloseParams;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;

/**
 * @ Description:    评价
 */
public class EvaluationController extends ModuleController<EvaluationController.EvaluationUi ,EvaluationController.EvaluationCallback>{

    /**
     * Bound to the platform type of the login active when the controller is constructed; it is
     * never rebuilt afterwards.
     */
    private IWebApi mWebApi;

    private EvaluationController(){
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    public static EvaluationController getInstance() {
        // Each call builds a fresh controller, so no state carries over between evaluation pages.
        return new EvaluationController();
    }

    @Override
    protected EvaluationCallback createUiCallback(EvaluationUi ui) {
        return new EvaluationCallback() {
            @Override
            public void clickClose() {
                if(!UIHelper.isNetworkOk()){
                    ui.showError("网络不可用");
                    return;
                }
                int score1 = mUiView.getWorkingStar();
                // correct stays true only while every star is nonzero and the signature path is
                // non-empty; each later check can only turn it false, never back to true.
                boolean correct=score1==0?false:true;
                // The score is inverted before sending: 5 stars becomes 1 and 1 star becomes 5.
                int closeSocre1=6-score1;

                int score2 = mUiView.getServiceStar();
                correct=score2==0?false:correct;
                int closeSocre2=6-score2;

                int score3 = mUiView.getSafeStar();
                correct=score3==0?false:correct;
                int closeSocre3=6-score3;
                String signPath = mUiView.getSignImagePath();
                correct=!TextUtils.isEmpty(signPath)?correct:false;
                if(!correct){
                    mUiView.showError("评价或者签名不完整");
                    return;
                }
                // Only reached when all three ratings and the signature are present.
                CorrectCloseParams parames = new CorrectCloseParams();
                parames.closeSignPic = signPath; //关闭后签名路径
                parames.closePsn = LoginServiceImp.Companion.getInstance().getLoginInfo().account; //签名人
                parames.closeType = 4; //关闭类型
                parames.woHId = mUiView.getRequestWoHId(); //工单ID
                parames.suggest = mUiView.getSuggest(); //用户建议
                parames.safetyConsciousness = String.valueOf(closeSocre3); //安全意识
                parames.serviceAttitude = String.valueOf(closeSocre2); //服务态度
                parames.workingQuality = String.valueOf(closeSocre1); //工作质量
                mUiView.showProgress(true,"正在关闭...");
                mWebApi.closeWorknoteCorrect(parames,new FileUploadCallback(){
                    @Override
                    public void onSuccess(String response) {
                        // The whole raw response is parsed into a Response so that its status and
                        // message can be read.
                        Response res= JSON.parseObject(response, Response.class);
                        if(TextUtils.isEmpty(response)){
                            mUiView.showProgress(false,null);
                            mUiView.showError("接口返回空，请联系系统管理员");
                        }else{
                            //退出
                            if(res.status==0){
                                // Progress is hidden before the page is popped, so the dialog does
                                // not outlive the page.
                                mUiView.showProgress(false,null);
                                mUiView.showError("操作成功");
                                // OnCloseBillEvent is the type that
                                // FailureBillDetailController.closeBill subscribes to; that
                                // handler pops the detail page as well.
                                FailureportApplication.getEventBus().post(new BusEvents.OnCloseBillEvent());
                                getDisplay().backspace();
                            }else{
                                // A nonzero status keeps the user on the page with the server's
                                // message, so they can retry.
                                mUiView.showError(res.message);
                                mUiView.showProgress(false,null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String message,Exception e) {
                        super.onFailure(responseCode, message,e);
                        mUiView.showProgress(false,null);
                        mUiView.showError(message);
                    }

                    @Override
                    public void onProgress(String localPath, long total, long currentPosition) {

                    }
                });
            }
        };
    }

    @Override
    protected String getUiTitle(EvaluationUi ui) {
        return "评价";
    }

    public interface EvaluationUi extends MUi<EvaluationCallback> {

        /**
         * Sent as woHId in the close request.
         */
        long getRequestWoHId();

        int getWorkingStar();
        int getServiceStar();
        int getSafeStar();
        String getSuggest();
        String getSignImagePath();
    }
    public interface EvaluationCallback {
        void clickClose();
    }
}
