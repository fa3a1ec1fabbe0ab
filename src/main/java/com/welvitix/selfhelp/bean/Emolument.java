/*
 * Salary form data: a form name, a total, a line list, nested list_631 groups, separate income and
 * deduction lists, and a wave rate, with every amount kept as a string.
 */
package com.welvitix.selfhelp.bean;

import java.util.List;

/**
 * class desc:
 * 历史工资
 */

public class Emolument {


    /**
     * list631 : [{"title":"本次采集","list":[{"name":"209200010","value":"1","waveRate":"","isTotal":"0","itemColour":""}]}]
     * formName : 应发项目
     * list : [{"name":"出勤","value":"0.00","waveRate":"","isTotal":"(0.00)","itemColour":""},{"name":"工作日加班","value":"0.00","waveRate":"","isTotal":"(0.00)","itemColour":""},{"name":"工资+奖金","value":"5.00","waveRate":"","isTotal":"5.00","itemColour":""},{"name":"基本工资","value":"5.00","waveRate":"","isTotal":"5.00","itemColour":""},{"name":"水电费贴","value":"1.00","waveRate":"","isTotal":"1.00","itemColour":""},{"name":"工资","value":"6.00","waveRate":"","isTotal":"6.00","itemColour":""},{"name":"吃穿","value":"6.00","waveRate":"","isTotal":"6.00","itemColour":""},{"name":"用","value":"6.00","waveRate":"","isTotal":"6.00","itemColour":""}]
     * total : 1111.00
     */

    public String formName;
    public String total;
    public List<SubEmolument> list;
    public List<List631Item> list_631;
    /**
     * incomeList and deductionList reuse SubEmolument, the same row type as list.
     */
    public List<SubEmolument> incomeList, deductionList;
    public String waveRate;

    /**
     * One salary line with a text name, value, wave rate, total marker and colour, a field_id
     * string, and an integer isDeduct.
     */
    public static class SubEmolument {
        /**
         * name : 出勤
         * value : 0.00
         * waveRate :
         * isTotal : (0.00)
         * itemColour :
         */

        public String name, value;
        public String waveRate, isTotal, itemColour;
        public String field_id;
        public int isDeduct;
    }


}
