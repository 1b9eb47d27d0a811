/*
 * Two codes, 0 and 1; an int compare cannot tell them from SwitchCodes.
 */
package app.constants.codes;

public interface ToggleCodes {

	int CODE_0 = 0;
	int CODE_1 = 1;

}
