/*
 * Selectable, sortable wrapper around a CustomApplianceKeyEntity. Its identity in equals and
 * hashCode comes only from the wrapped key, and clone also clones that key.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.CustomApplianceKeyEntity;

public class CustomKeyItem implements Cloneable {
    public CustomApplianceKeyEntity key;
    public boolean selected;
    public boolean enabled;
    public int sort;
    public int index;

    /**
     * sort and index stay 0, and selected and enabled stay false, unless set afterwards.
     */
    public CustomKeyItem(CustomApplianceKeyEntity key) {
        this.key = key;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CustomKeyItem oo = (CustomKeyItem) super.clone();
        // super.clone copies fields shallowly, so the key reference would be shared; here it is
        // replaced with key.clone(). A null key throws NullPointerException.
        CustomApplianceKeyEntity o = (CustomApplianceKeyEntity) oo.key.clone();
        oo.key = o;
        return oo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CustomKeyItem.class != o.getClass()) return false;

        CustomKeyItem that = (CustomKeyItem) o;

        // Only the key decides equality; selected, enabled, sort and index are ignored, so two
        // items with equal keys but different sort values are equal.
        return key.equals(that.key);

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the key alone, so equal items land in the same hash bucket.
        return key.hashCode();
    }

    public CustomKeyItem(CustomApplianceKeyEntity k, int sort) {
        this.key = k;
        this.sort = sort;
    }
}
