/*
 * Apart from 0 and 10001, each value is (k << 8) | 1 for k from 1 to 0x14, or one to three steps
 * above that value, for example 3073 is 0x0C01. Many of these numbers also occur in
 * ConstantsGroups, and 10001 occurs in ReturnCodes, so an int alone does not say which set it came
 * from.
 */
package app.constants.codes;

public interface ResultCodes {

	int CODE_0 = 0;
	int CODE_257 = 257;
	int CODE_258 = 258;
	int CODE_259 = 259;
	int CODE_260 = 260;
	int CODE_769 = 769;
	int CODE_770 = 770;
	int CODE_1025 = 1025;
	int CODE_1026 = 1026;
	int CODE_1281 = 1281;
	int CODE_1537 = 1537;
	int CODE_1793 = 1793;
	int CODE_2049 = 2049;
	int CODE_2305 = 2305;
	int CODE_2561 = 2561;
	int CODE_2817 = 2817;
	int CODE_3073 = 3073;
	int CODE_3329 = 3329;
	int CODE_3585 = 3585;
	int CODE_3841 = 3841;
	int CODE_4097 = 4097;
	int CODE_4353 = 4353;
	int CODE_4609 = 4609;
	int CODE_4865 = 4865;
	int CODE_5121 = 5121;
	int CODE_10001 = 10001;

}
