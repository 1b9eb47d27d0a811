/*
 * Return codes are laid out in decimal blocks by their ten-thousands digit: 10000 to 10044, 20001
 * to 20506, and short runs from 30001, 40001, 50001, 60001 and 70001. 0 lies outside every block.
 * Integer division by 10000 gives the block, for example 20403 / 10000 is 2. 10001 also appears in
 * ResultCodes.
 */
package app.constants.codes;

public interface ReturnCodes {

	int CODE_0 = 0;
	int CODE_10000 = 10000;
	int CODE_10001 = 10001;
	int CODE_10002 = 10002;
	int CODE_10003 = 10003;
	int CODE_10004 = 10004;
	int CODE_10005 = 10005;
	int CODE_10006 = 10006;
	int CODE_10007 = 10007;
	int CODE_10008 = 10008;
	int CODE_10009 = 10009;
	int CODE_10010 = 10010;
	int CODE_10011 = 10011;
	int CODE_10012 = 10012;
	int CODE_10013 = 10013;
	int CODE_10014 = 10014;
	int CODE_10015 = 10015;
	int CODE_10016 = 10016;
	int CODE_10017 = 10017;
	int CODE_10018 = 10018;
	int CODE_10019 = 10019;
	int CODE_10020 = 10020;
	int CODE_10021 = 10021;
	int CODE_10022 = 10022;
	int CODE_10023 = 10023;
	int CODE_10024 = 10024;
	int CODE_10025 = 10025;
	int CODE_10026 = 10026;
	int CODE_10027 = 10027;
	int CODE_10028 = 10028;
	/**
	 * 10029 to 10037 are skipped, so the 10000 block is not contiguous.
	 */
	int CODE_10038 = 10038;
	int CODE_10039 = 10039;
	int CODE_10040 = 10040;
	int CODE_10041 = 10041;
	int CODE_10042 = 10042;
	int CODE_10043 = 10043;
	int CODE_10044 = 10044;
	/**
	 * In the 20000 block the hundreds digit splits sub-blocks. 20001 to 20061 come first, with
	 * gaps at 20027 to 20033 and 20038 to 20049, and then runs start at 20100, 20200, 20300, 20400
	 * and 20500.
	 */
	int CODE_20001 = 20001;
	int CODE_20002 = 20002;
	int CODE_20003 = 20003;
	int CODE_20004 = 20004;
	int CODE_20005 = 20005;
	int CODE_20006 = 20006;
	int CODE_20007 = 20007;
	int CODE_20008 = 20008;
	int CODE_20009 = 20009;
	int CODE_20010 = 20010;
	int CODE_20011 = 20011;
	int CODE_20012 = 20012;
	int CODE_20013 = 20013;
	int CODE_20014 = 20014;
	int CODE_20015 = 20015;
	int CODE_20016 = 20016;
	int CODE_20017 = 20017;
	int CODE_20018 = 20018;
	int CODE_20019 = 20019;
	int CODE_20020 = 20020;
	int CODE_20021 = 20021;
	int CODE_20022 = 20022;
	int CODE_20023 = 20023;
	int CODE_20024 = 20024;
	int CODE_20025 = 20025;
	int CODE_20026 = 20026;
	int CODE_20034 = 20034;
	int CODE_20035 = 20035;
	int CODE_20036 = 20036;
	int CODE_20037 = 20037;
	int CODE_20050 = 20050;
	int CODE_20051 = 20051;
	int CODE_20052 = 20052;
	int CODE_20053 = 20053;
	int CODE_20054 = 20054;
	int CODE_20055 = 20055;
	int CODE_20056 = 20056;
	int CODE_20057 = 20057;
	int CODE_20058 = 20058;
	int CODE_20059 = 20059;
	int CODE_20060 = 20060;
	int CODE_20061 = 20061;
	int CODE_20100 = 20100;
	int CODE_20101 = 20101;
	int CODE_20102 = 20102;
	int CODE_20103 = 20103;
	int CODE_20104 = 20104;
	int CODE_20105 = 20105;
	int CODE_20106 = 20106;
	int CODE_20107 = 20107;
	int CODE_20200 = 20200;
	int CODE_20201 = 20201;
	int CODE_20202 = 20202;
	int CODE_20203 = 20203;
	int CODE_20204 = 20204;
	int CODE_20205 = 20205;
	int CODE_20206 = 20206;
	int CODE_20300 = 20300;
	int CODE_20400 = 20400;
	int CODE_20401 = 20401;
	int CODE_20402 = 20402;
	int CODE_20403 = 20403;
	int CODE_20404 = 20404;
	int CODE_20405 = 20405;
	int CODE_20406 = 20406;
	int CODE_20407 = 20407;
	int CODE_20408 = 20408;
	int CODE_20500 = 20500;
	int CODE_20501 = 20501;
	int CODE_20502 = 20502;
	int CODE_20503 = 20503;
	int CODE_20504 = 20504;
	int CODE_20505 = 20505;
	int CODE_20506 = 20506;
	/**
	 * From here on the blocks are short, and each starts at its base plus 1, so unlike 10000 none
	 * of them equals a multiple of 10000.
	 */
	int CODE_30001 = 30001;
	int CODE_30002 = 30002;
	int CODE_30003 = 30003;
	int CODE_40001 = 40001;
	int CODE_40002 = 40002;
	int CODE_40003 = 40003;
	int CODE_40004 = 40004;
	int CODE_40005 = 40005;
	int CODE_40006 = 40006;
	int CODE_40007 = 40007;
	int CODE_50001 = 50001;
	int CODE_50002 = 50002;
	int CODE_50003 = 50003;
	int CODE_50004 = 50004;
	/**
	 * 60001 stands alone, with no other code between 60000 and 69999.
	 */
	int CODE_60001 = 60001;
	int CODE_70001 = 70001;
	int CODE_70002 = 70002;
	int CODE_70003 = 70003;

}
