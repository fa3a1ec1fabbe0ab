/*
 * Makes local tables match lists received from elsewhere. Each sync method writes the received
 * rows through the matching service's insertOrUpdate, joins their ids into a comma list and passes
 * it to that service's clearHasDeleted. For the services shown here, that call deletes every row
 * whose id is not in the list. The single instance gets its seven table services once, in the
 * constructor, using the base application context. syncEquipCheckDetail builds its id list from
 * the check ids stored at call time, so running syncEquipCheck first makes that set the freshly
 * received one.
 */
package com.welvitix.goodsinventory.database.service;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.goodsinventory.bean.EquipCard;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.bean.SysCopy;
import com.welvitix.goodsinventory.bean.SysDept;
import com.welvitix.goodsinventory.bean.SysStore;

import java.util.ArrayList;
import java.util.List;

public class SyncService {

    /**
     * Created on the first getInstance call. The services it holds are the same shared instances
     * other code gets, so for the services shown, a later getInstance call elsewhere also
     * refreshes the DAO used here.
     */
    public static SyncService instance;

    private EquipCheckService equipCheckService;
    private EquipCheckDetailService equipCheckDetailService;
    private SysDeptService sysDeptService;
    private SysStoreService sysStoreService;
    private EquipCardService equipCardService;
    private SysCopyService sysCopyService;
    private EquipGsService equipGsService;

    public static SyncService getInstance() {
        if (instance == null) {
            instance = new SyncService();
        }
        return instance;
    }

    private SyncService() {
        BaseApplication context = BaseApplication.getAppContext();
        equipCheckService = EquipCheckService.getInstance(context);
        equipCheckDetailService = EquipCheckDetailService.getInstance(context);
        sysDeptService = SysDeptService.getInstance(context);
        sysStoreService = SysStoreService.getInstance(context);
        equipCardService = EquipCardService.getInstance(context);
        sysCopyService = SysCopyService.getInstance(context);
        equipGsService = EquipGsService.getInstance(context);
    }

    /**
     *
     * @param equipCheckList
     * @return
     *   equipCheckList为空时返回0，否则返回equipCheckList.size()
     */
    public int syncEquipCheck(List<EquipCheck> equipCheckList) {
        // A null list returns 0 before any write or delete, leaving the table as it was. An empty
        // list skips the insert but still reaches clearHasDeleted with an empty id string.
        if (equipCheckList == null) {
            return 0;
        } else if (equipCheckList.size() > 0) {
            equipCheckService.insertOrUpdate(equipCheckList);
        }
        String ids;
        StringBuilder ids_sb = new StringBuilder();
        if (equipCheckList.size() > 0) {
            for (EquipCheck EquipCheck : equipCheckList) {
                // Example: checks with ids 12 and 15 give "12,15,", which removeLastChar trims to
                // "12,15".
                ids_sb = ids_sb.append(EquipCheck.getCheckId()).append(",");
            }
            ids_sb = removeLastChar(ids_sb);
        }
        ids = ids_sb.toString();
        equipCheckService.clearHasDeleted(ids);
        return equipCheckList.size();
    }

    /**
     * Drops one comma only when it is the very last character: "3,7," becomes "3,7", while "" and
     * "3,7" come back unchanged because lastIndexOf gives -1 or an earlier index. The builder
     * passed in is changed in place and returned.
     */
    private static StringBuilder removeLastChar(StringBuilder sb) {
        int idx = sb.lastIndexOf(",");
        if (idx != -1 && idx == sb.length() - 1) {
            sb.delete(idx, idx + 1);
        }
        return sb;
    }

    /** *
     *
     * @param equipCheckDetailList
     * @return
     *   equipCheckDetailList为空时返回0，否则返回equipCheckDetailList.size()
     */
    public int syncEquipCheckDetail(ArrayList<EquipCheckDetail> equipCheckDetailList) {
        if (equipCheckDetailList == null) {
            return 0;
        } else if (equipCheckDetailList.size() > 0) {
            equipCheckDetailService.insertOrUpdate(equipCheckDetailList);
        }
        String ids;
        StringBuilder ids_sb = new StringBuilder();

        // The ids come from every check now stored, not from the received details, so what
        // clearHasDeleted receives reflects the check table at this moment.
        List<EquipCheck> equipCheckList = equipCheckService.loadAll();
        if (equipCheckList.size() > 0) {
            for (EquipCheck EquipCheck : equipCheckList) {
                ids_sb = ids_sb.append(EquipCheck.getCheckId()).append(",");
            }
            ids_sb = removeLastChar(ids_sb);
        }
        ids = ids_sb.toString();
        equipCheckDetailService.clearHasDeleted(ids);
        return equipCheckDetailList.size();
    }

    /** *
     *
     * @param sysDeptList
     * @return
     *   sysDeptList为空时返回0，否则返回sysDeptList.size()
     */
    public int syncSysDept(ArrayList<SysDept> sysDeptList) {
        if (sysDeptList == null) {
            return 0;
        }
        if (sysDeptList != null && sysDeptList.size() > 0) {
            sysDeptService.insertOrUpdate(sysDeptList);
        }
        String ids;
        StringBuilder ids_sb = new StringBuilder();
        // For an empty list the loop adds nothing, and removeLastChar returns the empty builder as
        // is.
        for (SysDept sysDept : sysDeptList) {
            ids_sb = ids_sb.append(sysDept.getId()).append(",");
        }
        ids_sb = removeLastChar(ids_sb);
        ids = ids_sb.toString();
        sysDeptService.clearHasDeleted(ids);
        return sysDeptList.size();
    }

    /** *
     *
     * @param sysStoreList
     * @return
     *   sysStoreList为空时返回0，否则返回sysStoreList.size()
     */
    public int syncSysStore(ArrayList<SysStore> sysStoreList) {
        if (sysStoreList == null) {
            return 0;
        }
        if (sysStoreList != null || sysStoreList.size() > 0) {
            sysStoreService.insertOrUpdate(sysStoreList);
        }
        String ids;
        StringBuilder ids_sb = new StringBuilder();
        for (SysStore sysStore : sysStoreList) {
            ids_sb = ids_sb.append(sysStore.getId()).append(",");
        }
        ids_sb = removeLastChar(ids_sb);
        ids = ids_sb.toString();
        sysStoreService.clearHasDeleted(ids);
        return sysStoreList.size();
    }

    /** *
     *
     * @param equipCardList
     * @return
     *   equipCardList为空时返回0，否则返回equipCardList.size()
     */
    public int syncEquipCard(ArrayList<EquipCard> equipCardList) {
        if (equipCardList == null) {
            return 0;
        }
        if (equipCardList != null && equipCardList.size() > 0) {
            equipCardService.insertOrUpdate(equipCardList);
        }
        String ids;
        StringBuilder ids_sb = new StringBuilder();
        // The result of this method is the number of cards received, not the number of rows
        // changed.
        for (EquipCard equipCard : equipCardList) {
            ids_sb = ids_sb.append(equipCard.getId()).append(",");
        }
        ids_sb = removeLastChar(ids_sb);
        ids = ids_sb.toString();
        equipCardService.clearHasDeleted(ids);
        return equipCardList.size();
    }

    /**
     * 同步指定表
     * @param sysCopyList
     * @return
     */
    public int syncSysCopy(ArrayList<SysCopy> sysCopyList) {
        if (sysCopyList == null) {
            return 0;
        }
        if (sysCopyList != null && sysCopyList.size() > 0) {
            sysCopyService.insertOrUpdate(sysCopyList);
        }
        String ids;
        StringBuilder ids_sb = new StringBuilder();
        // Only ids from the received list go in, so locally held copies missing from it are the
        // rows clearHasDeleted removes.
        for (SysCopy sysCopy : sysCopyList) {
            ids_sb = ids_sb.append(sysCopy.getId()).append(",");
        }
        ids_sb = removeLastChar(ids_sb);
        ids = ids_sb.toString();
        sysCopyService.clearHasDeleted(ids);
        return sysCopyList.size();
    }

    /**
     *
     * @param equipGsList
     * @return
     *   equipGsList为空时返回0，否则返回equipGsList.size()
     */
    public int syncEquipGs(ArrayList<EquipGs> equipGsList) {
        if (equipGsList == null) {
            return 0;
        }
        if (equipGsList != null && equipGsList.size() > 0) {
            equipGsService.insertOrUpdate(equipGsList);
        }
        String ids;
        StringBuilder ids_sb = new StringBuilder();
        for (EquipGs equipGs : equipGsList) {
            ids_sb = ids_sb.append(equipGs.getId()).append(",");
        }
        ids_sb = removeLastChar(ids_sb);
        ids = ids_sb.toString();
        // For EquipGs this deletes every row whose id is not in the received list, so after the
        // call the table holds exactly the rows passed in.
        equipGsService.clearHasDeleted(ids);
        return equipGsList.size();
    }
}
