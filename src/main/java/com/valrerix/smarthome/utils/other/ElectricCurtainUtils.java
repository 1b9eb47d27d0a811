/*
 * Holds electric curtain status codes and maps brand keys and model strings to Chinese display
 * names. It also splits a code into its upper part and its low byte.
 */
package com.valrerix.smarthome.utils.other;

public class ElectricCurtainUtils {


    public static final int CODE_100 = 100;

    public static final int CODE_0 = 0;

    /**
     * Several names share a value: CODE_103_A and CODE_103_B are 103, and CODE_102_A, CODE_102_B
     * and CODE_102_C are 102. A comparison with one of these names therefore matches the others
     * too.
     */
    public static final int CODE_103_A = 103;
    public static final int CODE_102_A = 102;

    public static final int CODE_102_B = 102;
    public static final int CODE_101 = 101;
    public static final int CODE_103_B = 103;

    public static final int CODE_102_C = 102;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_181 = 181;
    public static final int CODE_182 = 182;
    public static final int CODE_183 = 183;
    public static final int CODE_116 = 116;
    public static final int CODE_117 = 117;


    //转译字符串
    public static String toBrandDisplayName(String brand){

        // Comparing from the literal side makes a null brand fall through to null, as does any
        // unlisted string.
        if("bingshen".equals(brand)){
            return "丙申";
        }else if("duya".equals(brand)){
            return "杜亚";
        }else if("Panasonic".equals(brand)){
            return "松下";
        }else if("aoke".equals(brand)||"H304-UK-AK00".equals(brand)||"H304-UK-AK01".equals(brand)){
            return "奥科";
        }else if("bofu".equals(brand)||"H304-UK-BF00".equals(brand)||"H304-UK-BF01".equals(brand)||"H304-UK-BF02".equals(brand)){
            return "博孚";
        }else if("wsd".equals(brand)||"H304-UK-WS00".equals(brand)||"H304-UK-WS01".equals(brand)){
            return "威士达";
        }else {
          return null;
        }
    }


    /**
     * 获取code高8位
     */
    public static int getHighByte(int code){

        // The shift is not masked, so for a code above 0xFFFF this returns more than eight bits.
        // For example, 0x0164 gives 1 here and 100 from getLowByte.
        return code >> 8;

    }
    /**
     * 获取code低8位
     */
    public static int getLowByte(int code){

        return code & 0xFF;
    }



}
