/*
 * Runs the add-or-rename group screen and the lookups behind it. submitGroup checks the local
 * greenDAO group table for a clashing name, then sends an add-group or modify-group request
 * through the socket manager; on success it posts EventBus events and closes the activity.
 * loadDefaultIcons posts an AES-encrypted, Base64-encoded HTTP request and hands the decrypted
 * icon list to the activity. loadDefaultGroups builds a fixed list of seven group types, and
 * downloadIcon saves PNGs on a background thread under the app's files directory. Most entry
 * points and reply callbacks read the activity through getActivity and stop early when it is null,
 * because replies can arrive after the screen is gone.
 */
package com.valrerix.smarthome.presenter.groups;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.GroupUpdateEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.dto.GroupDto;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.socket.entity.nano.AddGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.GroupInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.groups.GroupAddActivity;
import com.valrerix.smarthome.ui.groups.GroupSettingActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.socket.response.AddGroupResponseMessage;
import app.socket.response.ModifyGroupReadResponse;
import app.socket.request.ModifyGroupRequestMessage;
import app.socket.request.AddGroupMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.CodecUtils;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.MessageHolder;
import app.event.DeleteRequestEvent;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class GroupAddPresenter extends AuthBasePresenter<GroupAddActivity> {
    /**
     * A single-thread executor, so queued downloads run one at a time in the order they were
     * submitted and never write two files at once.
     */
    public ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();


    public GroupAddPresenter(GroupAddActivity activity) {
        super(activity);
    }

    /**
     * EventBus delivers this on the main thread. The scene info is wrapped in a CodedResponse
     * tagged SCENE_UPDATE and handed to the activity to act on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        GroupAddActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_UPDATE);
        response.add(event.sceneInfo);
        activity.setNeedUpdate(response);
    }


    /**
     * A null groupInfoEntity means a new group is being created, and a non-null one means an
     * existing group is being renamed. Names are compared after trimming, so " Kitchen " is
     * checked and created as "Kitchen".
     */
    public void submitGroup(Integer tag, int roomId, String groupName, GroupInfoEntity groupInfoEntity) {

        BaseActivity activity = getActivity();
        if (activity == null) return;

        if (groupInfoEntity == null) {

            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();

            QueryBuilder<GroupInfoEntity> builder = ValreRixAppManager.instance()
                    .getAppComponent().getGroupInfoEntityDao().queryBuilder();

            // The create check is scoped to the current user, the current family, Type 0 and the
            // trimmed name. Any match stops here, before anything is sent to the network.
            long count = builder.where(GroupInfoEntityDao.Properties.Uid.eq(uid),
                    GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                    GroupInfoEntityDao.Properties.Type.eq(0),
                    GroupInfoEntityDao.Properties.Name.eq(groupName.trim())).
                    count();

            if (count > 0) {
                // The toast shows the name as typed, untrimmed, and says that a group with that
                // name already exists.
                showToast(String.format("已存在\"%s\"群组", groupName));
                return;
            }

            addGroupRemote(familyId, roomId, tag, groupName.trim());

        } else {

            AbstractDao dao = ValreRixAppManager.instance().
                    getAppComponent().getGroupInfoEntityDao();

            dao.queryBuilder().list();

            QueryBuilder<GroupInfoEntity> builder = dao.queryBuilder();

            // The rename check uses the edited group's own family and type and excludes its own
            // GroupId, so keeping its current name never counts as a clash. Unlike the create
            // check, it does not filter by uid.
            long count = builder.where(GroupInfoEntityDao.Properties.FamilyId.eq(groupInfoEntity.getFamilyId()),
                    GroupInfoEntityDao.Properties.Type.eq(groupInfoEntity.getType()),
                    GroupInfoEntityDao.Properties.GroupId.notEq(groupInfoEntity.getGroupId()),
                    GroupInfoEntityDao.Properties.Name.eq(groupName.trim())).
                    count();

            if (count > 0) {
                showToast(String.format("已存在\"%s\"群组", groupName));
                return;
            }

            // Both names are trimmed before comparing. A change of whitespace only, such as "Hall"
            // to "Hall ", counts as unchanged, and the screen simply closes without sending a
            // request.
            boolean changed = !groupInfoEntity.getName().trim().equals(groupName.trim());

            if (!changed) {
                activity.finish();
                return;
            }

            int changeFlag = 1;

            // Only the duplicate check and the change test use the trimmed name. The rename
            // request carries groupName exactly as it was passed in.
            updateGroupRemote(changeFlag, groupInfoEntity.getGroupId(), tag, groupName);
        }
    }

    /**
     * Wraps the add message in a PendingRequest for the socket manager. Failures go to the base
     * presenter's procFailure, while success builds a local entity from the server's groupId plus
     * the values this request sent.
     */
    private void addGroupRemote(int familyId, int roomId, int iconTag, String name) {
        AddGroupMessage requestMessage = MessageFactory.buildAddGroupRequest(iconTag, roomId, familyId, name);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddGroupResponseMessage>() {
            @Override
            public void onFailure(AddGroupResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(AddGroupResponseMessage responseMessage) {
                AddGroupResponse message = responseMessage.getResponse();
                GroupInfoEntity mExistsEntity = new GroupInfoEntity();
                mExistsEntity.groupId = message.getGroupId();
                mExistsEntity.familyId = familyId;
                mExistsEntity.uid = UserPrefs.getInstance().getUid();
                mExistsEntity.subCount = mExistsEntity.groupType = roomId; // the type tile picked, where the settings and add-device screens read the group's type
                mExistsEntity.setState(1);
                mExistsEntity.groupName = mExistsEntity.name = name;
                mExistsEntity.icon = iconTag;

                QueryBuilder<GroupInfoEntity> completeListQuery =
                        ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().
                                queryBuilder();

                // Looks for a local row with the same family, uid and the new groupId. If one
                // exists, its primary key is copied, so the entity handed to the settings screen
                // refers to that row rather than a fresh unsaved one. Nothing is written to the
                // database here.
                completeListQuery.where(GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                        GroupInfoEntityDao.Properties.Uid.eq(mExistsEntity.uid),
                        GroupInfoEntityDao.Properties.GroupId.eq(mExistsEntity.groupId))
                        .limit(1);

                GroupInfoEntity existsEntity = completeListQuery.unique();
                if (existsEntity != null) {
                    mExistsEntity.setId(existsEntity.id);
                }

                // The GroupInfo carries the server group id, family, name and icon to
                // GroupUpdateEvent subscribers.
                GroupInfo info = new GroupInfo();

                info.setGroupId(message.getGroupId());
                info.setFamilyId(familyId);
                info.setName(name);
                info.setIcon(iconTag);

                EventBus.getDefault().post(new GroupUpdateEvent(info));
                // The family's groups again, kept where the group list reads them.
                EventBus.getDefault().post(new DeleteRequestEvent(new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                }));

                // The activity is checked only after both events have been posted, so subscribers
                // hear about the new group even if the screen has already closed.
                GroupAddActivity activity = getActivity();
                if (activity == null) return;

                // Opens the settings screen for the new group first, then finishes this screen, so
                // the user lands on settings instead of going back.
                GroupSettingActivity.launch(activity, mExistsEntity);
                activity.finish();
            }
        });
    }

    /**
     * Only the group id, name and icon are set on the GroupInfo; the family is not. changeFlag is
     * passed through unchanged to the message factory.
     */
    private void updateGroupRemote(int changeFlag, long groupId, int iconTag, String name) {

        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupId(groupId);
        groupInfo.setName(name);
        groupInfo.setIcon(iconTag);

        ModifyGroupRequestMessage requestMessage = MessageFactory.buildModifyGroupRequest(changeFlag, groupInfo);

        PendingRequest pendingRequest = new PendingRequest(requestMessage);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyGroupReadResponse>() {
            @Override
            public void onFailure(ModifyGroupReadResponse responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(ModifyGroupReadResponse responseMessage) {
                // Here the activity check comes before the event post. If the screen is gone, no
                // DeleteRequestEvent is posted, which differs from the add path.
                GroupAddActivity activity = getActivity();
                if (activity == null) return;

                EventBus.getDefault().post(new DeleteRequestEvent(new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                }));
                activity.finish();
            }
        });
    }

    /**
     * One tag is shared by every icon request, so each one registers its Disposable under the same
     * key.
     */
    public static final String iconRequestTag = "getIcon";

    //请求图标
    public void loadDefaultIcons(String type, String lang) {
        // Builds a two-level request. The icon query is serialized to JSON inside the common body.
        // That body is serialized again, encrypted, Base64-encoded and sent as the outer request's
        // body under the command name.
        GroupAddActivity activity = getActivity();
        if (activity == null) return;

        HttpCommonDataRequest baseRequest = new HttpCommonDataRequest();

        baseRequest.setCmd("DefaultIconListRequest");

        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();

        GetDefaultIconListRequest iconListRequest = new GetDefaultIconListRequest();

        iconListRequest.setLang(lang);
        iconListRequest.setType(type);

        bodyRequest.setRequest(new Gson().toJson(iconListRequest));

        // A random key is created for each request. It is passed to the encryption and also
        // prepended in plain form to the Base64 text, so the body reads as key followed by
        // ciphertext.
        String key = AppConstant.getRandomKey();

        byte[] data = CodecUtils.toBytes(
                AESUtils.encrypt(new Gson().toJson(bodyRequest),
                        "AES_KEY_16_BYTES", key, "AES/CBC/PKCS5Padding"));

        // Base64.DEFAULT inserts line breaks into long output, and those breaks stay in the body
        // that is sent.
        String content = Base64.encodeToString(data, Base64.DEFAULT);

        baseRequest.setBody(key + content);

        // The HTTP call runs on a new thread, and its callbacks come back on the Android main
        // thread, where the activity can be touched.
        ValreRixAppManager.instance().getAppComponent().getHttpService()
                .requestData(baseRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onComplete() {
                        removeDispose(iconRequestTag);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        removeDispose(iconRequestTag);
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The Disposable is registered so the base presenter can cancel the
                        // request. It is removed again on completion or error.
                        addDisposable(iconRequestTag, d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull HttpCommonBodyResponse httpBaseResponse) {
                        // There are two levels of error code. A non-zero outer code is dropped
                        // without notice. A non-zero inner code, checked after decryption, posts a
                        // MessageHolder asking the user to retry.
                        if (httpBaseResponse.getError_code() == 0) {
                            String phrase = httpBaseResponse.getBody();

                            String result = WeatherRepository.getInstance().decryptResponse(phrase);

                            DefaultIconsResult iconsResult = new Gson().
                                    fromJson(result, DefaultIconsResult.class);

                            if (iconsResult.getError_code() == 0) {
                                GroupAddActivity activity = getActivity();
                                if (activity == null) return;
                                new ArrayList<>();
                                // The icon list goes straight to the activity, and this happens
                                // only if it is still alive when the reply arrives.
                                activity.applyDefaultIcons(iconsResult.getIcons());
                            } else {
                                EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                            }
                        }
                    }
                });
    }

    /**
     * The icon and name arrays are paired by index, and the loop bound of 7 matches the length of
     * both. The dimming icons repeat from index 4 onward.
     */
    public void loadDefaultGroups() {
        GroupAddActivity activity = getActivity();
        int[] icons = {R.drawable.hy_ic_light_group, R.drawable.hy_ic_dimming_group1,
                R.drawable.hy_ic_dimming_group2,
                R.drawable.hy_ic_dimming_group3,
                R.drawable.hy_ic_dimming_group1,
                R.drawable.hy_ic_dimming_group2,
                R.drawable.hy_ic_dimming_group3};

        String[] names = {"灯光", "单色调光", "双色调光",
                "RGB调光", "窗帘", "RGBCW", "通用"};

        ArrayList<GroupDto> groups = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            GroupDto dto = new GroupDto();
            dto.setIcon(icons[i]);
            // Types start at 1, so "灯光" at index 0 becomes type 1 and "通用" at index 6 becomes type
            // 7.
            dto.setType(i + 1);
            dto.setName(names[i]);
            groups.add(dto);
        }

        activity.loadGroups(groups);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The separator is
     * appended so that a sibling such as "/files/icons2/a.png" does not match the directory
     * "/files/icons".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    //下载图片的资源。
    public void downloadIcon(final String url, int iconName) {
        GroupAddActivity activity = (GroupAddActivity) getActivity();

        if (activity == null) return;

        // mkdir creates only the last level of the path and its result is ignored. The activity is
        // used only here, before the background work starts.
        final File iconDir =
                new File(activity.getFilesDir().getAbsolutePath() + "/default_groups_icons");

        if (!iconDir.exists()) {
            iconDir.mkdir();
        }

        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                URL Url;
                try {
                    // The download address depends on iconName alone. The url parameter shapes
                    // only the saved file's name.
                    String mUrl = "http://api.smarthome.example/v1/images/icons/app/undertint/default/" + iconName + "_on.png";
                    Url = new URL(mUrl);
                    //打开连接
                    URLConnection con = Url.openConnection();

                    HttpURLConnection urlConnection = (HttpURLConnection) con;

                    // getResponseCode opens the connection, so any network failure surfaces here
                    // as an IOException and goes to the catch below.
                    int responseCode = urlConnection.getResponseCode();

                    if (HttpURLConnection.HTTP_OK == responseCode) {

                        InputStream is = urlConnection.getInputStream();

                        // The file name joins url and iconName; for example, url "light" and
                        // iconName 3 give "light_3.png" inside iconDir.
                        String savePath = iconDir + "/" + url + "_" + iconName + ".png";

                        File file = new File(savePath);

                        // Runs before any file is touched. If the resolved path leaves iconDir,
                        // the open stream is closed and nothing is written.
                        if (!isInsideDir(iconDir, file)) {
                            is.close();
                            Log.i("info", "download icon error");
                            return;
                        }

                        // Deletes any earlier copy so the file is written from scratch.
                        if (file.exists()) {
                            file.delete();
                        }

                        // Try-with-resources closes both the HTTP stream and the file even if a
                        // read or write throws.
                        try (InputStream in = is; FileOutputStream os = new FileOutputStream(file)) {

                            byte[] buff = new byte[1024];

                            // Copies in chunks of up to 1024 bytes and writes exactly the count
                            // that read returns. A return of -1 marks the end of the stream.
                            while (true) {
                                int readed = 0;

                                readed = in.read(buff);

                                if (readed == -1) {
                                    break;
                                }
                                os.write(buff, 0, readed);
                            }
                        }
                        Log.i("info", " download icon success");
                    } else {
                        Log.i("info", "download icon error");
                    }


                } catch (MalformedURLException e) {
                    // Errors are only printed to the log. The activity is never told, so a failed
                    // download leaves no file and shows nothing on screen.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        });
    }

}
