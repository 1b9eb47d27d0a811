/*
 * Robolectric tests that drive a device's timer screens against the session's test cloud. Each
 * test seeds the cloud's family state (timers, switches, device models), opens a screen through
 * Screens the way its caller starts it, taps views, and feeds picker results back with
 * receiveResult or Screens.returnResult. It then waits with CloudSession.await until the cloud's
 * timers and the screen's rows agree. The helpers intervalEditor and reopenedIntervalEditor store
 * the timer list they open in the list field, which later steps of the same test reuse. Screens
 * are destroyed after each test.
 */
package com.valrerix.smarthome.ui.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.group.SearchMatch;

import java.util.List;

/** A device's timers: the task list, slop and interval timers, their action, time and period pickers. */
@RunWith(RobolectricTestRunner.class)
public class TimerScreensTest {

    /**
     * The session gives every test the cloud and the logged-in user that the tests read as
     * session.cloud and session.user.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    @After
    public void close() {
        // Destroys every screen built through Screens so none of them reaches the next test, and
        // clears the remembered tap time.
        Screens.closeAll();
    }

    /** A light of the home, as the login's sync keeps it. */
    private static DeviceInfoEntity lamp() {
        // Reads the devices stored by the login's sync; get() throws if no device is named
        // "Ceiling light", so every caller depends on that sync having run.
        return com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().loadAll().stream()
                .filter(device -> "Ceiling light".equals(device.name)).findFirst().get();
    }

    /** The list's row of a timer tapped, as the user taps it: the editor it starts, as the system hands it over. */
    private static Intent tapRow(TimerTaskListActivity list, int group, int child) {
        // The child's flat adapter position comes from taskAdapter, so group 1's first child
        // follows all of group 0's rows; the tap lands on the row's item_content, not on its
        // delete view.
        Screens.tap(ApplianceFixtures.row(list.recyclerView, list.taskAdapter.getPositionForChild(group, child)).findViewById(com.valrerix.smarthome.R.id.item_content));
        // Writing the started intent to a Parcel and reading it back gives the editor its extras
        // as a real start would deliver them, not as the same objects.
        return Screens.parcelled(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void periodPickerHandsBackTheChosenDaysWithSundayAsZero() {
        // The caller's own start method builds the intent, so the test checks the picker as the
        // timer screens open it.
        EffectivePeriodSelectActivity period = Screens.open(caller -> EffectivePeriodSelectActivity.startForResult(caller, "1", 5));
        for (SearchMatch day : period.weekItems) {
            // Only days numbered 1 and 0 are marked; every other day in weekItems is cleared.
            day.matched = day.number == 1 || day.number == 0;
        }
        Screens.tap(period.moreBtn);
        // Tapping moreBtn sets RESULT_OK and, going by the test's name, hands back the days with
        // Sunday numbered 0.
        assertEquals(Activity.RESULT_OK, shadowOf(period).getResultCode());
        assertEquals("1,0", shadowOf(period).getResultIntent().getStringExtra("period_time"));
    }

    @Test
    public void timePickersOkLiesInTheUnscrolledWindowAndHandsBackTheWheelsTime() {
        TimerSelectActivity time = Screens.open(caller -> TimerSelectActivity.start(caller, 1, TimerSelectActivity.TIMER_TYPE_SLOT, 7));
        // Wheel items 18 and 30 must come back as "18:30", so each item index is the hour or
        // minute itself.
        time.hourWheel.setCurrentItem(18);
        time.minuteWheel.setCurrentItem(30);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(time.moreButton.getGlobalVisibleRect(shown) && shown.height() == time.moreButton.getHeight()); // a finger's drag starts on a wheel, which keeps it: the screen is not scrolled to 确定
        Screens.tap(time.moreButton);
        assertEquals("18:30", shadowOf(time).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void taskListShowsTheCloudsTimersGroupedBySlopAndInterval() {
        // Timers added to this list before the screen opens are what the list loads from the
        // cloud.
        List<DeviceRuleSettingInfo> timers = session.cloud.getState().family(session.user.familyId).timers;
        long lamp = lamp().getDeviceId();
        long other = session.cloud.getState().family(session.user.familyId).switches.stream().filter(light -> light.deviceId != lamp).findFirst().get().deviceId;
        // Each pair is a name and a retry count. The test expects count 1 to land in the first
        // group and count 2 in the second.
        for (String[] kept : new String[][]{{"Morning", "1"}, {"Pulse", "2"}, {"Hall", "1"}, {"Evening", "1"}}) {
            DeviceRuleSettingInfo timer = new DeviceRuleSettingInfo().setRuleName(kept[0]);
            timer.setRetryCount(Integer.parseInt(kept[1]));
            timer.deviceId = "Hall".equals(kept[0]) ? other : lamp; // "Hall" is another switch's
            timers.add(timer);
        }
        TimerTaskListActivity list = Screens.open(caller -> TimerTaskListActivity.start(caller, lamp()));
        // Two groups, and two children in the first: "Hall" belongs to another device, so it must
        // be left out.
        CloudSession.await(() -> list.groups.size() == 2 && list.groups.get(0).children.size() == 2);
        // Morning and Evening keep the order in which they were added to the cloud.
        assertEquals("Morning", list.groups.get(0).children.get(0).getRuleName());
        assertEquals("Evening", list.groups.get(0).children.get(1).getRuleName());
        assertEquals(1, list.groups.get(1).children.size());
        assertEquals("Pulse", list.groups.get(1).children.get(0).getRuleName());
    }

    @Test
    public void taskListTurnedOverStaysOpenOnTheLampsTimers() {
        TimerTaskListActivity list = Screens.open(caller -> TimerTaskListActivity.start(caller, lamp()));
        // Recreating the activity stands in for a rotation; the app manager must then hold a new
        // instance that is not finishing.
        list.recreate(); // the phone turned
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        TimerTaskListActivity turned = com.valrerix.smarthome.app.ValreRixAppManager.instance().findActivity(TimerTaskListActivity.class);
        assertTrue(turned != list && !turned.isFinishing());
        // The recreated list still has the lamp's device, so its device info survived the
        // recreation.
        assertEquals(lamp().getDeviceId(), turned.deviceInfo.getDeviceId());
    }

    @Test
    public void slopTimerAddedOnItsScreensReachesTheCloudAndTheListAndOpensInTheSlotEditor() {
        TimerTaskListActivity list = Screens.open(caller -> TimerTaskListActivity.start(caller, lamp()));
        // The empty list still shows both groups, which the add dialog's flow needs.
        CloudSession.await(() -> list.groups.size() == 2);
        Screens.tap(list.addButton);
        Screens.tap(list.addDialog.getTimeSlopRb());
        Screens.tap(list.addDialog.getSureBtn());
        // The add dialog's sure button starts the slop screen; it is built directly from that
        // intent.
        AddTimerSlopActivity slop = Screens.build(AddTimerSlopActivity.class, shadowOf(list).getNextStartedActivity());
        slop.nameTv.setText("Morning");
        Screens.tap(slop.startLl);
        // Kept as the request intent, so that set's result can later be handed to slop as the
        // answer to it.
        Intent toSet = shadowOf(slop).getNextStartedActivity();
        SetActionAndTimeActivity set = Screens.build(SetActionAndTimeActivity.class, toSet);
        Screens.tap(set.actionLayout);
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_OK,
                Screens.parcelled(new Intent().putExtra("action", new DeviceRuleInfo().setAction(0).setParam(1))));
        Screens.tap(set.timeLayout);
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("time", "07:30"));
        Screens.tap(set.moreBtn);
        // Delivers set's result code and parcelled result intent to slop, as the system does when
        // set finishes.
        shadowOf(slop).receiveResult(toSet, shadowOf(set).getResultCode(), Screens.parcelled(shadowOf(set).getResultIntent()));
        assertEquals("07:30", slop.openTimeTv.getText().toString());
        Screens.tap(slop.effectiveTimeLl);
        shadowOf(slop).receiveResult(shadowOf(slop).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("period_time", "1,0"));
        // Captured so that the reopened editor at the end can be checked to show the same period
        // text.
        String days = slop.effectiveTimeTv.getText().toString();

        Screens.tap(slop.moreBtn);
        List<DeviceRuleSettingInfo> timers = session.cloud.getState().family(session.user.familyId).timers;
        // Waits until the cloud holds one timer and the open list shows it, since both come after
        // asynchronous cloud work.
        CloudSession.await(() -> timers.size() == 1 && list.groups.get(0).children.size() == 1);
        // A slop timer is stored with type 1; an interval timer is stored with type 2.
        assertEquals(1, timers.get(0).getType());
        // The first rule's name holds its time, "07:30".
        assertEquals("07:30", timers.get(0).rules[0].getRuleName());
        assertEquals(1, timers.get(0).rules[0].getParam()); // the picked action, handed on between the screens
        assertEquals("Morning", list.groups.get(0).children.get(0).getRuleName());
        assertEquals(lamp().getDeviceId(), timers.get(0).deviceId);
        assertEquals("1,0", timers.get(0).effectivePeriod);

        // Tapping the new timer's row must open AddTimerSlopActivity again as its editor.
        Intent editor = tapRow(list, 0, 0);
        assertEquals(AddTimerSlopActivity.class.getName(), editor.getComponent().getClassName());
        AddTimerSlopActivity edit = Screens.build(AddTimerSlopActivity.class, editor);
        // The editor fills its fields after loading, so the name is awaited rather than read at
        // once.
        CloudSession.await(() -> "Morning".contentEquals(edit.nameTv.getText()));
        assertEquals("07:30", edit.openTimeTv.getText().toString());
        assertEquals(days, edit.effectiveTimeTv.getText().toString());
    }

    @Test
    public void timerDeletedFromTheListLeavesTheCloudAndTheList() {
        List<DeviceRuleSettingInfo> timers = session.cloud.getState().family(session.user.familyId).timers;
        DeviceRuleSettingInfo kept = new DeviceRuleSettingInfo().setRuleName("Morning");
        // The id lets the app address this timer when deleting it from the cloud.
        kept.id = 31;
        kept.setRetryCount(1);
        kept.deviceId = lamp().getDeviceId();
        timers.add(kept);
        TimerTaskListActivity list = Screens.open(caller -> TimerTaskListActivity.start(caller, lamp()));
        CloudSession.await(() -> list.groups.size() == 2 && list.groups.get(0).children.size() == 1);
        // The row must be bound before its delete view can be found and tapped.
        CloudSession.await(() -> ApplianceFixtures.row(list.recyclerView, list.taskAdapter.getPositionForChild(0, 0)) != null);
        Screens.tap(ApplianceFixtures.row(list.recyclerView, list.taskAdapter.getPositionForChild(0, 0)).findViewById(com.valrerix.smarthome.R.id.tv_del));
        // The delete view opens a ConfirmDialog; its OK confirms. The timer must then leave both
        // the cloud and the first group.
        Screens.tap(((com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getOkTv());
        CloudSession.await(() -> timers.isEmpty() && list.groups.get(0).children.isEmpty());
    }

    @Test
    public void intervalTimerWithAnActionAfterMinutesReachesTheCloud() {
        AddTimerIntervalActivity interval = Screens.open(caller -> AddTimerIntervalActivity.launch(caller, lamp()));
        interval.nameTextView.setText("Pulse");
        Screens.tap(interval.action1Layout);
        shadowOf(interval).receiveResult(shadowOf(interval).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("action", new DeviceRuleInfo().setAction(0).setParam(1)));
        Screens.tap(interval.time1Layout);
        // The time picker hands back "15", which the cloud stores as an interval of 15 minutes.
        shadowOf(interval).receiveResult(shadowOf(interval).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("time", "15"));
        Screens.tap(interval.moreButton);
        List<DeviceRuleSettingInfo> timers = session.cloud.getState().family(session.user.familyId).timers;
        CloudSession.await(() -> timers.size() == 1);
        assertEquals("Pulse", timers.get(0).getRuleName());
        assertEquals(2, timers.get(0).getType());
        assertEquals(15, timers.get(0).rules[0].getInterval());
    }

    @Test
    public void plainDimmersActionPageShowsNoColourRowAndHandsTheLevelPickedOnItsRowToTheIntervalTimer() {
        // Device 9300 is held in the cloud as "Hall dimmer", and synced(9300) reads back the
        // entity the app stored for it.
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Hall dimmer", 3, 9300);
        DeviceInfoEntity dimmer = com.valrerix.smarthome.ui.device.DeviceScreensTest.synced(9300);
        AddTimerIntervalActivity interval = Screens.open(caller -> AddTimerIntervalActivity.launch(caller, dimmer));
        Screens.tap(interval.action1Layout);
        ActionSelectActivity action = Screens.openForResult(interval);
        // The action page is opened from the intent the interval screen started, and neither its
        // colour row nor its RGB row shows.
        assertFalse(action.lightViews.colorCheckBox.isShown() || action.lightViews.rgbCheckBox.isShown());
        // Dimming is switched on first. The level row and its wheel dialog follow, then btnSubmit
        // confirms the level before moreButton closes the page.
        Screens.tap(action.lightViews.dimmingSwitch);
        Screens.tap(action.lightViews.dimmingLevelLayout);
        ((com.jock.pickerview.lib.WheelView) action.findViewById(com.valrerix.smarthome.R.id.options_wl)).setCurrentItem(4); // 20
        Screens.tap(action.findViewById(com.valrerix.smarthome.R.id.btnSubmit));
        Screens.tap(action.moreButton);
        // Waits until the action page finishes, then hands its result to the interval screen,
        // whose first action row shows the level.
        Screens.returnResult(interval, action);
        assertEquals("亮度20%", interval.action1TextView.getText().toString());
    }

    @Test
    public void dimmersRuleTurnedToTheColourLevelHandsBackTheDefaultLevel() {
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Hall dimmer", 3, 9300);
        // Gives device 9300 a model string. Under this model the colour row must show, since
        // Screens.tap fails on a view that is not shown.
        session.cloud.getState().family(session.user.familyId).models.put(9300, "H307-US-DM10");
        DeviceInfoEntity dimmer = com.valrerix.smarthome.ui.device.DeviceScreensTest.synced(9300);
        // The rule starts at action 0 with param 501; picking the colour row must hand back action
        // 1 with the level 50.
        ActionSelectActivity action = Screens.open(caller -> ActionSelectActivity.startForRule(caller, new DeviceRuleInfo().setAction(0).setParam(501), dimmer, 6));
        Screens.tap(action.lightViews.colorCheckBox);
        Screens.tap(action.moreButton);
        DeviceRuleInfo picked = shadowOf(action).getResultIntent().getParcelableExtra("action");
        assertEquals(1, picked.getAction());
        assertEquals(50, picked.getParam());
    }

    @Test
    public void intervalTimerOpensFromTheListInItsEditorWhichKeepsARenameAndAnotherIntervalPickedOnItsScreensThenChangedAlone() {
        List<DeviceRuleSettingInfo> timers = session.cloud.getState().family(session.user.familyId).timers;
        // Added first, so it is index 0 and the interval timer from intervalEditor is index 1.
        DeviceRuleSettingInfo morning = new DeviceRuleSettingInfo().setRuleName("Morning"); // another timer of the family, from 07:30 to 18:00
        morning.id = morning.settingId = 32;
        morning.setRetryCount(1);
        morning.deviceId = lamp().getDeviceId();
        morning.rules = new DeviceRuleInfo[]{new DeviceRuleInfo().setAction(1).setTime("07:30"), new DeviceRuleInfo().setAction(0).setTime("18:00")};
        timers.add(morning);
        // One interval of 15 minutes, with the editor opened from the list as the user taps it.
        TimerIntervalEditActivity edit = intervalEditor(15);
        Screens.tap(edit.nameLl);
        edit.nameDialog.getNameEt().setText("Heartbeat");
        Screens.tap(edit.nameDialog.getSureTv());
        // The rename reaches the cloud's timer at index 1, the interval timer, not Morning.
        CloudSession.await(() -> "Heartbeat".equals(timers.get(1).getName()));

        Screens.tap(edit.addBtn);
        // Each picker is opened from the intent its caller started and answered with returnResult
        // once it finishes.
        AddMoreTimerIntervalActivity more = Screens.openForResult(edit);
        Screens.tap(more.actionLayout);
        ActionSelectActivity action = Screens.openForResult(more);
        Screens.tap(action.switchViews.switchButton); // on
        Screens.tap(action.moreButton);
        Screens.returnResult(more, action);
        Screens.tap(more.timeLayout);
        TimerSelectActivity time = Screens.openForResult(more);
        time.hourWheel.setCurrentItem(1);
        time.minuteWheel.setCurrentItem(30);
        Screens.tap(time.moreButton);
        Screens.returnResult(more, time);
        // Wheels 1 and 30 read as 1h30min, which is 1 × 60 + 30 = 90 minutes in the cloud.
        assertEquals("1h30min", more.timeView.getText().toString());
        Screens.tap(more.moreButton);
        Screens.returnResult(edit, more);
        CloudSession.await(() -> timers.get(1).rules.length == 2 && timers.get(1).rules[1].getInterval() == 90);
        assertEquals(1, timers.get(1).rules[1].getParam()); // the switch's on action, handed back by its picker
        // The editor shows both intervals, the new one second.
        assertEquals("间隔15min", intervalShown(edit, 0));
        assertEquals("间隔1h30min", intervalShown(edit, 1));

        CloudSession.await(() -> edit.ruleInfos.get(1).getId() != 0); // the editor reloads on the cloud's push of the added interval
        Screens.tap(ApplianceFixtures.row(edit.recyclerView, 1).findViewById(com.valrerix.smarthome.R.id.item_content));
        // Tapping the second row starts AddMoreTimerIntervalActivity on that rule, built here from
        // the parcelled intent.
        AddMoreTimerIntervalActivity change = Screens.build(AddMoreTimerIntervalActivity.class, Screens.parcelled(shadowOf(edit).getNextStartedActivity()));
        Screens.tap(change.timeLayout);
        TimerSelectActivity changed = Screens.openForResult(change);
        assertEquals(1, changed.hourWheel.getCurrentItem()); // opens at the row's 1h30min
        assertEquals(30, changed.minuteWheel.getCurrentItem());
        // Only the minute changes: 1 × 60 + 45 = 105 minutes, shown as 1h45min.
        changed.minuteWheel.setCurrentItem(45);
        Screens.tap(changed.moreButton);
        Screens.returnResult(change, changed);
        Screens.tap(change.moreButton);
        // change.isFinishing shows the screen closed itself after the save.
        CloudSession.await(() -> timers.get(1).rules[1].getInterval() == 105 && "间隔1h45min".equals(intervalShown(edit, 1)) && change.isFinishing());
        // The first interval and Morning's two times are untouched by the change to the second
        // interval.
        assertEquals(15, timers.get(1).rules[0].getInterval());
        assertEquals("07:30", morning.rules[0].getTime());
        assertEquals("18:00", morning.rules[1].getTime());
        // Morning is the first group's first child in the list the editor was opened from; its
        // slop editor must still show both times.
        AddTimerSlopActivity reopened = Screens.build(AddTimerSlopActivity.class, tapRow(list, 0, 0));
        CloudSession.await(() -> "07:30".contentEquals(reopened.openTimeTv.getText()) && "18:00".contentEquals(reopened.closeTimeTv.getText()));
    }

    @Test
    public void effectiveTimeMadeAllDayReachesTheCloudsTimerAndCloses() {
        List<DeviceRuleSettingInfo> timers = session.cloud.getState().family(session.user.familyId).timers;
        // Id 31 lets the time screen address this timer in the cloud.
        DeviceRuleSettingInfo kept = new DeviceRuleSettingInfo().setBeginTime("08:00").setEndTime("18:00");
        kept.id = 31;
        timers.add(kept);
        EffectiveTimeSelectActivity time = Screens.open(caller -> EffectiveTimeSelectActivity.startWithRule(caller, kept));
        // Toggling the switch makes the timer effective all day; saving must clear both its begin
        // and end times and then close the screen.
        Screens.tap(time.effectiveSwitch);
        Screens.tap(time.moreBtn);
        CloudSession.await(() -> timers.get(0).getBeginTime().isEmpty() && timers.get(0).getEndTime().isEmpty());
        CloudSession.await(time::isFinishing);
    }

    @Test
    public void effectiveTimeSavedFromTheIntervalEditorKeepsTheTimersIntervals() {
        TimerIntervalEditActivity edit = intervalEditor(15);
        Screens.tap(edit.effectiveTimeLl);
        // The editor's started intent, parcelled, opens the effective time screen as the system
        // would.
        EffectiveTimeSelectActivity time = Screens.build(EffectiveTimeSelectActivity.class, Screens.parcelled(shadowOf(edit).getNextStartedActivity()));
        // Saving without changes must leave the single 15-minute rule and the lamp's device id on
        // the cloud's timer.
        Screens.tap(time.moreBtn);
        CloudSession.await(time::isFinishing);
        DeviceRuleSettingInfo saved = session.cloud.getState().family(session.user.familyId).timers.get(0);
        assertEquals(1, saved.rules.length);
        assertEquals(lamp().getDeviceId(), saved.getDeviceId());
    }

    @Test
    public void timerRenamedInItsEditorShowsItsNewNameInTheOpenList() {
        DeviceRuleSettingInfo kept = new DeviceRuleSettingInfo().setRuleName("Morning");
        // Id and settingId are both 31, and retry count 1 puts the timer in the first group.
        kept.id = kept.settingId = 31;
        kept.setRetryCount(1);
        kept.deviceId = lamp().getDeviceId();
        session.cloud.getState().family(session.user.familyId).timers.add(kept);
        TimerTaskListActivity list = Screens.open(caller -> TimerTaskListActivity.start(caller, lamp()));
        CloudSession.await(() -> list.groups.size() == 2 && list.groups.get(0).children.size() == 1);
        AddTimerSlopActivity edit = Screens.build(AddTimerSlopActivity.class, tapRow(list, 0, 0));
        CloudSession.await(() -> "Morning".contentEquals(edit.nameTv.getText()));
        Screens.tap(edit.nameLl);
        edit.nameDialog.getNameEt().setText("Wake-up");
        Screens.tap(edit.nameDialog.getSureTv());
        // The list stays open while the editor renames the timer, and its row's name_tv must show
        // the new name.
        CloudSession.await(() -> "Wake-up".contentEquals(((android.widget.TextView) ApplianceFixtures.row(list.recyclerView,
                list.taskAdapter.getPositionForChild(0, 0)).findViewById(com.valrerix.smarthome.R.id.name_tv)).getText()));
    }

    /** The timer list the editor below was opened from. */
    private TimerTaskListActivity list;

    /** The editor of a timer of the lamp with an interval of each of the given minutes, opened from the list as the user taps it. */
    private TimerIntervalEditActivity intervalEditor(int... minutes) {
        // Retry count 2 puts the timer in the second group, the one reopenedIntervalEditor opens.
        DeviceRuleSettingInfo kept = new DeviceRuleSettingInfo().setName("Pulse");
        kept.id = kept.settingId = 31;
        kept.setRetryCount(2);
        kept.deviceId = lamp().getDeviceId();
        // Each given minute count becomes one rule with action 1, in order.
        kept.rules = java.util.Arrays.stream(minutes).mapToObj(interval -> new DeviceRuleInfo().setAction(1).setInterval(interval)).toArray(DeviceRuleInfo[]::new);
        for (int i = 0; i < minutes.length; i++) {
            // Rule ids start at 41, so intervalEditor(15, 30) gives ids 41 and 42.
            kept.rules[i].id = 41 + i;
        }
        session.cloud.getState().family(session.user.familyId).timers.add(kept);
        return reopenedIntervalEditor(minutes.length);
    }

    /** The timer's editor opened again from a new list, once it shows the given number of intervals. */
    private TimerIntervalEditActivity reopenedIntervalEditor(int intervals) {
        // Stored in the field so that a test can reopen a row of this list later.
        list = Screens.open(caller -> TimerTaskListActivity.start(caller, lamp()));
        // Waits until the second group holds exactly one timer before tapping it.
        CloudSession.await(() -> list.groups.size() == 2 && list.groups.get(1).children.size() == 1);
        TimerIntervalEditActivity edit = Screens.build(TimerIntervalEditActivity.class, tapRow(list, 1, 0));
        // The editor loads its rules asynchronously; callers get it only once all of them are
        // shown.
        CloudSession.await(() -> edit.ruleInfos.size() == intervals);
        return edit;
    }

    @Test
    public void intervalsSortedInTheirEditorKeepTheNewOrderWhenTheTimerIsOpenedAgain() {
        TimerIntervalEditActivity edit = intervalEditor(15, 30);
        Screens.tap(edit.editBtn); // 排序
        android.view.View second = ApplianceFixtures.row(edit.recyclerView, 1);
        // Moves the second row's holder onto the first row's holder through the editor's touch
        // helper, swapping the two intervals.
        edit.actionTouchHelper.onMove(edit.recyclerView, edit.recyclerView.getChildViewHolder(second),
                edit.recyclerView.getChildViewHolder(ApplianceFixtures.row(edit.recyclerView, 0)));
        Screens.tap(edit.editBtn); // 完成
        // Closing every screen means the order read next comes from the cloud, not from the open
        // editor.
        Screens.closeAll();
        TimerIntervalEditActivity again = reopenedIntervalEditor(2);
        // The 30-minute interval now comes first and the 15-minute one second.
        assertEquals("间隔30min", intervalShown(again, 0));
        assertEquals("间隔15min", intervalShown(again, 1));
    }

    /** The interval the editor's row shows. */
    private static String intervalShown(TimerIntervalEditActivity edit, int position) {
        // Reads the interval_tv text of the row at that adapter position, such as "间隔15min".
        return ((android.widget.TextView) ApplianceFixtures.row(edit.recyclerView, position).findViewById(com.valrerix.smarthome.R.id.interval_tv)).getText().toString();
    }

    @Test
    public void intervalDeletedInItsEditorLeavesTheEditorAndTheCloud() {
        TimerIntervalEditActivity edit = intervalEditor(15);
        // The row's delete view opens a ConfirmDialog, and its OK confirms the delete.
        Screens.tap(ApplianceFixtures.row(edit.recyclerView, 0).findViewById(com.valrerix.smarthome.R.id.tv_del));
        Screens.tap(((com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getOkTv());
        DeviceRuleSettingInfo timer = session.cloud.getState().family(session.user.familyId).timers.get(0);
        // The timer stays in the cloud with no rules, and the editor no longer has a row at
        // position 0.
        CloudSession.await(() -> timer.rules.length == 0 && ApplianceFixtures.row(edit.recyclerView, 0) == null);
    }
}
