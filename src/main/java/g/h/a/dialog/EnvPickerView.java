/*
 * Shows a two-wheel picker of strings: a condition wheel and a value wheel whose unit text is set
 * as its label. StringAdapters wrap the two lists, and the starting positions are set separately
 * through setCurrentItems. On confirm, the listener gets the condition's index together with the
 * value's text, and the dialog then dismisses; cancel only dismisses.
 */
package g.h.a.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;
import g.h.a.adapter.WheelAdapter;

import java.util.Date;
import java.util.List;

public class EnvPickerView extends DialogController implements View.OnClickListener {
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public View submitButton;//确认按钮
    public View cancelButton;//取消按钮
    public TextView titleView;
    public WheelView condWheel, valueWheel;

    public StringAdapter condAdapter, valueAdapter;//适配器
    public OnEnvSelectListener envListener;

    public List<String> condList;//条件
    public List<String> valueList;//值

    /**
     * 构造器
     * @param context
     */
    public EnvPickerView(Context context, List<String> curList, List<String> valueList,String valueUnit) {
        // super(context) must run first because it creates the contentContainer that the layout is
        // inflated into and that getView searches.
        super(context);

        //初始化界面布局
        LayoutInflater.from(context).inflate(R.layout.env_dialog_layout, contentContainer);
        //取消和确定按钮
        submitButton = getView(R.id.btnSubmit);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton = getView(R.id.btnCancel);
        cancelButton.setTag(TAG_CANCEL);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //文字标题
        titleView = (TextView) getView(R.id.tvTitle);
        //滚轮的布局
        condWheel = (WheelView) getView(R.id.cond_wl);
        valueWheel = (WheelView) getView(R.id.value_wl);
        //数据源
        this.condList = curList;
        this.valueList = valueList;
        condAdapter = new StringAdapter(condList);
        valueAdapter = new StringAdapter(this.valueList);
        //设置数据源
        condWheel.setAdapter(condAdapter);
        valueWheel.setAdapter(valueAdapter);

        //适配器字体大小
        condWheel.setTextSize(24.f);
        valueWheel.setTextSize(24.f);
        condWheel.setCyclic(false);
        valueWheel.setCyclic(false);

        //标签
        valueWheel.setLabel(valueUnit);
    }

    /**
     * 设置当前选中项
     */
    public void setCurrentItems(int curCondIndex,int curValueIndex) {
        // Neither index is range-checked; the constructor itself sets no position, so this is the
        // way to choose the starting items.
        condWheel.setCurrentItem(curCondIndex);
        valueWheel.setCurrentItem(curValueIndex);
    }

    /**
     * 设置标题
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag().toString().equals(TAG_CANCEL)) {  // 取消按钮
            dismiss();
            return;
        } else {  // 确定按钮
            // When no listener is set, confirm still dismisses but does not read the wheels.
            if (envListener != null) {
                int curCondIndex = condWheel.getCurrentItem();
                int curValueIndex = valueWheel.getCurrentItem();
                //选中项的文本
                String valueCityStr = valueList.get(curValueIndex);

                //回调地址
                envListener.onEnvSelected(curCondIndex, valueCityStr);
            }
            dismiss();
        }
    }

    /**
     * 回调地址
     */
    public void setOnEnvSelectListener(OnEnvSelectListener envListener) {
        this.envListener = envListener;
    }

    /**
     * 适配器
     */
    public class StringAdapter implements WheelAdapter {
        public List<String> list;

        public StringAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            // A null list and an empty list both report zero items.
            return (list == null || list.isEmpty()) ? 0 : list.size();
        }

        @Override
        public Object getItem(int index) {
            // The index goes straight to List.get and must be within range.
            return list.get(index);
        }

        @Override
        public int indexOf(Object o) {
            return list.indexOf(o);
        }
    }

    /**
     * 设置标题
     * @param resStr
     */
    public void setTitle(String resStr) {
        titleView.setText(resStr);
    }

    /**
     * 回调地址
     */
    public interface OnEnvSelectListener {
        /**
         * index is the condition wheel's position, and value is the chosen string from valueList.
         */
        void onEnvSelected(int index, String value);
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }

}
