/*
 * Static helpers that turn possibly-null backend strings and byte counts into display text, with
 * "-" as the placeholder for missing values.
 */
package com.welvitix.quote.utils;

import java.text.DecimalFormat;

public class Utils {

    public static String checkStringNull(String str) {
        String res =  str ;
        // The literal text "null" in any case is treated the same as a real null.
        if ( str == null || str.equalsIgnoreCase("null")) res = "-";
        return res;
    } 
    /**
     * 将文件字节数转成可读的方式
     * */
    public static String getFileSizeString (int intSize)
    {
        String strSize ;
        if ( intSize == 0 )
        {
            strSize = "-";
        }    
        else if ( intSize > 1024 )
        {
            if ( intSize > 1024*1024 )
            {
                strSize = intSize/(1024*1024)+"m";
            }    
            else
            {
                strSize = intSize/1024+"k";
            }    
        }
        else
        {
            strSize = intSize+"byte";
        }    
       
        return strSize;
    }    
    
    /**
     * 只取日期
     * */
    public static String  checkDateString (String strDate)
    {
        String strRst = strDate;
        if ( strRst == null ) return "-";
        String [] strArrDate = strDate.split(" ");
        
        // Keeps only the text before the first space, so "a b" gives "a"; a value with no space,
        // including "", is returned unchanged.
        if ( strArrDate.length > 1 ) strRst = strArrDate[0];

        return strRst;
    }    
    
    /**
     * 格式化金额的字符串
     * */
    public static String  formatMoneyString ( String strNumber)
    {
        String strRst = strNumber;
        if ( strRst == null || strRst.equalsIgnoreCase("null") ) return "-";
        // Groups every three integer digits and keeps two fixed decimals, so "1234.5" becomes
        // "1,234.50".
        DecimalFormat format = new DecimalFormat(",##0.00");
        try {
            strRst = format.format( Double.valueOf( strNumber) );
        } catch (Exception e ) {
            // Input that cannot be parsed falls through, and the original string is returned as
            // is.
            e.printStackTrace();
        }  
        return strRst;
    }    

}
