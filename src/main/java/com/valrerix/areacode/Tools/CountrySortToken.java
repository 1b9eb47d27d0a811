/*
 * Holds the abbreviated spelling, full spelling and Chinese characters of a name for search
 * matching.
 */
package com.valrerix.areacode.Tools;

public class CountrySortToken {
    /**
     * 简拼
     */
    public String simpleSpell = "";
    /**
     * 全拼
     */
    public String wholeSpell = "";
    /**
     * 汉字
     */
    public String chineseChar = "";

}
