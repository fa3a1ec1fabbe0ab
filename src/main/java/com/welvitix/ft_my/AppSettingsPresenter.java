/*
 * Drives the settings screen's session date by reading and saving it through AppSettingsModel and
 * reporting results through IAppSettingsView. Both calls are asynchronous, and a status of 0 in
 * the response body counts as success. HTTP errors, failed calls and non-zero statuses each lead
 * to a different view reaction.
 */
package com.welvitix.ft_my;

import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.entity.NetBaseEntity;
import com.welvitix.base.framework.network.entity.NetSessionDate;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.libs.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppSettingsPresenter extends BasePresenter<IAppSettingsView> {
    private AppSettingsModel mAppSettingsModel;
    private IAppSettingsView mView;
    /**
     * Taken once at construction; the account is read from it on every save.
     */
    private PreferenceHelper ph;

    public AppSettingsPresenter(IAppSettingsView view, AppSettingsModel model) {
        mView = view;
        mAppSettingsModel = model;
        ph = PreferenceHelper.getInstance();
    }

    /**
     * Saves sessionTime for the logged-in account. On status 0, the view shows the same string
     * that was sent; otherwise it shows the server's message. A 2xx response with an empty body
     * shows nothing.
     */
    public void setSessionTime(final String sessionTime) {
        mAppSettingsModel.setSessionDate(ph.getLoginInfo().account, sessionTime,
                new Callback<NetBaseEntity>() {
                    @Override
                    public void onResponse(Call<NetBaseEntity> call, Response<NetBaseEntity> response) {
                        if (response.isSuccessful()) {
                            NetBaseEntity netBaseEntity = response.body();
                            if (netBaseEntity != null) {
                                if (netBaseEntity.getStatus() == 0) {
                                    mView.updateSessionDate(sessionTime);
                                    mView.showToast("设置成功");
                                } else {
                                    mView.showToast(netBaseEntity.getMessage());
                                }
                            }
                        } else {
                            // Codes below 500 are reported as an address-configuration error and
                            // 500 or above as a server error, so 404 gives the first message and
                            // 503 the second.
                            if (response.code() < 500) {
                                mView.showToast("访问地址配置错误");
                            } else {
                                mView.showToast("服务器发生错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NetBaseEntity> call, Throwable t) {
                        mView.showToast(Utils.getErrorMessage(t));
                    }
                });
    }

    /**
     * Loads the stored date and passes loginDate_str through StringUtils.ifNull with 无 as the
     * fallback. An HTTP error or a failed call hides the session row instead of showing a message.
     */
    public void getSessionDate() {
        mAppSettingsModel.getSessionDate(new Callback<NetSessionDate>() {
            @Override
            public void onResponse(Call<NetSessionDate> call, Response<NetSessionDate> response) {
                if (response.isSuccessful()) {
                    NetSessionDate responseBody = response.body();
                    if (responseBody != null) {
                        if (responseBody.getStatus() == 0) {
                            mView.updateSessionDate(StringUtils.ifNull(responseBody.loginUser.loginDate_str, "无"));
                        } else {
                            mView.showToast(responseBody.getMessage());
                        }
                    }
                } else {
                    mView.hideSessionDateView();
                }
            }

            @Override
            public void onFailure(Call<NetSessionDate> call, Throwable t) {
                mView.hideSessionDateView();
            }
        });
    }
}
