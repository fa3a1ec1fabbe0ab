/*
 * Application object for the fault-report module. It installs a login interceptor, sets the
 * default uncaught-exception handler, reads the account and file-server port from the login
 * service, and keeps two in-memory indexes for navigation and paging. onCreate stores the
 * system-created object in the static instance, which getInstance returns from then on. If
 * getInstance runs before onCreate, it builds and caches an instance with the no-arg constructor
 * instead.
 */
package com.welvitix.failureport;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.LoginController;
import com.welvitix.base.framework.interceptors.login.LoginInterceptor;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.utils.ToastUtil;

@VAppContext("failureport")
public class FailureportApplication extends BaseApplication {
	
	
	public FailureportApplication() {
	}
	
	/**
	 * attachBaseContext gives this instance the base Context that a default-constructed one lacks.
	 */
	public FailureportApplication(Context context) {
		this();
		attachBaseContext(context);
	}
	
	private static FailureportApplication instance;
	
	/**
	 * Returns whatever onCreate stored. A call before onCreate caches a plain new object, which
	 * onCreate later overwrites.
	 */
	public static FailureportApplication getInstance() {
		if (null == instance) {
			instance = new FailureportApplication();
		}
		return instance;
	}
	@Override
	protected void onInitGlobalConfig() {
		// interceptBefore never intercepts. interceptAfter checks the saved login info: when it
		// lacks permission, it toasts a request to add the user's duty in the basic settings and
		// returns true to intercept; otherwise it returns false.
		LoginController.getInstance().addLoginInterceptor(new LoginInterceptor() {
			@Override
			public boolean interceptBefore(ServerConfigState state) {
				return false;
			}

			@Override
			public boolean interceptAfter(boolean isSuccess) {
				if (!PreferenceHelper.getInstance().getLoginInfo().hasPermission()){
					ToastUtil.showToast(getAppContext(),"权限不足，请到基础设置的职责设置里增加登录人职责");
					return true;
				}
				return false;
			}
		});
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned after super.onCreate, so getInstance yields this system-created application
		// from here on.
		instance = this;
        // Uncaught exceptions on threads without their own handler go to the handler that
        // AppException builds with this context.
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));

    }

	@Override
	public void buildCompnonentsInModule(Application application) {
		super.buildCompnonentsInModule(application);
		Log.i("Failureport","buildCompnonentsInModule: >>>>>>>");
	}

	public String getAccount() {
		return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
	}
	
	public String getFileServerPort() {
		return LoginServiceImp.Companion.getInstance().getLoginInfo().newServerPort;
	}

    /**
     * Both indexes live only in memory and start at 0. MainDrawerActivity's logout resets them to
     * 0.
     */
    public int getNavIndex() {
        return mNavIndex;
    }

    public void setNavIndex(int navIndex) {
        this.mNavIndex = navIndex;
    }
    
    public int getPageIndex() {
	    return mCurrentPageIndex;
    }
    
    public void setPageIndex(int pageIndex) {
	    this.mCurrentPageIndex = pageIndex;
    }

    private int mNavIndex = 0;
    private int mCurrentPageIndex = 0;
}
