/*
 * Offers a two-wheel picker of lower and upper limits over ValueDto lists, with a title and a
 * description line. The constructor wraps each list in a ValueAdapter, sets the starting indexes
 * and turns off cycling on both wheels. On confirm, the current wheel indexes pick entries from
 * downLimitList and upLimitList, and the pair goes through isValid. Only an accepted pair
 * dismisses the dialog and then reaches the listener; cancel just dismisses.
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

import java.util.Date;
import java.util.List;

/**
 * 上下限范围选择
 */
public class RangePicker extends DialogController implements View.OnClickListener {
    /**
     * onClick compares the clicked view's tag with TAG_CANCEL; any other tag counts as confirm.
     */
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public View submitButton;//确认按钮
    public View cancelButton;//取消按钮
    public TextView titleView, titleDescView;//标题
    public WheelView downLimitWheel, upLimitWheel;

    public ValueAdapter downLimitAdapter, upLimitAdapter;//适配器
    public OnBrightnessSelectListener brightnessListener;//监听

    public List<ValueDto> downLimitList;//下限
    public List<ValueDto> upLimitList;//上限

    /**
     * 构造器
     * @param context
     */
    public RangePicker(Context context, List<ValueDto> downList, List<ValueDto> upList, int curDownIndex, int curUpIndex) {
        // super(context) must run first because it creates the contentContainer that the layout is
        // inflated into and that getView searches.
        super(context);

        //初始化界面布局
        LayoutInflater.from(context).inflate(R.layout.dimming_light_brightness_size_dialog_layout, contentContainer);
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
        downLimitWheel = (WheelView) getView(R.id.down_limit_wl);
        upLimitWheel = (WheelView) getView(R.id.up_limit_wl);

        //数据源
        downLimitList = downList;
        upLimitList = upList;
        downLimitAdapter = new ValueAdapter(downList);
        upLimitAdapter = new ValueAdapter(upList);

        //设置数据源
        downLimitWheel.setAdapter(downLimitAdapter);
        upLimitWheel.setAdapter(upLimitAdapter);

        //默认的位置
        downLimitWheel.setCurrentItem(curDownIndex);
        upLimitWheel.setCurrentItem(curUpIndex);

        //适配器字体大小
        downLimitWheel.setTextSize(24.f);
        upLimitWheel.setTextSize(24.f);

        //是否循环滚动
        downLimitWheel.setCyclic(false);
        upLimitWheel.setCyclic(false);
    }

    /**
     * 回调地址
     */
    public void setOnBrightnessSelectListener(OnBrightnessSelectListener brightnessListener) {
        this.brightnessListener = brightnessListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag().toString().equals(TAG_CANCEL)) {  // 取消按钮
            dismiss();
            return;
        } else {  // 确定按钮
            int curDownIndex = downLimitWheel.getCurrentItem();
            int curUpIndex = upLimitWheel.getCurrentItem();
            //选中项
            ValueDto curDown = downLimitList.get(curDownIndex);
            ValueDto curUp = upLimitList.get(curUpIndex);

            // Only a pair accepted by isValid dismisses the dialog and reaches the listener;
            // otherwise the dialog stays open.
            if (isValid(curDown,curUp)) {
                dismiss();
                // The listener is called after the exit animation has started, not after the view
                // is removed.
                if (brightnessListener != null) {
                    brightnessListener.onBrightnessSelected(curDown, curUp);
                }
            }
        }
    }

    /**
     * 适配器
     */
    public class ValueAdapter implements WheelAdapter<ValueDto> {
        public List<ValueDto> valueList;

        public ValueAdapter(List<ValueDto> list) {
            valueList = list;
        }

        @Override
        public int getItemsCount() {
            // A null list and an empty list both report zero items.
            return (valueList == null || valueList.isEmpty()) ? 0 : valueList.size();
        }

        @Override
        public ValueDto getItem(int index) {
            // The index goes straight to List.get and must be within range.
            return valueList.get(index);
        }

        @Override
        public int indexOf(ValueDto o) {
            return valueList.indexOf(o);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title,String desc) {
        titleView.setText(title);
        titleDescView.setText(desc);
    }

    /**
     * Overload that takes string resource ids for the title and the description.
     */
    public void setTitle(int title,int desc) {
        titleView.setText(title);
        titleDescView.setText(desc);
    }

    /**
     * 校验选中的值
     */
    public boolean isValid(ValueDto down,ValueDto up) {
        //上限和下限的鉴定
        return true;
    }

    /**
     * 回调地址
     */
    public interface OnBrightnessSelectListener {
        /**
         * Receives the lower-limit entry and then the upper-limit entry picked on confirm.
         */
        void onBrightnessSelected(ValueDto downLimitValue, ValueDto upLimitValue);
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }
}
