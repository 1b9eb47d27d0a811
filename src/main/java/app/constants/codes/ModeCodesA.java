/*
 * Three consecutive codes, 0 to 2, inlined into callers as compile-time constants.
 */
package app.constants.codes;

public interface ModeCodesA {

	int CODE_0 = 0;
	int CODE_1 = 1;
	int CODE_2 = 2;

}
