/*
 * Seven int constants with values 1 through 7, usable unqualified by implementers.
 */
package app.model.group;

public interface ModeCodes {
    int MODE_ONE = 0x01;
    int MODE_TWO = 0x02;
    int MODE_THREE = 0x03;
    int MODE_FOUR = 0x04;
    int MODE_FIVE = 0x05;
    int MODE_SIX = 0x06;
    int MODE_SEVEN = 0x07;
}
