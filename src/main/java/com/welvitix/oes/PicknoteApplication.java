/*
 * Keeps one helper instance for the pick-note module and one greenDAO session over the local
 * database. Both are built on first request and shared by every caller afterwards.
 */
package com.welvitix.oes;

import android.content.Context;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.oes.database.dao.DaoMaster;
import com.welvitix.oes.database.dao.DaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The pick-note module's helper: its module hook and the greenDAO session over the local
 * pick-note database (Constants.Database.DB_NAME). Never the process Application.
 */
@VAppContext("picknote")
public class PicknoteApplication extends BaseApplication {

    /**
     * Filled by the first getInstance call.
     */
    static PicknoteApplication instance;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public static PicknoteApplication getInstance() {
        if (instance == null) {
            instance = new PicknoteApplication();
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
        // Both fields are checked so that a master built once is reused. The session uses
        // IdentityScopeType.None, so every query builds fresh entity objects instead of handing
        // back cached ones from an earlier load.
        if (daoSession == null) {
            if (daoMaster == null) {
                // Only the application context reaches the open helper, so an Activity passed in
                // is not held by the shared master.
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                        context.getApplicationContext(), Constants.Database.DB_NAME, null);
                daoMaster = new DaoMaster(helper.getWritableDatabase());
            }
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return daoSession;
    }
}
