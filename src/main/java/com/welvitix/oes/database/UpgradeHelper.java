/*
 * Keeps one lazily created shared instance whose upgrade method runs a temporary-table creation
 * step and then a copy step, in that order.
 */
package com.welvitix.oes.database;

public class UpgradeHelper {
    private static UpgradeHelper instance;

    private UpgradeHelper() {
    }

    public static UpgradeHelper getInstance() {
        if (instance == null) {
            instance = new UpgradeHelper();
        }
        return instance;
    }

    public void upgrade() {
        createTempTables();
        copyDatasToTempTables();
    }

    private void createTempTables() {

    }

    private void copyDatasToTempTables() {

    }
}
