/*
 * Robolectric tests that drive the scene task screens against the family state held by the
 * CloudSession rule, and check what each screen shows and what the cloud and the app's store keep.
 * Each test first seeds that state: scenes kept through Screens.keepScene, actions written into
 * cloudScenes(), appliances, held devices or links. It waits for the app's sync to store them,
 * opens a screen through Screens, and taps its views. It then polls with CloudSession.await until
 * the cloud state, the local DAO rows or the shown rows match. Helpers such as scene(),
 * waterHeater(), executePageWithTheLightsTask() and sceneWithTheHeatersPowerTask() build the
 * seeded state, while relatedLightRow() and roomsPicked() walk nested lists.
 */
package com.valrerix.smarthome.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;

/** A scene's tasks: device, scene, appliance and batch actions, the light colour pickers, related lights and a device's scene. */
@RunWith(RobolectricTestRunner.class)
public class SceneTaskScreensTest {

    /**
     * Each test reads and changes the family's state through session.cloud; the rule is built with
     * true for every test in this class.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Runs after each test, however it ended, so the screens it opened are closed before the next
     * test begins.
     */
    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Keeps scene 92 "Morning" and returns its entity. Tests that keep further scenes call this
     * first, and then read cloudScenes().get(0) as this scene's entry.
     */
    private SceneInfoEntity scene() {
        return Screens.keepScene(session.cloud, 92, "Morning");
    }

    /** A custom appliance (Acme's AW-80 water heater) that another phone added to the family: the stand-in keeps it, the app's sync stores it. */
    private DeviceInfoDto waterHeater() {
        // Puts appliance 7 into the family's appliance map. The key 7 here must equal the id
        // queried below, or unique() finds no row.
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances.put(7,
                new com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest().setType(239).setName("Heater").setManufacturer("acme").setModel("AW-80"));
        // Makes the app sync again, so that its appliance table holds the entry put into the cloud
        // just above.
        CloudSession.resync();
        // Reads back the single stored appliance with id 7 and wraps it as the DTO that the task
        // screens take.
        return new DeviceInfoDto(ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.id.eq(7)).unique());
    }

    @Test
    public void executeTasksShowTheLightsTaskTheCloudKeepsForTheScene() {
        SceneInfoEntity kept = scene();
        // The first switch in the family's cloud list; its deviceId and subId become the task's
        // target.
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo light = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).switches.get(0);
        SceneActionInfo turnOn = new SceneActionInfo();
        // Action type 0 marks a device task, status carries the switch's subId, and level 1 is
        // "on".
        turnOn.setActionType(0).setDeviceId(light.deviceId).setStatus(light.subId).setLevel(1); // an "on" device task (kind 0): the ceiling light
        // Replaces the scene's whole action array, so the scene holds exactly this one task.
        cloudScenes().get(0).actions = new SceneActionInfo[]{turnOn};
        // The page is opened only once the store holds all five devices from the login's sync.
        // Opening earlier could list the task before its device is stored.
        CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        SceneExecuteTaskActivity tasks = Screens.open(caller -> SceneExecuteTaskActivity.start(caller, kept, 1));
        // Actions load asynchronously after the page opens, so the test polls until the one task
        // arrives before reading it.
        CloudSession.await(() -> tasks.actionEntities.size() == 1);
        assertEquals(light.deviceId, tasks.actionEntities.get(0).deviceId);
        assertEquals(1, tasks.listView.getAdapter().getItemCount());
    }

    /** The execute page of the scene whose one task, kept by the cloud, switches the ceiling light on; open once it lists it, switched off. */
    private SceneExecuteTaskActivity executePageWithTheLightsTask() {
        SceneInfoEntity kept = scene();
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo light = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).switches.get(0);
        SceneActionInfo turnOn = new SceneActionInfo();
        // Unlike the previous test, this one also sets the scene id and an action id (701), which
        // the switch's request later names. The actionId field is assigned at the end of the
        // setter chain.
        turnOn.setActionType(0).setDeviceId(light.deviceId).setStatus(light.subId).setSceneId(92).setLevel(1).actionId = 701; // the ceiling light's "on" task, switched off
        cloudScenes().get(0).actions = new SceneActionInfo[]{turnOn};
        CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        SceneExecuteTaskActivity tasks = Screens.open(caller -> SceneExecuteTaskActivity.start(caller, kept, 1));
        // Waits on the adapter's count rather than on actionEntities, so the row is laid out
        // before callers look up its switch.
        CloudSession.await(() -> tasks.listView.getAdapter().getItemCount() == 1);
        return tasks;
    }

    @Test
    public void theExecutePagesSwitchTappedStaysInItsNewStateAfterTheAnswerAndTheStoreFollows() {
        SceneExecuteTaskActivity tasks = executePageWithTheLightsTask();
        // Row 0's switch is tapped, which sends the change for action 701.
        Screens.tap(ApplianceFixtures.row(tasks.listView, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn));
        // The answer: the store's row switched on, and the page reloaded from it.
        CloudSession.await(() -> java.util.Optional.ofNullable(ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().queryBuilder().unique()).map(action -> action.getChannel()).orElse(0) == 1
                && tasks.actionEntities.size() == 1 && tasks.actionEntities.get(0).getChannel() == 1);
        // The row is looked up again after the reload, because the adapter may have bound a new
        // view for it.
        assertTrue(((com.kyleduo.switchbutton.SwitchButton) ApplianceFixtures.row(tasks.listView, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn)).isChecked());
    }

    @Test
    public void theExecutePagesSwitchTheCloudRefusesGoesBackAndThePageStillListsTheScenesTasks() {
        SceneExecuteTaskActivity tasks = executePageWithTheLightsTask();
        // With the actions emptied, the cloud no longer holds action 701, so the switch request
        // below is refused.
        cloudScenes().get(0).actions = new SceneActionInfo[0]; // another phone deleted the task
        boolean[] reloaded = {false};
        // The observer is registered before the tap, so that the onChanged fired by the reload
        // after the answer is caught. A one-element array serves as a flag that the anonymous
        // class can set.
        tasks.listView.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // awaitToast wraps the tap, so the refusal's toast is matched while the tap's answer comes
        // back.
        CloudSession.awaitToast("场景动作不存在", () -> Screens.tap(ApplianceFixtures.row(tasks.listView, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn)));
        // The page rereads its tasks after the answer; without this wait, the row checks below
        // could read the view from before the reload.
        CloudSession.await(() -> reloaded[0]); // the page reread its tasks after the answer
        // The page still lists one task although the cloud now holds none, and its switch is back
        // off, the state it had before the tap.
        assertEquals(1, tasks.listView.getAdapter().getItemCount());
        assertFalse(((com.kyleduo.switchbutton.SwitchButton) ApplianceFixtures.row(tasks.listView, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn)).isChecked());
    }

    @Test
    public void aTvTasksRowTappedOnTheEditScreenOpensItsTaskEditor() {
        // Appliance type 2 named "TV", held by the session and wrapped as a DTO for its id.
        DeviceInfoDto tv = new DeviceInfoDto(ApplianceFixtures.held(session, 2, "TV"));
        SceneInfoEntity kept = scene();
        SceneActionInfo volumeUp = new SceneActionInfo();
        // Action type 2 is an appliance command. Status 3 and the name "音量+" identify the key, the
        // same row index the learning test uses.
        volumeUp.setActionType(2).setDeviceId(tv.applianceInfo.id).setSceneId(92).setLevel(1).setStatus(3).setName("音量+").actionId = 701;
        cloudScenes().get(0).actions = new SceneActionInfo[]{volumeUp};
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        // Waits for the edit screen's list to bind the task's row before tapping into it.
        CloudSession.await(() -> edit.taskRv.getAdapter().getItemCount() == 1);
        Screens.tap(ApplianceFixtures.row(edit.taskRv, 0).findViewById(com.valrerix.smarthome.R.id.item_content));
        // Only the intent's target class is checked; the editor itself is never started here.
        assertEquals(SceneTaskApplianceTaskSettingActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sceneTappedInATasksSceneListShowsAsTheScenesTaskOnTheEditScreen() {
        SceneInfoEntity kept = scene();
        // A second scene, 96 "Candles", so the task's scene list has two entries to choose from.
        Screens.keepScene(session.cloud, 96, "Candles");
        SceneTaskSceneListActivity list = Screens.open(caller -> SceneTaskSceneListActivity.start(caller, kept, 1));
        // Both scenes, the edited one included, are listed before the order is read.
        CloudSession.await(() -> list.adapter.getItemCount() == 2);
        // The list's order isn't fixed: if row 0 reads "Candles" its index is 0, otherwise it is
        // 1.
        int candles = "Candles".equals(SceneListScreenTest.rowText(list.listView, 0, com.valrerix.smarthome.R.id.value_tv)) ? 0 : 1;
        Screens.tap(ApplianceFixtures.row(list.listView, candles));
        // The list finishes once a scene is picked. The edit screen is opened only after that, and
        // then waits for the one saved action.
        CloudSession.await(list::isFinishing);
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> edit.actionEntities.size() == 1);
        assertEquals("Candles", SceneListScreenTest.rowText(edit.taskRv, 0, com.valrerix.smarthome.R.id.device_tv));
        // A scene task's description is compared with the hy_open string resource rather than with
        // a literal.
        assertEquals(edit.getString(com.valrerix.smarthome.R.string.hy_open), SceneListScreenTest.rowText(edit.taskRv, 0, com.valrerix.smarthome.R.id.desc_tv));
    }

    /** The scene's related-lights list as laid out: the row of the inner list (a floor's rooms and their lights) that shows the light, or null. */
    private static android.view.View relatedLightRow(SceneRelationLightListActivity lights, String light) {
        // Walks the laid-out outer rows until ApplianceFixtures.row returns null past the last
        // one.
        android.view.View row;
        for (int i = 0; (row = ApplianceFixtures.row(lights.listView, i)) != null; i++) {
            // Rows without an inner room list yield null here and are skipped.
            android.view.ViewGroup rooms = row.findViewById(com.valrerix.smarthome.R.id.listView1);
            if (rooms != null && com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(rooms, light)) {
                return com.valrerix.smarthome.ui.device.DeviceScreensTest.find(rooms, light);
            }
        }
        // null when no laid-out row shows the light yet; callers poll until it appears.
        return null;
    }

    @Test
    public void aLightTappedInTheScenesRelatedLightsIsLinkedToTheSceneInTheCloudAndListedAsLinked() {
        SceneInfoEntity kept = scene();
        // The light must be stored before the related-lights list can show it.
        CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        SceneRelationLightListActivity lights = Screens.open(caller -> SceneRelationLightListActivity.start(caller, kept));
        CloudSession.await(() -> relatedLightRow(lights, "Ceiling light") != null);
        android.view.View row = relatedLightRow(lights, "Ceiling light");
        // The light starts unlinked, so its radio isn't selected.
        assertFalse(row.findViewById(com.valrerix.smarthome.R.id.selectRb).isSelected());
        Screens.tap(row);
        // The tap opens a confirmation dialog, and the link is sent only once its OK is tapped.
        Screens.tap(lights.relationDialog.getOkTv());
        // The light's cloud deviceId, found by name; get() throws if the family has no such
        // switch.
        int light = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).switches.stream()
                .filter(device -> "Ceiling light".equals(device.getDeviceName())).findFirst().get().deviceId;
        // sceneLinks maps a device id to its scene id. Comparing from the Long side keeps the poll
        // false, without throwing, while the map has no entry for the light.
        CloudSession.await(() -> Long.valueOf(kept.sceneId).equals(session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).sceneLinks.get(light)));
        // The row is looked up anew on each poll, because the list rebuilds its views once the
        // link is kept.
        CloudSession.await(() -> relatedLightRow(lights, "Ceiling light") != null // the open list marks it as linked
                && relatedLightRow(lights, "Ceiling light").findViewById(com.valrerix.smarthome.R.id.selectRb).isSelected());
    }

    @Test
    public void sceneSelectLinksThePickedSceneToTheDeviceAndItsOpenMoreScreenShowsIt() {
        scene();
        // The second room in the family's list, which the assertion below shows as "Bedroom".
        int bedroom = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).rooms.get(1).roomId;
        // The scene's status is set to the room's id, which the app then reads as the scene's
        // room.
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).scenes.get(0).setStatus(bedroom); // a bedroom scene, listed anew
        // A pushed scene-added notification for 92 makes the app list the scene again with its new
        // room.
        session.cloud.push(1504, new com.valrerix.smarthome.socket.entity.nano.SceneAddedNotification().setSceneId(92).setSceneName("Morning"));
        // unique() expects a single stored scene, and the poll waits until its room id reaches the
        // bedroom's.
        CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().unique().getRoomId() == bedroom);
        CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        DeviceInfoEntity light = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao.Properties.Name.eq("Ceiling light")).list().get(0);
        com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity more = Screens.open(c -> com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity.start(c, light));
        // With no scene linked yet, the scene row opens the picker instead of showing a scene.
        Screens.tap(more.findViewById(com.valrerix.smarthome.R.id.scene_ll)); // no scene yet: the picker opens
        // The picker is built from the intent the more screen started, after the intent has been
        // passed through a parcel.
        SceneSelectActivity select = Screens.build(SceneSelectActivity.class, Screens.parcelled(org.robolectric.Shadows.shadowOf(more).getNextStartedActivity()));
        CloudSession.await(() -> select.adapter.getGroupCount() == 1);
        // The floor's rooms, the first room's first scene (Morning) tapped.
        android.widget.ExpandableListView rooms = ApplianceFixtures.row(select.listView, 1).findViewById(com.valrerix.smarthome.R.id.listView1);
        // Child 0 of group 0 (the first room's first scene) is turned into a packed position and
        // then a flat row index, and that row is tapped.
        Screens.tap(ApplianceFixtures.row(rooms, rooms.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, 0))));
        // The cloud now links scene 92 to the light's device id.
        CloudSession.await(() -> Long.valueOf(92).equals(session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).sceneLinks.get(light.deviceId)));
        CloudSession.await(select::isFinishing);
        // the open more screen shows it as the scene: the scene's name and room
        CloudSession.await(() -> "Morning".contentEquals(((android.widget.TextView) more.findViewById(com.valrerix.smarthome.R.id.device_name_tv)).getText()));
        com.valrerix.smarthome.ui.device.DeviceScreensTest.assertShows(more, "Default floor Bedroom");
        // reopened, the picker marks it as the device's
        DeviceInfoEntity kept = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao.Properties.Name.eq("Ceiling light")).list().get(0);
        // The picker is reopened for the device as read back from the store after the link was
        // made.
        SceneSelectActivity reopened = Screens.open(caller -> SceneSelectActivity.launch(caller, kept));
        CloudSession.await(() -> reopened.adapter.getGroupCount() == 1);
        // In the first group's first child, the first item is the linked scene and is marked
        // selected.
        assertTrue(reopened.adapter.getChild(0, 0).getItems().get(0).selected);
    }

    @Test
    public void deviceListListsTheHomesSwitchesInTheirRoomsOnTheDefaultFloor() {
        // The store holds five devices after the login's sync, but only switches are expected in
        // the rooms below.
        CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync (three switches, two converters)
        SceneTaskDeviceListActivity list = Screens.open(caller -> SceneTaskDeviceListActivity.startDeviceList(caller, scene(), 1, 1));
        CloudSession.await(() -> list.parentEntities.size() == 1);
        assertEquals("Default floor", list.parentEntities.get(0).getName());
        java.util.List<com.valrerix.smarthome.adapter.groups.ChildEntity> rooms = list.parentEntities.get(0).getChildren();
        // Exactly two rooms on the one floor. Any room other than "Living room" is expected to
        // hold "Bedside lamp" first.
        assertEquals(2, rooms.size());
        for (com.valrerix.smarthome.adapter.groups.ChildEntity room : rooms) {
            String device = "Living room".equals(room.getRoom().getName()) ? "Ceiling light" : "Bedside lamp";
            assertEquals(device, room.getDevices().get(0).getName());
        }
    }

    @Test
    public void sceneTaskSavedOnTheTaskScreenShowsOnTheEditScreen() {
        SceneInfoEntity morning = scene();
        SceneInfoEntity candles = Screens.keepScene(session.cloud, 93, "Candles");
        // The task's target is scene 93, wrapped as a DeviceInfoDto, so the saved task runs one
        // scene from another.
        SceneTaskDeviceTaskSettingActivity task = Screens.open(caller -> SceneTaskDeviceTaskSettingActivity.launchDeviceSceneFirst(caller, morning, new DeviceInfoDto(candles), 1, 1));
        Screens.tap(task.moreButton);
        // Saving is asynchronous, so the edit screen is opened only after the cloud holds the
        // action.
        CloudSession.await(() -> cloudScenes().get(0).actions.length == 1);
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, morning));
        CloudSession.await(() -> edit.actionEntities.size() == 1);
        assertEquals(1, edit.actionEntities.get(0).actionType); // runs a scene
        // For a scene task, deviceId holds the target scene's id, 93.
        assertEquals(93, edit.actionEntities.get(0).deviceId);
    }

    @Test
    public void aDoorSensorsAndAnIrDetectorsTasksSavedOnTheirArmRadioKeepItsChannelAndTheEditScreenShowsThemArmed() {
        SceneInfoEntity kept = scene();
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Front door", 11, 9300); // a door/window sensor
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Hall motion", 8, 9301); // an IR detector
        CloudSession.resync();
        // Each pair is a device id and the id of its arm radio: the door sensor and the IR
        // detector use different views.
        int[][] sensors = {{9300, com.valrerix.smarthome.R.id.cb_buFang_open_btn}, {9301, com.valrerix.smarthome.R.id.rb_laifang}};
        for (int[] sensor : sensors) {
            DeviceInfoDto device = new DeviceInfoDto(com.valrerix.smarthome.ui.device.DeviceScreensTest.stored(sensor[0]));
            // Each sensor gets its own task page on the kept scene.
            SceneTaskDeviceTaskSettingActivity task = Screens.open(caller -> SceneTaskDeviceTaskSettingActivity.launchDevice(caller, kept, device, 1, 0));
            Screens.tap(task.findViewById(sensor[1])); // 设防
            Screens.tap(task.moreButton);
            // Each save is awaited before the next page opens, so both actions are in the cloud
            // before the checks.
            CloudSession.await(() -> java.util.Arrays.stream(cloudScenes().get(0).actions).anyMatch(action -> action.getDeviceId() == sensor[0]));
        }
        // Every saved action carries priority 1, whichever sensor it is for.
        for (SceneActionInfo action : cloudScenes().get(0).actions) {
            assertEquals(1, action.getPriority()); // the arm radio's channel
        }
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> edit.actionEntities.size() == 2);
        for (int i = 0; i < 2; i++) {
            // The edit screen's stored actions hold the same channel 1, and each row reads "设防".
            assertEquals(1, edit.actionEntities.get(i).getChannel());
            assertEquals("设防", SceneListScreenTest.rowText(edit.taskRv, i, com.valrerix.smarthome.R.id.desc_tv));
        }
    }

    /**
     * Returns the family's live scene list, so tests write actions into it and read saved ones
     * back.
     */
    private java.util.List<com.valrerix.smarthome.socket.entity.nano.SceneInfo> cloudScenes() {
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).scenes;
    }

    @Test
    public void applianceTaskSavesTheCommandLearnedOnItsPanelInTheCloud() {
        DeviceInfoDto tv = new DeviceInfoDto(ApplianceFixtures.held(session, 2, "TV"));
        // 音量+ learned on the TV's panel settings: its forwarder keeps it.
        com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity settings =
                Screens.open(caller -> com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity.startSettingView(caller, tv.applianceInfo));
        // The settings list lays out asynchronously, so row 3 (the key tapped below) is awaited
        // before its learn button is tapped.
        CloudSession.await(() -> ApplianceFixtures.row(settings.recyclerView, 3) != null);
        Screens.tap(ApplianceFixtures.row(settings.recyclerView, 3).findViewById(com.valrerix.smarthome.R.id.study_btn));
        // Learning ends when row 3 shows its relearn button.
        CloudSession.await(() -> learned(settings.recyclerView, 3));
        SceneTaskApplianceTaskSettingActivity task = Screens.open(caller -> SceneTaskApplianceTaskSettingActivity.start(caller, scene(), tv, 1, 1));
        // The task page lists the same key as learned, at the same row 3.
        CloudSession.await(() -> learned(task.listView, 3));
        Screens.tap(ApplianceFixtures.row(task.listView, 3));
        Screens.tap(task.moreBtn);
        CloudSession.await(() -> cloudScenes().get(0).actions.length == 1);
        assertEquals("音量+", cloudScenes().get(0).actions[0].getName());
        // The key's status 3 and its name "音量+" are what the cloud keeps for the task.
        assertEquals(3, cloudScenes().get(0).actions[0].getStatus());
    }

    /** The kept scene with one task, the heater's Power key (an "on" task), as the cloud keeps it. */
    private SceneInfoEntity sceneWithTheHeatersPowerTask() {
        SceneInfoEntity kept = scene();
        waterHeater();
        SceneActionInfo power = new SceneActionInfo();
        // The name joins the manufacturer and the key label with a newline, as the saved "Warmer"
        // task's name does below. Status 7 is Power's code, while the tests below expect 8 for
        // Warmer.
        power.setActionType(2).setDeviceId(7).setSceneId(92).setLevel(1).setStatus(7).setName("acme\nPower").actionId = 601;
        cloudScenes().get(0).actions = new SceneActionInfo[]{power};
        return kept;
    }

    @Test
    public void aCustomApplianceTaskGivenAnotherKeyFromTheEditScreensRowShowsItOnTheOpenEditScreenAndInTheStore() {
        SceneInfoEntity kept = sceneWithTheHeatersPowerTask();
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        // The row is bound before it is tapped, so its item_content view exists.
        CloudSession.await(() -> edit.taskRv.getAdapter().getItemCount() == 1);
        Screens.tap(ApplianceFixtures.row(edit.taskRv, 0).findViewById(com.valrerix.smarthome.R.id.item_content));
        // The row's tap started the custom appliance editor, which is opened from that intent.
        SceneTaskCustomApplianceTaskSettingActivity task = Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()));
        // The model lists two keys; row 1 is Warmer.
        CloudSession.await(() -> task.listView.getAdapter().getItemCount() == 2);
        Screens.tap(ApplianceFixtures.row(task.listView, 1)); // Warmer
        Screens.tap(task.moreBtn);
        // The editor finishes after saving, and only then does the edit screen's row change.
        CloudSession.await(task::isFinishing);
        CloudSession.await(() -> "执行指令(Warmer)".equals(SceneListScreenTest.rowText(edit.taskRv, 0, com.valrerix.smarthome.R.id.desc_tv)));
        // The store's single action now carries Warmer's code, 8.
        assertEquals(8, ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().queryBuilder().unique().getStatus());
    }

    /** True once the command row shows its 重新学习 button, as a learned command does. */
    private static boolean learned(androidx.recyclerview.widget.RecyclerView commands, int position) {
        // null while the row isn't laid out, which makes the check false, so callers keep polling.
        android.view.View row = ApplianceFixtures.row(commands, position);
        return row != null && row.findViewById(com.valrerix.smarthome.R.id.reset_btn).isShown();
    }

    @Test
    public void customApplianceTaskSavesTheKeyTappedInItsModelsListInTheCloud() {
        SceneTaskCustomApplianceTaskSettingActivity task = Screens.open(caller -> SceneTaskCustomApplianceTaskSettingActivity.launch(caller, scene(), waterHeater(), 1, 1));
        // Two keys, as listed for the heater's model.
        CloudSession.await(() -> task.listView.getAdapter().getItemCount() == 2); // the model's keys, as the catalogue lists them
        Screens.tap(ApplianceFixtures.row(task.listView, 1));
        Screens.tap(task.moreBtn);
        CloudSession.await(() -> cloudScenes().get(0).actions.length == 1);
        // The saved name joins the manufacturer and the key label with a newline, and the status
        // is Warmer's code, 8.
        assertEquals("acme\nWarmer", cloudScenes().get(0).actions[0].getName());
        assertEquals(8, cloudScenes().get(0).actions[0].getStatus());
    }

    @Test
    public void aCustomApplianceTaskGivenAnotherKeyFromTheExecuteTaskPageShowsItOnTheOpenPageAndInTheReopenedScene() {
        SceneInfoEntity kept = sceneWithTheHeatersPowerTask();
        SceneExecuteTaskActivity tasks = Screens.open(caller -> SceneExecuteTaskActivity.start(caller, kept, 1));
        // The execute page's row must be bound before its item_content is tapped.
        CloudSession.await(() -> tasks.listView.getAdapter().getItemCount() == 1);
        Screens.tap(ApplianceFixtures.row(tasks.listView, 0).findViewById(com.valrerix.smarthome.R.id.item_content));
        SceneTaskCustomApplianceTaskSettingActivity task = Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(tasks).getNextStartedActivity()));
        CloudSession.await(() -> task.listView.getAdapter().getItemCount() == 2);
        Screens.tap(ApplianceFixtures.row(task.listView, 1)); // Warmer
        Screens.tap(task.moreBtn);
        CloudSession.await(task::isFinishing);
        // The open execute page updates its own row, without being reopened.
        CloudSession.await(() -> "执行指令(Warmer)".equals(SceneListScreenTest.rowText(tasks.listView, 0, com.valrerix.smarthome.R.id.desc_tv))); // the open page's row
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> edit.actionEntities.size() == 1);
        // A freshly opened edit screen reads the same changed task.
        assertEquals("执行指令(Warmer)", SceneListScreenTest.rowText(edit.taskRv, 0, com.valrerix.smarthome.R.id.desc_tv));
    }

    @Test
    public void batchAddSavesTheSwitchOnActionWithItsDelayForTheRoomPickedInItsDeviceList() {
        BatchAddSceneActionActivity batch = Screens.open(caller -> BatchAddSceneActionActivity.launch(caller, scene(), 1, 1));
        // Chooses the on/off action and then its "on" switch.
        Screens.tap(batch.openCloseCheckBox);
        Screens.tap(batch.openSwitch);
        Screens.tap(batch.delayTimeLayout);
        // Wheel items 1 and 30 are expected to give a time of 90, that is 1 × 60 + 30.
        batch.hourWheel.setCurrentItem(1);
        batch.minuteWheel.setCurrentItem(30);
        Screens.tap(batch.delayTimeDialog.getSureBtn());
        BatchAddDeviceListActivity list = roomsPicked(batch, "Living room"); // its ceiling light
        Screens.tap(list.finishTextView);
        CloudSession.await(() -> cloudScenes().get(0).actions.length == 1);
        SceneActionInfo action = cloudScenes().get(0).actions[0];
        // Maps the saved action's device id back to its stored device name.
        assertEquals("Ceiling light", ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao.Properties.deviceId.eq(action.getDeviceId())).list().get(0).name);
        // Priority 1 is "on" for the switched light.
        assertEquals(1, action.getPriority()); // on
        assertEquals(90, action.getTime()); // 1 minute 30 seconds
    }

    /** The device list that the batch action screen's 下一步 opened, once the named room's 全选 (every room's, for null) is tapped. */
    private static BatchAddDeviceListActivity roomsPicked(BatchAddSceneActionActivity batch, String name) {
        // 下一步 starts the device list, which is built from the started intent.
        Screens.tap(batch.moreButton);
        BatchAddDeviceListActivity list = Screens.build(BatchAddDeviceListActivity.class, org.robolectric.Shadows.shadowOf(batch).getNextStartedActivity());
        // Waits for the rooms, because the list loads its groups asynchronously.
        CloudSession.await(() -> list.adapter.getGroupCount() > 0);
        for (int i = 0; i < list.adapter.getGroupCount(); i++) {
            // Each group's header is reached by turning the group index into a packed position and
            // then into a flat row index.
            android.view.View room = ApplianceFixtures.row(list.listView, list.listView.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(i)));
            // A null name matches every room, so every room's 全选 is tapped.
            if (name == null || name.equals(((android.widget.TextView) room.findViewById(com.valrerix.smarthome.R.id.header_tv)).getText().toString())) {
                Screens.tap(room.findViewById(com.valrerix.smarthome.R.id.all_perm_ll));
            }
        }
        return list;
    }

    @Test
    public void colourTemperatureBatchFromTheAddScreensTaskPlusShowsItsLevelOnEachRowAndTheSavedSceneKeepsIt() {
        // Two dimmers on sub id 2, each with its model string set in the family's model map.
        for (int dimmer : new int[]{9200, 9201}) { // two UK DM10s' colour-temperature channels
            com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Dimmer " + dimmer, 3, dimmer).subId = 2;
            session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).models.put(dimmer, "H307-UK-DM10");
        }
        // The app syncs again, so its store holds both dimmers with their models.
        CloudSession.resync();
        // A new scene named "Evening", opened from the scene list, with no task yet.
        SceneAddActivity add = SceneListScreenTest.newScene(Screens.build(SceneListActivity.class, null), "Evening");
        // The "+" view shows once the scene lists a task; until then addTaskLl is shown.
        Screens.tap(add.addTaskLl.isShown() ? add.addTaskLl : add.taskAddBtn);
        Screens.tap(add.taskSelectDialog.getBatchAddLl());
        // The batch screen is started for a result from the add screen.
        BatchAddSceneActionActivity batch = Screens.openForResult(add);
        Screens.tap(batch.colorCheckBox);
        Screens.tap(batch.levelColorLayout);
        ((com.jock.pickerview.lib.WheelView) batch.findViewById(com.valrerix.smarthome.R.id.options_wl)).setCurrentItem(9); // 50
        Screens.tap(batch.findViewById(com.valrerix.smarthome.R.id.btnSubmit));
        // null picks every room's devices, which here means both dimmers.
        BatchAddDeviceListActivity list = roomsPicked(batch, null);
        Screens.tap(list.finishTextView);
        // Hands each screen's result back in turn, from the list to the batch screen and then to
        // the add screen.
        Screens.returnResult(batch, list);
        Screens.returnResult(add, batch);
        // One row per dimmer, each reading "色温：50%".
        CloudSession.await(() -> add.taskRv.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("色温：50%", SceneListScreenTest.rowText(add.taskRv, i, com.valrerix.smarthome.R.id.desc_tv));
        }
        Screens.tap(add.moreBtn);
        // The family had no scene before this one was saved, so an empty list means not yet saved.
        CloudSession.await(() -> !cloudScenes().isEmpty());
        assertEquals(2, cloudScenes().get(0).actions.length);
        for (SceneActionInfo action : cloudScenes().get(0).actions) {
            // Each of the two actions keeps the picked level, 50.
            assertEquals(50, action.getPriority());
        }
    }

    @Test
    public void batchCompletedFromTheEditScreenLeavesItsScreensForTheEditScreenAndTheCloudKeepsATaskForEachLight() {
        SceneInfoEntity kept = scene();
        // Syncs again, so the store holds the bedroom's lamps before the batch list is filled.
        CloudSession.resync();
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        Screens.tap(edit.addTaskLl.isShown() ? edit.addTaskLl : edit.taskAddBtn);
        Screens.tap(edit.taskSelectDialog.getBatchAddLl());
        // The batch screen is opened from the intent the edit screen started, not for a result.
        BatchAddSceneActionActivity batch = Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()));
        Screens.tap(batch.openCloseCheckBox);
        BatchAddDeviceListActivity list = roomsPicked(batch, "Bedroom"); // the bedside and table lamps
        Screens.tap(list.finishTextView);
        // One action for each bedroom lamp.
        CloudSession.await(() -> cloudScenes().get(0).actions.length == 2);
        // Completing the batch finishes both the device list and the batch screen, while the edit
        // screen stays open.
        CloudSession.await(() -> list.isFinishing() && batch.isFinishing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void batchCurtainListListsAnOrdinaryCurtainOnChannelOne() {
        // Type 4 is a curtain on channel 1; the device id is 9100.
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Study curtain", 4, 9100); // a curtain (sub type 4) on channel 1
        CloudSession.resync();
        BatchAddSceneActionActivity batch = Screens.open(caller -> BatchAddSceneActionActivity.launch(caller, scene(), 1, 1));
        Screens.tap(batch.curtainCheckBox);
        Screens.tap(batch.closeRadio);
        Screens.tap(batch.moreButton);
        // The device list is built from the intent that 下一步 started.
        BatchAddDeviceListActivity list = Screens.build(BatchAddDeviceListActivity.class, org.robolectric.Shadows.shadowOf(batch).getNextStartedActivity());
        CloudSession.await(() -> list.adapter.getGroupCount() > 0);
        // Row 0 is the room's header, so row 1 is its first device.
        android.view.View curtain = ApplianceFixtures.row(list.listView, 1); // the first row under the room's header
        assertEquals("Study curtain", ((android.widget.TextView) curtain.findViewById(com.valrerix.smarthome.R.id.value_tv)).getText().toString());
    }

    @Test
    public void batchCurtainWithNoOpenCloseOrPauseChosenStaysOnItsScreenAtNext() {
        BatchAddSceneActionActivity batch = Screens.open(caller -> BatchAddSceneActionActivity.launch(caller, scene(), 1, 1));
        Screens.tap(batch.curtainCheckBox);
        // 下一步 with the curtain box checked but no open, close or pause radio chosen.
        Screens.tap(batch.moreButton);
        // No next screen was started, and the batch screen stays open.
        assertNull(Screens.next(batch));
        assertFalse(batch.isFinishing());
    }

    @Test
    public void batchListRoomHeaderClosesAndOpensByAFingerOnItsName() {
        BatchAddSceneActionActivity batch = Screens.open(caller -> BatchAddSceneActionActivity.launch(caller, scene(), 1, 1));
        Screens.tap(batch.openCloseCheckBox);
        Screens.tap(batch.moreButton);
        BatchAddDeviceListActivity list = Screens.build(BatchAddDeviceListActivity.class, org.robolectric.Shadows.shadowOf(batch).getNextStartedActivity());
        // Waits until the first room is listed and expanded, so the count taken below includes its
        // devices.
        CloudSession.await(() -> list.adapter.getGroupCount() > 0 && list.listView.isGroupExpanded(0));
        int rows = list.listView.getCount();
        Screens.tap(ApplianceFixtures.row(list.listView, 0).findViewById(com.valrerix.smarthome.R.id.header_tv)); // the first room's name
        assertFalse(list.listView.isGroupExpanded(0));
        // Collapsing removes only that room's device rows from the flat count.
        assertEquals(rows - list.adapter.getChildrenCount(0), list.listView.getCount()); // its device rows left
        Screens.tap(ApplianceFixtures.row(list.listView, 0).findViewById(com.valrerix.smarthome.R.id.header_tv));
        assertTrue(list.listView.isGroupExpanded(0));
        // Expanding again restores the original count.
        assertEquals(rows, list.listView.getCount());
    }

    @Test
    public void dimmingHandsThePickedColourWithTheKeptBrightnessBack() {
        // Opens the dimming page with a brightness of 50; the trailing 1 is passed as it stands.
        LightRgbDimmingActivity dimming = Screens.open(caller -> LightRgbDimmingActivity.start103(caller, 50, 1));
        Screens.tap(dimming.colorBlockOneV); // white
        Screens.tap(dimming.moreBtn);
        // The result packs the colour in the top 24 bits and the brightness in the low 8. White
        // with 50 is 0xFFFFFF32, so >>> 8 (the unsigned shift) gives 0xFFFFFF, and & 0xFF gives
        // 50.
        int picked = org.robolectric.Shadows.shadowOf(dimming).getResultIntent().getIntExtra("data", 0);
        assertEquals(0xFFFFFF, picked >>> 8);
        assertEquals(50, picked & 0xFF);
    }

    @Test
    public void colourSelectHandsThePickedColourBack() {
        // Opens the colour page for a result with 50 and 1.
        LightRgbSelectActivity select = Screens.open(caller -> LightRgbSelectActivity.startForResult(caller, 50, 1));
        Screens.tap(select.colorBlockOneV); // white
        Screens.tap(select.moreBtn);
        com.valrerix.smarthome.model.data.RgbApplianceValue picked = org.robolectric.Shadows.shadowOf(select).getResultIntent().getParcelableExtra("data");
        // This page hands back a parcelled RgbApplianceValue instead of a packed int, and its
        // colour is white.
        assertEquals(android.graphics.Color.WHITE, picked.getColor());
    }
}
