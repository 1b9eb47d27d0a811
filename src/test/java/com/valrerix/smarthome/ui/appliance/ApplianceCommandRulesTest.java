package com.valrerix.smarthome.ui.appliance;

import static org.junit.Assert.assertEquals;

import com.jock.pickerview.dto.CentralPelteZoAddrDto;
import com.valrerix.smarthome.model.data.CtrlPanelCommand;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.utils.other.CentralPelteZoUtils;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.model.group.ApplianceCmdItem;

/** The key codes and packed values that the appliance panels send and read. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceCommandRulesTest {

    private static ApplianceCmdItem byText(List<ApplianceCmdItem> items, String text) {
        for (ApplianceCmdItem item : items) {
            if (text.equals(item.text)) {
                return item;
            }
        }
        throw new AssertionError("no key " + text);
    }

    @Test
    public void airConditionerTemperatureKeysShiftOnTheLearningGateway() {
        // Gateway 1 sends each temperature 16 lower; the learning module (2) sends 0x3tt / 0x4tt.
        assertEquals(0x310, byText(CtrlPanelCommand.getAirConditionerCommands(2), "制冷-16℃").extra);
        assertEquals(0x300, byText(CtrlPanelCommand.getAirConditionerCommands(1), "制冷-16℃").extra);
        assertEquals(0x41F - 16, byText(CtrlPanelCommand.getSimpleAirConditionerCommands(1), "制热-31℃").extra);
        // swing keys keep their own codes although they are listed on/off in pairs
        assertEquals(13, byText(CtrlPanelCommand.getAirConditionerCommands(2), "上下扫风-关").extra);
        // set-top box digits 0..9 are codes 7..16
        assertEquals(16, byText(CtrlPanelCommand.getStbCommands(), "数字-9").extra);
    }

    @Test
    public void centralAirAddressPacksGatewayOutdoorIndoorAndReadsBack() {
        // The settings screen packs (gateway, outdoor, indoor) and reads the parts back from
        // the high, low and middle bytes.
        int addr = CentralPelteZoUtils.packAddress(new CentralPelteZoAddrDto(3).addr,
                new CentralPelteZoAddrDto(41).addr, new CentralPelteZoAddrDto(63).addr);
        assertEquals(3, CentralPelteZoUtils.extractHighByte(addr));
        assertEquals(41, CentralPelteZoUtils.extractLowByte(addr));
        assertEquals(63, CentralPelteZoUtils.extractMidByte(addr));
        assertEquals("3-41-63", CentralPelteZoUtils.toAddressString(new CentralPelteZoAddrDto(3),
                new CentralPelteZoAddrDto(41), new CentralPelteZoAddrDto(63)));
    }

    @Test
    public void airConditionerStateFieldsReadModeSwingSpeedAndSetPoints() {
        ApplianceInfoEntity ac = new ApplianceInfoEntity();
        // on, swing both (3), speed 2, mode heat (3), heat set point 26, cool set point 18
        ac.value = 1 | (3 << 1) | (2 << 3) | (3 << 7) | (26 << 12) | (18 << 17);
        assertEquals(1, PelteZoInfoUtils.getBit0(ac));
        assertEquals(3, PelteZoInfoUtils.getBits1To2(ac));
        assertEquals(2, PelteZoInfoUtils.getBits3To6(ac));
        assertEquals(3, PelteZoInfoUtils.getBits7To11(ac));
        assertEquals(26, PelteZoInfoUtils.getBits12To16(ac));
        assertEquals(18, PelteZoInfoUtils.getBits17To21(ac));
    }
}
