/*
 * Plain holder for one category's id, name and icon, with no behaviour.
 */
package com.valrerix.smarthome.model.entity;

public class CustomApplianceCategoryEntity {
    public Long categoryId;
    public String categoryName;
    public String categoryIcon;
}
