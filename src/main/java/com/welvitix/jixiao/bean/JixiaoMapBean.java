package com.welvitix.jixiao.bean;

import java.util.List;

/**
 * Map payload for one year: each strategy holds dimensions, and each dimension holds target
 * strings.
 */
public class JixiaoMapBean {
    public String visionName;
    public String acctYear;
    /**
     * Strategy count sent apart from strategylist; the pager takes its page count from it.
     */
    public int strategyNum;
    public List<StrategyItem> strategylist;

    public static class StrategyItem {
        public String strategy;
        public List<DimensionItem> dimensionlist;
    }

    public static class DimensionItem {
        public String dimen;
        public List<String> targets;
    }
}
