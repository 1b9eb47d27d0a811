/*
 * Two public int fields, first and second, set together.
 */
package app.model.group;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int f, int s) {
        this.first = f;
        this.second = s;
    }
}
