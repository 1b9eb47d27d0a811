/*
 * Two codes, 0 and 1, identical in value to ToggleCodes and PairCodes.
 */
package app.constants.codes;

public interface SwitchCodes {

	int CODE_0 = 0;
	int CODE_1 = 1;

}
