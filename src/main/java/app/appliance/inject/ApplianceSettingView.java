/*
 * Contract a settings screen implements for whoever drives it: it holds a current and a separate
 * selected appliance entity, looks up device info by device and channel id, and handles loading,
 * tab, refresh and save requests.
 */
package app.appliance.inject;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

public interface ApplianceSettingView {
    void showLoadingDialog();

    void cancelLoadingDialog();

    ApplianceInfoEntity getApplianceInfo();

    void setApplianceInfo(ApplianceInfoEntity info);

    DeviceInfoEntity findDeviceInfo(int ndeviceId, int nchannelId);

    void selectTab(int tabIndex);

    void refreshView();

    void saveSettings();

    void showPlugSelectDialog();

    void setDeviceStatus(int status);

    boolean isEditable();

    ApplianceInfoEntity getSelectedAppliance();

    void setSelectedAppliance(ApplianceInfoEntity info);

}
