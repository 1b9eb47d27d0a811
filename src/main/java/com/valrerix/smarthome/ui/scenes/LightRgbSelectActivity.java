/*
 * Shows the same color and brightness picker, but holds the selection in one RgbApplianceValue and
 * only ever returns it to the caller. The int passed by startForResult, or the one kept in saved
 * state, is turned into that object by RgbApplianceValue.fromInt. The picker, six preset blocks
 * and seek bar edit it in place and mark it changed. Confirming puts the object itself in the
 * result under "data", while saved state stores it back as an int via toInt.
 */
package com.valrerix.smarthome.ui.scenes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.ui.widget.view.ColorPickerView2;
import com.valrerix.smarthome.ui.widget.view.DimmingSeekBar1;

import device.presenter.LightRgbSelectPresenter;
import com.valrerix.smarthome.R;

public class LightRgbSelectActivity
        extends AuthBaseActivity<LightRgbSelectPresenter>
{

    public static final String EXTRA_SELECTED_COLOR = "selected_color";
    public static final int BRIGHTNESS_OFFSET = 20;

    public ColorMatrix colorMatrix = new ColorMatrix();
    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView moreBtn;
    public ColorPickerView2 colorPickerView;// 渲染色快速选取
    public TextView valueTv;// 颜色亮度值
    public DimmingSeekBar1 seekBar;// 亮度调节栏
    /**
     * 当前输出数据
     */
    public RgbApplianceValue rgbValue = null;

    public View colorBlockOneV;

    public View colorBlockTwoV;

    public View colorBlockThreeV;

    public View colorBlockFourV;

    public View colorBlockFiveV;

    public View colorBlockSixV;
    public static final int LED_BRIGHTNESS_OFFSET = 20;

    @Override
    public LightRgbSelectPresenter createPresenter() {
        // Binds a LightRgbSelectPresenter to this activity for the base class.
        return new LightRgbSelectPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no extra and no saved state, 0 is decoded; saved state, read second, overrides the
        // intent value.
        int value = 0;
        if (intent != null) {
            if (intent.hasExtra(EXTRA_SELECTED_COLOR)) {
                value = intent.getIntExtra(EXTRA_SELECTED_COLOR, 0);
            }
        }

        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(EXTRA_SELECTED_COLOR)) {
                value = savedInstanceState.getInt(EXTRA_SELECTED_COLOR);
            }
        }


        this.rgbValue = RgbApplianceValue.fromInt(value);

        setContentView(R.layout.hy_activity_light_rgb_select);

        initStatusBarColor();

        titleBar = ((RelativeLayout) findViewById(R.id.title_bar));
        backBtn = ((ImageButton) findViewById(R.id.back_btn));
        titleTv = ((TextView) findViewById(R.id.title_tv));
        moreBtn = ((TextView) findViewById(R.id.more_btn));
        colorPickerView = ((ColorPickerView2) findViewById(R.id.color_picker_view));
        valueTv = ((TextView) findViewById(R.id.value_tv));
        seekBar = ((DimmingSeekBar1) findViewById(R.id.my_seekbar));
        colorBlockOneV = findViewById(R.id.color_block_one_v);
        colorBlockTwoV = findViewById(R.id.color_block_two_v);
        colorBlockThreeV = findViewById(R.id.color_block_three_v);
        colorBlockFourV = findViewById(R.id.color_block_four_v);
        colorBlockFiveV = findViewById(R.id.color_block_five_v);
        colorBlockSixV = findViewById(R.id.color_block_six_v);

        titleTv.setText("颜色选择器");
        moreBtn.setText("确定");
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the live rgbValue object, changed flag included, with result code -1
                // (RESULT_OK); the back button instead finishes with no result.
                Intent intent = new Intent();
                intent.putExtra("data", rgbValue);
                setResult(-1, intent);
                finish();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        colorPickerView.setOnColorChangedListener(new ColorPickerView2.OnColorChangedListener() {
            public void onColorChange(int a, int r, int g, int b) {
                // setColor returns an object that accepts setChanged, so every edit both stores
                // the new value and flags the selection as changed.
                rgbValue.setColor(Color.argb(a,r,g,b)).setChanged(true);
                refreshColorViews();
            }
        });
        seekBar.setOnProgressChangedListener(new DimmingSeekBar1.OnProgressChangedListener() {
            public void onProgressChange(int progress) {
                // Brightness edits do not refresh the color views because the color is unchanged;
                // only the percent label is updated here.
                rgbValue.setBrightness(progress).setChanged(true);
                valueTv.setText(rgbValue.brightness+"%");
            }
        });
        colorBlockOneV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Preset blocks overwrite only the color with fixed values, leaving brightness
                // untouched.
                rgbValue.setColor(16777215).setChanged(true);
                refreshColorViews();
            }
        });
        colorBlockTwoV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rgbValue.setColor(16711680).setChanged(true);
                refreshColorViews();
            }
        });
        colorBlockThreeV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rgbValue.setColor(16744242).setChanged(true);
                refreshColorViews();
            }
        });
        colorBlockFourV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rgbValue.setColor(16760331).setChanged(true);
                refreshColorViews();
            }
        });
        colorBlockFiveV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rgbValue.setColor(1524213).setChanged(true);
                refreshColorViews();
            }
        });
        colorBlockSixV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rgbValue.setColor(4254889).setChanged(true);
                refreshColorViews();
            }
        });
        // Starts the views from the decoded object, reading brightness straight from its public
        // field.
        colorPickerView.setColor(rgbValue.getColor());
        seekBar.setProgressColor(rgbValue.getColor());
        seekBar.setProgress(rgbValue.brightness);
        valueTv.setText(rgbValue.brightness+"%");
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The null check covers a save before onCreate has decoded a value; the selection is
        // stored as an int under the same key so onCreate's fromInt can rebuild it.
        if (null != rgbValue) {
            outState.putInt(EXTRA_SELECTED_COLOR, rgbValue.toInt());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 刷新渲染色视图
     */
    private void refreshColorViews() {
        // Reads the color from rgbValue each time, so the seek bar tint and picker always show the
        // stored selection.
        seekBar.setProgressColor(rgbValue.getColor());
        colorPickerView.setColor(rgbValue.getColor());
    }

    public static void startForResult(Activity activity, int value, int reqCode) {
        // The caller receives an RgbApplianceValue under "data" in onActivityResult, not an int.
        Intent intent = new Intent(activity, LightRgbSelectActivity.class);
        intent.putExtra(EXTRA_SELECTED_COLOR, value);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * 设置imageview的颜色渲染色
     *
     * @param r    红
     * @param g    绿
     * @param b    蓝
     * @param a    透明度 0 - 100
     */
    public void applyColorMatrix(ImageView view, int r, int g, int b, float a) {
        // Tints the same way as the dimming screen: RGB becomes the constants r, g and b, and
        // alpha is scaled by computeScale(a)/100, so a = 50 keeps 60% of it.
        float _a = computeScale(a);
        this.colorMatrix.set(new float[]{
                0f, 0f, 0f, 0f, r,
                0f, 0f, 0f, 0f, g,
                0f, 0f, 0f, 0f, b,
                0f, 0f, 0f, _a / 100, 0f
        });
        view.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
    }

    public float computeScale(float scale) {
        // Linear map from 0–100 onto 20–100, so 25 gives 40 and 100 gives 100.
        return (80 * ((scale / 100f))) + 20;
    }
}
