/*
 * Offers a two-wheel picker for a gradual dimming time: a seconds value and a single digit shown
 * after the decimal point, as in text such as 1.5s on the description line. The constructor binds
 * both wheels to TimeAdapters over the given lists and installs selection listeners. Picking a
 * second whose value is 30 swaps the digit wheel to a single 0 entry, and picking another second
 * while that wheel holds one entry restores the entries 0 to 9. Each selection redraws the
 * description from the adapters the wheels currently hold. On confirm, the chosen entries are
 * taken from the two list fields, passed through isValid, and sent to the listener after dismiss
 * starts.
 */
package g.h.a.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jock.pickerview.dto.ValueDto;
import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;
import g.h.a.adapter.WheelAdapter;
import g.h.a.listener.OnWheelItemSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 调光渐变时间选择器
 */
public class DimmingPicker extends DialogController implements View.OnClickListener {
    /**
     * onClick compares the clicked view's tag with TAG_CANCEL; any other tag counts as confirm.
     */
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public View submitButton;//确认按钮
    public View cancelButton;//取消按钮
    public TextView titleView, titleDescView;//标题
    public WheelView secondWheel, millisecondWheel;

    public OnTimeSelectListener timeListener;//监听

    public List<ValueDto> secondList;//秒
    public List<ValueDto> millisecondList;//毫秒

    /**
     * 构造器
     * @param context
     */
    public DimmingPicker(Context context, List<ValueDto> secondList, List<ValueDto> millisecondList, int curSecondIndex, int curMillisecondIndex) {
        // super(context) must run first because it creates the contentContainer that the layout is
        // inflated into and that getView searches.
        super(context);

        //初始化界面布局
        LayoutInflater.from(context).inflate(R.layout.dimming_light_gradual_time_dialog_layout, contentContainer);
        //取消和确定按钮
        submitButton = getView(R.id.btnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton = getView(R.id.btnCancel);
        cancelButton.setTag(TAG_CANCEL);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //文字标题
        titleView = (TextView) getView(R.id.tvTitle);
        titleDescView = (TextView) getView(R.id.title_desc_tv);
        //滚轮的布局
        secondWheel = (WheelView) getView(R.id.second_wl);
        millisecondWheel = (WheelView) getView(R.id.millisecond_wl);

        //数据源
        this.secondList = secondList;
        this.millisecondList = millisecondList;

        //设置数据源
        secondWheel.setAdapter(new TimeAdapter(secondList));
        millisecondWheel.setAdapter(new TimeAdapter(this.millisecondList));

        //默认的位置
        secondWheel.setCurrentItem(curSecondIndex);
        millisecondWheel.setCurrentItem(curMillisecondIndex);

        //适配器字体大小
        secondWheel.setTextSize(24.f);
        millisecondWheel.setTextSize(24.f);

        //是否循环滚动
        secondWheel.setCyclic(false);
        millisecondWheel.setCyclic(false);

        //监听器
        secondWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //秒为 30 时，毫秒只能为 0
                ValueDto curSelectSecond = DimmingPicker.this.secondList.get(index);
                // Example: choosing a second entry with value 30 while the digit wheel is at 5
                // replaces the list with [0], resets that wheel to index 0, and the refresh below
                // shows 30s.
                if (curSelectSecond.value == 30) {
                    DimmingPicker.this.millisecondList = new ArrayList<ValueDto>();
                    DimmingPicker.this.millisecondList.add(new ValueDto(0));

                    DimmingPicker.this.millisecondWheel.setAdapter(new TimeAdapter(DimmingPicker.this.millisecondList));
                    DimmingPicker.this.millisecondWheel.setCurrentItem(0);
                } else {
                    // A one-entry list, such as the one made for 30, is replaced by ten entries
                    // and that wheel returns to index 0; a longer list is left alone, so the digit
                    // position is kept.
                    if (DimmingPicker.this.millisecondList.size() == 1) {
                        DimmingPicker.this.millisecondList = new ArrayList<ValueDto>();
                        // The bound is inclusive, so the loop adds the ten values 0 through 9.
                        for (int i = 0; i <= 9; i++) {
                            DimmingPicker.this.millisecondList.add(new ValueDto(i));
                        }

                        DimmingPicker.this.millisecondWheel.setAdapter(new TimeAdapter(DimmingPicker.this.millisecondList));
                        DimmingPicker.this.millisecondWheel.setCurrentItem(0);
                    }
                }

                //刷新 UI
                refreshTimeDisplay(DimmingPicker.this);
            }
        });

        // This listener only redraws; the lists change only from the seconds wheel.
        millisecondWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //刷新 UI
                refreshTimeDisplay(DimmingPicker.this);
            }
        });

    }

    /**
     * 刷新处理后的数据
     */
    public static void refreshTimeDisplay(DimmingPicker dimmingPicker) {
        // A static entry point for the anonymous listeners that forwards to the private update.
        dimmingPicker.updateTimeDisplay();
    }

    /**
     * 刷新处理后的数据
     */
    private void updateTimeDisplay() {
        //选中的值
        int curSecondIndex = secondWheel.getCurrentItem();
        int curMillisecondIndex = millisecondWheel.getCurrentItem();
        // The lists are read from the adapters the wheels hold now, which after a swap in the
        // seconds listener are the new lists.
        TimeAdapter sencondAdapter = (TimeAdapter) secondWheel.getAdapter();
        TimeAdapter millisecondAdapter = (TimeAdapter) millisecondWheel.getAdapter();

        // If a wheel index is past its list, for example index 5 against the one-entry list, the
        // method returns and the text is left unchanged.
        if (sencondAdapter.values.size() <= curSecondIndex) {
            return;
        }
        if (millisecondAdapter.values.size() <= curMillisecondIndex) {
            return;
        }

        ValueDto curSecond = sencondAdapter.getItem(curSecondIndex);
        ValueDto curMilli = millisecondAdapter.getItem(curMillisecondIndex);
        setTimeText(curSecond.value, curMilli.value);
    }

    /**
     * 回调地址
     */
    public void setOnTimeSelectListener(OnTimeSelectListener timeListener) {
        this.timeListener = timeListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag().toString().equals(TAG_CANCEL)) {  // 取消按钮
            dismiss();
            return;
        } else {  // 确定按钮
            // The fields stay aligned with the wheels because the seconds listener replaces the
            // list field and the adapter together.
            int curSecondIndex = secondWheel.getCurrentItem();
            int curMillisecondIndex = millisecondWheel.getCurrentItem();
            //选中项
            ValueDto curSecond = secondList.get(curSecondIndex);
            ValueDto curMillisecond = millisecondList.get(curMillisecondIndex);

            // Only a pair accepted by isValid dismisses the dialog and reaches the listener;
            // otherwise the dialog stays open.
            if (isValid(curSecond,curMillisecond)) {
                dismiss();
                // The listener is called after the exit animation has started, not after the view
                // is removed.
                if (timeListener != null) {
                    timeListener.onTimeSelected(curSecond, curMillisecond);
                }
            }
        }
    }

    /**
     * 适配器
     */
    public class TimeAdapter implements WheelAdapter<ValueDto> {
        public List<ValueDto> values;

        public TimeAdapter(List<ValueDto> list) {
            values = list;
        }

        @Override
        public int getItemsCount() {
            // A null list and an empty list both report zero items.
            return (values == null || values.isEmpty()) ? 0 : values.size();
        }

        @Override
        public ValueDto getItem(int index) {
            // The index goes straight to List.get and must be within range.
            return values.get(index);
        }

        @Override
        public int indexOf(ValueDto o) {
            return values.indexOf(o);
        }

    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title, int [] array) {
        // array must hold at least two ints: the seconds at index 0 and the digit at index 1.
        titleView.setText(title);

        int second = array[0];
        int millisecond = array[1];
        setTimeText(second,millisecond);
    }

    private void setTimeText(int second, int millisecond) {
        // Examples: (0,0) gives 0s, (3,0) gives 3s, and (3,5) gives 3.5s.
        if (second == 0 && millisecond == 0) {
            titleDescView.setText("0s");
        } else if (millisecond == 0) {
            titleDescView.setText(second + "s");
        } else {
            titleDescView.setText(second + "." + millisecond + "s");
        }
    }

    /**
     * 校验选中的值
     */
    public boolean isValid(ValueDto second, ValueDto millisecond) {
        //校验梯度时间的设置 秒，毫秒
        return true;
    }

    /**
     * 回调地址
     */
    public interface OnTimeSelectListener {
        /**
         * Receives the chosen seconds entry and digit entry on confirm.
         */
        void onTimeSelected(ValueDto secondValue, ValueDto millisecondValue);
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }
}
