/*
 * A role inside a family: the owning family id, the role's own id, a name, a role type and a
 * selection flag for list UIs. familyId is an int while id is a long, so the two are not
 * interchangeable. The selection flag starts false and is toggled through setSelect.
 */
package com.valrerix.smarthome.model.dto;

public class FamilyRoleDto {
    public int familyId;
    public long id;
    public String name;
    public int roleType;
    public boolean isSelect;

    public int getFamilyId() {
        return familyId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
