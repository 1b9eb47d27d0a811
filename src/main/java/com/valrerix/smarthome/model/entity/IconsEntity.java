/*
 * Holds one picture of one cloud icon: the icon's id, type and name copied from a response bean,
 * plus which picture position it is, its category and its uri. The class has plain public fields
 * with getters and setters and no logic of its own.
 */
package com.valrerix.smarthome.model.entity;

import com.valrerix.smarthome.model.http.response.IconsResult;

/**
 * One icon image of the cloud icon set: the icon id, which of its pictures (p0, p1, p2) and where it is.
 */
public class IconsEntity {
    /**
     * Boxed so it can stay null until a value is assigned.
     */
    public Long id;
    public int iconId;
    /**
     * Which of the icon's pictures this record stands for; only the constructor argument or the
     * setter sets it, never the bean.
     */
    public int pPosition;
    public String category;//地址前缀
    public String uri;
    public String type;
    public String label;
    public String name;

    public IconsEntity() {
    }

    /**
     * Takes iconId, type and name from the bean, but category, position and uri from the
     * arguments, so the same bean can be passed once per picture position; id and label stay
     * unset.
     */
    public IconsEntity(String category, int pPosition, String uri, IconsResult.IconsBean bean) {
        this.category = category;
        this.pPosition = pPosition;
        this.uri = uri;
        this.iconId = bean.iconId;
        this.type = bean.type;
        this.name = bean.name;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getPPosition() {
        return pPosition;
    }

    public void setPPosition(int pPosition) {
        this.pPosition = pPosition;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
