package app.model.group;

/**
 * One temperature of the temperature strip (a row of TempAdapter).
 */
public class TempItem {

    public int value;

    public TempItem(int value) {
        this.value = value;
    }
}
