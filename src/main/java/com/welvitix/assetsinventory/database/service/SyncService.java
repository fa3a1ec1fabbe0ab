/*
 * Applies downloaded master data and check tasks to the local database, with one method per entity
 * kind, each passing work to that entity's service. Each method that takes a plain list runs the
 * same steps: merge the list through insertOrUpdate, join the item ids into a comma-separated
 * string, and hand that string to the service's clearHasDeleted to prune local rows. The returned
 * count is the list's size, with null entries counted. The services are fetched once, when the
 * shared instance is built, with the application object as context.
 */
package com.welvitix.assetsinventory.database.service;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.EquipCard;
import com.welvitix.assetsinventory.bean.SysCopy;
import com.welvitix.assetsinventory.bean.SysDept;
import com.welvitix.assetsinventory.bean.SysLocIndex;
import com.welvitix.assetsinventory.bean.SysStore;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import java.util.ArrayList;
import java.util.List;

public class SyncService
{
    /**
     * Builds the instance lazily; no context argument is needed because the constructor uses the
     * application singleton.
     */
    public static SyncService getInstance()
    {
        if(instance==null)instance = new SyncService();
        return instance;
    }
    public static SyncService instance;

    private EquipCheckService equipCheckService;
    private EquipCheckDetailService equipCheckDetailService;
    private SysDeptService sysDeptService;
    private SysStoreService sysStoreService;
    private SysLocIndexService sysLocIndexService;
    private EquipCardService equipCardService;
    private SysCopyService sysCopyService;
    /**
     * Each service is bound to the application's session here, once only; later rebinds by other
     * callers of those getInstance methods also change these same shared objects.
     */
    private SyncService(){
        AssetsApplication context = AssetsApplication.getInstance();
        this.equipCheckService = EquipCheckService.getInstance(context);
        this.equipCheckDetailService = EquipCheckDetailService.getInstance(context);
        this.sysDeptService = SysDeptService.getInstance(context);
        this.sysStoreService = SysStoreService.getInstance(context);
        this.sysLocIndexService = SysLocIndexService.getInstance(context);
        this.equipCardService = EquipCardService.getInstance(context);
        this.sysCopyService = SysCopyService.getInstance(context);
    }
    //region 基础数据
    public int syncEquipCheck(List<EquipCheck> list){
        // A null list changes nothing. An empty list skips the merge but still calls
        // clearHasDeleted, with an empty id string.
        if(list==null)return 0;

        if(list.size() > 0){
            equipCheckService.insertOrUpdate(list);
        }
        // The ids are read after the merge, which has already replaced each known task's id with
        // its local row id, so the kept ids refer to local rows.
        StringBuilder idsBuilder = new StringBuilder();
        for(EquipCheck equipCheck : list){
            if(equipCheck == null)continue;
            idsBuilder.append(equipCheck.getId()).append(",");
        }
        String deleteIds = removeLastChar(idsBuilder).toString();
        equipCheckService.clearHasDeleted(deleteIds);
        return list.size();
    }
    /**
     * Removes a comma only when it is the final character, and edits the builder in place. For
     * example, "3,7," becomes "3,7", while "3,7" and "" stay unchanged.
     */
    private static StringBuilder removeLastChar(StringBuilder sb){
        int index = sb.lastIndexOf(",");
        if(index != -1 && index == sb.length() - 1){
            sb = sb.delete(index, index + 1);
        }
        return sb;
    }
    /**
     * Returns null for null or empty input, and also when the detail service throws, because the
     * exception is only printed.
     */
    public ArrayList<EquipCheckDetail> syncEquipCheckDetail(ArrayList<EquipCheckDetail> list){
        if(null==list || list.size()==0) return null;
        int count = list.size();
        ArrayList<EquipCheckDetail> tempList = null;
        try{
            tempList = equipCheckDetailService.syncEquipCheckDetail(list);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        StringBuilder idsBuilder = new StringBuilder();
        for(EquipCheckDetail equipCheckDetail : list){
            if(equipCheckDetail == null)continue;
            idsBuilder.append(equipCheckDetail.getId()).append(",");
        }
        removeLastChar(idsBuilder).toString();
        return tempList;
    }
    /**
     * Same steps for departments: merge, join the ids, prune, and return the list size.
     */
    public int syncSysDept(ArrayList<SysDept> list){
        if(list==null)return 0;

        if(list.size() > 0){
            sysDeptService.insertOrUpdate(list);
        }
        StringBuilder idsBuilder = new StringBuilder();
        for(SysDept sysDept : list){
            if(sysDept == null)continue;
            idsBuilder.append(sysDept.getId()).append(",");
        }
        String deleteIds = removeLastChar(idsBuilder).toString();
        sysDeptService.clearHasDeleted(deleteIds);
        return list.size();
    }
    /**
     * Same steps for stores.
     */
    public int syncSysStore(ArrayList<SysStore> list){
        if(list==null)return 0;

        if(list.size() > 0){
            sysStoreService.insertOrUpdate(list);
        }
        StringBuilder idsBuilder = new StringBuilder();
        for(SysStore sysStore : list){
            if(sysStore == null)continue;
            idsBuilder.append(sysStore.getId()).append(",");
        }
        String deleteIds = removeLastChar(idsBuilder).toString();
        sysStoreService.clearHasDeleted(deleteIds);
        return list.size();
    }
    /**
     * Same steps for location entries.
     */
    public int syncSysLocIndex(ArrayList<SysLocIndex> list){
        if(list==null)return 0;

        if(list.size() > 0){
            sysLocIndexService.insertOrUpdate(list);
        }
        StringBuilder idsBuilder = new StringBuilder();
        for(SysLocIndex sysItem : list){
            if(sysItem == null)continue;
            idsBuilder.append(sysItem.getId()).append(",");
        }
        String deleteIds = removeLastChar(idsBuilder).toString();
        sysLocIndexService.clearHasDeleted(deleteIds);
        return list.size();
    }
    /**
     * Same merge-then-prune steps for equipment cards.
     */
    public int syncEquipCard(ArrayList<EquipCard> list){
        if(list==null)return 0;

        if(list!=null && list.size() > 0){
            equipCardService.insertOrUpdate(list);
        }
        StringBuilder idsBuilder = new StringBuilder();
        for(EquipCard card : list){
            idsBuilder.append(card.getId()).append(",");
        }
        String deleteIds = removeLastChar(idsBuilder).toString();
        equipCardService.clearHasDeleted(deleteIds);
        return list.size();
    }
    /**
     * Same steps for SYS_COPY rows; here pruning has no locally-created filter, so every row
     * outside the list is removed.
     */
    public int syncSysCopy(ArrayList<SysCopy> list){
        if(list==null)return 0;

        if(list.size() > 0){
            sysCopyService.insertOrUpdate(list);
        }
        StringBuilder idsBuilder = new StringBuilder();
        for(SysCopy sysCopy : list){
            if(sysCopy == null)continue;
            idsBuilder.append(sysCopy.getId()).append(",");
        }
        String deleteIds = removeLastChar(idsBuilder).toString();
        sysCopyService.clearHasDeleted(deleteIds);
        return list.size();
    }
    //endregion
}
