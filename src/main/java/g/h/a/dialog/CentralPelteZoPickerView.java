/*
 * Shows a bottom picker dialog with three wheels over the address lists for gateways, outer units
 * and inner units, each wheel backed by an AddressAdapter over the caller's list. The constructor
 * inflates its layout into the content container that DialogController builds, wires both buttons
 * and sets the three starting positions. On confirm, onClick reads each wheel's current index,
 * looks up the entry at that index in the same lists the adapters wrap, hands the three entries to
 * the listener and then dismisses; cancel only dismisses.
 */
package g.h.a.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jock.pickerview.dto.CentralPelteZoAddrDto;
import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;
import g.h.a.adapter.WheelAdapter;

import java.util.Date;
import java.util.List;

public class CentralPelteZoPickerView extends DialogController implements View.OnClickListener {
    /**
     * These tag strings are set on the two buttons; onClick compares the clicked view's tag with
     * TAG_CANCEL and treats any other tag as confirm.
     */
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public View submitButton;//确认按钮
    public View cancelButton;//取消按钮
    public TextView titleView, titleDescView;//标题
    public WheelView gatewayWheel, outerRoomWheel, innerRoomWheel;

    public AddressAdapter gatewayAdapter, outerRoomAdapter, innerRoomAdapter;//适配器
    public OnAddressSelectListener addressListener;

    public List<CentralPelteZoAddrDto> gatewayList;//网关
    public List<CentralPelteZoAddrDto> outerRoomList;//外机
    public List<CentralPelteZoAddrDto> innerRoomList;//内机

    /**
     * 构造器
     * @param context
     */
    public CentralPelteZoPickerView(Context context,
                                    List<CentralPelteZoAddrDto> gatewayAddrList,
                                    List<CentralPelteZoAddrDto> outRoomAddrList,
                                    List<CentralPelteZoAddrDto> inRoomAddrList,
                                    int gatewayIndex,
                                    int roomGroupIndex,
                                    int roomIndex) {
        // super(context) must run first because it creates contentContainer, the layout below is
        // inflated into it, and getView searches only that container.
        super(context);

        //初始化界面布局
        LayoutInflater.from(context).inflate(R.layout.central_air_cond_dialog_layout, contentContainer);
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
        gatewayWheel = (WheelView) getView(R.id.gateway_wl);
        outerRoomWheel = (WheelView) getView(R.id.outter_room_wl);
        innerRoomWheel = (WheelView) getView(R.id.inner_room_wl);
        //数据源
        gatewayList = gatewayAddrList;
        outerRoomList = outRoomAddrList;
        innerRoomList = inRoomAddrList;
        gatewayAdapter = new AddressAdapter(gatewayAddrList);
        outerRoomAdapter = new AddressAdapter(outRoomAddrList);
        innerRoomAdapter = new AddressAdapter(inRoomAddrList);
        //设置数据源
        gatewayWheel.setAdapter(gatewayAdapter);
        outerRoomWheel.setAdapter(outerRoomAdapter);
        innerRoomWheel.setAdapter(innerRoomAdapter);

        //默认的位置
        gatewayWheel.setCurrentItem(gatewayIndex);
        outerRoomWheel.setCurrentItem(roomGroupIndex);
        innerRoomWheel.setCurrentItem(roomIndex);
        //适配器字体大小
        gatewayWheel.setTextSize(24.f);
        outerRoomWheel.setTextSize(24.f);
        innerRoomWheel.setTextSize(24.f);
        gatewayWheel.setCyclic(false);
        outerRoomWheel.setCyclic(false);
        innerRoomWheel.setCyclic(false);
    }

    /**
     * 回调地址
     */
    public void setOnAddressSelectListener(OnAddressSelectListener addressListener) {
        this.addressListener = addressListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag().toString().equals(TAG_CANCEL)) {  // 取消按钮
            dismiss();
            return;
        } else {  // 确定按钮
            // When no listener is set, confirm still dismisses but does not read the wheels.
            if (addressListener != null) {
                //选中项的位置
                int curGateIndex = gatewayWheel.getCurrentItem();
                int curOutIndex = outerRoomWheel.getCurrentItem();
                int curIntIndex = innerRoomWheel.getCurrentItem();
                //选中项
                CentralPelteZoAddrDto curGateWayAddr = gatewayList.get(curGateIndex);
                CentralPelteZoAddrDto curOutNodeAddr = outerRoomList.get(curOutIndex);
                CentralPelteZoAddrDto curInNodeAddr = innerRoomList.get(curIntIndex);
                //回调地址
                addressListener.onAddressSelected(curGateWayAddr,curOutNodeAddr,curInNodeAddr);
            }
            // Dismiss runs after the callback returns, and also when no listener is set.
            dismiss();
        }
    }

    /**
     * 适配器
     */
    public class AddressAdapter implements WheelAdapter<CentralPelteZoAddrDto> {
        public List<CentralPelteZoAddrDto> centralPelteZoAddrList;

        public AddressAdapter(List<CentralPelteZoAddrDto> list) {
            centralPelteZoAddrList = list;
        }

        @Override
        public int getItemsCount() {
            // A null list and an empty list both report zero items.
            return (centralPelteZoAddrList == null || centralPelteZoAddrList.isEmpty()) ?
                    0 : centralPelteZoAddrList.size();
        }

        @Override
        public CentralPelteZoAddrDto getItem(int index) {
            // The index goes straight to List.get and must be within range.
            return centralPelteZoAddrList.get(index);
        }

        @Override
        public int indexOf(CentralPelteZoAddrDto o) {
            return centralPelteZoAddrList.indexOf(o);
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
     * 回调地址
     */
    public interface OnAddressSelectListener {
        /**
         * Receives the three entries picked on confirm, in gateway, outer-unit, inner-unit order.
         */
        void onAddressSelected(CentralPelteZoAddrDto curGateWayAddr,
                               CentralPelteZoAddrDto curOutNodeAddr,
                               CentralPelteZoAddrDto curInNodeAddr);
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }
}
