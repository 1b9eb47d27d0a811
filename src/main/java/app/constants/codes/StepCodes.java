/*
 * Three consecutive codes, 0 to 2, matching ModeCodesA value for value.
 */
package app.constants.codes;

public interface StepCodes {

	int CODE_0 = 0;
	int CODE_1 = 1;
	int CODE_2 = 2;

}
