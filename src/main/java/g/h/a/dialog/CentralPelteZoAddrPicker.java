package g.h.a.dialog;

import android.content.Context;

import com.jock.pickerview.dto.CentralPelteZoAddrDto;

import java.util.List;

/**
 * The three-wheel address picker of a central air conditioner (gateway, outdoor unit, indoor
 * unit), under the name the appliance screens use.
 */
public class CentralPelteZoAddrPicker extends CentralPelteZoPickerView {

    public CentralPelteZoAddrPicker(Context context, List<CentralPelteZoAddrDto> gatewayAddrList,
                                    List<CentralPelteZoAddrDto> outRoomAddrList, List<CentralPelteZoAddrDto> inRoomAddrList,
                                    int gatewayIndex, int roomGroupIndex, int roomIndex) {
        super(context, gatewayAddrList, outRoomAddrList, inRoomAddrList, gatewayIndex, roomGroupIndex, roomIndex);
    }

    /** Whether a touch outside closes the picker. */
    public void setCancelable(boolean cancelable) {
        setOutsideTouchable(cancelable);
    }
}
