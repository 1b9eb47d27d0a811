/*
 * Thirteen nested interfaces hold int constants, and each field is named after its own decimal
 * value. Every group starts with CODE_0 = 0. Apart from that shared zero, the value ranges of the
 * groups do not overlap, so a nonzero value belongs to just one of them. Most groups sit in one
 * 256-wide block with its own high byte, for example EventCodes in 0x101..0x18F and JoinCodes in
 * 0x201..0x2AC. The fields are implicitly public static final compile-time constants, so callers
 * inline them and must be recompiled when a value changes.
 */
package app.constants.codes;

public interface ConstantsGroups {

	/**
	 * Values lie in two blocks. The first runs from 0x401 (1025) to 0x4FF (1279) and the second
	 * from 0x1401 (5121) to 0x1422 (5154). Both blocks start their low byte at 0x01, so 1025 and
	 * 5121 differ by exactly 0x1000 (4096).
	 */
	public interface ChannelCodes {
		/**
		 * Zero appears in every group of this interface, so a value of 0 cannot tell which group
		 * it came from.
		 */
		int CODE_0 = 0;
		int CODE_1025 = 1025;
		int CODE_1026 = 1026;
		int CODE_1027 = 1027;
		int CODE_1028 = 1028;
		int CODE_1029 = 1029;
		int CODE_1030 = 1030;
		int CODE_1031 = 1031;
		int CODE_1032 = 1032;
		int CODE_1033 = 1033;
		int CODE_1034 = 1034;
		int CODE_1035 = 1035;
		int CODE_1036 = 1036;
		int CODE_1037 = 1037;
		int CODE_1038 = 1038;
		int CODE_1039 = 1039;
		int CODE_1040 = 1040;
		int CODE_1041 = 1041;
		int CODE_1042 = 1042;
		int CODE_1043 = 1043;
		int CODE_1044 = 1044;
		int CODE_1045 = 1045;
		int CODE_1046 = 1046;
		int CODE_1047 = 1047;
		int CODE_1048 = 1048;
		int CODE_1049 = 1049;
		int CODE_1050 = 1050;
		int CODE_1051 = 1051;
		int CODE_1052 = 1052;
		int CODE_1053 = 1053;
		int CODE_1054 = 1054;
		int CODE_1055 = 1055;
		int CODE_1056 = 1056;
		int CODE_1057 = 1057;
		int CODE_1058 = 1058;
		int CODE_1059 = 1059;
		int CODE_1060 = 1060;
		int CODE_1061 = 1061;
		int CODE_1062 = 1062;
		int CODE_1063 = 1063;
		int CODE_1064 = 1064;
		int CODE_1065 = 1065;
		int CODE_1066 = 1066;
		int CODE_1067 = 1067;
		int CODE_1068 = 1068;
		int CODE_1069 = 1069;
		/**
		 * 1070 to 1072 have no constant, so counting up from CODE_1025 reaches undefined values
		 * after CODE_1069.
		 */
		int CODE_1073 = 1073;
		int CODE_1074 = 1074;
		int CODE_1075 = 1075;
		int CODE_1076 = 1076;
		int CODE_1077 = 1077;
		int CODE_1078 = 1078;
		int CODE_1079 = 1079;
		int CODE_1080 = 1080;
		int CODE_1081 = 1081;
		int CODE_1082 = 1082;
		int CODE_1083 = 1083;
		int CODE_1084 = 1084;
		int CODE_1085 = 1085;
		int CODE_1086 = 1086;
		int CODE_1087 = 1087;
		int CODE_1088 = 1088;
		int CODE_1089 = 1089;
		int CODE_1090 = 1090;
		int CODE_1091 = 1091;
		int CODE_1092 = 1092;
		int CODE_1093 = 1093;
		int CODE_1094 = 1094;
		int CODE_1095 = 1095;
		int CODE_1096 = 1096;
		int CODE_1097 = 1097;
		int CODE_1098 = 1098;
		int CODE_1099 = 1099;
		int CODE_1100 = 1100;
		int CODE_1101 = 1101;
		int CODE_1102 = 1102;
		int CODE_1103 = 1103;
		int CODE_1104 = 1104;
		int CODE_1105 = 1105;
		int CODE_1106 = 1106;
		int CODE_1107 = 1107;
		int CODE_1108 = 1108;
		int CODE_1109 = 1109;
		int CODE_1110 = 1110;
		int CODE_1111 = 1111;
		int CODE_1112 = 1112;
		int CODE_1113 = 1113;
		int CODE_1114 = 1114;
		int CODE_1115 = 1115;
		int CODE_1116 = 1116;
		int CODE_1117 = 1117;
		/**
		 * 1118 and 1119 are skipped; this run is 0x460..0x469.
		 */
		int CODE_1120 = 1120;
		int CODE_1121 = 1121;
		int CODE_1122 = 1122;
		int CODE_1123 = 1123;
		int CODE_1124 = 1124;
		int CODE_1125 = 1125;
		int CODE_1126 = 1126;
		int CODE_1127 = 1127;
		int CODE_1128 = 1128;
		int CODE_1129 = 1129;
		/**
		 * 0x470..0x473, with 1130 to 1135 undefined before it.
		 */
		int CODE_1136 = 1136;
		int CODE_1137 = 1137;
		int CODE_1138 = 1138;
		int CODE_1139 = 1139;
		/**
		 * 0x480..0x482, with 1140 to 1151 undefined before it and 1155 to 1245 undefined after it.
		 */
		int CODE_1152 = 1152;
		int CODE_1153 = 1153;
		int CODE_1154 = 1154;
		/**
		 * 1246 is 0x4DE. From here to 1279 the top of the 0x4xx block is used, with 1252, 1256,
		 * 1262 and 1269 to 1277 left out.
		 */
		int CODE_1246 = 1246;
		int CODE_1247 = 1247;
		int CODE_1248 = 1248;
		int CODE_1249 = 1249;
		int CODE_1250 = 1250;
		int CODE_1251 = 1251;
		int CODE_1253 = 1253;
		int CODE_1254 = 1254;
		int CODE_1255 = 1255;
		int CODE_1257 = 1257;
		int CODE_1258 = 1258;
		int CODE_1259 = 1259;
		int CODE_1260 = 1260;
		int CODE_1261 = 1261;
		int CODE_1263 = 1263;
		int CODE_1264 = 1264;
		int CODE_1265 = 1265;
		int CODE_1266 = 1266;
		int CODE_1267 = 1267;
		int CODE_1268 = 1268;
		/**
		 * 1279 is 0x4FF, the last value the 0x4xx block can hold; KindCodes begins at 1281
		 * (0x501).
		 */
		int CODE_1278 = 1278;
		int CODE_1279 = 1279;
		/**
		 * Second block: 5121 is 1025 + 0x1000, and 5121 to 5154 follow each other without gaps.
		 */
		int CODE_5121 = 5121;
		int CODE_5122 = 5122;
		int CODE_5123 = 5123;
		int CODE_5124 = 5124;
		int CODE_5125 = 5125;
		int CODE_5126 = 5126;
		int CODE_5127 = 5127;
		int CODE_5128 = 5128;
		int CODE_5129 = 5129;
		int CODE_5130 = 5130;
		int CODE_5131 = 5131;
		int CODE_5132 = 5132;
		int CODE_5133 = 5133;
		int CODE_5134 = 5134;
		int CODE_5135 = 5135;
		int CODE_5136 = 5136;
		int CODE_5137 = 5137;
		int CODE_5138 = 5138;
		int CODE_5139 = 5139;
		int CODE_5140 = 5140;
		int CODE_5141 = 5141;
		int CODE_5142 = 5142;
		int CODE_5143 = 5143;
		int CODE_5144 = 5144;
		int CODE_5145 = 5145;
		int CODE_5146 = 5146;
		int CODE_5147 = 5147;
		int CODE_5148 = 5148;
		int CODE_5149 = 5149;
		int CODE_5150 = 5150;
		int CODE_5151 = 5151;
		int CODE_5152 = 5152;
		int CODE_5153 = 5153;
		int CODE_5154 = 5154;
	}

	/**
	 * Fifteen contiguous values from 0x601 (1537) to 0x60F (1551), so the low byte runs 1 to 15
	 * and fits in four bits.
	 */
	public interface DirectionCodes {
		public int CODE_0 = 0;
		public int CODE_1537 = 1537;
		public int CODE_1538 = 1538;
		public int CODE_1539 = 1539;
		public int CODE_1540 = 1540;
		public int CODE_1541 = 1541;
		public int CODE_1542 = 1542;
		public int CODE_1543 = 1543;
		public int CODE_1544 = 1544;
		public int CODE_1545 = 1545;
		public int CODE_1546 = 1546;
		public int CODE_1547 = 1547;
		public int CODE_1548 = 1548;
		public int CODE_1549 = 1549;
		public int CODE_1550 = 1550;
		public int CODE_1551 = 1551;
	}

	/**
	 * These are consecutive values 0x1201 to 0x1204, not single-bit masks. Testing one against
	 * another with AND gives nonzero results, for example 4609 & 4610 is 0x1200, so members are
	 * told apart only by equality.
	 */
	public interface ErrorFlags {
		public int CODE_0 = 0;
		public int CODE_4609 = 4609;
		public int CODE_4610 = 4610;
		public int CODE_4611 = 4611;
		public int CODE_4612 = 4612;
	}

	/**
	 * Values lie in 0x101..0x18F (257..399). 257 to 278 are contiguous, then pairs with gaps
	 * follow (281/282, 285/286, 289/290, 293/294, 297). After that come clusters of ten at 0x140,
	 * 0x150 and 0x160, and a closing contiguous run 0x170..0x18F (368..399).
	 */
	public interface EventCodes {
		public int CODE_0 = 0;
		public int CODE_257 = 257;
		public int CODE_258 = 258;
		public int CODE_259 = 259;
		public int CODE_260 = 260;
		public int CODE_261 = 261;
		public int CODE_262 = 262;
		public int CODE_263 = 263;
		public int CODE_264 = 264;
		public int CODE_265 = 265;
		public int CODE_266 = 266;
		public int CODE_267 = 267;
		public int CODE_268 = 268;
		public int CODE_269 = 269;
		public int CODE_270 = 270;
		public int CODE_271 = 271;
		public int CODE_272 = 272;
		public int CODE_273 = 273;
		public int CODE_274 = 274;
		public int CODE_275 = 275;
		public int CODE_276 = 276;
		public int CODE_277 = 277;
		public int CODE_278 = 278;
		public int CODE_281 = 281;
		public int CODE_282 = 282;
		public int CODE_285 = 285;
		public int CODE_286 = 286;
		public int CODE_289 = 289;
		public int CODE_290 = 290;
		public int CODE_293 = 293;
		public int CODE_294 = 294;
		public int CODE_297 = 297;
		/**
		 * 304 to 306 are 0x130 to 0x132; 298 to 303 and 307 to 319 are undefined.
		 */
		public int CODE_304 = 304;
		public int CODE_305 = 305;
		public int CODE_306 = 306;
		public int CODE_320 = 320;
		public int CODE_321 = 321;
		public int CODE_322 = 322;
		public int CODE_323 = 323;
		public int CODE_324 = 324;
		public int CODE_325 = 325;
		public int CODE_326 = 326;
		public int CODE_327 = 327;
		public int CODE_328 = 328;
		public int CODE_329 = 329;
		public int CODE_336 = 336;
		public int CODE_337 = 337;
		public int CODE_338 = 338;
		public int CODE_339 = 339;
		public int CODE_340 = 340;
		public int CODE_341 = 341;
		public int CODE_342 = 342;
		public int CODE_343 = 343;
		public int CODE_344 = 344;
		public int CODE_345 = 345;
		public int CODE_352 = 352;
		public int CODE_353 = 353;
		public int CODE_354 = 354;
		public int CODE_355 = 355;
		public int CODE_356 = 356;
		public int CODE_357 = 357;
		public int CODE_358 = 358;
		public int CODE_359 = 359;
		public int CODE_360 = 360;
		public int CODE_361 = 361;
		/**
		 * From 368 (0x170) to 399 (0x18F) every value is defined.
		 */
		public int CODE_368 = 368;
		public int CODE_369 = 369;
		public int CODE_370 = 370;
		public int CODE_371 = 371;
		public int CODE_372 = 372;
		public int CODE_373 = 373;
		public int CODE_374 = 374;
		public int CODE_375 = 375;
		public int CODE_376 = 376;
		public int CODE_377 = 377;
		public int CODE_378 = 378;
		public int CODE_379 = 379;
		public int CODE_380 = 380;
		public int CODE_381 = 381;
		public int CODE_382 = 382;
		public int CODE_383 = 383;
		public int CODE_384 = 384;
		public int CODE_385 = 385;
		public int CODE_386 = 386;
		public int CODE_387 = 387;
		public int CODE_388 = 388;
		public int CODE_389 = 389;
		public int CODE_390 = 390;
		public int CODE_391 = 391;
		public int CODE_392 = 392;
		public int CODE_393 = 393;
		public int CODE_394 = 394;
		public int CODE_395 = 395;
		public int CODE_396 = 396;
		public int CODE_397 = 397;
		public int CODE_398 = 398;
		public int CODE_399 = 399;
	}

	/**
	 * Unlike the other groups these stay below 256: 0 to 19, 25, 225 to 228 (0xE1..0xE4), and 253
	 * and 254 (0xFD, 0xFE). Each fits in one unsigned byte, but cast to a signed Java byte, 225
	 * and above turn negative, for example (byte) 254 is -2.
	 */
	public interface BitCodes {
		public int CODE_0 = 0;
		public int CODE_1 = 1;
		public int CODE_2 = 2;
		public int CODE_3 = 3;
		public int CODE_4 = 4;
		public int CODE_5 = 5;
		public int CODE_6 = 6;
		public int CODE_7 = 7;
		public int CODE_8 = 8;
		public int CODE_9 = 9;
		public int CODE_10 = 10;
		public int CODE_11 = 11;
		public int CODE_12 = 12;
		public int CODE_13 = 13;
		public int CODE_14 = 14;
		public int CODE_15 = 15;
		public int CODE_16 = 16;
		public int CODE_17 = 17;
		public int CODE_18 = 18;
		public int CODE_19 = 19;
		public int CODE_25 = 25;
		public int CODE_225 = 225;
		public int CODE_226 = 226;
		public int CODE_227 = 227;
		public int CODE_228 = 228;
		public int CODE_253 = 253;
		public int CODE_254 = 254;
	}

	/**
	 * The values are 0x901..0x90A (2305..2314), then 0x9AA..0x9AC (2474..2476). Their low bytes
	 * 0xAA..0xAC match those of JoinCodes 682..684 (0x2AA..0x2AC), so only the high byte separates
	 * them.
	 */
	public interface FormatCodes {
		public int CODE_0 = 0;
		public int CODE_2305 = 2305;
		public int CODE_2306 = 2306;
		public int CODE_2307 = 2307;
		public int CODE_2308 = 2308;
		public int CODE_2309 = 2309;
		public int CODE_2310 = 2310;
		public int CODE_2311 = 2311;
		public int CODE_2312 = 2312;
		public int CODE_2313 = 2313;
		public int CODE_2314 = 2314;
		public int CODE_2474 = 2474;
		public int CODE_2475 = 2475;
		public int CODE_2476 = 2476;
	}

	/**
	 * 0x301..0x313 (769..787) are contiguous, plus 1022 and 1023, which are 0x3FE and 0x3FF, the
	 * two highest values of the 0x3xx block. The next number, 1024, falls into the 0x4xx range
	 * where ChannelCodes lies.
	 */
	public interface GroupCodes {
		public int CODE_0 = 0;
		public int CODE_769 = 769;
		public int CODE_770 = 770;
		public int CODE_771 = 771;
		public int CODE_772 = 772;
		public int CODE_773 = 773;
		public int CODE_774 = 774;
		public int CODE_775 = 775;
		public int CODE_776 = 776;
		public int CODE_777 = 777;
		public int CODE_778 = 778;
		public int CODE_779 = 779;
		public int CODE_780 = 780;
		public int CODE_781 = 781;
		public int CODE_782 = 782;
		public int CODE_783 = 783;
		public int CODE_784 = 784;
		public int CODE_785 = 785;
		public int CODE_786 = 786;
		public int CODE_787 = 787;
		public int CODE_1022 = 1022;
		public int CODE_1023 = 1023;
	}

	/**
	 * The values are 0x801..0x809 (2049..2057) and 0x810 (2064); 2058 to 2063 (0x80A..0x80F) have
	 * no constant.
	 */
	public interface IndexCodes {
		public int CODE_0 = 0;
		public int CODE_2049 = 2049;
		public int CODE_2050 = 2050;
		public int CODE_2051 = 2051;
		public int CODE_2052 = 2052;
		public int CODE_2053 = 2053;
		public int CODE_2054 = 2054;
		public int CODE_2055 = 2055;
		public int CODE_2056 = 2056;
		public int CODE_2057 = 2057;
		public int CODE_2064 = 2064;
	}

	/**
	 * Three clusters: 0x201..0x20A (513..522), 0x211..0x219 (529..537) together with 0x220 (544),
	 * and 0x2AA..0x2AC (682..684).
	 */
	public interface JoinCodes {
		public int CODE_0 = 0;
		public int CODE_513 = 513;
		public int CODE_514 = 514;
		public int CODE_515 = 515;
		public int CODE_516 = 516;
		public int CODE_517 = 517;
		public int CODE_518 = 518;
		public int CODE_519 = 519;
		public int CODE_520 = 520;
		public int CODE_521 = 521;
		public int CODE_522 = 522;
		public int CODE_529 = 529;
		public int CODE_530 = 530;
		public int CODE_531 = 531;
		public int CODE_532 = 532;
		public int CODE_533 = 533;
		public int CODE_534 = 534;
		public int CODE_535 = 535;
		public int CODE_536 = 536;
		public int CODE_537 = 537;
		public int CODE_544 = 544;
		public int CODE_682 = 682;
		public int CODE_683 = 683;
		public int CODE_684 = 684;
	}

	/**
	 * Clusters split by the second hex digit: 0x501..0x50C, 0x511..0x51A and 0x521..0x52C. A
	 * separate run 0x5E0..0x5E8 (1504..1512) is the only one that starts with a low nibble of 0.
	 */
	public interface KindCodes {
		public int CODE_0 = 0;
		public int CODE_1281 = 1281;
		public int CODE_1282 = 1282;
		public int CODE_1283 = 1283;
		public int CODE_1284 = 1284;
		public int CODE_1285 = 1285;
		public int CODE_1286 = 1286;
		public int CODE_1287 = 1287;
		public int CODE_1288 = 1288;
		public int CODE_1289 = 1289;
		public int CODE_1290 = 1290;
		public int CODE_1291 = 1291;
		public int CODE_1292 = 1292;
		public int CODE_1297 = 1297;
		public int CODE_1298 = 1298;
		public int CODE_1299 = 1299;
		public int CODE_1300 = 1300;
		public int CODE_1301 = 1301;
		public int CODE_1302 = 1302;
		public int CODE_1303 = 1303;
		public int CODE_1304 = 1304;
		public int CODE_1305 = 1305;
		public int CODE_1306 = 1306;
		public int CODE_1313 = 1313;
		public int CODE_1314 = 1314;
		public int CODE_1315 = 1315;
		public int CODE_1316 = 1316;
		public int CODE_1317 = 1317;
		public int CODE_1318 = 1318;
		public int CODE_1319 = 1319;
		public int CODE_1320 = 1320;
		public int CODE_1321 = 1321;
		public int CODE_1322 = 1322;
		public int CODE_1323 = 1323;
		public int CODE_1324 = 1324;
		public int CODE_1504 = 1504;
		public int CODE_1505 = 1505;
		public int CODE_1506 = 1506;
		public int CODE_1507 = 1507;
		public int CODE_1508 = 1508;
		public int CODE_1509 = 1509;
		public int CODE_1510 = 1510;
		public int CODE_1511 = 1511;
		public int CODE_1512 = 1512;
	}

	/**
	 * These are far larger than the other groups. 134217729 is 0x08000001 (2^27 + 1) and the run
	 * goes up to 0x08000008. The top byte is 0x08 or 0x09 and the low byte counts from 1, and
	 * every value is a positive int.
	 */
	public interface LevelCodes {
		public int CODE_0 = 0;
		public int CODE_134217729 = 134217729;
		public int CODE_134217730 = 134217730;
		public int CODE_134217731 = 134217731;
		public int CODE_134217732 = 134217732;
		public int CODE_134217733 = 134217733;
		public int CODE_134217734 = 134217734;
		public int CODE_134217735 = 134217735;
		public int CODE_134217736 = 134217736;
		/**
		 * Second run: 150994945 - 134217729 is 16777216, exactly 2^24, so the two runs differ only
		 * in the top byte and this one stops at 0x09000005.
		 */
		public int CODE_150994945 = 150994945;
		public int CODE_150994946 = 150994946;
		public int CODE_150994947 = 150994947;
		public int CODE_150994948 = 150994948;
		public int CODE_150994949 = 150994949;
	}

	/**
	 * All values lie in 0x1101..0x1148 (4353..4424), and in hex every nibble of the low byte stays
	 * in 0 to 9: 0x01..0x09, 0x10..0x19, 0x20..0x23, 0x30..0x39 and 0x40..0x48. That is why the
	 * decimal names jump, for example from 4361 (0x1109) to 4368 (0x1110).
	 */
	public interface MessageTypes {
		public int CODE_0 = 0;
		public int CODE_4353 = 4353;
		public int CODE_4354 = 4354;
		public int CODE_4355 = 4355;
		public int CODE_4356 = 4356;
		public int CODE_4357 = 4357;
		public int CODE_4358 = 4358;
		public int CODE_4359 = 4359;
		public int CODE_4360 = 4360;
		public int CODE_4361 = 4361;
		public int CODE_4368 = 4368;
		public int CODE_4369 = 4369;
		public int CODE_4370 = 4370;
		public int CODE_4371 = 4371;
		public int CODE_4372 = 4372;
		public int CODE_4373 = 4373;
		public int CODE_4374 = 4374;
		public int CODE_4375 = 4375;
		public int CODE_4376 = 4376;
		public int CODE_4377 = 4377;
		/**
		 * 0x1120..0x1123; the next run starts at 0x1130 (4400), so 4388 to 4399 are undefined.
		 */
		public int CODE_4384 = 4384;
		public int CODE_4385 = 4385;
		public int CODE_4386 = 4386;
		public int CODE_4387 = 4387;
		public int CODE_4400 = 4400;
		public int CODE_4401 = 4401;
		public int CODE_4402 = 4402;
		public int CODE_4403 = 4403;
		public int CODE_4404 = 4404;
		public int CODE_4405 = 4405;
		public int CODE_4406 = 4406;
		public int CODE_4407 = 4407;
		public int CODE_4408 = 4408;
		public int CODE_4409 = 4409;
		public int CODE_4416 = 4416;
		public int CODE_4417 = 4417;
		public int CODE_4418 = 4418;
		public int CODE_4419 = 4419;
		public int CODE_4420 = 4420;
		public int CODE_4421 = 4421;
		public int CODE_4422 = 4422;
		public int CODE_4423 = 4423;
		public int CODE_4424 = 4424;
	}

	/**
	 * 0x1001..0x1016 (4097..4118) are contiguous, then 0x10A0..0x10A6 (4256..4262) follow; 4119 to
	 * 4255 have no constant.
	 */
	public interface StateCodes {
		public int CODE_0 = 0;
		public int CODE_4097 = 4097;
		public int CODE_4098 = 4098;
		public int CODE_4099 = 4099;
		public int CODE_4100 = 4100;
		public int CODE_4101 = 4101;
		public int CODE_4102 = 4102;
		public int CODE_4103 = 4103;
		public int CODE_4104 = 4104;
		public int CODE_4105 = 4105;
		public int CODE_4106 = 4106;
		public int CODE_4107 = 4107;
		public int CODE_4108 = 4108;
		public int CODE_4109 = 4109;
		public int CODE_4110 = 4110;
		public int CODE_4111 = 4111;
		public int CODE_4112 = 4112;
		public int CODE_4113 = 4113;
		public int CODE_4114 = 4114;
		public int CODE_4115 = 4115;
		public int CODE_4116 = 4116;
		public int CODE_4117 = 4117;
		public int CODE_4118 = 4118;
		public int CODE_4256 = 4256;
		public int CODE_4257 = 4257;
		public int CODE_4258 = 4258;
		public int CODE_4259 = 4259;
		public int CODE_4260 = 4260;
		public int CODE_4261 = 4261;
		public int CODE_4262 = 4262;
	}
}
