package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;

/**
 * One camera of a camera selection list, and whether it is chosen.
 */
public class SelroFenInfoDto {
    public SelroFenInfoEntity selroFenInfo;
    public boolean enabled;

    public SelroFenInfoDto(SelroFenInfoEntity selroFenInfo) {
        this.selroFenInfo = selroFenInfo;
    }
}
