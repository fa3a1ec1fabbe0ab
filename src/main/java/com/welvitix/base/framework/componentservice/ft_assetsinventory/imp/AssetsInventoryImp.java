/*
 * Forwards each AssetsInventoryService call to the provider that ARouter finds by the interface
 * class, looked up on first use and then cached. The lookup uses double-checked locking on a
 * volatile field, so only one thread at a time asks ARouter while the others read the cached
 * result. When no provider is found the field stays null and every later call looks again. Until a
 * provider is found, the void calls do nothing, clearData returns false and loadDetailListById
 * returns a new empty list.
 */
package com.welvitix.base.framework.componentservice.ft_assetsinventory.imp;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.componentservice.ft_assetsinventory.AssetsInventoryService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide access to the asset inventory module's AssetsInventoryService, which ARouter
 * provides by its interface. Without that module the calls do nothing and the loads are empty.
 */
public class AssetsInventoryImp implements AssetsInventoryService {
    private static final AssetsInventoryImp sInstance = new AssetsInventoryImp();

    private volatile AssetsInventoryService mService;

    private AssetsInventoryImp() {
    }

    public static AssetsInventoryImp getInstance() {
        return sInstance;
    }

    private AssetsInventoryService service() {
        // Reads the volatile field once into a local, so the null check and the return see the
        // same value.
        AssetsInventoryService service = mService;
        if (service != null) {
            return service;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have set it while this one
            // was waiting.
            if (mService == null) {
                try {
                    mService = ARouter.getInstance().navigation(AssetsInventoryService.class);
                } catch (InitException e) {
                    // ARouter is not initialised yet; the lookup is tried again on the next call.
                }
            }
            return mService;
        }
    }

    @Override
    public void startRfidUnknownActivity(Activity context, ArrayList<String> epcs, int requestCode) {
        AssetsInventoryService service = service();
        if (service != null) {
            service.startRfidUnknownActivity(context, epcs, requestCode);
        }
    }

    @Override
    public void saveToDataBase(Context context, ArrayList<EquipCheckDetail> mList, int detailId) {
        AssetsInventoryService service = service();
        if (service != null) {
            service.saveToDataBase(context, mList, detailId);
        }
    }

    @Override
    public boolean clearData(Context context) {
        AssetsInventoryService service = service();
        return service != null && service.clearData(context);
    }

    @Override
    public List<EquipCheckDetail> loadDetailListById(Context context, int detailId) {
        AssetsInventoryService service = service();
        return service == null ? new ArrayList<>() : service.loadDetailListById(context, detailId);
    }

    /**
     * Does nothing, because service() finds the provider lazily on first use rather than here.
     */
    @Override
    public void init(Context context) {
    }
}
