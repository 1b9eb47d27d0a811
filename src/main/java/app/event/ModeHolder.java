/*
 * Wraps an int mode, with static factories that each build a holder for one of the four ModeCode
 * constants, 0 through 3.
 */
package app.event;

public class ModeHolder {

    public int value;

    public ModeHolder(int value) {
        this.value = value;
    }

    /**
     * Each factory call returns a new instance, and equals is not overridden, so compare
     * getValue() results rather than holders.
     */
    public static ModeHolder zero() {
        return new ModeHolder(ModeCode.codeZero);
    }

    public static ModeHolder two() {
        return new ModeHolder(ModeCode.codeTwo);
    }

    public static ModeHolder three() {
        return new ModeHolder(ModeCode.codeThree);
    }

    public static ModeHolder one() {
        return new ModeHolder(ModeCode.codeOne);
    }

    public int getValue() {
        return this.value;
    }

    /**
     * The factories map one-to-one onto these constants; a holder built directly may carry any
     * other int.
     */
    public interface ModeCode {
        int codeZero = 0;
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
    }
}
