/*
 * Live detection settings of one camera: a switch turns its defence on or off, and three radio
 * buttons pick its alarm sound. Each click reaches the presenter together with the camera cloud
 * token, read fresh from GlobalVarFactory. The serial comes from the start extra and survives
 * recreation through onSaveInstanceState. On create the presenter loads the device info, and its
 * answers come back through the public update methods.
 */
package com.valrerix.smarthome.ui.camera.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.device.LiveDetectionPresenter;

import com.valrerix.smarthome.R;

/**
 * 活动检测: the camera's defence switch and, while it is on, its alarm sound (the alarmSoundMode
 * of the camera's info: 0, 1 or 2), both set through LiveDetectionPresenter.
 */
public class LiveDetectionActivity extends AuthBaseActivity<LiveDetectionPresenter> {

	public final static String SERIAL_EXTRA = "serial";

	public String deviceSerial;

	public ImageButton backBtn;

	public TextView titleTv;

	public CheckBox detectionSwitch;

	public LinearLayout soundLl;

	/**
	 * Index 0, 1 and 2 are the buttons sound_short_rb, sound_long_rb and sound_mute_rb; that same
	 * index is the sound type sent on click and matched in setSoundSelected.
	 */
	public RadioButton[] soundButtons;

	public static void start(Activity activity, String deviceSerial) {
		Intent intent = new Intent(activity, LiveDetectionActivity.class);
		intent.putExtra(SERIAL_EXTRA, deviceSerial);
		activity.startActivity(intent);
	}

	@Override
	public LiveDetectionPresenter createPresenter() {
		return new LiveDetectionPresenter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if ((intent != null) && intent.hasExtra(SERIAL_EXTRA)) {
			deviceSerial = intent.getStringExtra(SERIAL_EXTRA);
		}

		// After a recreate, the saved serial wins over the intent extra.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(SERIAL_EXTRA)) {
			deviceSerial = savedInstanceState.getString(SERIAL_EXTRA);
		}

		setContentView(R.layout.hy_activity_live_detection);

		initStatusBarColor();

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		titleTv = (TextView) findViewById(R.id.title_tv);
		detectionSwitch = (CheckBox) findViewById(R.id.detection_switch);
		soundLl = (LinearLayout) findViewById(R.id.sound_ll);
		soundButtons = new RadioButton[]{(RadioButton) findViewById(R.id.sound_short_rb),
				(RadioButton) findViewById(R.id.sound_long_rb), (RadioButton) findViewById(R.id.sound_mute_rb)};

		titleTv.setText(R.string.hy_camera_live_detection);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		detectionSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String session = GlobalVarFactory.instance().getYsToken();
				// The CheckBox has already flipped when the click arrives, so isChecked is the
				// requested state; it is reverted in updateSwitchState only if the request fails.
				mPresenter.setDefence2(session, deviceSerial, detectionSwitch.isChecked());
			}
		});

		for (int i = 0; i < soundButtons.length; i++) {
			// Copied to a final local so that each listener keeps its own index.
			final int soundType = i;
			soundButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String session = GlobalVarFactory.instance().getYsToken();
					mPresenter.setSoundType(session, deviceSerial, soundType);
				}
			});
		}

		String session = GlobalVarFactory.instance().getYsToken();
		// Runs after all listeners are set, asking the presenter for the camera's current
		// settings.
		mPresenter.loadDeviceInfo(session, deviceSerial);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SERIAL_EXTRA, deviceSerial);
	}

	/**
	 * The answer of a defence change the switch asked for: a failed one turns the switch back;
	 * the sound options follow the switch.
	 */
	public void updateSwitchState(boolean succeeded) {
		if (!succeeded) {
			// Undoes the flip the click made: a switch that went on is turned off again, and the
			// other way round.
			setSwitchChecked(!detectionSwitch.isChecked());
		}
		// Read after the possible revert, so the sound options show only when defence really ended
		// up on.
		setSoundLayoutVisible(detectionSwitch.isChecked());
	}

	public void setSwitchChecked(boolean checked) {
		detectionSwitch.setChecked(checked);
	}

	public void setSoundLayoutVisible(boolean visible) {
		soundLl.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSoundSelected(int soundType) {
		for (int i = 0; i < soundButtons.length; i++) {
			// Checks only the button whose index equals soundType; a value outside 0 to 2 leaves
			// all three unchecked.
			soundButtons[i].setChecked(i == soundType);
		}
	}
}
