/*
 * Opens the database through DevOpenHelper and runs schema migrations as a chain of UpgradeHelper
 * objects. The constructor fills a list of 59 helpers, one per numbered class. onUpgrade walks the
 * version range one step at a time and asks each helper, in list order, whether it applies to that
 * step and the target version. Helpers that apply run their own onUpgrade against the shared
 * Database. The first helper to throw ends the walk: the parent's onUpgrade is then called once
 * with the full range, and nothing else runs.
 */
package app.db.helper;

import android.content.Context;

import com.valrerix.smarthome.model.db.upgradehelper.UpgradeHelper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_10_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_11_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_12_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_13_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_14_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_15_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_16_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_17_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_18_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_19_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_1_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_20_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_21_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_22_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_23_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_24_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_25_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_26_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_27_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_28_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_29_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_2_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_30_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_31_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_32_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_33_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_34_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_35_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_36_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_37_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_38_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_39_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_3_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_40_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_41_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_42_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_43_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_44_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_45_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_46_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_47_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_48_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_49_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_4_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_50_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_51_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_52_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_53_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_54_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_55_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_56_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_57_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_58_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_59_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_5_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_6_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_7_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_8_Upgrade_Helper;
import com.valrerix.smarthome.model.db.upgradehelper.Version_9_Upgrade_Helper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

import app.db.schema.DaoMaster.DevOpenHelper;

/**
 * Only onUpgrade is overridden, so every other open-helper behaviour is inherited unchanged from
 * the parent.
 */
public class UpgradeOpenHelper extends DevOpenHelper {

    /**
     * The list is public and mutable, so code holding this helper can add, remove or reorder
     * entries before an upgrade. onUpgrade reads the list as it stands at call time, and order
     * matters because helpers run in list order within each step.
     */
    public List<UpgradeHelper> upgradeHelpers;

    public UpgradeOpenHelper(Context context, String name) {
        super(context, name);
        // Each instance gets its own list, filled before the constructor returns.
        upgradeHelpers = new ArrayList<>();
        upgradeHelpers.clear();
        // Helpers are added in ascending version number, so within a step the lower-numbered
        // helpers run before the higher ones. A new migration appended after Version_59 keeps that
        // order.
        upgradeHelpers.add(new Version_1_Upgrade_Helper());
        upgradeHelpers.add(new Version_2_Upgrade_Helper());
        upgradeHelpers.add(new Version_3_Upgrade_Helper());
        upgradeHelpers.add(new Version_4_Upgrade_Helper());
        upgradeHelpers.add(new Version_5_Upgrade_Helper());
        upgradeHelpers.add(new Version_6_Upgrade_Helper());
        upgradeHelpers.add(new Version_7_Upgrade_Helper());
        upgradeHelpers.add(new Version_8_Upgrade_Helper());
        upgradeHelpers.add(new Version_9_Upgrade_Helper());
        upgradeHelpers.add(new Version_10_Upgrade_Helper());
        upgradeHelpers.add(new Version_11_Upgrade_Helper());
        upgradeHelpers.add(new Version_12_Upgrade_Helper());
        upgradeHelpers.add(new Version_13_Upgrade_Helper());
        upgradeHelpers.add(new Version_14_Upgrade_Helper());
        upgradeHelpers.add(new Version_15_Upgrade_Helper());
        upgradeHelpers.add(new Version_16_Upgrade_Helper());
        upgradeHelpers.add(new Version_17_Upgrade_Helper());
        upgradeHelpers.add(new Version_18_Upgrade_Helper());
        upgradeHelpers.add(new Version_19_Upgrade_Helper());
        upgradeHelpers.add(new Version_20_Upgrade_Helper());
        upgradeHelpers.add(new Version_21_Upgrade_Helper());
        upgradeHelpers.add(new Version_22_Upgrade_Helper());
        upgradeHelpers.add(new Version_23_Upgrade_Helper());
        upgradeHelpers.add(new Version_24_Upgrade_Helper());
        upgradeHelpers.add(new Version_25_Upgrade_Helper());
        upgradeHelpers.add(new Version_26_Upgrade_Helper());
        upgradeHelpers.add(new Version_27_Upgrade_Helper());
        upgradeHelpers.add(new Version_28_Upgrade_Helper());
        upgradeHelpers.add(new Version_29_Upgrade_Helper());
        upgradeHelpers.add(new Version_30_Upgrade_Helper());
        upgradeHelpers.add(new Version_31_Upgrade_Helper());
        upgradeHelpers.add(new Version_32_Upgrade_Helper());
        upgradeHelpers.add(new Version_33_Upgrade_Helper());
        upgradeHelpers.add(new Version_34_Upgrade_Helper());
        upgradeHelpers.add(new Version_35_Upgrade_Helper());
        upgradeHelpers.add(new Version_36_Upgrade_Helper());
        upgradeHelpers.add(new Version_37_Upgrade_Helper());
        upgradeHelpers.add(new Version_38_Upgrade_Helper());
        upgradeHelpers.add(new Version_39_Upgrade_Helper());
        upgradeHelpers.add(new Version_40_Upgrade_Helper());
        upgradeHelpers.add(new Version_41_Upgrade_Helper());
        upgradeHelpers.add(new Version_42_Upgrade_Helper());
        upgradeHelpers.add(new Version_43_Upgrade_Helper());
        upgradeHelpers.add(new Version_44_Upgrade_Helper());
        upgradeHelpers.add(new Version_45_Upgrade_Helper());
        upgradeHelpers.add(new Version_46_Upgrade_Helper());
        upgradeHelpers.add(new Version_47_Upgrade_Helper());
        upgradeHelpers.add(new Version_48_Upgrade_Helper());
        upgradeHelpers.add(new Version_49_Upgrade_Helper());
        upgradeHelpers.add(new Version_50_Upgrade_Helper());
        upgradeHelpers.add(new Version_51_Upgrade_Helper());
        upgradeHelpers.add(new Version_52_Upgrade_Helper());
        upgradeHelpers.add(new Version_53_Upgrade_Helper());
        upgradeHelpers.add(new Version_54_Upgrade_Helper());
        upgradeHelpers.add(new Version_55_Upgrade_Helper());
        upgradeHelpers.add(new Version_56_Upgrade_Helper());
        upgradeHelpers.add(new Version_57_Upgrade_Helper());
        upgradeHelpers.add(new Version_58_Upgrade_Helper());
        // The list ends here with 59 entries. A version step that no helper's appliesTo accepts
        // passes without any change.
        upgradeHelpers.add(new Version_59_Upgrade_Helper());


    }

    // Runs every helper that applies to each step; on failure falls back to the parent's upgrade.
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Steps through each intermediate version: with oldVersion 57 and newVersion 59,
        // currentVersion takes 57 and then 58, and all 59 helpers are checked at each step. If
        // oldVersion is not below newVersion, the loop body never runs and nothing changes.
        for (int currentVersion = oldVersion; currentVersion < newVersion; currentVersion++) {
            for (UpgradeHelper upgradeHelper : upgradeHelpers) {
                // appliesTo is called outside the try, so an exception it throws propagates to the
                // caller without the parent fallback. A helper that accepts several steps runs
                // once for each step it accepts.
                if (upgradeHelper.appliesTo(currentVersion, newVersion)) {
                    try {
                        // Each helper receives the original oldVersion and newVersion rather than
                        // currentVersion, so it sees the whole requested range, not the step that
                        // selected it.
                        upgradeHelper.onUpgrade(db, oldVersion, newVersion);
                    } catch (Exception e) {
                        // Only the stack trace is printed; the exception itself is not rethrown.
                        e.printStackTrace();
                        // The parent gets the full version range, and no later helper or step
                        // runs after it.
                        super.onUpgrade(db, oldVersion, newVersion);
                        // Returning here skips the remaining helpers of this step and all later
                        // steps. This code does not undo the helpers that already ran in this
                        // call.
                        return;
                    }
                }
            }
        }
    }
}
