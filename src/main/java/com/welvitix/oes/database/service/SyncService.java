/*
 * Replaces local picknote data with a downloaded list. sync removes picknotes missing from the
 * list and drops finished or unstarted ones. It then writes the list through PicknoteService and
 * PickDetailService, which keep the stored state flags.
 */
package com.welvitix.oes.database.service;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.oes.PicknoteApplication;
import com.welvitix.oes.bean.Picknote;

import java.util.ArrayList;
import java.util.List;

public class SyncService {

    private static SyncService instance;

    PicknoteService mPicknotService;
    PickDetailService mPickDetailService;

    private SyncService() {
        BaseApplication context = PicknoteApplication.getAppContext();

        this.mPicknotService = PicknoteService.getInstance(context);
        this.mPickDetailService = PickDetailService.getInstance(context);

    }

    public static SyncService getInstance() {
        if (instance == null) {
            instance = new SyncService();

        }

        return instance;
    }

    /**
     * A null or empty list returns 0 before any delete, so an empty download never clears local
     * tables.
     */
    public int sync(List<Picknote> result) {

        if (result == null) {
            result = new ArrayList<>();
        }

        if (result.isEmpty()) {
            return 0;
        }
        StringBuilder ids = new StringBuilder();
        for (Picknote pn : result) {
            ids.append(pn.getId()).append(",");
        }
        // Example: ids 3 and 5 build "3,5,", and removeLastChar trims the trailing comma to give
        // "3,5" for the not-in list.
        String sids = removeLastChar(ids).toString();

        this.mPicknotService.clearHasDeleted(sids);

        this.mPicknotService.clearPicknoteAndDetailHasCompleted();

        this.mPicknotService.insertOrUpdate(result);

        this.mPickDetailService.insertOrUpdate(result);

        return result.size();
    }

    private static StringBuilder removeLastChar(StringBuilder sb) {
        int p = sb.lastIndexOf(",");
        if (p >= 0 && p == sb.length() - 1) {
            return sb.delete(p, p + 1);
        }
        return sb;
    }

}
