/*
 * Checks AppConstant.describeDeviceState against rules made by the rule helper, for a plug with
 * sub type 5 and a dimmer with sub type 3.
 */
package com.valrerix.smarthome.app;

import static org.junit.Assert.assertEquals;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;

import org.junit.Test;

/** The timer screens show a chosen action as text, read from the rule the action screen returns. */
public class AppConstantTest {

    /**
     * Builds a DeviceRuleInfo with only action and param set.
     */
    private static DeviceRuleInfo rule(int action, int param) {
        DeviceRuleInfo rule = new DeviceRuleInfo();
        rule.setAction(action);
        rule.setParam(param);
        return rule;
    }

    @Test
    public void anActionReadsAsOnOffBrightnessColourTemperatureOrColour() {
        DeviceInfoEntity plug = new DeviceInfoEntity();
        plug.setSubType(5);
        DeviceInfoEntity dimmer = new DeviceInfoEntity();
        dimmer.setSubType(3);
        assertEquals("打开", AppConstant.describeDeviceState(plug, rule(0, 1)));
        assertEquals("关闭", AppConstant.describeDeviceState(plug, rule(0, 0)));
        // For the dimmer, action 0 with param 40 reads as a brightness percentage. Param 501 reads
        // as the same on text the plug gives for param 1.
        assertEquals("亮度40%", AppConstant.describeDeviceState(dimmer, rule(0, 40)));
        assertEquals("打开", AppConstant.describeDeviceState(dimmer, rule(0, 501)));
        assertEquals("色温60%", AppConstant.describeDeviceState(dimmer, rule(1, 60)));
        assertEquals("关闭", AppConstant.describeDeviceState(dimmer, rule(2, 0)));
        // A null rule gives an empty string rather than an exception.
        assertEquals("", AppConstant.describeDeviceState(dimmer, null));
    }
}
