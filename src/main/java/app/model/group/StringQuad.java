/*
 * Four public String fields set together by the constructor.
 */
package app.model.group;

public class StringQuad {
    public StringQuad(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String first, second, third, fourth;
}
