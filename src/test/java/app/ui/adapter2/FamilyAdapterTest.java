/*
 * Binds one alarm message through FamilyAdapter the way RecyclerView does: the view type of
 * position 0, a holder from onCreateViewHolder, then onBindViewHolder. It then checks which icon
 * resource the alarm row shows.
 */
package app.ui.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Family messages: an alarm row, bound as the list binds it. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAdapterTest {

    @Test
    public void anAlarmOfNeitherADeviceNorAnApplianceShowsItsSubtypesIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Quota 2 with DeviceSubType.SMOKE_DETECTOR in points and address "gateway"; the test
        // expects these values to select the alarm row and the subtype's own icon.
        UserFamilyMsg alarm = new UserFamilyMsg().setQuota(2).setPoints(DeviceSubType.SMOKE_DETECTOR).setAddress("gateway");
        FamilyAdapter adapter = new FamilyAdapter(activity, Collections.singletonList(alarm));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        FamilyAdapter.AlarmViewHolder alarmRow = (FamilyAdapter.AlarmViewHolder) row;
        assertNotNull(alarmRow.iconView.getDrawable());
        // The shadow reports the drawable resource the icon came from, so a wrong icon fails even
        // though a drawable is set.
        assertEquals(R.drawable.hy_device_smoke_detector_icon, shadowOf(alarmRow.iconView.getDrawable()).getCreatedFromResId());
    }
}
