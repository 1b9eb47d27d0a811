/*
 * Supplies the four offline voice wake-up options, ids 0 to 3 with 0 labelled as the default, and
 * looks up an option's label by id.
 */
package com.valrerix.smarthome.utils.other;

import app.model.group.WakeUpCall;

import java.util.ArrayList;
import java.util.List;

public class OfflineVoiceUtils {

    /**
     * 获取离线语音唤醒选项列表
     */
    public static List<WakeUpCall> getVoiceOptions() {

        List<WakeUpCall> optionsList = new ArrayList<>();

        optionsList.add(new WakeUpCall(0, "默认值"));
        optionsList.add(new WakeUpCall(1, "小茂，小茂"));
        optionsList.add(new WakeUpCall(2, "你好，小茂"));
        optionsList.add(new WakeUpCall(3, "小翌，小翌"));
        return optionsList;
    }

    /**
     * 获取离线语音唤醒指令
     */
    public static String getVoiceLabel(int type) {

        List<WakeUpCall> optionsList = getVoiceOptions();
        // Each call rebuilds the list. The match relies on WakeUpCall equality against an instance
        // built from the id alone, and an unknown id gives null.
        int index = optionsList.indexOf(new WakeUpCall(type));
        if (index < 0) {
            return null;
        }
        WakeUpCall wakeUpCall = optionsList.get(index);
        if (wakeUpCall != null) {
            return wakeUpCall.name;
        }
        return null;

    }
}
