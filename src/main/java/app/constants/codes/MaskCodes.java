/*
 * Single-bit masks with BIT_n equal to 1 << n for n from 0 to 22, for example BIT_10 is 1024.
 * OR-ing all of them gives 0x7FFFFF (8388607), and NONE is the empty set.
 */
package app.constants.codes;

public interface MaskCodes {

	int NONE = 0;
	int BIT_0 = 1;
	int BIT_1 = 2;
	int BIT_2 = 4;
	int BIT_3 = 8;
	int BIT_4 = 16;
	int BIT_5 = 32;
	int BIT_6 = 64;
	int BIT_7 = 128;
	int BIT_8 = 256;
	int BIT_9 = 512;
	int BIT_10 = 1024;
	int BIT_11 = 2048;
	int BIT_12 = 4096;
	int BIT_13 = 8192;
	int BIT_14 = 16384;
	int BIT_15 = 32768;
	int BIT_16 = 65536;
	int BIT_17 = 131072;
	int BIT_18 = 262144;
	int BIT_19 = 524288;
	int BIT_20 = 1048576;
	int BIT_21 = 2097152;
	int BIT_22 = 4194304;

}
