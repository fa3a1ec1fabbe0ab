/*
 * Turns the view's requests into model calls and reduces each response to one success or failure
 * callback on the view. For the settings request it first repoints the hospital server at the
 * chosen hospital. It then checks that password change is allowed, that at least one verification
 * way exists, and that the contact detail that way needs is present. Result handlers return early
 * once the view has detached, and they hide the loading indicator before reporting.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

import java.util.List;

import retrofit2.HttpException;

public class ForgetPwdSelectHospitalPresenter extends BasePresenter<ForgetPwdSelectHospitalContract.IView>
  implements ForgetPwdSelectHospitalContract.IPresenter{

  private ForgetPwdSelectHospitalModel mModel;

  ForgetPwdSelectHospitalPresenter(){
    mModel = new ForgetPwdSelectHospitalModel();
  }

  @Override
  public void cloudAuthorizedInfo(String account) {
    getView().showLoading(false, "加载中");
    BaseObserver<NetBase2Entity<List<CloudHospitalEntity>>> observer = new BaseObserver<NetBase2Entity<List<CloudHospitalEntity>>>(){
      @Override
      public void onSuccess(NetBase2Entity<List<CloudHospitalEntity>> result) {
        if (!isViewAttached()) {
          return;
        }
        getView().hideLoading();
        if (result.getStatus() == 0) {
          // Status 0 with an empty list is reported as a failure with a not-found message, so the
          // view is never handed an empty list.
          if (result.getResult().size() == 0) {
            getView().cloudAuthorizedInfoFail("用户不存在");
          } else {
            getView().cloudAuthorizedInfoSuccess(result.getResult());
          }
        } else {
          getView().cloudAuthorizedInfoFail(result.getMessage());
        }
      }

      @Override
      public void onFailure(String msg) {
        if (!isViewAttached()) {
          return;
        }
        getView().hideLoading();
        getView().cloudAuthorizedInfoFail(msg);
      }
    };
    mModel.cloudAuthorizedInfo(account, observer);
  }

  @Override
  public void getSysPasswordChangeConfig(CloudHospitalEntity hospitalInfoEntity) {
    getView().showLoading();
    // The host is switched to the hospital's IP address before the stored Retrofit instance is
    // cleared, so the model's request is built against that hospital.
    Urls.setOesHrpHostBaseUrl(hospitalInfoEntity.getIpAddress());
    RetrofitManager.clearOesHrpRetrofit();
    mModel.getSysPasswordChangeConfig(hospitalInfoEntity.getUserName(), new BaseObserver<NetBase2Entity<SysPasswordChangeConfig>>(){
      @Override
      public void onSuccess(NetBase2Entity<SysPasswordChangeConfig> result) {
        if (!isViewAttached()) {
          return;
        }
        getView().hideLoading();
        if (result.getStatus() == 0) {
          SysPasswordChangeConfig resultContent = result.getResult();
          if(resultContent.isCanPswChange()){
            List<String> pswChangeWay = resultContent.getPswChangeWay();
            // Having no verification way is treated like an unsupported server, so the view hands
            // off to onSysServerUnSupportChangePassword.
            if(pswChangeWay == null || pswChangeWay.size() == 0){
              getView().getSysPasswordChangeConfigFail(true, "暂不支持忘记密码");
              Logger.e("验证方式集为空");
              return;
            }
            // With one way, only that way's contact detail is checked: "sms" or "smsAli" needs a
            // mobile number, and any other value needs a mail address; an empty value or the
            // literal text "null" counts as missing.
            if(pswChangeWay.size() == 1){
                if("smsAli".equals(pswChangeWay.get(0)) || "sms".equals(pswChangeWay.get(0))){
                    if(!"null".equals(resultContent.getMobilePhone()) && ! TextUtils.isEmpty(resultContent.getMobilePhone())){
                      getView().getSysPasswordChangeConfigSuccess(result.getResult());
                    }else{
                      getView().getSysPasswordChangeConfigFail(false, "请补全手机号信息后重试");
                    }

                }else{
                  if(!"null".equals(resultContent.getMail()) && ! TextUtils.isEmpty(resultContent.getMail())){
                    getView().getSysPasswordChangeConfigSuccess(result.getResult());
                  }else{
                    getView().getSysPasswordChangeConfigFail(false, "请补全邮箱信息后重试");
                  }
                }
            }else{
              if(
                  (
                      "null".equals(resultContent.getMail()) && "null".equals(resultContent.getMobilePhone())
                  ) || (
                          TextUtils.isEmpty(resultContent.getMobilePhone()) && TextUtils.isEmpty(resultContent.getMail())
                      )
              ){
                getView().getSysPasswordChangeConfigFail(false, "请补全手机号或邮箱信息后重试");
              }else{
                getView().getSysPasswordChangeConfigSuccess(result.getResult());
              }
            }

          } else {
            // A server with change disabled is reported as unsupported, with an empty message.
            getView().getSysPasswordChangeConfigFail(true, "");
          }
        } else {
          getView().getSysPasswordChangeConfigFail(false, result.getMessage());
        }
      }

      @Override
      public void onError(Throwable e) {
        // HTTP 403 and 404 are both read as a server without this feature; other errors go to
        // BaseObserver's own onError.
        if (e instanceof HttpException) {
          HttpException httpException = (HttpException) e;
          if (httpException.code() == 403) {
            if (isViewAttached()) {
              getView().hideLoading();
              getView().getSysPasswordChangeConfigFail(true, "");
            }
            return;
          } else if (httpException.code() == 404) {
            if (isViewAttached()) {
              getView().hideLoading();
              getView().getSysPasswordChangeConfigFail(true, "");
            }
            return;
          }
          super.onError(e);
        } else {
          super.onError(e);
        }
      }

      @Override
      public void onFailure(String msg) {
        if (!isViewAttached()) {
          return;
        }
        getView().hideLoading();
        // Network failures are not flagged as unsupported, so the user stays on the selection
        // screen.
        getView().getSysPasswordChangeConfigFail(false, msg);
      }
    });
  }
}
