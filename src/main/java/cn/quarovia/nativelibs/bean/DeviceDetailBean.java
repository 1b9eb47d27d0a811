package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.bean.BaseBean.BaseObtain;

/**
 * description :  设备详情 (address, P2P id and init string needed to connect)
 */
public class DeviceDetailBean extends BaseObtain {
    public String deviceAddress;
    public String deviceDID;
    public String deviceInitString;
    public String deviceType;
}
