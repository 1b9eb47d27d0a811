package app.constants.codes;

/**
 * 100 and 101 sit apart from 0 to 3. CODE_2 and CODE_2_ALIAS are equal.
 */
public interface FlagCodes {

	int CODE_0 = 0;
	int CODE_1 = 1;
	int CODE_2 = 2;
	int CODE_3 = 3;
	int CODE_100 = 100;
	int CODE_101 = 101;
	// Second name for the value 2
	int CODE_2_ALIAS = 2;

}
