/*
 * Bonus breakdown holding a total and a subtraction amount as strings, grouped bonus details each
 * with named sub-items, itemized subtractions, and two flat lists of Sub entries.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

/**
 * 奖金详情
 */

public class Bonus {
    /**
     * bonusTotalValue : 312434.22
     * bonusSubtractValue : 1200.00
     * bonusDetail : [{"bonusSorterValue":"6098.45","bonusSorter":"总经理办","bonusSub":[{"bonusNameValue":"358.45","bonusName":"同事"},{"bonusNameValue":"5740.00","bonusName":"指挥者"}]}]
     * bonusSubtractDetail : [{"bonusSubtractValue":"1200.00","bonusSubtractName":"其他扣罚"}]
     */

    public String bonusTotalValue;
    public String bonusSubtractValue;
    public List<BonusDtl> bonusDetail;
    public List<BonusSubtractDtl> bonusSubtractDetail;
    //子表
    public List<Sub> subtractList, list;

    /**
     * One bonus group: its sorter label, its amount as text, and the sub-items that make it up.
     */
    public static class BonusDtl {
        /**
         * bonusSorterValue : 6098.45
         * bonusSorter : 总经理办
         * bonusSub : [{"bonusNameValue":"358.45","bonusName":"同事"},{"bonusNameValue":"5740.00","bonusName":"指挥者"}]
         */

        public String bonusSorterValue;
        public String bonusSorter;
        public List<BounsSub> bonusSub;
    }

    /**
     * One named bonus sub-item and its amount, both stored as strings.
     */
    public static class BounsSub {
        /**
         * bonusNameValue : 358.45
         * bonusName : 同事
         */

        public String bonusNameValue;
        public String bonusName;
    }

    public static class BonusSubtractDtl {
        /**
         * bonusSubtractValue : 1200.00
         * bonusSubtractName : 其他扣罚
         */

        public String bonusSubtractValue;
        public String bonusSubtractName;
    }

    /**
     * Generic name/value row with an integer num, used for both subtractList and list.
     */
    public static class Sub {
        public String name, value;
        public int num;

    }
}
