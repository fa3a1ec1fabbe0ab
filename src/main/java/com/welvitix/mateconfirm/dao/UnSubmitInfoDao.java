/*
 * Data-access contract for UnSubmitInfo rows: insert, update and delete entities, clear the table
 * or one id, and list the rows of one account.
 */
package com.welvitix.mateconfirm.dao;

import com.welvitix.mateconfirm.bean.UnSubmitInfo;

import java.util.List;

public interface UnSubmitInfoDao {
    void insertUnSubmitInfo(UnSubmitInfo... unSubmitInfo);

    long insertUnSubmitInfo(UnSubmitInfo unSubmitInfo);

    void deleteUnSubmitInfo(UnSubmitInfo... unSubmitInfo);

    int updateUnSubmitInfo(UnSubmitInfo... unSubmitInfo);

    void deleteAll();

    void deleteById(long id);

    /**
     * Removes rows whose account differs from localAccount.
     */
    void deleteOthersAccountList(String localAccount);

    List<UnSubmitInfo> queryAll(String account);
}
