/*
 * Converts between 24-character, zero-padded EPC strings and codes with their leading zeros
 * stripped.
 */
package com.welvitix.ft_rfid.c72

object C72TagStringUtils {

    fun formatC72StringTag(strData: String, ): String {
        var strEPC = strData
        while (strEPC.length<24)
        {strEPC = "0$strEPC"}
        return strEPC
    }

    /**
     * A string of only zeros becomes empty.
     */
    fun parseTagToCode(strData: String):String {
        var strEPC = strData
        while (strEPC.startsWith("0")){
            strEPC = strEPC.substring(1,strEPC.length)
        }
        return strEPC
    }
}
