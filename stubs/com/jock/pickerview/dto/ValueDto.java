// Stand-in for the outside picker library's value item (not served by the registry): one number
// on a wheel; copies are made with clone().
package com.jock.pickerview.dto;

public class ValueDto implements Cloneable {

    public int value;

    public ValueDto(int value) {
        this.value = value;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueDto && ((ValueDto) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
