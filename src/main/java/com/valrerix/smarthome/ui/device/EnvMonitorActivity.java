/*
 * Shows one environment monitor's temperature, humidity, CO2, PM2.5 and air-quality grade, with
 * the same share, delete and more actions as the other device screens. initData finds the views,
 * wires the listeners, fills the injected fields and then sets action visibility from the
 * inherited `device` entity before asking the presenter to load it. refreshUi redraws from
 * `device`, showing dashes and stopping the background animation when the device status is 0. A
 * Timer and a Handler work as a pair: startTimer posts a message every 600 ms, and the handler
 * cycles a counter.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.widget.view.CircleAnimationView1;

import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import com.valrerix.smarthome.R;
import device.presenter.EnvMonitorPresenter;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class EnvMonitorActivity extends DeviceBaseActivity<EnvMonitorPresenter> {

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView moreBtn;
    public ImageView shareBtn;
    public ImageView deleteBtn;
    public TextView tempTv;
    public TextView humidityTv;
    public TextView co2Tv;
    public TextView qualityTv;
    public TextView pm25Tv;
    public CircleAnimationView1 bgView;
    /**
     * Created with no looper argument, so it runs on the thread that built the activity. Each
     * message advances refreshTick and wraps 5 back to 1, giving 1, 2, 3, 4, 1, 2 after the reset
     * to 0.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshTick++;
            if (refreshTick >= 5) {
                refreshTick = 1;
            }
        }
    };
    /**
     * Null until startTimer creates one; startTimer cancels any earlier timer before replacing it.
     */
    public Timer timer = null;
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    /**
     * Cycle counter for the handler: startTimer resets it to 0, and messages keep it between 1 and
     * 4.
     */
    public int refreshTick = 0;

    /**
     * Launches the screen with the device in the "Device_info_Entity" extra, the same key
     * createIntent uses.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, EnvMonitorActivity.class);
        intent.putExtra("Device_info_Entity", deviceInfo);
        activity.startActivity(intent);
    }

    /**
     * Updates the name and looks the room up by user id, family id and room id; the room text
     * keeps its old value when no room is found.
     */
    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.getName());
        SortRoomInfoEntity sortRoom = ValreRixAppManager.instance().getPresenter().findSortRoom(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (sortRoom != null) {
            roomTv.setText(sortRoom.getName());
        }
    }

    @Override
    public void refreshUi() {
        // Status 0 stops the animation and shows dashes. Only the temperature dash goes through
        // formatValue, so it keeps the same styled layout as the placeholder.
        if (device.status == 0) {
            bgView.stop();
            tempTv.setText(formatValue("-"));
            humidityTv.setText("-");
            co2Tv.setText("-");
            pm25Tv.setText("-");
            qualityTv.setText("-");
        } else {
            bgView.start();
            // The readings are shown raw with their units appended; the temperature keeps two
            // trailing spaces after its unit.
            tempTv.setText(device.getTemp() + " ℃  ");
            humidityTv.setText(device.getHumidity() + " %rh");
            co2Tv.setText(device.getCo2() + " ppm");
            pm25Tv.setText(device.getPm25() + " μg/m³");
            // Quality codes 0 to 3 each map to one fixed grade label; any other code leaves the
            // previous text in place.
            if (device.quality == 0) {
                qualityTv.setText("优");
            } else if (device.quality == 1) {
                qualityTv.setText("良");
            } else if (device.quality == 2) {
                qualityTv.setText("中");
            } else if (device.quality == 3) {
                qualityTv.setText("差");
            }
        }
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    /**
     * Cancels the old timer and then drops any messages it already queued before resetting the
     * count, so stale ticks cannot land after the reset. The TimerTask runs on the timer's own
     * thread and fires at once, then every 600 ms, so it only posts a message for the handler to
     * process.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        refreshTick = 0;
        handler.removeCallbacksAndMessages(null);
        timer = new Timer("evn_timer");
        timer.schedule(new TimerTask() {
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }, 0, 600);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An activity that is already finishing gets no layout, listeners or load request.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.hy_activity_env_monitor);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        roomTv = (TextView) findViewById(R.id.room_tv);
        moreBtn = (ImageView) findViewById(R.id.more_btn);
        shareBtn = (ImageView) findViewById(R.id.share_btn);
        deleteBtn = (ImageView) findViewById(R.id.delete_btn);
        tempTv = (TextView) findViewById(R.id.temp_tv);
        humidityTv = (TextView) findViewById(R.id.humidity_tv);
        co2Tv = (TextView) findViewById(R.id.co2_tv);
        pm25Tv = (TextView) findViewById(R.id.pm25_tv);
        qualityTv = (TextView) findViewById(R.id.quality_tv);
        bgView = (CircleAnimationView1) findViewById(R.id.bg_iv);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes `device` as it is at click time, not as it was when the listener was set.
                DeviceMoreActivity.start(EnvMonitorActivity.this, device);
            }
        });

        // Injection happens only after the views and listeners are set; the DAO stays null before
        // this line.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).activityModule(new ActivityModule(this)).build().inject(this);

        // Sharing is only offered for family type 1 and not for shared devices
        if (UserPrefs.getInstance().getFamilyType() != 1 || device.isShared()) {
            shareBtn.setVisibility(View.GONE);
        }
        // Delete is made visible only for users who may manage devices and for classes other than
        // 4; otherwise it keeps the visibility set in the layout.
        if (UserPrefs.getInstance().isDeviceManage() && device.getDeviceClass() != 4) {
            deleteBtn.setVisibility(View.VISIBLE);
        }

        // Class 4 gets the more button in place of the delete button.
        if (device.getDeviceClass() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValreRixAppManager.instance().getPresenter().deleteDevice(device.getDeviceId(), EnvMonitorActivity.this);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share request copies id, sub id and sub type from `device`, widens the id to
                // long and always uses share type 3.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId((long) device.getDeviceIdValue());
                shareDevice.setSubId(device.getSubId());
                shareDevice.setSubType(device.getSubType());
                shareDevice.setType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, EnvMonitorActivity.this);
            }
        });

        mPresenter.loadDevice(device);
    }

    /**
     * Fills the temperature placeholder with `places`. The first character is made superscript,
     * 30% size and transparent, so it keeps its space but cannot be seen, and the last character
     * is made a visible 30% superscript. The spans assume the formatted text has at least one
     * character.
     */
    public SpannableString formatValue(String places) {
        String temp = getString(R.string.hy_env_temp_placeholder, places);
        SpannableString s = new SpannableString(temp);
        s.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(0.3f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new SuperscriptSpan(), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(0.3f), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    @Override
    public void onEventsProcessed() {

    }

    @Override
    public void onValuesUpdated() {

    }

    @Override
    public EnvMonitorPresenter createPresenter() {
        return new EnvMonitorPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the same intent as start, with the same extra key, but returns it for the caller to
     * launch.
     */
    public static Intent createIntent(Activity activity, DeviceInfoEntity entity) {
        Intent  intent =  new Intent(activity, EnvMonitorActivity.class);
        intent.putExtra("Device_info_Entity", entity);
        return  intent;
    }
}
