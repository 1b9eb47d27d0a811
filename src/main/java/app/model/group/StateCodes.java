/*
 * Two int constants, values 1 and 2, usable unqualified by implementers.
 */
package app.model.group;

public interface StateCodes {
    int STATE_ONE = 0x01;
    int STATE_TWO = 0x02;
}
