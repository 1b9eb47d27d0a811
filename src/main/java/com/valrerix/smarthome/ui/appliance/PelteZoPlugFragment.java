/*
 * Drives a control panel fragment for one device: an on/off button, mode and swing icons, a
 * fan-speed icon, a swipeable temperature pager and a power reading. Clicks and pager swipes read
 * the current state from `panelListener.getApplianceInfo()` and send requests through
 * `panelListener` (`setDeviceStatus`, `selectTab`). `scheduleCheck` redraws everything from that
 * state plus the `extra` object. It runs after the activity is created, and again when
 * `onPeriodicCheck` finds a queued event for this device. Views, `tempAdapter` and
 * `pageChangeListener` are built in `onCreateView`, so every redraw method depends on it having
 * run first.
 */
package com.valrerix.smarthome.ui.appliance;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceExtra;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.ui.widget.view.PelteZoTempConstraintLayout;
import com.valrerix.smarthome.ui.widget.view.PelteZoTempViewPager;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;
import com.valrerix.smarthome.utils.ImageViewUtils;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;
import com.valrerix.smarthome.utils.other.ColorPickGradientUtils;

import app.event.DeviceDelUpdatedEvent;
import app.event.MessageHolder;
import list.listener.OnPageAdapterListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.presenter.appliance.PelteZoPlugPresenter;
import com.valrerix.smarthome.R;
import app.ui.adapter.TempPagerAdapter;

import org.greenrobot.eventbus.EventBus;

//**********************************空调插座*************************************/
public class PelteZoPlugFragment extends CtrlPanelFragment<PelteZoPlugPresenter> {

    public TextView powerNumText;
    public TextView powerNumUpdateText;
    public TempPagerAdapter tempAdapter;
    public LinearLayout selectButton;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public OpenCloseButton openCloseButton;

    public ImageView zhiCoolModeIcon;
    public ImageView zhiReModeIcon;
    public ImageView chuShiModeIcon;
    public ImageView autoModeIcon;
    public PelteZoTempViewPager tempPager;
    public ImageView tempPlusButton;
    public ImageView tempMinusButton;
    public ImageView songFengModeIcon;
    public ImageView shangXiaModeIcon;
    public ImageView zuoYouModeIcon;
    public ImageView fengSuModeIcon;
    public ConstraintLayout tempLayout;
    public ConstraintLayout modeLayout;
    /**
     * Online/offline state and power reading for the device, set through `setExtra`; while it is
     * null every check treats the device as offline.
     */
    public ApplianceExtra extra;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        ApplianceInfoEntity entity = panelListener.getApplianceInfo();
        // Every mode, swing and fan click below is ignored while this flag is 0; only the
        // open/close button and the settings button work then.
        int runFlag = PelteZoInfoUtils.getBit0(entity);

        if (id == R.id.select_btn) {
            panelListener.saveSettings();
        } else if (id == R.id.open_close_btn) {
            // The button gets a loading timeout of 8000L before the toggle is sent; the request
            // asks for the opposite of the current flag, so flag 1 sends 0 and anything else sends
            // 1.
            openCloseButton.setLoadingOutTime(8000L);
            if (runFlag == 1) {
                panelListener.setDeviceStatus(0);
            } else {
                panelListener.setDeviceStatus(1);
            }
        } else if (id == R.id.auto_mode) {
            if (runFlag != 0) {
                panelListener.selectTab(2);
            }
        } else if (id == R.id.zhi_cool_mode) {
            if (runFlag != 0) {
                panelListener.selectTab(3);
            }
        } else if (id == R.id.zhi_re_mode) {
            if (runFlag != 0) {
                panelListener.selectTab(4);
            }
        } else if (id == R.id.chu_shi_mode) {
            if (runFlag != 0) {
                panelListener.selectTab(6);
            }
        } else if (id == R.id.song_feng_mode) {
            if (runFlag != 0) {
                panelListener.selectTab(5);
            }
        } else if (id == R.id.shang_xia_mode) {
            if (runFlag != 0) {
                // The two-bit value covers both swing directions: 1 or 3 means this direction is
                // currently shown active, so a click sends 13 to turn it off, otherwise 11 to turn
                // it on.
                int upDownMode = PelteZoInfoUtils.getBits1To2(entity);
                if (upDownMode == 1 || upDownMode == 3) {
                    panelListener.selectTab(13);
                } else {
                    panelListener.selectTab(11);
                }
            }
        } else if (id == R.id.zuo_you_mode) {
            if (runFlag != 0) {
                // Shares the same two-bit value as the other swing direction: 2 or 3 means active,
                // so a click sends 14, otherwise 12.
                int leftRightMode = PelteZoInfoUtils.getBits1To2(entity);
                if (leftRightMode == 2 || leftRightMode == 3) {
                    panelListener.selectTab(14);
                } else {
                    panelListener.selectTab(12);
                }
            }
        } else if (id == R.id.feng_su_mode) {
            if (runFlag == 0) return;
            // Cycles the speed one step forward and wraps past 3 back to 0; for example, a current
            // speed of 3 becomes 4, wraps to 0 and sends `selectTab(7)`, and a current speed of 1
            // becomes 2 and sends `selectTab(9)`.
            int fanSpeed = PelteZoInfoUtils.getBits3To6(panelListener.getApplianceInfo()) + 1;
            fanSpeed = fanSpeed > 3 ? 0 : fanSpeed;
            if (fanSpeed == 0) {
                panelListener.selectTab(7);
            } else if (fanSpeed == 1) {
                panelListener.selectTab(8);
            } else if (fanSpeed == 2) {
                panelListener.selectTab(9);
            } else if (fanSpeed == 3) {
                panelListener.selectTab(10);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is created before any view lookup so that later callbacks from the layout
        // can reach it.
        presenter = new PelteZoPlugPresenter(this);
        View contentView = inflater.inflate(R.layout.hy_fragment_air_cond_plug, container, false);

        //用电量文字
        powerNumText = contentView.findViewById(R.id.power_num_tv);

        //刷新用电量按钮
        powerNumUpdateText = contentView.findViewById(R.id.power_num_update_tv);

        tempMinusButton = contentView.findViewById(R.id.temp_minux_btn);
        tempPager = contentView.findViewById(R.id.temp_list_view); // Pager
        tempPlusButton = contentView.findViewById(R.id.temp_plus_btn);
        tempLayout = contentView.findViewById(R.id.constraintLayout);
        autoModeIcon = contentView.findViewById(R.id.auto_mode); // 空调模态图标
        zhiCoolModeIcon = contentView.findViewById(R.id.zhi_cool_mode);
        zhiReModeIcon = contentView.findViewById(R.id.zhi_re_mode);
        chuShiModeIcon = contentView.findViewById(R.id.chu_shi_mode);
        modeLayout = contentView.findViewById(R.id.constraintLayout3);
        songFengModeIcon = contentView.findViewById(R.id.song_feng_mode);
        shangXiaModeIcon = contentView.findViewById(R.id.shang_xia_mode);
        zuoYouModeIcon = contentView.findViewById(R.id.zuo_you_mode);
        fengSuModeIcon = contentView.findViewById(R.id.feng_su_mode);
        openCloseButton = contentView.findViewById(R.id.open_close_btn);
        selectButton = contentView.findViewById(R.id.select_btn);

        selectButton.setOnClickListener(this);
        autoModeIcon.setOnClickListener(this);
        zhiCoolModeIcon.setOnClickListener(this);
        zhiReModeIcon.setOnClickListener(this);

        chuShiModeIcon.setOnClickListener(this);
        songFengModeIcon.setOnClickListener(this);

        shangXiaModeIcon.setOnClickListener(this);
        zuoYouModeIcon.setOnClickListener(this);
        fengSuModeIcon.setOnClickListener(this);
        openCloseButton.setOnClickListener(this);

        // Built before `setupListeners`, because that method attaches this listener to the pager;
        // calling it earlier would register null.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ApplianceInfoEntity entity = panelListener.getApplianceInfo();
                // Swipes only matter when the device is both on and online and the mode value is 2
                // or 3; in every other case the pager is left alone here.
                int state = getPelteZoState(entity);
                int mode = PelteZoInfoUtils.getBits7To11(entity);
                if (state == 0) return;
                if (mode != 2 && mode != 3) return;
                int tempValue;
                int from;
                // Mode 2 reads its stored value from one bit field and uses base 784, and mode 3
                // reads another field and uses base 1040, so page 5 in mode 2 sends
                // `selectTab(789)`.
                if (mode == 2) {
                    from = 16 * 49;
                    tempValue = PelteZoInfoUtils.getBits17To21(entity);
                } else {
                    from = 16 * 65;
                    tempValue = PelteZoInfoUtils.getBits12To16(entity);
                }
                // The stored value minus 16 is the pager index; a stored 24 maps to page 8.
                tempValue -= 16;
                // A page differing from the device value means the user swiped, so the new value
                // is sent, colors are dimmed and the pager is locked until the device reports
                // back. A matching page is what `refreshTempPager` produces after an update, so
                // the pager is unlocked and the matching label highlighted.
                if (tempValue != position) {
                    // 下发所选温度
                    resetTempColors();
                    tempPager.setTempEnable(false);
                    panelListener.selectTab(from + position);
                } else {
                    tempPager.setTempEnable(true);
                    position = tempPager.getCurrentItem();
                    // `highlightTemp` compares against page tags that run one above the pager
                    // index, hence the +1.
                    highlightTemp(position + 1);
                }
            }
        };
        setupListeners();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the detail load so the panel first reflects whatever state is already
        // cached; `loadApplianceDetail` is skipped when there is no device info.
        scheduleCheck();
        ApplianceInfoEntity info = panelListener.getApplianceInfo();
        if (info != null) {
            presenter.loadApplianceDetail(info, 0);
        }
    }

    @Override
    public void scheduleCheck() {
        if (panelListener == null) return;
        ApplianceInfoEntity entity = panelListener.getApplianceInfo();
        boolean online = false;
        if (extra != null) {
            online = !extra.isOffline();
        }
        // Offline or missing `extra` forces the flag to 0, so an offline device is drawn exactly
        // like a switched-off one.
        int runFlag = online ? PelteZoInfoUtils.getBit0(entity) : 0;
        int mode = PelteZoInfoUtils.getBits7To11(entity);
        int upDownMode = PelteZoInfoUtils.getBits1To2(entity);
        int speed = PelteZoInfoUtils.getBits3To6(entity);

        updateOpenCloseButton(runFlag);
        if (runFlag == 0) {
            setModeIconActive(autoModeIcon, false);
            setModeIconActive(zhiCoolModeIcon, false);
            setModeIconActive(zhiReModeIcon, false);
            setModeIconActive(songFengModeIcon, false);
            setModeIconActive(chuShiModeIcon, false);

            setModeIconActive(shangXiaModeIcon, false);
            setModeIconActive(zuoYouModeIcon, false);

        } else {
            // Only the icon whose number equals the mode value is tinted active; a mode outside
            // 1–5 leaves all five dim.
            setModeIconActive(autoModeIcon, mode == 1);
            setModeIconActive(zhiCoolModeIcon, mode == 2);
            setModeIconActive(zhiReModeIcon, mode == 3);
            setModeIconActive(songFengModeIcon, mode == 4);
            setModeIconActive(chuShiModeIcon, mode == 5);

            setModeIconActive(shangXiaModeIcon, upDownMode == 1 || upDownMode == 3);
            setModeIconActive(zuoYouModeIcon, upDownMode == 2 || upDownMode == 3);

        }

        // The fan drawable level is clamped to 0–3, so a speed field above 3 shows as level 3. The
        // fan icon is not dimmed when the device is off.
        if (speed > 3) speed = 3;
        fengSuModeIcon.getDrawable().setLevel(speed);


        // Only pages currently held by the adapter return a view; missing ones are skipped.
        // Dimming happens here only for the off state, and `refreshTempPager` then applies the
        // on-state colors.
        for (int i = 0; i < tempAdapter.getPageCount(); i++) {
            // 更新颜色
            View tempHolder = tempAdapter.getPageView(i);
            if (tempHolder == null) continue;
            PelteZoTempConstraintLayout group = tempHolder.findViewById(R.id.temp_group_view);
            if (runFlag == 0) {
                group.setTextColor(Color.parseColor("#33FFFFFF"));
            }
        }
        refreshTempPager();
        refreshPowerText();
    }

    /**
     * Returns 1 only when the flag is nonzero and `extra` exists and reports online; otherwise it
     * returns 0.
     */
    public int getPelteZoState(ApplianceInfoEntity entity) {
        int runFlag = PelteZoInfoUtils.getBit0(entity);
        boolean online = false;
        if (extra != null) {
            online = !extra.isOffline();
        }
        return (runFlag == 0 || !online) ? 0 : 1;
    }

    private void onDeviceStatusChanged(DeviceStatusChangedNotification event) {
        // Only a notification naming the panel's own device triggers a full refresh; the
        // notification carries no sub id.
        ApplianceInfoEntity info = panelListener.getApplianceInfo();
        if (info == null) return;
        int deviceId = info.getDeviceId();
        if (event.deviceId != deviceId) return;
        scheduleCheck();
    }

    /**
     * Same device check as for status notifications, but keyed on the entity's `deviceId` field.
     */
    private void onDeviceChanged(DeviceDelUpdatedEvent event) {
        ApplianceInfoEntity info = panelListener.getApplianceInfo();
        if (info.deviceId != event.deviceId) return;
        scheduleCheck();
    }

    @Override
    public void onPeriodicCheck() {
        super.onPeriodicCheck();
        // Each queue is removed before its items are handled, so a batch is processed once even if
        // handling triggers another check. Non-matching item types in a batch are ignored.
        CodedResponse response = getRegistration(ProtocolCodes.DEVICE_UPDATE_EVENT);
        if (response != null) {
            removeRegistration(ProtocolCodes.DEVICE_UPDATE_EVENT);
            for (Object o : response.items) {
                if (o instanceof DeviceDelUpdatedEvent) {
                    onDeviceChanged((DeviceDelUpdatedEvent) o);
                }
            }
        }

        response = getRegistration(ProtocolCodes.DEVICE_STATUS_CHANGED);
        if (response != null) {
            removeRegistration(ProtocolCodes.DEVICE_STATUS_CHANGED);
            for (Object o : response.items) {
                if (o instanceof DeviceStatusChangedNotification) {
                    onDeviceStatusChanged((DeviceStatusChangedNotification) o);
                }
            }
        }
    }

    public void setupListeners() {
        // 初始化温度选择器

        tempAdapter = new TempPagerAdapter(getContext(), 1);
        // For an adapter position strictly between the first and last page, the pager moves to
        // that position minus one. With 17 pages, position 5 moves to item 4, while positions 0
        // and 16 do nothing.
        tempAdapter.setPageListener(new OnPageAdapterListener() {
            @Override
            public <T extends PagerAdapter> void onPageChanged(T adapter, int position) {
                if (position <= 0 || position >= tempAdapter.getCount() - 1) return;
                int pos = tempPager.getCurrentItem();
                if (pos != position - 1) {
                    tempPager.setCurrentItem(position - 1);
                }
            }
        });

        // Keeps three pages on each side alive, so the color loops that use `getPageView` can
        // reach the neighbours of the current page.
        tempPager.setOffscreenPageLimit(3);
        tempPager.setAdapter(tempAdapter);

        tempPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            public ColorPickGradientUtils colorGradient = new ColorPickGradientUtils(new int[]{Color.parseColor("#33FFFFFF"), Color.parseColor("#70C1FF")});

            @Override
            public void transformPage(View page, float position) {
                PelteZoTempConstraintLayout group = page.findViewById(R.id.temp_group_view);
                // 以0.33为中心缩放：y=1-2x²
                float v = Math.abs(position - 0.33f);
                float scaleXY = 1F - v * v * 2;
                page.setScaleY(scaleXY);
                page.setScaleX(scaleXY);

            }

            public float scaleFor(float position) {
                int index = (int) (position * 100);
                float scale = 1.0F - index * 1F / 33;
                return scale;
            }
        });
        tempPager.addOnPageChangeListener(pageChangeListener);

        tempMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = tempPager.getCurrentItem();
                // Stops at the first page so the index never goes below 0.
                if (pos == 0) return;
                tempPager.setCurrentItem(--pos);
            }
        });

        tempPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = tempPager.getCurrentItem() + 1;
                // Stops one past the last valid index, so with 17 pages the pager never moves
                // beyond item 16.
                if (pos == tempAdapter.getCount()) return;
                tempPager.setCurrentItem(pos);
            }
        });


        //刷新按钮文字加下划线
        powerNumUpdateText.getText().toString();
        // `setFlags` replaces the paint flags instead of adding to them, so only the underline
        // flag is left set.
        powerNumUpdateText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        powerNumUpdateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplianceInfoEntity info = panelListener.getApplianceInfo();
                if (info != null) {
                    presenter.loadApplianceDetail(info, 0);
                } else {
                    // Without device info the refresh cannot run, so the screen is closed and a
                    // failure message is posted on the event bus for display elsewhere.
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageHolder("操作失败，请重试"));
                }
            }
        });
    }

    /**
     * Returns the lowest bit of `value`: a value of 5 gives 1 and a value of 4 gives 0.
     */
    public int getRunFlag(ApplianceInfoEntity entity) {
        return entity.value & 0x0001;
    }

//     显示用电量

    public void refreshPowerText() {
        // Shows "0" whenever `extra` is missing or offline, so a stale reading never stays on
        // screen.
        if (extra != null && !extra.isOffline()) {
            powerNumText.setText("" + extra.getPowerNum());
        } else {
            powerNumText.setText("0");
        }
    }


//     刷新温度选择器

    public void refreshTempPager() {
        if (panelListener == null) return;
        ApplianceInfoEntity info = panelListener.getApplianceInfo();
        int state = getPelteZoState(info);
        int mode = PelteZoInfoUtils.getBits7To11(info);

        PelteZoInfoUtils.getBits1To2(info);

        int speed = PelteZoInfoUtils.getBits3To6(info);

        if (speed > 3) speed = 3;
        fengSuModeIcon.getDrawable().setLevel(speed);

        // The pager is active only when the device is on and online in mode 2 or 3. A stored value
        // of 0 is treated as "no setting": the pager stays locked and dim.
        if (state == 0 || (mode != 2 && mode != 3)) {
            tempPager.setTempEnable(false);
            resetTempColors();
        } else {
            int tempValue = mode == 2 ? PelteZoInfoUtils.getBits17To21(info) : PelteZoInfoUtils.getBits12To16(info);
            tempPager.setTempEnable(tempValue != 0 ? true : false);
            if (tempValue != 0) {
                tempValue -= 16;
                // When the pager already sits on the right page, `setCurrentItem` would not fire
                // `onPageSelected`, so the highlight is applied directly. Otherwise moving the
                // pager lets `onPageSelected` unlock it and highlight the page.
                if (tempPager.getCurrentItem() == tempValue) {
                    highlightTemp(tempValue + 1);
                } else {
                    tempPager.setCurrentItem(tempValue);
                }
            } else {
                resetTempColors();
            }
        }
    }

//         设置开关按钮状态

    private void updateOpenCloseButton(int isOpen) {
        openCloseButton.setOpenOrClose(isOpen == 1);
    }

//     重置温度文字颜色

    public void resetTempColors() {
        // Dims every page label the adapter still holds; pages without a view are skipped and get
        // their color when next redrawn.
        int size = tempAdapter.getCount();
        for (int i = 0; i < size; i++) {
            View tempHolder = tempAdapter.getPageView(i);
            if (tempHolder == null) continue;
            PelteZoTempConstraintLayout group = tempHolder.findViewById(R.id.temp_group_view);
            group.setTextColor(Color.parseColor("#33FFFFFF"));
        }
    }

//     设置温度点显示方式

    public void highlightTemp(int tempValue) {
        int size = tempAdapter.getCount();
        for (int i = 0; i < size; i++) {

            View tempHolder = tempAdapter.getPageView(i);
            if (tempHolder == null) continue;

            // A page is highlighted only when its tag under `point_ll` is an Integer equal to the
            // given value; pages without such a tag stay dim.
            Object o = tempHolder.getTag(R.id.point_ll);
            PelteZoTempConstraintLayout group = tempHolder.findViewById(R.id.temp_group_view);
            if (o instanceof Integer && tempValue == ((Integer) o).intValue()) {
                group.setTextColor(Color.parseColor("#70C1FF"));
            } else {
                group.setTextColor(Color.parseColor("#33FFFFFF"));
            }
        }
    }

//     设置附加信息

    public void setExtra(ApplianceExtra x) {
        // Does not redraw; the new online state and power reading appear on the next
        // `scheduleCheck` or `refreshPowerText`.
        this.extra = x;
    }

//     加载等待

    public void showLoading() {
        // Each dialog helper does nothing when the fragment is not attached to a `panelListener`.
        if (panelListener != null) {
            panelListener.showLoadingDialog();
        }
    }

    public void syncAppliance() {
        if (panelListener != null) {
            panelListener.showPlugSelectDialog();
        }
    }

//     取消加载等待

    public void cancelLoading2() {
        if (panelListener != null) {
            panelListener.cancelLoadingDialog();
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PelteZoPlugFragment.
     */

    public static PelteZoPlugFragment newInstance(String param1, String param2) {
        // The two strings are stored under "param1" and "param2" in the fragment arguments.
        PelteZoPlugFragment fragment = new PelteZoPlugFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置模式图标的高亮状态
     * @param icon     要设置的ImageView
     * @param isActive 是否激活状态
     */
    public void setModeIconActive(ImageView icon, boolean isActive) {
        // Active and inactive icons differ only by their tint, read from two color resources.
        if (isActive) {
            ImageViewUtils.setTint(icon, icon.getResources().getColor(R.color.hy_image_view_active_color));
        } else {
            ImageViewUtils.setTint(icon, icon.getResources().getColor(R.color.hy_image_view_default_color));
        }
    }

}
