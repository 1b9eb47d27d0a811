/*
 * Shows and drives the control panel of an air conditioner whose whole state is packed into bit
 * fields of one appliance record: a power bit, the operating mode, two swing flags, the fan speed,
 * and separate cooling and heating setpoints. scheduleCheck decodes that record from panelListener
 * and redraws the controls. It runs when the activity is created, when the fragment is shown
 * again, and when onPeriodicCheck finds a device event or a status notification naming the panel's
 * own device. User input is not drawn straight onto the views; it becomes a numeric code passed to
 * panelListener.selectTab, or a setDeviceStatus call, and the views follow on the next redraw.
 * Most controls refuse to act and show a toast while the power bit is clear.
 */
package com.valrerix.smarthome.ui.appliance;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import app.model.group.GroupItem;
import app.presenter.appliance.PelteZoPresenter;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.ui.adapter.TempPagerAdapter;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.ui.widget.view.PelteZoTempConstraintLayout;
import com.valrerix.smarthome.ui.widget.view.DimmingHorizontalSeekBar;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;
import com.valrerix.smarthome.utils.other.ColorPickGradientUtils;

import java.util.List;

/**
 * Reads appliance state and sends commands only through panelListener. onClick and the seek bar
 * listener dereference it without a check, so it must be set before any input arrives;
 * scheduleCheck alone returns early when it is null.
 */
public class PelteZoFragment extends CtrlPanelFragment<PelteZoPresenter> {

    /**
     * View references are assigned in onCreateView and stay null until then, so nothing that
     * touches them may run earlier.
     */
    public ImageView autoModeIcon;
    public ImageView coolModeIcon;
    public ImageView heatModeIcon;
    public ImageView chuShiModeIcon;
    public LinearLayout shangXiaLayout;
    public LinearLayout zuoYouLayout;
    public ConstraintLayout controlLayout;
    public ImageView windModeIcon;
    public ImageView shangXiaIcon;
    public ImageView zuoYouIcon;
    public ImageView windSpeedIcon;
    public TextView windSpeedText;
    public ImageView openCloseBtn;
    public TextView statusText;
    public ImageView bgIcon;
    public ImageView tempSubIcon;
    public TextView tempText;
    public ImageView tempAddIcon;
    public DimmingHorizontalSeekBar seekBar;
    /**
     * Setpoint last shown, in ℃. It is reloaded only in cooling or heating mode, so in other modes
     * the seek bar keeps the previous value; it starts at 0 and is raised to 16 on the first
     * redraw, giving progress 0.
     */
    public int tempValue;
    public int pageIndex = 0;
    public List<GroupItem> pageItems;
    /**
     * Gradient between the same dim and highlight colours that resetTempColors and highlightTemp
     * apply to pager pages.
     */
    public ColorPickGradientUtils gradientPicker = new ColorPickGradientUtils(new int[]{Color.parseColor("#33FFFFFF"), Color.parseColor("#70C1FF")});
    public LinearLayout autoModeLayout;

    public int defaultTemp = 25;
    public FrameLayout openCloseFrame;
    public TempPagerAdapter pagerAdapter;
    public int selectedPosition = -1;
    public ViewPager.OnPageChangeListener pageChangeListener;


    public static PelteZoFragment newInstance(String param1, String param2) {
        PelteZoFragment fragment = new PelteZoFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Raw power bit, taken from bit 0 of the stored value with no device status check; click
     * handlers use it to decide whether a control may act, while scheduleCheck uses getMode
     * instead.
     */
    public int getPowerState(ApplianceInfoEntity entity) {
        return entity.value & 1;
    }

    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();
        // Each registration is removed as soon as it is fetched, so the same batch of items is not
        // handled again on the next periodic check. Items of other types in a batch are ignored.
        CodedResponse response = getRegistration(ProtocolCodes.CODE_36);
        if (response != null) {
            removeRegistration(ProtocolCodes.CODE_36);
            for (Object cur : response.items) {
                if (cur instanceof DeviceDelUpdatedEvent) {
                    onDeviceChanged((DeviceDelUpdatedEvent) cur);
                }
            }
        }

        //检查状态变化
        response = getRegistration(ProtocolCodes.CODE_39);
        if (response != null) {
            removeRegistration(ProtocolCodes.CODE_39);
            for (Object cur : response.items) {
                if (cur instanceof DeviceStatusChangedNotification) {
                    onStatusNotified((DeviceStatusChangedNotification) cur);
                }
            }
        }
    }

    @Override
    public void scheduleCheck() {
        if (panelListener == null) {
            return;
        }
        ApplianceInfoEntity palInfo = panelListener.getApplianceInfo();
        // mode is the effective power from getMode, so an offline device is drawn as off even when
        // its power bit is set.
        int mode = getMode(palInfo);

        // The mode field uses the codes listed at the click handlers; a swing value of 1 selects
        // shangXiaIcon, 2 selects zuoYouIcon and 3 selects both; fan speed 0 to 3 runs low,
        // medium, high, auto.
        int selectedMode = PelteZoInfoUtils.getBits7To11(palInfo);
        int sXSelectedMode = PelteZoInfoUtils.getBits1To2(palInfo);
        int windSpeed = PelteZoInfoUtils.getBits3To6(palInfo);

        updatePowerView(mode, selectedMode);

        // When the panel counts as off, every mode and swing icon is deselected whatever the
        // stored bits say.
        if (mode != 0) {
            setIconSelected(autoModeIcon, selectedMode == 1);
            setIconSelected(coolModeIcon, selectedMode == 2);
            setIconSelected(heatModeIcon, selectedMode == 3);
            setIconSelected(windModeIcon, selectedMode == 4);
            setIconSelected(chuShiModeIcon, selectedMode == 5);
            setIconSelected(shangXiaIcon, sXSelectedMode == 1 || sXSelectedMode == 3);
            setIconSelected(zuoYouIcon, sXSelectedMode == 2 || sXSelectedMode == 3);
        } else {
            setIconSelected(autoModeIcon, false);
            setIconSelected(coolModeIcon, false);
            setIconSelected(heatModeIcon, false);
            setIconSelected(windModeIcon, false);
            setIconSelected(chuShiModeIcon, false);
            setIconSelected(shangXiaIcon, false);
            setIconSelected(zuoYouIcon, false);
        }

        Log.i("sss", "wind speed----" + windSpeed);
        // Speeds above 3 are drawn as auto, e.g. a stored 5 looks like 3. The label follows the
        // speed alone, while mode picks between the checked and the plain icon set.
        if (windSpeed > 3) {
            windSpeed = 3;
        }
        if (windSpeed == 0) {
            windSpeedText.setText("低风速");
            if (mode != 0) {
                windSpeedIcon.setImageResource(R.drawable.hy_air_cod_wind_check1);
                setIconSelected(windSpeedIcon, true);
            } else {
                windSpeedIcon.setImageResource(R.drawable.hy_air_cod_wind_speed1);
                setIconSelected(windSpeedIcon, false);
            }

        } else if (windSpeed == 1) {
            windSpeedText.setText("中风速");
            if (mode != 0) {
                windSpeedIcon.setImageResource(R.drawable.hy_air_cod_wind_check2);
                setIconSelected(windSpeedIcon, true);
            } else {
                windSpeedIcon.setImageResource(R.drawable.hy_air_cod_wind_speed2);
                setIconSelected(windSpeedIcon, false);
            }

        } else if (windSpeed == 2) {
            windSpeedText.setText("高风速");
            if (mode != 0) {
                windSpeedIcon.setImageResource(R.drawable.hy_air_cod_wind_check3);
                setIconSelected(windSpeedIcon, true);
            } else {
                windSpeedIcon.setImageResource(R.drawable.hy_air_cod_wind_speed3);
                setIconSelected(windSpeedIcon, false);
            }

        } else if (windSpeed == 3) {
            windSpeedText.setText("自动");
            if (mode != 0) {
                windSpeedIcon.setImageResource(R.drawable.hy_air_cod_wind_speed_auto_check);
                setIconSelected(windSpeedIcon, true);
            } else {
                windSpeedIcon.setImageResource(R.drawable.hy_air_cod_wind_speed_auto);
                setIconSelected(windSpeedIcon, false);
            }
        }

        // Fifteen steps cover 16 to 31 ℃, one per degree, since progress is tempValue minus 16.
        seekBar.setMaxProgress(15);

        // Cooling reads its setpoint from bits 17 to 21 and heating from bits 12 to 16; in any
        // other mode, or when off, tempValue keeps its last value.
        if (mode != 0) {
            if (selectedMode == 2 || selectedMode == 3) {
                if (selectedMode == 2) {
                    tempValue = PelteZoInfoUtils.getBits17To21(palInfo);
                } else {
                    tempValue = PelteZoInfoUtils.getBits12To16(palInfo);
                }
            }
        }
        // The floor keeps progress from going negative: a stored 0 shows progress 0, while 24
        // gives progress 8.
        if (tempValue < 16) {
            tempValue = 16;
        }
        seekBar.setProgress(tempValue - 16);

        // When off the setpoint text shows -- even though the seek bar still moves to tempValue.
        if (mode == 0) {
            tempText.setText("--");
        } else {
            tempText.setText(tempValue + "℃");
        }
    }

    /**
     * Shared tip shown when a control is used while the power bit is clear.
     */
    public void showPowerOffTip() {
        showToast4("请先开启空调");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First redraw, once the views built in onCreateView exist.
        scheduleCheck();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        // Power comes from the raw bit; the temperature buttons also require getMode, which adds
        // the device status test.
        ApplianceInfoEntity entity = panelListener.getApplianceInfo();
        int power = getPowerState(entity);
        if (i == R.id.select_btn) {
            panelListener.saveSettings();
        } else if (i == R.id.open_close_btn) {
            // Toggles: a set power bit sends status 0, a clear one sends 1.
            if (power == 1) {
                panelListener.setDeviceStatus(0);
            } else {
                panelListener.setDeviceStatus(1);
            }
        } else if (i == R.id.temp_sub_iv) {
            if (power == 0) {
                showPowerOffTip();
                return;
            }
            int mode = getMode(entity);
            // 查看温度模式 1：自动，2 制冷，3 制热，4 送风，5 除湿
            int selectedMode = PelteZoInfoUtils.getBits7To11(entity);
            // Only cooling and heating carry a setpoint; in other modes the tap does nothing and
            // shows no tip.
            if (mode != 0 && (selectedMode == 2 || selectedMode == 3)) {
                int realValue;
                if (selectedMode == 2) {
                    realValue = PelteZoInfoUtils.getBits17To21(entity);
                } else {
                    realValue = PelteZoInfoUtils.getBits12To16(entity);
                }
                // tempValue moves here, but the command is built from the stored setpoint, and the
                // next scheduleCheck reloads tempValue from the record.
                tempValue--;
                // A setpoint of 16 or less is raised to 17, so the decrement lands on 16, the
                // lowest step.
                if (realValue <= 16) {
                    realValue = 17;
                }
                if (selectedMode == 2) {
                    // Commands are a base plus the target's offset from 16, the same scheme as the
                    // seek bar. For example, cooling at 24 sends 784 + 24 - 1 - 16 = 791, which is
                    // offset 7 for 23 ℃; cooling at 16 sends 784.
                    panelListener.selectTab(784 + realValue - 1 - 16);
                } else {
                    panelListener.selectTab(1040 + realValue - 1 - 16);
                }

            }
        } else if (i == R.id.temp_add_iv) {
            if (power == 0) {
                showPowerOffTip();
                return;
            }
            int mode = getMode(entity);
            // 查看温度模式 1：自动，2 制冷，3 制热，4 送风，5 除湿
            int selectedMode = PelteZoInfoUtils.getBits7To11(entity);
            if (mode != 0 && (selectedMode == 2 || selectedMode == 3)) {
                int curTmp;
                if (selectedMode == 2) {
                    curTmp = PelteZoInfoUtils.getBits17To21(entity);
                } else {
                    curTmp = PelteZoInfoUtils.getBits12To16(entity);
                }
                tempValue++;
                // A stored 0 counts as 16, and anything from 31 up counts as 30, so the target
                // stays within 17 to 31. For example, heating at 25 sends 1040 + 25 + 1 - 16 =
                // 1050, and heating at 31 sends 1055, the seek bar's top step.
                if (curTmp == 0) {
                    curTmp = 16;
                }
                if (curTmp >= 31) {
                    curTmp = 30;
                }
                if (selectedMode == 2) {
                    panelListener.selectTab(784 + curTmp + 1 - 16);
                } else {
                    panelListener.selectTab(1040 + curTmp + 1 - 16);
                }
            }
        } else if (i == R.id.auto_mode) {
            // Mode buttons send fixed codes: autoModeIcon 2, coolModeIcon 3, heatModeIcon 4,
            // windModeIcon 5 and chuShiModeIcon 6. These differ from the decoded mode values,
            // where windModeIcon is 4 and chuShiModeIcon is 5.
            if (power != 0) {
                panelListener.selectTab(2);
            } else {
                showPowerOffTip();
            }
        } else if (i == R.id.zhi_cool_mode) {
            if (power != 0) {
                panelListener.selectTab(3);
            } else {
                showPowerOffTip();
            }
        } else if (i == R.id.zhi_re_mode) {
            if (power != 0) {
                panelListener.selectTab(4);
            } else {
                showPowerOffTip();
            }
        } else if (i == R.id.chu_shi_mode) {
            if (power != 0) {
                panelListener.selectTab(6);
            } else {
                showPowerOffTip();
            }
        } else if (i == R.id.song_feng_mode) {
            if (power != 0) {
                panelListener.selectTab(5);
            } else {
                showPowerOffTip();
            }
        } else if (i == R.id.shang_xia_mode) {
            if (power != 0) {
                // The code depends on whether the swing field already selects shangXiaIcon (1 or
                // 3): if so it sends 13, otherwise 11.
                int selectedMode = PelteZoInfoUtils.getBits1To2(entity);
                if (selectedMode == 1 || selectedMode == 3) {
                    panelListener.selectTab(13);
                } else {
                    panelListener.selectTab(11);
                }
            } else {
                showPowerOffTip();
            }
        } else if (i == R.id.zuo_you_mode) {
            if (power != 0) {
                // Same rule for zuoYouIcon: a swing value of 2 or 3 sends 14, otherwise 12.
                int selectedMode = PelteZoInfoUtils.getBits1To2(entity);
                if (selectedMode == 2 || selectedMode == 3) {
                    panelListener.selectTab(14);
                } else {
                    panelListener.selectTab(12);
                }
            } else {
                showPowerOffTip();
            }
        } else if (i == R.id.feng_su_mode) {
            if (power == 0) {
                showPowerOffTip();
                return;
            }
            // 风速 0：低风速，1：中风速，2：高风速，3：自动
            int windSpeed = PelteZoInfoUtils.getBits3To6(panelListener.getApplianceInfo()) + 1;
            // The next speed wraps after auto: a stored 3 becomes 4, is reset to 0 and sends 7,
            // while a stored 1 becomes 2 and sends 9. Any stored value from 3 up wraps to low the
            // same way.
            if (windSpeed > 3) {
                windSpeed = 0;
            }
            if (windSpeed == 0) {
                panelListener.selectTab(7);
            } else if (windSpeed == 1) {
                panelListener.selectTab(8);
            } else if (windSpeed == 2) {
                panelListener.selectTab(9);
            } else if (windSpeed == 3) {
                panelListener.selectTab(10);
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        presenter = new PelteZoPresenter(this);

        // Every widget below is looked up in this layout and kept in a public field that
        // scheduleCheck dereferences.
        View rootView = inflater.inflate(R.layout.hy_fragment_air_conditioning, container, false);
        autoModeLayout = (LinearLayout) rootView.findViewById(R.id.auto_mode_ll);
        autoModeIcon = (ImageView) rootView.findViewById(R.id.auto_mode);
        coolModeIcon = (ImageView) rootView.findViewById(R.id.zhi_cool_mode);
        heatModeIcon = (ImageView) rootView.findViewById(R.id.zhi_re_mode);
        chuShiModeIcon = (ImageView) rootView.findViewById(R.id.chu_shi_mode);
        controlLayout = (ConstraintLayout) rootView.findViewById(R.id.constraintLayout3);
        windModeIcon = (ImageView) rootView.findViewById(R.id.song_feng_mode);
        shangXiaLayout = (LinearLayout) rootView.findViewById(R.id.shangxia_ll);
        shangXiaIcon = (ImageView) rootView.findViewById(R.id.shang_xia_mode);
        zuoYouLayout = (LinearLayout) rootView.findViewById(R.id.zuoyou_ll);
        zuoYouIcon = (ImageView) rootView.findViewById(R.id.zuo_you_mode);
        windSpeedIcon = (ImageView) rootView.findViewById(R.id.feng_su_mode);
        windSpeedText = (TextView) rootView.findViewById(R.id.feng_su_tv);
        openCloseBtn = (ImageView) rootView.findViewById(R.id.open_close_btn);
        openCloseFrame = (FrameLayout) rootView.findViewById(R.id.open_close_fl);
        openCloseBtn.setOnClickListener(this);
        statusText = (TextView) rootView.findViewById(R.id.status_tv);
        bgIcon = (ImageView) rootView.findViewById(R.id.bg_iv);
        tempSubIcon = (ImageView) rootView.findViewById(R.id.temp_sub_iv);
        tempText = (TextView) rootView.findViewById(R.id.temp_tv);
        tempAddIcon = (ImageView) rootView.findViewById(R.id.temp_add_iv);
        seekBar = (DimmingHorizontalSeekBar) rootView.findViewById(R.id.my_seekbar);
        // Moving the seek bar sends the new setpoint at once, using the same base codes as the
        // plus and minus buttons with progress as the offset. For example, progress 9 in heating
        // sends 1049, which is 25 ℃.
        seekBar.setOnProgressChangedListener(new DimmingHorizontalSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int value) {
                ApplianceInfoEntity entity = panelListener.getApplianceInfo();
                int power = getPowerState(entity);
                // The tip is shown and nothing is sent, so the bar can sit at a position the
                // device never received until the next redraw resets it.
                if (power == 0) {
                    showPowerOffTip();
                    return;
                }
                int mode = getMode(entity);
                // 查看温度模式 1：自动，2 制冷，3 制热，4 送风，5 除湿
                int selectedMode = PelteZoInfoUtils.getBits7To11(entity);
                if (mode != 0 && (selectedMode == 2 || selectedMode == 3)) {
                    int realValue;
                    if (selectedMode == 2) {
                        realValue = PelteZoInfoUtils.getBits17To21(entity);
                    } else {
                        realValue = PelteZoInfoUtils.getBits12To16(entity);
                    }
                    // Progress is capped at 15, so the code never goes past the top step: 799 for
                    // cooling or 1055 for heating.
                    if (value >= 16) {
                        value = 15;
                    }
                    // progress 0 stands for 16℃
                    if (selectedMode == 2) {
                        panelListener.selectTab(784 + value);
                    } else {
                        panelListener.selectTab(1040 + value);
                    }
                }
            }
        });
        // All these views route to onClick, which tells them apart by view id.
        autoModeIcon.setOnClickListener(this);
        coolModeIcon.setOnClickListener(this);
        heatModeIcon.setOnClickListener(this);
        chuShiModeIcon.setOnClickListener(this);
        windModeIcon.setOnClickListener(this);
        shangXiaIcon.setOnClickListener(this);
        zuoYouIcon.setOnClickListener(this);
        windSpeedIcon.setOnClickListener(this);
        tempSubIcon.setOnClickListener(this);
        tempAddIcon.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws when the fragment becomes visible again, so it reflects any change made while it
        // was hidden.
        if (!hidden) {
            scheduleCheck();
        }
    }

    /**
     * Dims the temperature label on every page view the adapter has created; pages with no view
     * yet are skipped. pagerAdapter must be set before this is called.
     */
    public void resetTempColors() {
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view != null) {
                PelteZoTempConstraintLayout linearLayout = (PelteZoTempConstraintLayout) view.findViewById(R.id.temp_group_view);
                linearLayout.setTextColor(Color.parseColor("#33FFFFFF"));
            }
        }
    }

    /**
     * Highlights the pager page whose tag under R.id.point_ll equals temp and dims all the
     * others. Pages not yet created by the adapter are skipped.
     */
    public void highlightTemp(int temp) {
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = pagerAdapter.getPageView(i);
            if (view != null) {
                Object tempValue = view.getTag(R.id.point_ll);
                PelteZoTempConstraintLayout linearLayout = (PelteZoTempConstraintLayout) view.findViewById(R.id.temp_group_view);
                // The instanceof test also covers pages with no tag, which are dimmed.
                if (tempValue instanceof Integer && temp == (int) tempValue) {
                    linearLayout.setTextColor(Color.parseColor("#70C1FF"));
                } else {
                    linearLayout.setTextColor(Color.parseColor("#33FFFFFF"));
                }
            }
        }
    }

    /**
     * Effective power is the power bit, forced to 0 when no device is found for deviceId and subId
     * or the device reports status 0. For example, a set bit with status 0 gives 0, so the panel
     * draws as off.
     */
    public int getMode(ApplianceInfoEntity entity) {
        int s = PelteZoInfoUtils.getBit0(entity);
        if (s != 0) {
            DeviceInfoEntity dev = panelListener.findDeviceInfo(entity.deviceId, entity.subId);
            if (dev == null || dev.getStatus() == 0) {
                s = 0;
            }
        }

        return s;
    }

    /**
     * Only mode 1 draws the on state. The background image is swapped only for cooling and
     * heating, so other modes keep whatever image was last set.
     */
    private void updatePowerView(int mode, int selectedMode) {
        if (mode == 1) {
            statusText.setText(R.string.hy_device_on_status);
            if (selectedMode == 2) {
                bgIcon.setImageResource(R.drawable.hy_ic_appliance_air_condition_open_icon);
            } else if (selectedMode == 3) {
                bgIcon.setImageResource(R.drawable.hy_ic_appliance_air_condition_open_hot_icon);
            }
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseFrame.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            statusText.setText(R.string.hy_device_off_status);
            // This sets the background resource rather than the image. An image set while the unit
            // was on is cleared so it does not stay on top of it.
            bgIcon.setBackgroundResource(R.drawable.hy_ic_appliance_air_condition_close_icon);
            bgIcon.setImageDrawable(null);
            openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseFrame.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }
    }

    private void onStatusNotified(DeviceStatusChangedNotification notify) {
        ApplianceInfoEntity info = panelListener.getApplianceInfo();
        // Returns without a refresh while no appliance record is present.
        if (info == null) {
            return;
        }
        int devId = info.getDeviceId();
        // Only a notification naming the panel's own device causes a refresh; the notification
        // carries no sub id.
        if (notify.deviceId == devId) {
            scheduleCheck();
        }
    }

    private void onDeviceChanged(DeviceDelUpdatedEvent event) {
        ApplianceInfoEntity info = panelListener.getApplianceInfo();

        // Refreshes only when the event names the panel's device; the sub id is not compared.
        if (info.deviceId == event.deviceId) {
            scheduleCheck();
        }
    }

    /**
     * Sets the view's selected state, which the icons' state-aware drawables can use to show the
     * active look.
     */
    public void setIconSelected(ImageView view, boolean flag) {
        view.setSelected(flag);

    }
}
