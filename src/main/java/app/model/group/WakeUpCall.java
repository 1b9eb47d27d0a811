/*
 * Wake-up call entry whose equals and hashCode depend only on its int id. Name and enabled are
 * mutable extras.
 */
package app.model.group;

public class WakeUpCall {
    public int id = 0;
    public String name;
    public boolean enabled;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || WakeUpCall.class != o.getClass()) return false;

        WakeUpCall that = (WakeUpCall) o;

        // Name and enabled are ignored, so two calls with id 5 are equal whatever their names.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // The text is labelled WakeUpCallDto and omits the enabled flag.
        return "WakeUpCallDto{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public WakeUpCall(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * name stays null and enabled false until set.
     */
    public WakeUpCall(int id) {
        this.id = id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
