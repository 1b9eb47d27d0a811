/*
 * Fragment form of the group light controls: the same dimming bar, arc bar and on/off button,
 * driven by a GroupCwPresenter created in onCreateView. The host supplies groupInfo through
 * setGroupInfo, and scheduleCheck redraws the controls from it. The listeners read that same
 * object when an event arrives, so it must be set before the user can touch anything. Device
 * presence is asked of the app-wide presenter rather than queried here, and commands leave through
 * sendGroupCommand with a mode of 1, 0, 2 or 3.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.view.ArcSeekBar;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;

import app.event.ApplianceEntityHolder;
import app.prefs.UserPrefs;
import group.presenter.GroupCwPresenter;
import com.valrerix.smarthome.R;

import org.greenrobot.eventbus.EventBus;

public class GroupCwFragment extends BaseFragment<GroupCwPresenter> {

    public LinearLayout rootLayout;
    public TextView valueText;
    public DimmingSeekBar1 dimmingSeekBar;
    public ArcSeekBar arcSeekBar;
    public TextView statusText;
    public ImageView openCloseButton;
    public FrameLayout openCloseLayout;
    public TextView warmText;
    public TextView coolText;
    /**
     * True from the start of an arc touch until its release.
     */
    public boolean isTracking = false;

    public GroupInfoEntity groupInfo;
    public static final int DEFAULT_MODE = 1;
    public static final int MAX_PROGRESS = 100;

    public void setGroupInfo(GroupInfoEntity groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * The group is off when sceneCount or startTime is 0. The dimming bar shows startTime when
     * that is 0 and endTime otherwise, and the arc bar shows modifyTime. For example, sceneCount
     * 2, startTime 0 and endTime 80 give progress 0, the label "0%" and the off state, because
     * startTime alone chooses the bar value.
     */
    public void scheduleCheck() {
        boolean isOff = false;

        if (groupInfo.getSceneCount() == 0) {
            isOff = true;
        } else {
            if (groupInfo.startTime == 0) {
                isOff = true;
            }
        }
        if (groupInfo.startTime == 0) {
            int startTime = (int) groupInfo.getStartTime();
            dimmingSeekBar.setProgress(startTime);
        } else {
            int endTime = (int) groupInfo.getEndTime();
            dimmingSeekBar.setProgress(endTime);
        }
        // With modifyTime above 50, changeColor "1" gives color 2 and anything else gives 1; at 50
        // or below the mapping is reversed.
        if (groupInfo.getModifyTime() > 50) {
            if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                dimmingSeekBar.setProgressCwColor(2);
            } else
                dimmingSeekBar.setProgressCwColor(1);

        } else {
            if (UserPrefs.getInstance().getChangeColor().equals("1")) {
                dimmingSeekBar.setProgressCwColor(1);
            } else
                dimmingSeekBar.setProgressCwColor(2);
        }
        if (isOff) {
            updatePowerView(false);
        } else {
            updatePowerView(true);
        }
        arcSeekBar.setProgress((int) groupInfo.getModifyTime());
        valueText.setText(dimmingSeekBar.getProgress() + "%");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is created here, before any listener can fire, and is replaced each time
        // the view is rebuilt.
        presenter = new GroupCwPresenter(this);
        View view = inflater.inflate(R.layout.hy_device_cw_fragment, container, false);
        rootLayout = view.findViewById(R.id.root_ll);
        valueText = view.findViewById(R.id.value_tv);
        dimmingSeekBar = view.findViewById(R.id.my_seekbar);
        arcSeekBar = view.findViewById(R.id.arc_seek_bar);
        statusText = view.findViewById(R.id.status_tv);
        openCloseButton = view.findViewById(R.id.open_close_btn);
        openCloseLayout = view.findViewById(R.id.open_close_fl);
        warmText = (TextView) view.findViewById(R.id.cold_hot_tv1);
        coolText = (TextView) view.findViewById(R.id.cold_hot_tv2);

        // Every progress change sends the value with mode 2 when the group has devices; otherwise
        // only a toast appears.
        dimmingSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            @Override
            public void onProgressChange(int progress) {
                int isOpen;
                if (groupInfo.endTime < 100) {
                    isOpen = -1;
                } else if (groupInfo.endTime == 100) {
                    isOpen = 0;
                } else {
                    isOpen = 1;
                }
                boolean hasDevice = ValreRixAppManager.instance().getPresenter().hasDevices(groupInfo);
                if (hasDevice) {
                    ((GroupCwPresenter) presenter).setGroupInfo(UserPrefs.getInstance().getUid(), groupInfo,
                            progress, 2);
                } else {
                    showToast("该群组未添加设备");
                }
            }
        });

        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekbar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekbar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekbar) {
                // The tracking flag is cleared first, then the final arc position is sent with
                // mode 3, once per release.
                isTracking = false;
                int group_progress = seekbar.getProgress();
                Log.i("aaa", "cw group progress---" + group_progress);

                boolean hasDevice = ValreRixAppManager.instance().getPresenter().hasDevices(groupInfo);
                if (hasDevice) {
                    ((GroupCwPresenter) presenter).setGroupInfo(UserPrefs.getInstance().getUid(), groupInfo,
                            group_progress, 3);
                } else {
                    showToast("该群组未添加设备");
                }
            }
        });
        // The listener removes itself on the first layout pass and does nothing else, so it runs
        // at most once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        openCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sceneCount or startTime of 0 is read as off, so a tap sends 501 with mode 1;
                // otherwise it sends 0 with mode 0.
                Long uid = UserPrefs.getInstance().getUid();
                boolean hasDevice = ValreRixAppManager.instance().getPresenter().hasDevices(groupInfo);
                if (hasDevice) {
                    boolean isOpen = false;
                    if (groupInfo.getSceneCount() == 0 || groupInfo.startTime == 0) {
                        isOpen = true;
                    }
                    if (isOpen) {
                        ((GroupCwPresenter) presenter).setGroupInfo(uid, groupInfo,
                                501, 1);

                    } else {
                        ((GroupCwPresenter) presenter).setGroupInfo(uid, groupInfo,
                                0, 0);
                    }
                } else {
                    // Without devices no command is sent; instead an ApplianceEntityHolder for
                    // DeviceManagerActivity carrying this group is posted, and a toast is shown.
                    EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                    showToast("该群组未添加设备");
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // changeColor "1" keeps warm on the first label, "2" swaps the labels, and other values
        // leave both as they were; the arc bar always gets the raw value.
        String changeColor = UserPrefs.getInstance().getChangeColor();
        if (changeColor.equals("1")) {
            warmText.setText("暖色");
            coolText.setText("冷色");
        } else {
            if (changeColor.equals("2")) {
                coolText.setText("暖色");
                warmText.setText("冷色");
            }
        }
        arcSeekBar.setColor(changeColor);
    }

    private void applyGrayFilter(float value) {
        ColorMatrix cm = new ColorMatrix();
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
    }

    /**
     * Switches only the status text, the button icon and its background between the on and off
     * resources.
     */
    private void updatePowerView(boolean isOpen) {
        if (isOpen) {
            statusText.setText(R.string.hy_device_on_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_open);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
        } else {
            statusText.setText(R.string.hy_device_off_status);
            openCloseButton.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
            openCloseLayout.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
        }
    }

    /**
     * Writes the flag and returns the value passed in, not the previous one.
     */
    public static boolean setTracking(GroupCwFragment fragment, boolean tracking) {
        fragment.isTracking = tracking;
        return tracking;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 定位数值浮标到合适位置
     */
    public void positionValueLabel(SeekBar seekBar, TextView valueText, int mProgress) {
        // Progress is scaled to pixels, the margin is 0 near the left, the label is right-aligned
        // at the end and centred elsewhere, then the 8dp dimension is added. For example, a 200 px
        // bar, max 100, a 30 px text and progress 90 give xPos 180; 180 plus 30 exceeds 200, so
        // the offset is 150 before the extra dimension.
        int measuredWidth = seekBar.getMeasuredWidth();
        String text = valueText.getResources().getString(R.string.hy_percent_placeholder, mProgress);

        valueText.setText(text);
        float measureText = valueText.getPaint().measureText(text);
        float textWidth = 1f * measureText / 2;
        float seekBarWidth = 1f * measuredWidth;
        int xPos = (int) ((seekBarWidth / seekBar.getMax()) * mProgress);

        int offset = 0;
        if (xPos < textWidth) {
            offset = 0;
        } else {
            if (xPos + measureText > seekBarWidth) {
                offset = (int) (xPos - measureText);
            } else {
                offset = (int) (xPos - measureText / 2);
            }
        }
        offset = offset + valueText.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
        // The cast throws unless the label sits in a layout that gives it margin params.
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) valueText.getLayoutParams();
        mLayoutParams.leftMargin = offset;
        valueText.setLayoutParams(mLayoutParams);
    }


}
