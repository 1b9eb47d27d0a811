/*
 * Only two codes, 0 and 1, each an implicitly static final int.
 */
package app.constants.codes;

public interface PairCodes {

	public int CODE_0 = 0;
	public int CODE_1 = 1;

}
