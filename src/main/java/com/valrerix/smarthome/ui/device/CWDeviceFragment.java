/*
 * Controls a light device described by one DeviceInfoEntity: a linear dimming bar for its value,
 * an arc bar for its thresholdLow, and an on/off button. setDeviceInfo must be called before the
 * view is created, because onCreateView ends in refreshUi, which reads deviceInfo. User input goes
 * to CWDevicePresenter, and refreshUi redraws everything from the entity. isTracking, set while
 * the arc bar is dragged, stops refreshUi from moving either bar under the finger. The changeColor
 * preference, read in onResume and refreshUi, decides the order of the two end labels and the
 * colour of the dimming bar.
 */
package com.valrerix.smarthome.ui.device;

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

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.widget.view.ArcSeekBar;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;

import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;
import device.presenter.CWDevicePresenter;

public class CWDeviceFragment extends BaseFragment<CWDevicePresenter> {

	public final static int MIN_PROGRESS = 1;
	public final static int MAX_PROGRESS = 100;
	public LinearLayout rootLl;
	public ArcSeekBar arcSeekBar;
	public TextView valueTv;

	public DimmingSeekBar1 dimmingSeekBar;

	public TextView statusTv;

	public ImageView openCloseBtn;

	public FrameLayout openCloseFl;
	public TextView coldHotTv1;
	public TextView coldHotTv2;
	public DeviceInfoEntity deviceInfo;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		presenter = new CWDevicePresenter(this);
		View view = inflater.inflate(R.layout.hy_device_cw_fragment, container, false);
		rootLl = (LinearLayout) view.findViewById(R.id.root_ll);
		valueTv = (TextView) view.findViewById(R.id.value_tv);
		dimmingSeekBar = (DimmingSeekBar1) view.findViewById(R.id.my_seekbar);
		arcSeekBar = (ArcSeekBar) view.findViewById(R.id.arc_seek_bar);
		statusTv = (TextView) view.findViewById(R.id.status_tv);
		openCloseBtn = (ImageView) view.findViewById(R.id.open_close_btn);
		openCloseFl = (FrameLayout) view.findViewById(R.id.open_close_fl);
		coldHotTv1 = (TextView) view.findViewById(R.id.cold_hot_tv1);
		coldHotTv2 = (TextView) view.findViewById(R.id.cold_hot_tv2);
		dimmingSeekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
			@Override
			public void onProgressChange(int progress) {
				// A non-zero position is sent offset by 100, so 40 becomes 140, while 0 is sent as
				// 0.
				int currentValue = deviceInfo.value;
				int value;
				if (progress != 0) {
					value = progress + 100;
				} else {
					value = progress;
				}

				presenter.sendCommand(deviceInfo, value);
			}
		});
		arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
			@Override
			public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(ArcSeekBar seekBar) {
				isTracking = true;
			}

			@Override
			public void onStopTrackingTouch(ArcSeekBar seekBar) {
				isTracking = false;
				int progress = seekBar.getProgress();
				Log.i("aaa", "cw progress---" + progress);
				presenter.sendCommandWithParam(deviceInfo, progress, 1);
			}
		});
		rootLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on the first layout pass, so it runs only once.
				rootLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		openCloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				presenter.setDeviceState(deviceInfo);
			}
		});
		refreshUi();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only "1" and "2" set the two labels, in swapped order. Any other value leaves the labels
		// as they are but is still passed to arcSeekBar.setColor.
		String changeColor = UserPrefs.getInstance().getChangeColor();
		if(changeColor.equals("1")){
			coldHotTv1.setText("暖色");
			coldHotTv2.setText("冷色");
		}else if(changeColor.equals("2")){
			coldHotTv2.setText("暖色");
			coldHotTv1.setText("冷色");
		}
		arcSeekBar.setColor(changeColor);
	}

	public void refreshUi(){
		// The light counts as off when either the status or the value is 0. This decides the
		// status text and button images at the end.
		boolean isOff = ((deviceInfo.getStatus() == 0) || (deviceInfo.getValue() == 0));
		if (!isTracking) {
			// With status 0, both bars are drawn at 0 whatever values are stored.
			int progress = (deviceInfo.getStatus() == 0) ? 0 : deviceInfo.getValue();
			setDimmingProgress(progress);
		}

		if (!isTracking) {
			int thresholdLow = (deviceInfo.getStatus() == 0) ? 0 : deviceInfo.getThresholdLow();
			setArcProgress(thresholdLow);

		}


		// Colour depends on thresholdLow and the preference together. With thresholdLow 70,
		// preference "1" gives colour 2 and any other preference gives 1. A threshold of 50 or
		// below reverses this.
		if(deviceInfo.getThresholdLow()>50){

			if(UserPrefs.getInstance().getChangeColor().equals("1")){
				dimmingSeekBar.setProgressCwColor(2);
			}else {
				dimmingSeekBar.setProgressCwColor(1);
			}
		}else{
			if(UserPrefs.getInstance().getChangeColor().equals("1")){
				dimmingSeekBar.setProgressCwColor(1);
			}else {
				dimmingSeekBar.setProgressCwColor(2);
			}
		}

		valueTv.setText(deviceInfo.getValue() + "%");
		if (isOff) {
			statusTv.setText(R.string.hy_device_off_status);
			openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_normal1);
			openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_normal_bg);
		} else {
			statusTv.setText(R.string.hy_device_on_status);
			openCloseBtn.setImageResource(R.drawable.hy_light_off_on_icon_open);
			openCloseFl.setBackgroundResource(R.drawable.hy_light_off_on_icon_open_bg);
		}
	}

	/**
	 * True only between onStartTrackingTouch and onStopTrackingTouch of the arc bar.
	 */
	public boolean isTracking = false;


	private void setSaturation(float f) {
		ColorMatrix cMatrix = new ColorMatrix();
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
	}

	private void resetState() {

	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public float getBrightnessRatio() {
		// Dimming position as a fraction, for example 50 gives 0.5.
		return dimmingSeekBar.getProgress() * 1f / 100;
	}

	public float scheduleCheck() {
		// Scales 0..100 to 0..255, for example 100 gives 255.0 and 40 gives 102.0.
		return dimmingSeekBar.getProgress() * 2.55f;
	}

	public void setDimmingProgress(int progress) {
		// The progress passed in is clamped to the range 0 to 100.
		if (progress > 100) {
			progress = 100;
		}
		if (progress < 0) {
			progress = 0;
		}
		dimmingSeekBar.setProgress(progress);

	}

	/**
	 * Clamps the same way as setDimmingProgress, so 120 is drawn as 100 and -5 as 0.
	 */
	public void setArcProgress(int progress){
		if(progress>100){
			progress = 100;
		}
		if(progress<0){
			progress = 0;
		}
		arcSeekBar.setProgress(progress);
	}

	/**
	 * Does not redraw. Call refreshUi afterwards once the view exists.
	 */
	public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * Writes the percentage text and moves the label's left margin so the label follows the thumb
	 * without running past either edge of the bar.
	 */
	public void updateProgressLabel(SeekBar sb, TextView progressLabel, int progress) {
		int width = sb.getMeasuredWidth();
		String txt = progressLabel.getResources().getString(R.string.hy_percent_placeholder, progress);
		progressLabel.setText(txt);
		float txt_width = progressLabel.getPaint().measureText(txt);

		// thumb position in whole pixels
		float thumbTxt = (int) (progress * (width * 1.0f / sb.getMax()));
		int offset = 0;
		// Example: width 400, max 100, progress 50 gives thumb 200. With text width 40, the label
		// is centred at 180. Near the left edge it is pinned to 0, and past the right edge it ends
		// at the thumb.
		if (thumbTxt < txt_width * 1.0f / 2) {
			offset = 0;
		} else if (thumbTxt + txt_width > width) {
			offset = (int) (thumbTxt - txt_width);
		} else {
			offset = (int) (thumbTxt - txt_width / 2);
		}
		// A fixed 8dp offset is added after the edge checks, so it applies in all three cases.
		offset += progressLabel.getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_8);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) progressLabel.getLayoutParams();
		mlp.leftMargin = offset;
		progressLabel.setLayoutParams(mlp);
	}

}
