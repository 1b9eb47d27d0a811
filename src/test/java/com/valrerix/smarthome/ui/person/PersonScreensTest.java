/*
 * Robolectric tests that open the account and settings screens through the same entry points the
 * app uses, then check what each one shows, toasts or starts next, and what the cloud session ends
 * up holding. The CloudSession rule supplies the cloud state and the account under test. Every
 * screen is opened through open(), which records its controller so closeScreens can tear it down
 * after the test. The helpers read a TextView, the next started intent and the last BaseActivity
 * toast. Cloud answers arrive asynchronously, so tests poll with CloudSession.await, and some
 * advance the main looper so delayed UI passes can run.
 */
package com.valrerix.smarthome.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.model.dto.TDUserDto;
import com.valrerix.smarthome.presenter.person.LoginHelper;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.prefs.UserPrefs;

/** The person screens, each opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {

    /**
     * Gives each test a fresh session: session.cloud holds the cloud's families, SMS codes and
     * feedback, and session.user holds the account's password, nick, avatar and login sessions,
     * which the tests assert on.
     */
    @Rule
    public CloudSession session = new CloudSession();

    /**
     * Controllers in the order they were opened, whether through open() or added by hand; the
     * rights test relies on the last entry being the most recently opened screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would take the next test's socket events. */
    @After
    public void closeScreens() {
        // Each screen is driven through pause, stop and destroy so it stops listening before the
        // next test's session starts.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    <T extends Activity> T open(Class<T> type) {
        // A null intent lets Robolectric build the default launch intent for the activity class.
        return open(null, type);
    }

    <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup() runs create, start, postCreate and resume, so the returned activity is already
        // resumed and its views are laid out; the controller is recorded for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static String text(Activity activity, int id) {
        // Fails with a cast or null-pointer exception if the id is missing or is not a TextView,
        // which surfaces layout mistakes as test errors.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Class<?> next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next unconsumed start; a missing start fails with the message.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", started);
        // An explicit component resolves to its loaded class, while an implicit intent yields
        // null, which never equals an expected screen class.
        return started.getComponent() == null ? null : classOf(started.getComponent().getClassName());
    }

    static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Wrapped as an AssertionError so callers need no throws clause and an unknown class
            // name fails the test.
            throw new AssertionError(e);
        }
    }

    static String toast(BaseActivity<?> activity) {
        // mToast holds the screen's last toast; the text is read from msg_tv in its custom view.
        // Pollers check mToast for null first because this assert would otherwise end the wait.
        assertNotNull("no toast", activity.mToast);
        return ((TextView) activity.mToast.getView().findViewById(R.id.msg_tv)).getText().toString();
    }

    /** Opens the settings screen and taps its row: the screen that the row opens. */
    <T extends Activity> T fromSettings(int row, Class<T> type) {
        // A fresh settings screen is opened each time, so the row tap is its first started intent.
        SettingActivity setting = open(SettingActivity.class);
        Screens.tap(setting.findViewById(row));
        Intent started = shadowOf(setting).getNextStartedActivity();
        // The started intent must name the expected screen, and it is then reused to build that
        // screen so any extras the row put in are carried over.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(started, type);
    }

    @Test
    public void thirdShareLoadsTheSharingPage() {
        ThirdShareActivity screen = fromSettings(R.id.share_ll, ThirdShareActivity.class);
        WebView page = screen.findViewById(R.id.user_protocol_wv);
        // Only the end of the loaded URL is checked, so the assertion holds whatever base the page
        // is served from.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("information_sharing_android.html"));
    }

    @Test
    public void contactUsShowsThePhoneAndColoursTheSectionHeads() {
        ContactUsActivity screen = fromSettings(R.id.about_us_ll, ContactUsActivity.class);
        // The phone number is read straight from the layout once setup has finished, with no wait
        // for the cloud.
        assertEquals("400-0000-000", text(screen, R.id.after_sales_phone_tv));
        CharSequence label = ((TextView) screen.findViewById(R.id.section_label1)).getText();
        // Looks only at the first two characters of the label and requires exactly one colour span
        // there.
        ForegroundColorSpan[] spans = ((Spanned) label).getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(screen.getColor(R.color.hy_contact_us_text1), spans[0].getForegroundColor()); // shown, not see-through
    }

    @Test
    public void contactUsSecondBrandShowsItsPhoneAndColoursItsSectionHeads() {
        // This brand's contact screen has no settings row here, so it is opened directly.
        ContactUsJinMaoActivity screen = open(ContactUsJinMaoActivity.class);
        assertEquals("18600000000", text(screen, R.id.sales_phone_tv));
        CharSequence label = ((TextView) screen.findViewById(R.id.section_label3)).getText();
        ForegroundColorSpan[] spans = ((Spanned) label).getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(screen.getColor(R.color.hy_contact_us_text1), spans[0].getForegroundColor());
    }

    @Test
    public void themePickedAndSavedIsKept() {
        ThemeSettingActivity screen = open(ThemeSettingActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Themes load asynchronously, and index 1 is tapped below, so at least two themes must be
        // present.
        CloudSession.await(() -> screen.themes.size() > 1);
        list.scrollToPosition(1); // the themes lie side by side, a screen wide each: swiped to the second
        // A view holder exists only after a layout pass reaches the scrolled-to position, so the
        // test polls until it does.
        CloudSession.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView);
        // more_btn saves the choice: the picked theme's name is written to UserPrefs and the
        // screen finishes.
        Screens.tap(screen.findViewById(R.id.more_btn));
        assertEquals(screen.themes.get(1).getName(), UserPrefs.getInstance().getThemeStringId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerRefusesAnEmptyPhone() {
        RegisterActivity screen = open(RegisterActivity.class);
        // With the phone field left empty, the check runs before any request, so the toast is
        // already present and needs no wait.
        Screens.tap(screen.findViewById(R.id.login_btn));
        assertEquals("输入的手机号不正确", toast(screen));
    }

    @Test
    public void registerCodeButtonTextsACodeToThePhone() {
        RegisterActivity screen = open(RegisterActivity.class);
        screen.phoneEditText.setText("13900000002");
        Screens.tap(screen.findViewById(R.id.ver_code_btn));
        // The cloud records the code it texts for each phone; once it exists, the code button is
        // polled until it stops being clickable.
        CloudSession.await(() -> session.cloud.lastSmsCode("13900000002") != null);
        CloudSession.await(() -> !screen.verCodeButton.isClickable());
    }

    @Test
    public void passwordChangeRefusesAMismatchedConfirmation() {
        AccountSecurityActivity screen = open(AccountSecurityActivity.class);
        screen.oldPwdEdit.setText(CloudSession.PASSWORD);
        screen.newPwdEdit.setText("newpass123");
        screen.newConfirmPwdEdit.setText("newpass124");
        // The mismatch is caught on the device before any request, so the toast is read at once.
        Screens.tap(screen.findViewById(R.id.finish_btn));
        assertEquals("新密码与确认密码不一致，请重新输入", toast(screen));
    }

    @Test
    public void passwordChangedSendsTheUserBackToLogin() {
        AccountSecurityActivity screen = open(AccountSecurityActivity.class);
        screen.oldPwdEdit.setText(CloudSession.PASSWORD);
        screen.newPwdEdit.setText("newpass123");
        screen.newConfirmPwdEdit.setText("newpass123");
        Screens.tap(screen.findViewById(R.id.finish_btn));
        // After the cloud accepts the change, the app marks that a new login is needed, and only
        // then is the login screen started.
        CloudSession.await(() -> UserPrefs.getInstance().isNeedLogin());
        assertEquals(VerCodeLoginActivity.class, next(screen));
        assertEquals("newpass123", session.user.password); // the cloud keeps it for the next password login
    }

    @Test
    public void passwordChangeWithAWrongOldPasswordIsRefusedByTheCloud() {
        AccountSecurityActivity screen = open(AccountSecurityActivity.class);
        screen.oldPwdEdit.setText("notmine123");
        screen.newPwdEdit.setText("newpass123");
        screen.newConfirmPwdEdit.setText("newpass123");
        Screens.tap(screen.findViewById(R.id.finish_btn));
        // The refusal comes back from the cloud asynchronously, so the wait checks mToast for null
        // before toast() asserts on it.
        CloudSession.await(() -> screen.mToast != null && "请输入正确的旧密码".equals(toast(screen)));
        // The cloud's stored password is unchanged after the refusal.
        assertEquals(CloudSession.PASSWORD, session.user.password);
    }

    @Test
    public void feedbackRefusesAShortPhone() {
        QuestionRespActivity screen = open(QuestionRespActivity.class);
        screen.problemEt.setText("The light does not answer");
        // Seven digits is too short, so the local length check refuses it before anything is sent.
        screen.phoneNumEt.setText("1380000");
        Screens.tap(screen.findViewById(R.id.sure_btn_rl));
        assertEquals("手机号长度不正确，请重新输入", toast(screen));
    }

    @Test
    public void feedbackFromThePersonTabReachesTheCloudAndTheHomeSaysSo() {
        // Home is built by hand rather than through open(), because its controller is paused and
        // resumed below; adding it to opened still lets teardown destroy it.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        MainActivity main = home.get();
        Screens.tap(main.personTab);
        // The person fragment becomes visible only after the tab tap is processed, so the test
        // polls for it.
        CloudSession.await(() -> main.personFragment.isVisible());
        Screens.tap(main.personFragment.questionRespLayout);
        // The feedback row's intent is taken from home, and home is paused as it would be once the
        // new screen covers it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        home.pause();
        QuestionRespActivity screen = open(intent, QuestionRespActivity.class);
        screen.problemEt.setText("The light does not answer");
        screen.phoneNumEt.setText("13800000002");
        Screens.tap(screen.findViewById(R.id.sure_btn_rl));
        // The feedback screen finishes once the cloud accepts the report.
        CloudSession.await(screen::isFinishing);
        // Resuming home starts its delayed update pass, which is what shows the confirmation
        // toast.
        home.resume();
        CloudSession.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the screen's update pass runs 600 ms after its resume
            return main.mToast != null && "问题已反馈，请等待处理".equals(toast(main));
        });
        // The cloud stores each report as a JSON object; the first one carries the typed message
        // and phone under "message" and "mobile".
        assertEquals("The light does not answer", session.cloud.feedback.get(0).get("message").getAsString());
        assertEquals("13800000002", session.cloud.feedback.get(0).get("mobile").getAsString());
    }

    @Test
    public void loginManagerListsThePhonesLoggedInAndLogsAnotherOneOut() {
        // This phone's model name is saved so it can be restored after the second login is made
        // under another name.
        String thisPhone = com.valrerix.smarthome.component.WeatherRepository.getInstance().getPhoneModel();
        // The same account logs in with the app on another phone (its own install name).
        UserPrefs.getInstance().setPhoneModel("Android/Phone/Acme X2/Android 13/1700000000000/7K2Q");
        LoginActivity login = open(LoginActivity.class);
        // Drains the login screen's posted startup work before the taps below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The protocol checkbox is ticked before logging in.
        Screens.tap(login.userProtocolAgreeCb);
        login.phoneEdit.requestFocus();
        login.phoneEdit.setText(CloudSession.MOBILE);
        login.pwdEdit.requestFocus();
        login.pwdEdit.setText(CloudSession.PASSWORD);
        Screens.tap(login.loginBtnLayout);
        // The cloud now holds two sessions for the account: the one from setup and the one made
        // under the other phone's name.
        CloudSession.await(() -> session.user.sessions.size() == 2);
        // Restored so the list below marks this phone's own row by its real model name.
        UserPrefs.getInstance().setPhoneModel(thisPhone);

        LoginManagerActivity screen = fromSettings(R.id.login_ll, LoginManagerActivity.class);
        // Sessions load asynchronously; both must arrive before the info text and the rows are
        // checked.
        CloudSession.await(() -> screen.dataSource.size() == 2);
        assertEquals("你已经在 2 台设备上登录过账号,系统支持最大数量是20台设备！", screen.infoTv.getText().toString());
        // The row is scrolled into view first, because a holder exists only for laid-out
        // positions.
        screen.listView.scrollToPosition(2);
        CloudSession.await(() -> screen.listView.findViewHolderForAdapterPosition(2) != null);
        app.ui.adapter2.LoginManagerAdapter.LoginManagerViewHolder other =
                (app.ui.adapter2.LoginManagerAdapter.LoginManagerViewHolder) screen.listView.findViewHolderForAdapterPosition(2);
        assertEquals(View.GONE, other.ownText.getVisibility()); // this phone's row, first, is marked as its own
        Screens.tap(other.deleteText);
        // Confirming the dialog sends the logout request for that phone's session.
        Screens.tap(screen.confirmDialog.getOkTv());
        CloudSession.await(() -> { // the cloud's notice reloads the list (the screen's update pass runs 600 ms after it)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            return screen.dataSource.size() == 1;
        });
        // One session is left in the cloud and one row on screen, and that row is this phone's,
        // matched by its model name; the count in the info text follows.
        assertEquals(1, session.user.sessions.size());
        assertEquals(thisPhone, screen.dataSource.get(0).userName);
        assertEquals("你已经在 1 台设备上登录过账号,系统支持最大数量是20台设备！", screen.infoTv.getText().toString());
    }

    @Test
    public void myQrCodeShowsTheMaskedPhoneAndTheCode() {
        MyQRCodeActivity screen = open(MyQRCodeActivity.class);
        // The QR image and the phone text fill in separately, so the test waits for both before
        // asserting.
        CloudSession.await(() -> ((android.widget.ImageView) screen.findViewById(R.id.qrcode_iv)).getDrawable() != null
                && text(screen, R.id.user_phone_tv).length() > 0);
        // The middle four digits of the account's phone are shown as asterisks.
        assertEquals("138****0001", text(screen, R.id.user_phone_tv));
        assertEquals(session.cloud.getState().family(session.user.familyId).name, text(screen, R.id.qrcode_tv)); // kept by the login's family refresh
    }

    @Test
    public void securityAlarmsListTheFamilysAlarmsWithACategory() {
        // The family's alarm list in the cloud is edited before the screen opens, so its first
        // load includes both alarms.
        java.util.List<com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo> alarms =
                session.cloud.getState().family(session.user.familyId).alarms;
        alarms.add(new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo().setCategory(1).setDescription("Door sensor").setDuration(7));
        alarms.add(new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo().setCategory(0).setDescription("Status report").setDuration(8));
        SecurityAlarmActivity screen = open(SecurityAlarmActivity.class);
        CloudSession.await(() -> !screen.alarmList.isEmpty());
        // Of the category 1 and category 0 alarms added above, only the category 1 "Door sensor"
        // is listed, and its duration of 7 appears as alarmId.
        assertEquals(1, screen.alarmList.size());
        assertEquals("Door sensor", screen.alarmList.get(0).deviceName);
        assertEquals(7, screen.alarmList.get(0).alarmId);
    }

    @Test
    public void aSecurityAlarmOfNeitherADeviceNorAnApplianceShowsItsSubtypesIcon() {
        // A category 3 alarm whose value is the smoke detector subtype.
        session.cloud.getState().family(session.user.familyId).alarms.add(new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo()
                .setCategory(3).setValue(com.valrerix.smarthome.model.data.DeviceSubType.SMOKE_DETECTOR).setDescription("Smoke detector").setDuration(7));
        SecurityAlarmActivity screen = open(SecurityAlarmActivity.class);
        CloudSession.await(() -> screen.alarmListView.findViewHolderForAdapterPosition(1) != null);
        android.widget.ImageView icon = screen.alarmListView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_iv);
        assertNotNull(icon.getDrawable());
        // The icon must come from the smoke detector drawable, checked by the resource it was
        // created from.
        assertEquals(R.drawable.hy_device_smoke_detector_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDeviceSharedWithAMemberIsListedAndItsScreenListsTheMember() {
        com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity members = sharedLampMembers();
        // The only member listed is the other phone, and the row names the shared lamp.
        assertEquals("13800000002", members.members.get(0).getPhone());
        assertEquals("Bedside lamp", members.members.get(0).getDeviceName());
    }

    @Test
    public void aShareWithdrawnFromAMemberLeavesTheCloudAndTheOpenList() {
        com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity members = sharedLampMembers();
        // getChildAt(0) is the first laid-out row, the only member; deleting it opens a confirm
        // dialog.
        Screens.tap(members.recyclerView.getChildAt(0).findViewById(R.id.item_delete_tv));
        Screens.tap(members.confirmDialog.getOkTv());
        // The open list empties once the cloud confirms, and the family's rights map in the cloud
        // is empty as well.
        CloudSession.await(() -> members.members.isEmpty());
        assertTrue(session.cloud.getState().family(session.user.familyId).memberRights.isEmpty());
    }

    /** The lamp shared with another phone's member, its members' screen opened from the shared devices. */
    private com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity sharedLampMembers() {
        // The lamp, the second user, that user's family membership and rights are all put into the
        // cloud state before any screen opens, so the first loads see them.
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret"); // another phone gave it rights on the lamp
        family.members.add(other.uid);
        com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsRequest rights = new com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsRequest();
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo lamp = new com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo().setDeviceName("Bedside lamp");
        lamp.deviceId = 41;
        family.switches.add(lamp);
        // The rights entry points at the lamp through roleId set to the lamp's deviceId of 41, and
        // it is keyed by the other user's uid.
        rights.roleId = lamp.deviceId;
        rights.rightsMask = 3;
        family.memberRights.put(other.uid, rights);
        ShareDeviceManagerActivity shared = open(ShareDeviceManagerActivity.class);
        // Exactly one shared device is expected, and it is the lamp with id 41.
        CloudSession.await(() -> shared.shareDevices.size() == 1);
        assertEquals(rights.roleId, shared.shareDevices.get(0).getDeviceId());
        Screens.tap(shared.listView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.member_tv)); // the lamp's members
        com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity members =
                open(shadowOf(shared).getNextStartedActivity(), com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity.class);
        // The members screen loads asynchronously, so the helper returns only once its single
        // member is present.
        CloudSession.await(() -> members.members.size() == 1);
        return members;
    }

    @Test
    public void aLampSwitchedOnIsListedInTheOperateRecords() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo lamp = new com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo().setDeviceName("Bedside lamp");
        lamp.deviceId = 41;
        lamp.subType = 1;
        family.switches.add(lamp);
        // Resynced after the lamp is added and before the command is queued, so the lamp, with
        // deviceId 41 and subType 1, is already known when the record list loads.
        CloudSession.resync();
        com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest on = new com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest();
        on.deviceId = 41;
        // cmd 1 comes back as status 1 on the record, which is named after the lamp.
        on.cmd = 1;
        family.deviceCommands.add(on); // another phone switched it on
        OperateRecordActivity screen = open(OperateRecordActivity.class);
        CloudSession.await(() -> screen.operateLogs.size() == 1);
        assertEquals("Bedside lamp", screen.operateLogs.get(0).getName());
        assertEquals(1, screen.operateLogs.get(0).getStatus());
    }

    @Test
    public void rightsShowEachPermissionStateAndAGrantOnReturn() {
        RightsManagerActivity screen = fromSettings(R.id.rights_ll, RightsManagerActivity.class);
        // The camera has not been granted yet, so its row shows the prompt text.
        assertEquals("去开启", screen.cameraTextView.getText().toString());
        // The user allows the camera in the system's settings and comes back to the screen.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The last controller opened is the rights screen, since fromSettings opens it after
        // settings; pausing and resuming it makes it re-read permission states.
        opened.get(opened.size() - 1).pause().resume();
        assertEquals("已允许", screen.cameraTextView.getText().toString());
    }

    @Test
    public void rightsShowStorageAndBluetoothOnTheirOwnRowsAndTheBluetoothRowAsksForBluetooth() {
        // The user allowed storage, not Bluetooth, before opening the page.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage is granted before the screen is built, so the first read already shows it as
        // allowed.
        RightsManagerActivity screen = fromSettings(R.id.rights_ll, RightsManagerActivity.class);
        assertEquals("已允许", screen.storageTextView.getText().toString());
        assertEquals("去开启", screen.bluetoothTextView.getText().toString());
        Screens.tap(screen.bluetoothLayout);
        // Tapping the Bluetooth row requests exactly one permission, BLUETOOTH_ADMIN.
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.BLUETOOTH_ADMIN),
                java.util.Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void userInfoShowsTheUserAndSavesANewNick() {
        UserInfoActivity screen = open(UserInfoActivity.class);
        // User info arrives asynchronously; once user_tv shows the account's mobile, the fields
        // are filled and can be edited.
        CloudSession.await(() -> CloudSession.MOBILE.equals(text(screen, R.id.user_tv)));
        screen.nickTv.setText("Anna");
        screen.sexTv.setText(R.string.hy_female);
        Screens.tap(screen.findViewById(R.id.more_btn));
        CloudSession.await(() -> screen.mToast != null && "修改成功".equals(toast(screen)));
        // The local user row for the current uid holds the new nick after the save.
        assertEquals("Anna", ValreRixAppManager.instance().getAppComponent().getUserEntityDao()
                .load(UserPrefs.getInstance().getUid()).getNickname());
        assertEquals("Anna", session.user.nick); // the cloud kept it: the next user-info answer carries it
    }

    @Test
    public void userWithoutAGenderIsAskedForOneInsteadOfBeingSavedAsFemale() {
        UserInfoActivity screen = open(UserInfoActivity.class);
        CloudSession.await(() -> CloudSession.MOBILE.equals(text(screen, R.id.user_tv)));
        // An account with no gender on file leaves the field empty.
        assertEquals("", screen.sexTv.getText().toString());
        screen.nickTv.setText("Anna");
        Screens.tap(screen.findViewById(R.id.more_btn));
        // The missing gender is caught before saving, and the cloud's gender is checked not to be
        // "F".
        assertEquals("请选择性别", toast(screen));
        assertFalse("F".equals(session.user.gender));
    }

    @Test
    public void avatarCroppedIsUploadedKeptByTheCloudAndShownOnTheUserInfoAndThePersonTab() throws Exception {
        // External storage is marked mounted so the crop file can be written.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        UserInfoActivity screen = open(UserInfoActivity.class);
        CloudSession.await(() -> CloudSession.MOBILE.equals(text(screen, R.id.user_tv)));
        // The picture picked in the gallery goes to the crop screen, which writes its 200 x 200 crop where the app asks.
        screen.startPhotoZoom(android.net.Uri.parse("content://media/external/images/media/1"));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        android.graphics.Bitmap cropped = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        cropped.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(screen.cropFile)) {
            cropped.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // An OK result with no data, answering the crop intent, makes the screen upload cropFile.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits until the cloud holds a non-empty avatar and the local user row holds the same
        // value.
        CloudSession.await(() -> !session.user.avatar.isEmpty()
                && session.user.avatar.equals(ValreRixAppManager.instance().getAppComponent().getUserEntityDao().load(UserPrefs.getInstance().getUid()).getAvatar()));
        CloudSession.await(() -> shown(screen.userIconIv));

        // A new home screen is built so the person tab loads the avatar already held by the cloud
        // and the local row.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        MainActivity main = home.get();
        Screens.tap(main.personTab);
        CloudSession.await(() -> main.personFragment.isVisible() && shown(main.personFragment.userIcon));
    }

    /** Whether the view shows the 200 x 200 picture (not the 48 x 48 default); the image loader hands loaded pictures over in batches 200 ms apart. */
    private static boolean shown(android.widget.ImageView view) {
        // Each poll advances the looper 200 ms so the next batch of loaded pictures can be handed
        // over.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == 200;
    }

    @Test
    public void exitOnTheUserInfoEndsThisPhonesLoginInTheCloudAndOpensTheLogin() {
        assertEquals(1, session.user.sessions.size()); // this phone's login
        UserInfoActivity screen = open(UserInfoActivity.class);
        Screens.tap(screen.loginOutRl);
        Screens.tap(screen.mExitDialog.getOkTv());
        // The login screen is started at once, while the cloud ends the session asynchronously,
        // which is why that is awaited afterwards.
        assertEquals(VerCodeLoginActivity.class, next(screen));
        CloudSession.await(() -> session.user.sessions.isEmpty());
    }

    @Test
    public void versionCheckWithNoNewerReleaseSaysTheAppIsCurrent() {
        SettingActivity setting = open(SettingActivity.class);
        Screens.tap(setting.findViewById(R.id.version_ll));
        // The version answer arrives asynchronously, so the toast is polled for.
        CloudSession.await(() -> setting.mToast != null && "已是最新版本了".equals(toast(setting)));
    }

    @Test
    public void basicInfoSubmittedKeepsTheNickAndOpensTheMainScreen() {
        // A plain activity serves only as the context BasicInfoInputActivity.start launches from.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        opened.add(from);
        com.valrerix.smarthome.model.http.response.UserInfoResult.UserBean login = new com.valrerix.smarthome.model.http.response.UserInfoResult.UserBean();
        login.avatar = "default_avatar.png"; // as the login answer carries it
        BasicInfoInputActivity.start(from.get(), login);
        BasicInfoInputActivity screen = open(shadowOf(from.get()).getNextStartedActivity(), BasicInfoInputActivity.class);
        screen.nickEt.setText("Anna");
        // This gender label is stored as "M" in the local user row.
        screen.genderTv.setText("男");
        screen.birthMillis = 631152000000L; // 1990-01-01, as picked
        Screens.tap(screen.submitBtn);
        // The screen finishes after the cloud accepts the profile, and the main screen is the next
        // start.
        CloudSession.await(screen::isFinishing);
        assertEquals(MainActivity.class, next(screen));
        com.valrerix.smarthome.model.entity.UserEntity user = ValreRixAppManager.instance().getAppComponent().getUserEntityDao()
                .load(UserPrefs.getInstance().getUid());
        assertEquals("Anna", user.getNickname());
        assertEquals("M", user.getGender());
        assertEquals("Anna", session.user.nick);
    }

    @Test
    public void thirdPartyTokenLoginThenUserAuthOpensTheMainScreenWithTheQrCode() {
        // The access token of the current login is reused as the third-party token.
        String token = UserPrefs.getInstance().getAccessToken();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        opened.add(from);
        try {
            // blockingFirst waits for the first answer of the token login, and error code 0 is
            // required.
            assertEquals(0, LoginHelper.getHelper().login(token).blockingFirst().getErrorCode());
            // UserAuthActivity.startActivity starts the main screen from the caller at once,
            // passing the QR text as an extra and saving the token as the third-party user.
            UserAuthActivity.startActivity(from.get(), new TDUserDto(token), "qr-text");
            Intent main = shadowOf(from.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("qr-text", main.getStringExtra(MainActivity.QR_CODE_TEXT_KEY));
            assertEquals(token, UserPrefs.getInstance().getTdUser().token);
        } finally {
            // UserPrefs outlives the test: a kept third-party token would make the next test's socket login use it.
            UserPrefs.getInstance().setThirdPartyLoginToken(null);
            // Both the third-party login token and the saved third-party user are cleared, even
            // when an assertion above fails.
            UserPrefs.getInstance().saveTdUser(null);
        }
    }
}
