package app.core.notify;

/**
 * These are numeric protocol codes, with no gaps or order implied by their placement.
 */
public interface ProtocolCodes {

    /**
     * Most constants are boxed Short. Short.valueOf caches only -128 to 127, so codes above 127
     * may be different objects from another boxed Short of the same value. Compare them with
     * equals, not ==.
     */
    Short CODE_1 = (short) 1;
    Short CODE_2 = (short) 2;
    Short CODE_3 = (short) 3;
    Short CODE_4 = (short) 4;
    Short CODE_6 = (short) 6;
    Short CODE_7 = (short) 7;
    Short CODE_8 = (short) 8;
    Short CODE_9 = (short) 9;
    Short CODE_10 = (short) 10;
    Short CODE_11 = (short) 11;
    Short CODE_12 = (short) 12;
    Short CODE_13 = (short) 13;
    Short CODE_14 = (short) 14;
    Short CODE_15 = (short) 15;
    Short CODE_16 = (short) 16;
    Short CODE_17 = (short) 17;
    Short CODE_30 = (short) 30;
    Short CODE_31 = (short) 31;
    Short CODE_32 = (short) 32;
    Short CODE_33 = (short) 33;
    Short CODE_34 = (short) 34;
    Short CODE_35 = (short) 35;
    Short CODE_36 = (short) 36;
    Short CODE_37 = (short) 37;
    Short CODE_38 = (short) 38;
    Short CODE_39 = (short) 39;
    Short CODE_40 = (short) 40;
    Short CODE_41 = (short) 41;
    Short CODE_42 = (short) 42;
    Short CODE_43 = (short) 43;
    Short CODE_44 = (short) 44;
    Short CODE_46 = (short) 46;
    Short CODE_47 = (short) 47;
    Short CODE_49 = (short) 49;
    Short CODE_50 = (short) 50;

    Short CODE_51 = (short) 51;
    Short CODE_59 = (short) 59;
    Short CODE_73 = (short) 73;
    Short CODE_74 = (short) 74;
    Short CODE_75 = (short) 75;
    Short CODE_52 = (short) 52;
    Short CODE_53 = (short) 53;
    Short CODE_54 = (short) 54;
    Short CODE_55 = (short) 55;
    Short CODE_56 = (short) 56;
    Short CODE_57 = (short) 57;
    Short CODE_58 = (short) 58;
    Short CODE_64 = (short) 64;
    Short CODE_65 = (short) 65;
    Short CODE_66 = (short) 66;
    Short CODE_68 = (short) 68;
    Short CODE_70 = (short) 70;
    Short CODE_71 = (short) 71;
    Short CODE_72 = (short) 72;
    Short CODE_80 = (short) 80;
    Short CODE_81 = (short) 81;
    Short CODE_82 = (short) 82;
    Short CODE_83 = (short) 83;
    Short CODE_84 = (short) 84;
    Short CODE_85 = (short) 85;
    Short CODE_90 = (short) 90;

    Short CODE_100 = (short) 100;
    Short CODE_101 = (short) 101;
    Short CODE_102 = (short) 102;
    Short CODE_103 = (short) 103;
    Short CODE_104 = (short) 104;
    Short CODE_105 = (short) 105;
    Short CODE_106 = (short) 106;
    Short CODE_107 = (short) 107;
    Short CODE_108 = (short) 108;
    Short CODE_120 = (short) 120;
    Short CODE_121 = (short) 121;
    Short CODE_122 = (short) 122;
    Short CODE_123 = (short) 123;
    Short CODE_124 = (short) 124;
    Short CODE_125 = (short) 125;
    Short CODE_126 = (short) 126;
    Short CODE_127 = (short) 127;
    Short CODE_130 = (short) 130;
    Short CODE_131 = (short) 131;
    Short CODE_132 = (short) 132;
    Short CODE_140 = (short) 140;
    Short CODE_141 = (short) 141;
    Short CODE_143 = (short) 143;
    Short CODE_145 = (short) 145;
    Short CODE_146 = (short) 146;
    Short CODE_150 = (short) 150;
    Short CODE_500 = (short) 500;
    Short CODE_170 = (short) 170;
    Short CODE_171 = (short) 171;
    Short CODE_172 = (short) 172;
    Short CODE_600 = (short) 600;
    Short CODE_180 = (short) 180;
    Short CODE_181 = (short) 181;
    Short CODE_182 = (short) 182;
    Short CODE_200 = (short) 200;
    Short CODE_201 = (short) 201;
    Short CODE_202 = (short) 202;
    Short CODE_203 = (short) 203;
    Short CODE_204 = (short) 204;
    Short CODE_205 = (short) 205;
    Short CODE_300 = (short) 300;
    Short CODE_700 = (short) 700;
    Short CODE_701 = (short) 701;
    Short CODE_702 = (short) 702;
    Short CODE_703 = (short) 703;
    Short CODE_206 = (short) 206;
    Short CODE_207 = (short) 207;
    Short CODE_208 = (short) 208;
    Short CODE_209 = (short) 209;
    Short CODE_210 = (short) 210;
    Short CODE_211 = (short) 211;
    Short CODE_212 = (short) 212;
    Short CODE_213 = (short) 213;
    Short CODE_214 = (short) 214;
    Short CODE_215 = (short) 215;
    Short CODE_216 = (short) 216;
    Short CODE_217 = (short) 217;
    Short CODE_218 = (short) 218;
    Short CODE_219 = (short) 219;
    Short CODE_220 = (short) 220;
    Short CODE_221 = (short) 221;
    Short CODE_222 = (short) 222;
    Short CODE_223 = (short) 223;
    Short CODE_224 = (short) 224;
    Short CODE_225 = (short) 225;
    Short CODE_226 = (short) 226;
    Short CODE_227 = (short) 227;
    Short CODE_228 = (short) 228;

    Short CODE_230 = (short) 230;
    /**
     * CODE_231 to CODE_235 are primitive short, unlike the rest. Boxing them when compared with a
     * Short can produce separate objects for these values above 127.
     */
    short CODE_231 = 231;
    short CODE_232 = 232;
    short CODE_233 = 233;
    short CODE_234 = 234;
    short CODE_235 = 235;
    Short CODE_240 = (short) 240;
    Short CODE_241 = (short) 241;
    Short CODE_250 = (short) 250;
    Short CODE_320 = (short) 320;
    Short CODE_321 = (short) 321;
    Short CODE_322 = (short) 322;
    Short CODE_323 = (short) 323;
    Short CODE_324 = (short) 324;
    Short CODE_330 = (short) 330;
    Short CODE_340 = (short) 340;
    Short CODE_341 = (short) 341;
    Short CODE_280 = (short) 280;
    Short CODE_290 = (short) 290;

    Short CODE_400 = (short) 400;
    Short CODE_401 = (short) 401;
    Short CODE_402 = (short) 402;
    Short CODE_403 = (short) 403;
    Short CODE_404 = (short) 404;
    Short CODE_405 = (short) 405;
    Short CODE_406 = (short) 406;

    Short CODE_800 = (short) 800;
    Short CODE_801 = (short) 801;
    Short CODE_802 = (short) 802;
    Short CODE_803 = (short) 803;
    Short CODE_804 = (short) 804;
    Short CODE_805 = (short) 805;
    Short CODE_806 = (short) 806;
    Short CODE_807 = (short) 807;
    Short CODE_808 = (short) 808;
    Short CODE_809 = (short) 809;
    Short CODE_810 = (short) 810;

    Short CODE_811 = (short) 811;
}
