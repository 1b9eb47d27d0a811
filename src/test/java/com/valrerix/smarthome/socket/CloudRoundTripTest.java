/*
 * Runs MinaService against a StandInCloud started with ports 0, 0, whose real ports are read back
 * through getHttpUrl and getSocketPort. Setup writes the cloud's HTTP URL into the server setting
 * and saves a password login, then waits until SmartHomeSocketManager reports authenticated. Each
 * test then either sends a request with sendRequest and an OnResponseListener, or has the cloud
 * push a notification. It polls an AtomicReference that the client's callback fills, idling the
 * main looper between polls. The socket manager and UserPrefs are process-wide singletons, so
 * setup must finish authentication before any test sends.
 */
package com.valrerix.smarthome.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.valrerix.smarthome.app.AppSettings;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.service.MinaService;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.event.DeviceValueChangedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.response.AddRoomResponseMessage;
import app.socket.response.DeleteRoomReadResponse;
import com.valrerix.smarthome.app.socket.response.GetRoomsResponseMessage;
import cloud.StandInCloud;

/**
 * The app's own client against the stand-in cloud: MinaService logs in over HTTP (server_url
 * setting), connects to the socket address that the login hands out, authenticates, and requests
 * and notifications go round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRoundTripTest {

    private StandInCloud cloud;
    private ServiceController<MinaService> service;

    public static class ValueChanges {
        /**
         * An AtomicReference is used because a subscriber without a thread mode runs on the
         * posting thread, which may not be the test's own. Only the latest event is kept.
         */
        final AtomicReference<DeviceValueChangedEvent> last = new AtomicReference<>();

        @Subscribe
        public void onDeviceValueChanged(DeviceValueChangedEvent event) {
            last.set(event);
        }
    }

    /**
     * Polls the condition every 20 ms and idles the main looper on each round, so callbacks posted
     * there get to run. It fails with "timed out" once 15 s pass. For example, a reply arriving
     * after about 300 ms ends the loop after roughly 15 rounds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Under Robolectric the main looper runs posted tasks only when idled, so without this
            // line a condition set from a main-thread callback would never become true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void startCloudAndLogIn() throws Exception {
        // The ports are chosen when the cloud starts, so the tests read them from the cloud
        // instead of using constants.
        cloud = new StandInCloud().start(0, 0);
        cloud.addUser("13800000001", "secret123");
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, and it runs before the service is created, so
        // MinaService's HTTP login goes to this cloud.
        app.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSettings.KEY_SERVER_URL, cloud.getHttpUrl()).commit();
        UserInfoResult.UserBean user = new UserInfoResult.UserBean();
        user.mobile = "13800000001";
        // The last two arguments are left empty here, whereas the auth-refused test fills them
        // with a token and a socket address. The login has to supply them, and the first test
        // checks the address through getAccessAddr.
        UserPrefs.getInstance().saveLogin(user, "secret123", "", "");
        UserPrefs.getInstance().setNeedLogin(false);
        UserPrefs.getInstance().setLoginType("password");
        SmartHomeSocketManager.getInstance().setNeedAutoLogin(true);

        // An activity is set up before the service is created. Only create() is called on the
        // service, and the connection is then awaited rather than assumed.
        Robolectric.buildActivity(Activity.class).setup();
        service = Robolectric.buildService(MinaService.class).create();
        // Setup blocks here for up to 15 s until the socket login succeeds, so every test starts
        // out authenticated.
        await(() -> SmartHomeSocketManager.getInstance().isAuthenticated());
    }

    @After
    public void stop() {
        // Teardown reverses setup: the client service goes first, then the cloud it was connected
        // to.
        service.destroy();
        cloud.stop();
    }

    @Test
    public void requestGetsItsReplyAndTheCloudKeepsWhatItWasSent() throws Exception {
        // The login handed out the loopback address with the cloud's socket port, and the app
        // stored it as its access address.
        assertEquals("127.0.0.1:" + cloud.getSocketPort(), UserPrefs.getInstance().getAccessAddr());

        AtomicReference<AddRoomResponseMessage> added = new AtomicReference<>();
        // As the codec test shows, buildAddRoom's first argument ends up as floorId and its third
        // as the room name.
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildAddRoom(0, 2, "Kitchen", 1)),
                new OnResponseListener<AddRoomResponseMessage>() {
                    @Override
                    public void onSuccess(AddRoomResponseMessage result) {
                        added.set(result);
                    }
                });
        await(() -> added.get() != null);
        // A positive id shows that the reply carries an id assigned by the cloud, not a default
        // zero.
        assertTrue(added.get().getResponse().getRoomId() > 0);

        AtomicReference<GetRoomsResponseMessage> rooms = new AtomicReference<>();
        // This is sent only after the add reply has arrived, so the list request is ordered after
        // the room was created.
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildGetRooms(0)),
                new OnResponseListener<GetRoomsResponseMessage>() {
                    @Override
                    public void onSuccess(GetRoomsResponseMessage result) {
                        rooms.set(result);
                    }
                });
        await(() -> rooms.get() != null);
        RoomInfo[] list = rooms.get().getResponse().rooms;
        // Exactly one room, with the same name and id as the add reply, shows that the list reads
        // back what the add stored.
        assertEquals(1, list.length);
        assertEquals("Kitchen", list[0].getRoomName());
        assertEquals(added.get().getResponse().getRoomId(), list[0].getRoomId());
    }

    @Test
    public void refusedRequestGoesToOnFailureWithTheCloudsCode() throws Exception {
        AtomicReference<DeleteRoomReadResponse> failed = new AtomicReference<>();
        AtomicReference<DeleteRoomReadResponse> succeeded = new AtomicReference<>();
        // No room with id 4242 was added in this test.
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildDeleteRoom(4242)),
                new OnResponseListener<DeleteRoomReadResponse>() {
                    @Override
                    public void onSuccess(DeleteRoomReadResponse result) {
                        succeeded.set(result);
                    }

                    // onFailure gets the decoded reply itself, so the refusal code can be read
                    // from its flags.
                    @Override
                    public void onFailure(DeleteRoomReadResponse result) {
                        failed.set(result);
                    }
                });
        // Waits for either callback, so a reply that wrongly succeeds ends the wait at once and
        // fails on the assertion below instead of timing out.
        await(() -> failed.get() != null || succeeded.get() != null);
        assertNotNull(failed.get());
        // The cloud's refusal code travels in the message's flags, just as 20006 does in the codec
        // test.
        assertEquals(20008, failed.get().getFlags());
    }

    @Test
    public void notificationPushedByTheCloudReachesItsHandler() throws Exception {
        ValueChanges handler = new ValueChanges();
        EventBus.getDefault().register(handler);
        try {
            // In the codec test, command 1044 decodes to DeviceValueChangedNotificationMessage.
            // Here the test expects it to reach the bus as a DeviceValueChangedEvent carrying
            // device id 77.
            cloud.push(1044, new DeviceValueChangedNotification().setDeviceId(77));
            await(() -> handler.last.get() != null);
            assertNotNull(handler.last.get().notification);
            assertEquals(77, handler.last.get().notification.getDeviceId());
        } finally {
            // Unregistering in finally keeps this handler off the default bus for later tests,
            // even if the wait times out.
            EventBus.getDefault().unregister(handler);
        }
    }
}
