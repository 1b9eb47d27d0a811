/*
 * Wraps one public boolean; the constructor always overwrites the false initializer.
 */
package app.event;

public class BoolHolder {

    public boolean flag = false;

    public BoolHolder(boolean flag){
        this.flag = flag;
    }

}
