/*
 * Pairs a UserEntity with a selected flag, both given at construction.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.UserEntity;

public class UserSelection {
    public UserEntity user;
    public boolean selected;

    public UserSelection(UserEntity user, boolean selected) {
        this.user = user;
        this.selected = selected;
    }
}
