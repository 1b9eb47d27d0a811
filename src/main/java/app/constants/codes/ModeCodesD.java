/*
 * Four consecutive codes, 0 to 3, identical in value to ModeCodesB and ModeCodesC.
 */
package app.constants.codes;

public interface ModeCodesD {

	int CODE_0 = 0;
	int CODE_1 = 1;
	int CODE_2 = 2;
	int CODE_3 = 3;

}
