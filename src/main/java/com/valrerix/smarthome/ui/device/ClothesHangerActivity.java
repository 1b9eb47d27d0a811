/*
 * Drives the control screen for a clothes hanger device. initData inflates the layout, sets which
 * header buttons are shown and wires every control, then asks the presenter to load the inherited
 * device. Each control builds a fresh DeviceCommand from that device and hands it to the
 * presenter; the screen changes nothing locally when a control is pressed. refreshUi later redraws
 * the light switch, the background image and the up, pause and down highlight from device.light,
 * device.status and device.value, and onDeviceUpdated refreshes the name and room labels.
 */
package com.valrerix.smarthome.ui.device;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.kyleduo.switchbutton.SwitchButton;

import app.prefs.UserPrefs;
import app.socket.command.DeviceCommand;
import device.presenter.ClothesHangerPresenter;
import com.valrerix.smarthome.R;

public class ClothesHangerActivity extends DeviceBaseActivity<ClothesHangerPresenter> {

    public ImageButton backButton;
    public TextView nameText;
    public TextView roomText;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public ImageView bgImage;
    public SwitchButton switchButton;
    public ImageView upButton;
    public ImageView pauseButton;
    public ImageView downButton;

    /**
     * Ten seconds, expressed in milliseconds.
     */
    public static final int DELAY_MILLIS = 10000;

    public ValueAnimator animator;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Chooses which button stateRunnable returns to its normal look: 1 is up, 2 is pause and 3 is
     * down. It is kept apart from device.status, which refreshUi reads.
     */
    public int status;
    /**
     * A Handler built with no arguments is tied to the looper of the thread that creates the
     * activity, so anything posted to it runs on the UI thread.
     */
    public Handler handler = new Handler();

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the activity is already finishing, nothing is inflated and every view field stays
        // null. Later callbacks that touch views must not run in that case.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.hy_activity_hanger);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        nameText = findViewById(R.id.name_tv);
        roomText = findViewById(R.id.room_tv);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        moreButton = findViewById(R.id.more_btn);
        bgImage = findViewById(R.id.bg_iv);
        switchButton = findViewById(R.id.switch_button);
        upButton = findViewById(R.id.up_btn);
        pauseButton = findViewById(R.id.pause_btn);
        downButton = findViewById(R.id.down_btn);

        nameText.setText(device.getName());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceMoreActivity.start(ClothesHangerActivity.this, getDeviceInfo());
            }
        });

        // The share button stays visible only when the family type is 1 and the device is offline.
        // For example, family type 1 with an online device hides it, and family type 2 hides it
        // whatever the online state.
        if (UserPrefs.getInstance().getFamilyType() != 1 ||
                device.isOnline()) {
            shareButton.setVisibility(View.GONE);
        }

        // Delete is shown only when the user may manage devices and the type is not 4. Otherwise
        // the button keeps the visibility set by the layout.
        if (UserPrefs.getInstance().isDeviceManage() &&
                device.getDeviceType() != 4) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        // The more button is shown exactly for type 4, the one case that the delete check above
        // excludes.
        if (device.getDeviceType() == 4) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), ClothesHangerActivity.this);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share request carries the device id value, sub id and sub type. It goes to
                // the app-wide presenter together with this activity, not to this screen's
                // presenter.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId(device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setShareType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, ClothesHangerActivity.this);

            }
        });

        // Up, pause and down each build a new command from the current device on every click.
        // Their highlight changes only when refreshUi runs again.
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceCommand command = new DeviceCommand(device);
                command.up();
                mPresenter.sendDeviceCommand(device, command);
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceCommand command = new DeviceCommand(device);
                command.pause();
                mPresenter.sendDeviceCommand(device, command);
            }
        });

        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceCommand command = new DeviceCommand(device);
                command.down();
                mPresenter.sendDeviceCommand(device, command);
            }
        });

        // The command is chosen from the stored light field, not from isChecked, so a toggle
        // always asks for the opposite of the last reported state. When setChecked in refreshUi
        // fires this listener, the new state already matches the light field and nothing is sent.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == (device.light != 0)) {
                    return;
                }
                DeviceCommand command = new DeviceCommand(device);
                // Only a light value of exactly 1 counts as on here. Every other value asks for
                // the light to be turned on.
                if (device.light == 1) {
                    command.lightOff();
                } else {
                    command.lightOn();
                }
                mPresenter.sendDeviceCommand(device, command);
            }
        });
        // All three movement buttons start unhighlighted until the first refreshUi.
        resetIcons();
        // Tapping the background toggles the light the same way as the switch, but without the
        // guard, so every tap sends a command.
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceCommand command = new DeviceCommand(device);
                if (device.light == 1) {
                    command.lightOff();
                } else {
                    command.lightOn();
                }
                mPresenter.sendDeviceCommand(device, command);
            }
        });
        // The load is requested last, after every view and listener is in place.
        mPresenter.loadDevice(device);
    }

    /**
     * Returns all three movement buttons to their normal icon and background. refreshUi calls it
     * first, so at most one button is highlighted afterwards.
     */
    private void resetIcons() {
        upButton.setImageResource(R.drawable.hy_curtain_close_normal_icon);
        upButton.setBackgroundResource(R.drawable.hy_common_text_bg9);

        pauseButton.setImageResource(R.drawable.hy_curtain_pause_normal_icon);
        pauseButton.setBackgroundResource(R.drawable.hy_common_text_bg9);

        downButton.setImageResource(R.drawable.hy_curtain_open_normal_icon);
        downButton.setBackgroundResource(R.drawable.hy_common_text_bg9);
    }

    @Override
    public void refreshUi() {
        switchButton.setChecked(device.light != 0);
        // The background's selected state follows the light, so it mirrors the switch.
        bgImage.setSelected(device.light != 0);
        resetIcons();
        // With status 0, all buttons stay normal and the background image is left as it was.
        // Otherwise the value picks one button: 1 highlights down with the down background, 2
        // highlights up with the up background, and 0 highlights pause but keeps the current
        // background. Any other value highlights nothing.
        if (device.status != 0) {
            if (device.value == 1) {
                downButton.setImageResource(R.drawable.hy_curtain_close_selected_icon);
                downButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
                bgImage.setImageResource(R.drawable.hy_ic_clothes_hanger_down_bg);
            } else if (device.value == 2) {
                upButton.setImageResource(R.drawable.hy_curtain_close_selected_icon);
                upButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
                bgImage.setImageResource(R.drawable.hy_ic_clothes_hanger_up_bg);
            } else if (device.value == 0) {
                pauseButton.setImageResource(R.drawable.hy_curtain_close_selected_icon);
                pauseButton.setBackgroundResource(R.drawable.hy_common_circle_bg);
            }
        }
    }

    @Override
    public ClothesHangerPresenter createPresenter() {
        return new ClothesHangerPresenter(this);
    }

    /**
     * The device travels as an Intent extra under the key "Device_info_Entity". putExtra accepts
     * it only as a Serializable or Parcelable, and the receiving side must read it with the same
     * key.
     */
    public static void start(Activity context, DeviceInfoEntity device) {
        Intent intent = new Intent(context, ClothesHangerActivity.class);
        intent.putExtra("Device_info_Entity", device);
        context.startActivity(intent);
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return null;
    }

    @Override
    public void onDeviceUpdated() {
        // The room is looked up by user id, family id and room id. When no room matches, the room
        // label keeps its previous text.
        nameText.setText(device.getName());
        SortRoomInfoEntity entity = ValreRixAppManager.instance().getPresenter()
                .findRoom(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (entity != null) {
            roomText.setText(entity.getName());
        }
    }

    /**
     * This screen takes no action when events are processed.
     */
    @Override
    public void onEventsProcessed() {

    }

    /**
     * Value updates are not handled here; the display changes through refreshUi.
     */
    @Override
    public void onValuesUpdated() {

    }

    // Restores the normal icon of the button that matches the current status.
    public Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the button for the current status is reset. Any status other than 1, 2 or 3
            // leaves every button as it is.
            if (status == 1) {
                upButton.setImageResource(
                        R.drawable.hy_curtain_close_normal_icon);
                upButton.setBackgroundResource(
                        R.drawable.hy_common_text_bg9);
            } else if (status == 2) {
                pauseButton.setImageResource(
                        R.drawable.hy_curtain_pause_normal_icon);
                pauseButton.setBackgroundResource(
                        R.drawable.hy_common_text_bg9);
            } else if (status == 3) {
                downButton.setImageResource(
                        R.drawable.hy_curtain_open_normal_icon);
                downButton.setBackgroundResource(
                        R.drawable.hy_common_text_bg9);
            }
        }
    };

    /**
     * These five static accessors all return the same presenter instance, whichever control they
     * are named after.
     */
    public static BasePresenter getUpPresenter(ClothesHangerActivity clothesHangerActivity) {
        return clothesHangerActivity.mPresenter;
    }

    public static BasePresenter getPausePresenter(ClothesHangerActivity clothesHangerActivity) {
        return clothesHangerActivity.mPresenter;
    }

    public static BasePresenter getDownPresenter(ClothesHangerActivity clothesHangerActivity) {
        return clothesHangerActivity.mPresenter;
    }

    public static BasePresenter getSwitchPresenter(ClothesHangerActivity clothesHangerActivity) {
        return clothesHangerActivity.mPresenter;
    }

    public static BasePresenter getBgPresenter(ClothesHangerActivity clothesHangerActivity) {
        return clothesHangerActivity.mPresenter;
    }

}
