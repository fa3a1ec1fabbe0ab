/*
 * A decoded scan: decode fills the order, date and batch that the getters return.
 */
package com.welvitix.oes.decode;

public interface IDecode {
    void decode(String invoderInWeb,String invorderModaidc);
    String getRawData();
    String getInvUsedByService();
    String getInvDate();
    String getInvBatch();
}
