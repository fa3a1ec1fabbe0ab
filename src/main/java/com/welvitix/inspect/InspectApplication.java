package com.welvitix.inspect;

import android.content.Context;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.inspect.database.dao.DaoMaster;
import com.welvitix.inspect.database.dao.DaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The inspection module's helper: its module hook and the greenDAO session over the local
 * database the tasks are downloaded into. Never the process Application.
 */
@VAppContext("inspect")
public class InspectApplication extends BaseApplication {

    private static final String DB_NAME = "inspect_local.db";

    static InspectApplication instance;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public static InspectApplication getInstance() {
        if (instance == null) {
            instance = new InspectApplication();
        }
        return instance;
    }

    @Override
    protected void onInitGlobalConfig() {
    }

    /**
     * The database is opened once, from the application context of the first caller.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                        context.getApplicationContext(), DB_NAME, null);
                daoMaster = new DaoMaster(helper.getWritableDatabase());
            }
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return daoSession;
    }
}
