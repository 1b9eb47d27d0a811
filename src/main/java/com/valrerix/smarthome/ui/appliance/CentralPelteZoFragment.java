/*
 * Renders an air-conditioner panel from the packed appliance value and turns taps and seek-bar
 * moves into numeric commands for the host. scheduleCheck does the redraw: it decodes power, mode,
 * swing, wind and temperature bits, then sets selection states, icons, texts and the seek bar.
 * onCreateView, onActivityCreated and onHiddenChanged call it. So do the two event handlers that
 * onPeriodicCheck reaches when an event names this appliance. tempBase is fixed in onCreateView
 * from the device's purpose string. It decides whether the temperature bits are an absolute
 * reading or an offset from 16, and that sets the seek-bar range and the clamps used by the plus
 * and minus buttons.
 */
package com.valrerix.smarthome.ui.appliance;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.presenter.appliance.CentralPelteZoPresenter;
import com.valrerix.smarthome.R;
import app.ui.adapter.TempPagerAdapter;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.ui.widget.view.PelteZoTempConstraintLayout;
import com.valrerix.smarthome.ui.widget.view.DimmingHorizontalSeekBar;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

/**
 * Control panel for a central air conditioner. State is read from bit fields of the appliance
 * value through PelteZoInfoUtils, and every command is sent as a numeric code through
 * panelListener.selectTab.
 */
public class CentralPelteZoFragment extends CtrlPanelFragment<CentralPelteZoPresenter> {
    /**
     * Pages walked by highlightTempGroup and resetTempColors; highlightTempGroup returns at once
     * while this is null.
     */
    public TempPagerAdapter pageViews;
    public DimmingHorizontalSeekBar dimmingSeekBar;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Temperature bits last decoded by scheduleCheck, or 0 when the unit is off or not in mode 2
     * or 3. The plus and minus handlers step this field in place, so taps before the next redraw
     * keep moving it.
     */
    public int tempValue;
    public int tempCounter = 0;
    // 温度偏移基准，在 onCreateView 中按设备设为 0 或 16
    public int tempBase = -1;
    public ConstraintLayout mainLayout;
    public LinearLayout autoModeLayout;
    public LinearLayout upDownLayout;
    public LinearLayout zuoYouLayout;
    public ImageView autoModeBtn;
    public ImageView coolModeBtn;
    public ImageView heatModeBtn;
    public ImageView dehumidModeBtn;
    public ConstraintLayout tempLayout;
    public ImageView ventModeBtn;
    public ImageView upDownModeBtn;
    public ImageView zuoYouModeBtn;
    public ImageView windSpeedBtn;
    public TextView windSpeedText; //高低风速度文字
    public ImageView openCloseBtn;
    public FrameLayout openCloseFrame;
    public TextView statusText;
    public ImageView bgImage;
    public ImageView tempSubBtn;
    public TextView tempText;
    public ImageView tempAddBtn;
    /**
     * Sent once from onActivityCreated when the manufacturer matches one of two strings. It lies
     * outside the mode codes 2 to 14 and the temperature codes built on 784 and 1040.
     */
    public static final int MIDEA_SYNC_CODE = 10000;

    /**
     * The two arguments stored here are read back into param1Value and param2Value by
     * CtrlPanelFragment.onCreate.
     */
    public static CentralPelteZoFragment newInstance(String param1, String param2) {
        CentralPelteZoFragment fragment = new CentralPelteZoFragment();
        Bundle args = new Bundle();
        args.putString(CtrlPanelFragment.KEY_PARAM1, param1);
        args.putString(CtrlPanelFragment.KEY_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter has to exist before the device lookup at the end of this method.
        presenter = new CentralPelteZoPresenter(this);
        View view = inflater.inflate(R.layout.hy_fragment_central_air_conditioning, container, false);
        mainLayout = view.findViewById(R.id.constraintLayout);
        autoModeLayout = view.findViewById(R.id.auto_mode_ll);
        autoModeBtn = view.findViewById(R.id.auto_mode);
        coolModeBtn = view.findViewById(R.id.zhi_cool_mode);
        heatModeBtn = view.findViewById(R.id.zhi_re_mode);
        dehumidModeBtn = view.findViewById(R.id.chu_shi_mode);
        tempLayout = view.findViewById(R.id.constraintLayout3);
        ventModeBtn = view.findViewById(R.id.song_feng_mode);
        upDownLayout = view.findViewById(R.id.shangxia_ll);
        upDownModeBtn = view.findViewById(R.id.shang_xia_mode);
        zuoYouLayout = view.findViewById(R.id.zuoyou_ll);
        zuoYouModeBtn = view.findViewById(R.id.zuo_you_mode);
        windSpeedBtn = view.findViewById(R.id.feng_su_mode);
        windSpeedText = view.findViewById(R.id.feng_su_tv);
        openCloseBtn = view.findViewById(R.id.open_close_btn);
        openCloseFrame = view.findViewById(R.id.open_close_fl);
        openCloseBtn.setOnClickListener(this);
        statusText = view.findViewById(R.id.status_tv);
        bgImage = view.findViewById(R.id.bg_iv);
        tempSubBtn = view.findViewById(R.id.temp_sub_iv);
        tempText = view.findViewById(R.id.temp_tv);
        tempAddBtn = view.findViewById(R.id.temp_add_iv);
        dimmingSeekBar= view.findViewById(R.id.my_seekbar);
        // Every button routes to onClick, which dispatches on the view id.
        autoModeBtn.setOnClickListener(this);
        coolModeBtn.setOnClickListener(this);
        heatModeBtn.setOnClickListener(this);
        dehumidModeBtn.setOnClickListener(this);
        ventModeBtn.setOnClickListener(this);
        upDownModeBtn.setOnClickListener(this);
        zuoYouModeBtn.setOnClickListener(this);
        windSpeedBtn.setOnClickListener(this);
        tempSubBtn.setOnClickListener(this);
        tempAddBtn.setOnClickListener(this);
        // Each progress change sends an absolute temperature code rather than a step. Moves are
        // ignored unless the unit is on and in mode 2 or 3, and a raw power bit of 0 shows the
        // power-off tip instead.
        dimmingSeekBar.setOnProgressChangedListener(new DimmingHorizontalSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                ApplianceInfoEntity applianceInfo = panelListener.getApplianceInfo();
                int powerStatus = getPowerStatus(applianceInfo);

                // Gated on the raw power bit from getPowerStatus. The next check uses
                // getPowerState, which also gives 0 when the device record is missing or has
                // status 0.
                if (powerStatus == 0) {
                    showPowerOffTip();
                    return;
                }
                int powerState = getPowerState(applianceInfo);
                int modeStatus = PelteZoInfoUtils.getBits7To11(applianceInfo);
                // Modes 2 and 3 are the only ones with an adjustable temperature. Mode 2 uses base
                // 784 and mode 3 base 1040, and the seek-bar position is added as the offset.
                if (powerState != 0 && (modeStatus == 2 || modeStatus == 3)) {
                    int tempStates = 784;
                    PelteZoInfoUtils.getBits17To21(applianceInfo);
                    if (modeStatus == 3) {
                        tempStates = 1040;
                        PelteZoInfoUtils.getBits12To16(applianceInfo);
                    }
                    if (tempBase != 0) {
                        // Clamped to 15, the maximum scheduleCheck sets for this kind of device;
                        // for example progress 10 in mode 2 sends 794, and progress 20 sends 799.
                        final int pos = progress >= 16 ? 15 : progress;
                        panelListener.selectTab(tempStates + pos);
                    } else {
                        final int pos = progress;
                        // With tempBase 0 the seek bar runs to 16, and the progress is already an
                        // offset. Progress 0 therefore gives 784 in cool mode.
                        panelListener.selectTab(tempStates + pos);
                    }
                }
            }

        });
        // panelListener is bound in CtrlPanelFragment.onAttach, which the fragment lifecycle runs
        // before onCreateView.
        ApplianceInfoEntity applianceInfo = panelListener.getApplianceInfo();
        DeviceInfoEntity centralPelteZoDevice = presenter.getCentralPelteZoDevice(applianceInfo.deviceId, applianceInfo.subId);
        // A purpose containing the marker gives tempBase 0, where temperatures are stored as
        // offsets. Any other device, including a null record or null purpose, gets tempBase 16,
        // where temperatures are absolute.
        if (null != centralPelteZoDevice && null != centralPelteZoDevice.purpose && centralPelteZoDevice.purpose.contains("HONYAR")) {
            tempBase = 0;
            // 此类设备无自动模式、上下摆风、左右摆风功能
            autoModeLayout.setVisibility(View.GONE);
            upDownLayout.setVisibility(View.GONE);
            zuoYouLayout.setVisibility(View.GONE);
        } else {
            tempBase = 16;
        }
        return view;
    }
    /**
     * Device-update events from onPeriodicCheck redraw the panel only when their deviceId matches
     * the panel's appliance.
     */
    private void onDeviceUpdated(DeviceDelUpdatedEvent event) {
        ApplianceInfoEntity applianceInfo = panelListener.getApplianceInfo();
        if (applianceInfo.deviceId == event.deviceId) {
            scheduleCheck();
        }
    }
    private void onDeviceStatusChanged(DeviceStatusChangedNotification notification) {
        ApplianceInfoEntity applianceInfo = panelListener.getApplianceInfo();
        // Unlike onDeviceUpdated, this handler returns when the host has no appliance info.
        if (applianceInfo == null) return;
        int collectorId = applianceInfo.getDeviceId();
        // Only a notification naming the panel's own device triggers a refresh; the notification
        // carries no sub id.
        if (notification.deviceId == collectorId) {

            scheduleCheck();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scheduleCheck();
        ApplianceInfoEntity applianceInfo = panelListener.getApplianceInfo();
        // equals is called on the literals, so a null manufacturer skips the sync code instead of
        // throwing.
        if ("MIDEA".equals(applianceInfo.manufacturer) || "MEDIA".equals(applianceInfo.manufacturer)) {
            panelListener.selectTab(MIDEA_SYNC_CODE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws from the current appliance value on becoming visible, since the value can change
        // while the panel is hidden.
        if (!hidden) {
            scheduleCheck();
        }
    }

    @Override
    public void scheduleCheck() {
        // panelListener is cleared in CtrlPanelFragment.onDetach, so calls that arrive after
        // detaching return without drawing.
        if (null == panelListener) {
            return;
        }
        ApplianceInfoEntity applianceInfo = panelListener.getApplianceInfo();

        // getPowerState makes a set power bit render as off when the device record is missing or
        // has status 0.
        int powerState = getPowerState(applianceInfo);
        // Bits 7 to 11 hold the mode, which the buttons below map as 1 auto, 2 cool, 3 heat, 4
        // vent and 5 dehumidify. Bits 1 to 2 hold the swing state and bits 3 to 6 the wind speed.
        int modeStatus = PelteZoInfoUtils.getBits7To11(applianceInfo);
        int subModeStatus = PelteZoInfoUtils.getBits1To2(applianceInfo);
        int wind = PelteZoInfoUtils.getBits3To6(applianceInfo);
        updatePowerView(powerState, modeStatus);
        // 处理选中
        if (powerState == 0) {
            this.setViewSelected(autoModeBtn, false);
            this.setViewSelected(coolModeBtn, false);
            this.setViewSelected(heatModeBtn, false);
            this.setViewSelected(ventModeBtn, false);
            this.setViewSelected(dehumidModeBtn, false);
            this.setViewSelected(upDownModeBtn, false);
            this.setViewSelected(zuoYouModeBtn, false);
        } else {
            this.setViewSelected(autoModeBtn, modeStatus == 1);
            this.setViewSelected(coolModeBtn, modeStatus == 2);
            this.setViewSelected(heatModeBtn, modeStatus == 3);
            this.setViewSelected(ventModeBtn, modeStatus == 4);
            this.setViewSelected(dehumidModeBtn, modeStatus == 5);
            // Swing value 1 selects up-down, 2 selects left-right, 3 selects both and 0 selects
            // neither.
            this.setViewSelected(upDownModeBtn, subModeStatus == 1 || subModeStatus == 3);
            this.setViewSelected(zuoYouModeBtn, subModeStatus == 2 || subModeStatus == 3);
        }

        // 更新风速
        if (wind > 3) wind = 3;
        // Wind values above 3 were clamped to 3, so they display as auto. Values 0 to 3 map to
        // low, medium, high and auto, each with a plain icon when off and a checked icon when on.
        if (wind == 0) {
            windSpeedText.setText("低风速");
            if (powerState == 0) {
                windSpeedBtn.setImageResource(R.drawable.hy_air_cod_wind_speed1);
                this.setViewSelected(windSpeedBtn, false);
            } else {
                windSpeedBtn.setImageResource(R.drawable.hy_air_cod_wind_check1);
                this.setViewSelected(windSpeedBtn, true);
            }
        } else if (wind == 1){
            windSpeedText.setText("中风速");
            if (powerState == 0) {
                windSpeedBtn.setImageResource(R.drawable.hy_air_cod_wind_speed2);
                this.setViewSelected(windSpeedBtn, false);
            } else {
                windSpeedBtn.setImageResource(R.drawable.hy_air_cod_wind_check2);
                this.setViewSelected(windSpeedBtn, true);
            }
        } else if (wind == 2){
            windSpeedText.setText("高风速");
            if (powerState == 0) {
                windSpeedBtn.setImageResource(R.drawable.hy_air_cod_wind_speed3);
                this.setViewSelected(windSpeedBtn, false);
            } else {
                windSpeedBtn.setImageResource(R.drawable.hy_air_cod_wind_check3);
                this.setViewSelected(windSpeedBtn, true);
            }
        } else if (wind == 3){
            windSpeedText.setText("自动风速");
            if (powerState == 0) {
                windSpeedBtn.setImageResource(R.drawable.hy_air_cod_wind_speed_auto);
                this.setViewSelected(windSpeedBtn, false);
            } else {
                windSpeedBtn.setImageResource(R.drawable.hy_air_cod_wind_speed_auto_check);
                this.setViewSelected(windSpeedBtn, true);
            }
        }

        // 更新温度
        if (tempBase == 0) {
            // tempBase 0 devices get offsets 0 to 16 and others 0 to 15, matching the clamps in
            // the plus and minus handlers.
            dimmingSeekBar.setMaxProgress(16);
        } else {
            dimmingSeekBar.setMaxProgress(15);
        }
        // Reset so that an off unit, or a mode other than 2 or 3, leaves 0 for the temperature
        // buttons.
        tempValue = 0;
        if (powerState != 0) {
            if (modeStatus == 2 || modeStatus == 3) {
                // Mode 2 reads bits 17 to 21 and mode 3 bits 12 to 16, the same split the
                // temperature buttons use.
                if (modeStatus == 2) {
                    tempValue = PelteZoInfoUtils.getBits17To21(applianceInfo);
                } else {
                    tempValue = PelteZoInfoUtils.getBits12To16(applianceInfo);
                }
                // Absolute reading: 26 shows 26℃ and progress 10. A reading of 0 leaves both the
                // text and the seek bar unchanged.
                if (tempBase != 0) {
                    if (tempValue != 0) {
                        tempText.setText(tempValue + "℃");
                        dimmingSeekBar.setProgress(tempValue - 16);
                    }
                } else {
                    // Offset reading: 10 shows 26℃ and progress 10.
                    tempText.setText((tempValue + 16) + "℃");
                    dimmingSeekBar.setProgress(tempValue);
                }
            }
        } // END - 开关状态
        // When the unit is on in a mode other than 2 or 3, the temperature text keeps whatever it
        // showed before.
        if (powerState == 0) {
            tempText.setText("--");
        }
    }

    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();
        // Polls pending registrations for two protocol codes. For each one found, the page tagged
        // with that code is highlighted, and each item of the expected event type goes to its
        // handler, which may redraw the panel.
        CodedResponse codedResponse = getRegistration(ProtocolCodes.CODE_36);
        if (null != codedResponse) {
            highlightTempGroup(ProtocolCodes.CODE_36);
            for (Object object : codedResponse.items) {
                if (object instanceof DeviceDelUpdatedEvent) {
                    onDeviceUpdated((DeviceDelUpdatedEvent) object);
                }
            }
        }
        codedResponse = getRegistration(ProtocolCodes.CODE_39);
        if (null != codedResponse) {
            highlightTempGroup(ProtocolCodes.CODE_39);
            for (Object object : codedResponse.items) {
                if (object instanceof DeviceStatusChangedNotification) {
                    onDeviceStatusChanged((DeviceStatusChangedNotification)object);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        ApplianceInfoEntity applianceInfo = panelListener.getApplianceInfo();
        // Most controls here gate on the raw power bit. The temperature branches also return
        // silently when getPowerState is 0.
        int powerStatus = getPowerStatus(applianceInfo);
        if (vid == R.id.select_btn) {
            panelListener.saveSettings();
        } else if (vid == R.id.open_close_btn) {
            // Toggles from the raw bit: 1 sends setDeviceStatus(0), and any other value sends 1.
            if (powerStatus == 1) {
                panelListener.setDeviceStatus(0);
            } else {
                panelListener.setDeviceStatus(1);
            }
        } else if (vid == R.id.temp_sub_iv) {
            if (powerStatus == 0) {
                showPowerOffTip();
                return;
            }
            int powerState = getPowerState(applianceInfo);
            int modeStatus = PelteZoInfoUtils.getBits7To11(applianceInfo);
            int tempStates = 0;
            if (powerState == 0) return; // 非开机状态不允许操作
            if (modeStatus == 2 || modeStatus == 3) {
                int subTempValue = 0;
                int setTemp = PelteZoInfoUtils.getBits17To21(applianceInfo);
                tempStates = 784;
                if (modeStatus == 3) {
                    setTemp = PelteZoInfoUtils.getBits12To16(applianceInfo);
                    tempStates = 1040;
                }
                // The field itself is decremented, so each tap lowers it further until
                // scheduleCheck resets it.
                subTempValue = --tempValue;
                // A command goes out only when the reported set point minus tempBase differs from
                // the stepped value. The code is built from the reported set point, not from
                // tempValue.
                if (setTemp - tempBase != subTempValue) {
                    // Set points of 16 or lower become 17, so the offset is never negative; for
                    // example 26 in mode 2 sends 784 + 9 = 793, and 16 sends 784.
                    if (setTemp <= 16) setTemp = 17;
                    panelListener.selectTab(tempStates + (setTemp - 1 - 16));
                }
            }
        } else if (vid == R.id.temp_add_iv) {
            if (powerStatus == 0) {
                showPowerOffTip();
                return;
            }
            int powerState = getPowerState(applianceInfo);
            int modeStatus = PelteZoInfoUtils.getBits7To11(applianceInfo);
            int tempStates = 0;
            if (powerState == 0) return; // 非开机状态不允许操作
            if (modeStatus == 2 || modeStatus == 3) {
                int preTempValue = 0;
                int setTemp = PelteZoInfoUtils.getBits17To21(applianceInfo);
                tempStates = 784;
                if (modeStatus == 3) {
                    setTemp = PelteZoInfoUtils.getBits12To16(applianceInfo);
                    tempStates = 1040;
                }
                preTempValue = ++tempValue;
                if (setTemp - tempBase != preTempValue) {
                    // The upper clamp follows tempBase: 31 keeps the offset at most 16, and 30
                    // keeps it at most 15. For example 30 with tempBase 16 sends 784 + 15 = 799,
                    // and 24 sends 793.
                    if (tempBase == 0) {
                        if (setTemp >= 32) setTemp = 31;
                    } else {
                        if (setTemp >= 31) setTemp = 30;
                    }
                    panelListener.selectTab(tempStates + (setTemp + 1 - 16));
                }
            }
        } else if (vid == R.id.auto_mode) {
            // Mode codes are auto 2, cool 3, heat 4, vent 5 and dehumidify 6. These branches check
            // only the raw power bit.
            if (powerStatus != 0) {
                panelListener.selectTab(2);
            } else {
                showPowerOffTip();
            }
        } else if (vid == R.id.zhi_cool_mode) {
            if (powerStatus != 0) {
                panelListener.selectTab(3);
            } else {
                showPowerOffTip();
            }
        } else if (vid == R.id.zhi_re_mode) {
            if (powerStatus != 0) {
                panelListener.selectTab(4);
            } else {
                showPowerOffTip();
            }
        } else if (vid == R.id.chu_shi_mode) {
            if (powerStatus != 0) {
                panelListener.selectTab(6);
            } else {
                showPowerOffTip();
            }
        } else if (vid == R.id.song_feng_mode) {
            if (powerStatus != 0) {
                panelListener.selectTab(5);
            } else {
                showPowerOffTip();
            }
        } else if (vid == R.id.shang_xia_mode) {
            if (powerStatus != 0) {
                int subModeStatus = PelteZoInfoUtils.getBits1To2(applianceInfo);
                // Sends 11 when the up-down bit is clear (sub-mode 0 or 2) and 13 when it is set
                // (1 or 3).
                if (subModeStatus != 1 && subModeStatus != 3) {
                    panelListener.selectTab(11);
                } else {
                    panelListener.selectTab(13);
                }
            } else {
                showPowerOffTip();
            }
        } else if (vid == R.id.zuo_you_mode) {
            if (powerStatus != 0) {
                int subModeStatus = PelteZoInfoUtils.getBits1To2(applianceInfo);
                // Sends 12 when the left-right bit is clear (sub-mode 0 or 1) and 14 when it is
                // set (2 or 3).
                if (subModeStatus != 2 && subModeStatus != 3) {
                    panelListener.selectTab(12);
                } else {
                    panelListener.selectTab(14);
                }
            } else {
                showPowerOffTip();
            }
        } else if (vid == R.id.feng_su_mode) {
            if (powerStatus == 0) {
                showPowerOffTip();
                return;
            }

            int windSpeedSet = PelteZoInfoUtils.getBits3To6(panelListener.getApplianceInfo());
            // Next speed in the cycle. From 2, a tempBase 0 device wraps to 0 and sends 7, while
            // other devices go to 3 and send 10.
            windSpeedSet += 1;

            // 温度基准为 0 的设备切换风速时不包含自动档
            if (tempBase == 0) {
                if (windSpeedSet >= 3) {
                    windSpeedSet = 0;
                }
            } else {
                if (windSpeedSet > 3) {
                    windSpeedSet = 0;
                }
            } // END
            // Speeds 0 to 3 map to codes 7 to 10.
            if (windSpeedSet == 0) {
                panelListener.selectTab(7);
            } else if (windSpeedSet == 1) {
                panelListener.selectTab(8);
            } else if (windSpeedSet == 2) {
                panelListener.selectTab(9);
            } else if (windSpeedSet == 3) {
                panelListener.selectTab(10);
            }
        }
    } // END - onClick(View)

    /**
     * Shown by every power-dependent control when the raw power bit is 0.
     */
    public void showPowerOffTip() {
        showToast4("请先开启空调");
    }

    public void setViewSelected(ImageView view, boolean selected) {
        view.setSelected(selected);
    }

    /**
     * Pages tagged under point_ll with an Integer equal to modeCode get #70C1FF text, and all
     * others get #33FFFFFF. The instanceof check keeps untagged pages away from the unboxing cast.
     */
    public void highlightTempGroup(int modeCode) {
        if (null == pageViews) return;
        int count = pageViews.getCount();
        for (int i = 0; i < count; i++) {
            View view = pageViews.getPageView(i);
            if (null != view) {
                Object point_ll = view.getTag(R.id.point_ll);
                PelteZoTempConstraintLayout tempGroupView = (PelteZoTempConstraintLayout) view.findViewById(R.id.temp_group_view);
                if (point_ll instanceof Integer && modeCode == (int)point_ll) {
                    tempGroupView.setTextColor(Color.parseColor("#70C1FF"));
                } else {
                    tempGroupView.setTextColor(Color.parseColor("#33FFFFFF"));
                }
            } // END - 检测是否存在
        }
    }

    /**
     * Returns every existing page's temperature-group text to #33FFFFFF, the unhighlighted color
     * in highlightTempGroup.
     */
    public void resetTempColors() {
        int count = pageViews.getCount();
        for (int i = 0; i < count; i++) {
            View view = pageViews.getPageView(i);
            if (null != view) {
                PelteZoTempConstraintLayout tempGroupView = (PelteZoTempConstraintLayout) view.findViewById(R.id.temp_group_view);
                tempGroupView.setTextColor(Color.parseColor("#33FFFFFF"));
            }
        }
    }

    /**
     * Starts from the utility's power bit and forces 0 when the host finds no device record, or
     * the record's status is 0.
     */
    public int getPowerState(ApplianceInfoEntity applianceInfo) {
        int powerState = PelteZoInfoUtils.getBit0(applianceInfo);
        if (powerState != 0) {
            DeviceInfoEntity deviceInfo = panelListener.findDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
            if (deviceInfo == null || deviceInfo.getStatus() == 0) {
                powerState = 0;
            }
        }
        return powerState;
    }

    /**
     * Lowest bit of the raw value, with no device-record check; onClick and the seek bar use it
     * for gating and the power toggle.
     */
    public int getPowerStatus(ApplianceInfoEntity info) {
        return info.value & 0x01;
    }

    /**
     * Only powerState 1 selects the on look. In modes other than 2 and 3, the background keeps its
     * previous image.
     */
    private void updatePowerView(int powerState, int mode) {
        if (powerState == 1) {
            this.statusText.setText(R.string.hy_device_on_status);
            if (mode == 2) {
                this.bgImage.setImageResource(R.drawable.hy_ic_appliance_air_condition_open_icon);
            }else if (mode == 3) {
                this.bgImage.setImageResource(R.drawable.hy_ic_appliance_air_condition_open_hot_icon);
            }
            this.openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_open);
            this.openCloseFrame.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            this.statusText.setText(R.string.hy_device_off_status);
            this.bgImage.setImageResource(R.drawable.hy_ic_appliance_air_condition_close_icon);
            this.openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            this.openCloseFrame.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }
    }
}
