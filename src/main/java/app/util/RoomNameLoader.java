/*
 * Fills a TextView with a room name looked up in the database off the main thread. showRoomName
 * tags the view and queues a RoomQueryTask on the disk executor. The task queries
 * SortRoomInfoEntity and posts a ResultMessage to the shared main-looper handler. That message
 * then calls onResult on the main thread. The view is held weakly, and its tag is compared so a
 * result reaches only the view still waiting for it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import java.lang.ref.WeakReference;


public class RoomNameLoader {

    /**
     * Runs on the main looper so onResult may touch views; a message with any what other than
     * MSG_UPDATE throws AssertionError.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case RoomNameLoader.MSG_UPDATE:
                    if (msg.obj instanceof ResultMessage) {
                        ((ResultMessage) msg.obj).deliver();
                    }
                    break;
                default:
                    throw new AssertionError("Unknown handler message received: " + msg.what);
            }
        }
    };

    public static final int MSG_UPDATE = 1;
    public static void assertMainThread() {
        if (!Tools.isMainThread()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    public static RoomNameLoader instance = null;


    /**
     * Lazily creates the shared loader, checking again inside the lock so two threads cannot both
     * create one.
     */
    public static RoomNameLoader getInstance() {

        if (instance == null) {

            synchronized (RoomNameLoader.class) {

                if (instance == null) {
                    instance = new RoomNameLoader();
                }
            }
        }

        return instance;
    }


    public void loadRoomName(TextView roomName, int type) {

        // Passes the prefs uid as the familyId argument and the prefs familyId as the roomId
        // argument.
        long familyId = UserPrefs.getInstance().getUid();
        int roomId = UserPrefs.getInstance().getFamilyId();
        showRoomName(roomName, familyId, roomId, type);
    }


    public void showRoomName(TextView roomName, long familyId, int roomId, int type) {

        // Throws unless called on the main thread, because onPrepare sets the view tag.
        assertMainThread();

        RoomNameRequest loadRequest = new RoomNameRequest(handler, roomName, familyId, roomId, type);
        loadRequest.onPrepare();
        // The database lookup runs off the main thread; the result is posted back through the handler
        ValreRixAppManager.instance().getAppComponent().appExecutors().diskIO().execute(new RoomQueryTask(loadRequest));
    }

    public abstract static class LoadRequest<T, R> {
        public final WeakReference<T> viewRef;
        public final Object tag;
        public Handler handler;

        public LoadRequest(WeakReference<T> viewRef, Object tag, Handler handler) {
            this.viewRef = viewRef;
            this.tag = tag;
            this.handler = handler;
        }


        public T getTarget() {
            return viewRef.get();
        }


        public void postResult(ResultMessage message) {

            // The literal 1 equals MSG_UPDATE, the only what the handler accepts.
            Message msg = handler.obtainMessage(1, message);
            handler. sendMessage(msg);
        }


        public abstract void onPrepare();


        public abstract void onResult(R data);


    }

    public static class RoomNameRequest extends LoadRequest<TextView, SortRoomInfoEntity> {
        public long familyId;
        public long roomId;
        public int type;

        public RoomNameRequest(Handler handler, TextView roomName, long familyId, int roomId, int type) {
            // The tag is the boxed type, so it is never null and the tag-checked branch of
            // onResult applies.
            super(new WeakReference<>(roomName), type, handler);
            this.familyId = familyId;
            this.roomId = roomId;
            this.type = type;
        }

        @Override
        public void onPrepare() {

            TextView imageView = getTarget();

            if (imageView == null) {
                return;
            }

            // Tag the view so a late result for a recycled view is ignored
            if (tag != null) {
                // Both tags box the same int, so equals in onResult compares values; for example,
                // a view retagged from 5 to 7 ignores the late result for 5.
                imageView.setTag(type);
            }
        }

        @Override
        public void onResult(SortRoomInfoEntity entity) {

            TextView imageView = getTarget();

            if (imageView == null) {
                return;
            }

            // A missing entity or a roomCode of 0 shows the default room string; otherwise the
            // entity's name is shown.
            if (tag == null) {
                if(entity == null){
                    imageView.setText(R.string.hy_default_room);
                }else {
                    if (entity.roomCode == 0){
                        imageView.setText(R.string.hy_default_room);
                    }else {
                        imageView.setText(entity.name);
                    }
                }
                return;
            }

            if (tag.equals(imageView.getTag())) {
                if(entity == null){
                    imageView.setText(R.string.hy_default_room);
                }else {
                    if (entity.roomCode == 0){
                        imageView.setText(R.string.hy_default_room);
                    }else {
                        imageView.setText(entity.name);
                    }
                }
            }
        }


    }


    public static class ResultMessage<R> {

        public LoadRequest request;
        public R result;

        public ResultMessage(LoadRequest request, R result) {
            this.request = request;
            this.result = result;
        }

        public void deliver() {
            request.onResult(result);
        }

        public void post() {
            request.postResult(this);
        }
    }


    public static class RoomQueryTask implements Runnable {
        public RoomNameRequest request;

        public RoomQueryTask(RoomNameRequest loadRequest) {
            this.request = loadRequest;
        }


        public SortRoomInfoEntity queryRoom() {

            // Type 0 returns new SortRoomInfoEntity(0) without a database query.
            if (request.type == 0) {
                return new SortRoomInfoEntity(0);
            }

            // Matches uid to request.familyId, familyId to request.roomId and roomId to
            // request.type; unique yields one entity or null.
            return  ValreRixAppManager.instance().getAppComponent().sortRoomInfoEntityDao().queryBuilder()
                    .where(SortRoomInfoEntityDao.Properties.uid.eq(request.familyId),
                            SortRoomInfoEntityDao.Properties.familyId.eq(request.roomId),
                            SortRoomInfoEntityDao.Properties.roomId.eq(request.type)).unique();
        }

        @Override
        public void run() {
            SortRoomInfoEntity result = queryRoom();
            ResultMessage message = new ResultMessage<>(request, result);
            message.post();
        }
    }
}
