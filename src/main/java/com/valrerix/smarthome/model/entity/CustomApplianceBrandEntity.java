/*
 * Plain holder for one brand's id, name and logo, with no behaviour.
 */
package com.valrerix.smarthome.model.entity;

public class CustomApplianceBrandEntity {
    public Long brandId;
    public String brandName;
    public String brandLogo;
}
