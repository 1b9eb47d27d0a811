// Stand-in for the outside picker library (not served by the registry).
package com.jock.pickerview.dto;

/**
 * One number of a picker wheel. Copies are made from a template with clone().
 */
public class ValueDto implements Cloneable {
    public int value;
    public int b;

    public ValueDto(int value) {
        this.value = value;
        this.b = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
