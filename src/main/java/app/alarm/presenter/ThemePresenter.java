/*
 * Builds three themes named after the resource entry names of three drawables and hands them to
 * the theme setting screen through refreshThemes.
 */
package app.alarm.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.model.dto.ThemeInfo;
import com.valrerix.smarthome.ui.person.ThemeSettingActivity;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class ThemePresenter extends AuthBasePresenter<ThemeSettingActivity> {
    public ThemePresenter(ThemeSettingActivity activity) {
        super(activity);
    }

    public void loadThemes() {
        // The activity's resources are read directly, so this runs only while the screen is
        // attached.
        ThemeSettingActivity activity = getActivity();

        String res1 = activity.getResources().getResourceEntryName(R.drawable.hy_ic_undertint_theme1);
        String res2 = activity.getResources().getResourceEntryName(R.drawable.hy_ic_undertint_theme2);
        String res3 = activity.getResources().getResourceEntryName(R.drawable.hy_ic_undertint_theme3);

        List<ThemeInfo> themes = new ArrayList<>();

        // The array order sets the list order (theme1, theme2, theme3), and only the name is
        // filled in on each ThemeInfo.
        for (String res : new String[]{res1, res2, res3}) {
            ThemeInfo info = new ThemeInfo();
            info.setName(res);
            themes.add(info);
        }
        activity.refreshThemes(themes);
    }

}
