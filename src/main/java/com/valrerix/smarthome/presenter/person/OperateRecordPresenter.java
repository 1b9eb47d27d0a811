/*
 * Builds the data for the operation-log screen: a fixed list of four record-type filters, and an
 * encrypted server query for logs in a time range. requestOperateLogs nests the filter as JSON
 * inside the shared request envelope and encrypts it with a random per-call IV. It posts the
 * request, then decrypts the reply on the main thread and hands the entries to the activity.
 * findDeviceInfo resolves a log entry's type code and ids against the local tables for devices,
 * scenes, appliances and groups, always scoped to the given family and the signed-in uid.
 */
package com.valrerix.smarthome.presenter.person;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.OperateRecordTypeDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.http.request.GetOperateLogsRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.OperateLogsDetail;
import com.valrerix.smarthome.model.http.response.OperateLogsResult;
import com.valrerix.smarthome.ui.person.OperateRecordActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.util.ByteCodec;
import app.prefs.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OperateRecordPresenter extends AuthBasePresenter<OperateRecordActivity> {
    public OperateRecordPresenter(OperateRecordActivity wrfActivity) {
        super(wrfActivity);
    }

    /**
     * //获取操作记录的类型
     */
    public void loadRecordTypes() {
        OperateRecordActivity activity = getActivity();
        // Display order differs from type-code order, so the loop below remaps each list index to
        // the server's type code.
        String[] arrays = {"设备", "家电", "场景",  "群组"};
        List<OperateRecordTypeDto> list = new ArrayList<>();
        for (int i = 0; i < arrays.length; i++) {
            OperateRecordTypeDto recordTypeDto = new OperateRecordTypeDto();
            recordTypeDto.setName(arrays[i]);
            // Worked mapping: index 0 gets 0+1=1, index 1 is forced to 3, index 2 to 2, and index
            // 3 gets 3+1=4. This matches the codes findDeviceInfo uses: 1 device, 3 appliance, 2
            // scene, 4 group.
            if (i == 1) {
                recordTypeDto.setRecordType(3);
            } else if (i == 2) {
                recordTypeDto.setRecordType(2);
            } else {
                recordTypeDto.setRecordType(i + 1);
            }
            list.add(recordTypeDto);
        }
        // The activity is read once at the top and not null-checked, so this must only be called
        // while the activity is alive.
        activity.setTypeList(list);

    }

    //请求操作日志
    public void requestOperateLogs(int startTime, int endTime, List<Integer> operateList) {
        HttpCommonDataRequest httpCommonDataRequest = new HttpCommonDataRequest();
        httpCommonDataRequest.setCmd("OperateLogListRequest");//获取操作日志

        // The repository supplies the common envelope, and the log query is stored inside it as a
        // JSON string, so the server receives JSON nested within JSON.
        HttpCommonBodyRequest httpCommonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();//公共信息

        GetOperateLogsRequest getOperateLogsRequest = new GetOperateLogsRequest();
        getOperateLogsRequest.setFamily_id(UserPrefs.getInstance().getFamilyId());
        getOperateLogsRequest.setToken(UserPrefs.getInstance().getAccessToken());
        getOperateLogsRequest.setStart_time(startTime);
        getOperateLogsRequest.setEnd_time(endTime);
        getOperateLogsRequest.setOperate_type(operateList);

        httpCommonBodyRequest.setRequest(new Gson().toJson(getOperateLogsRequest));

        //数据加密
        String header = AppConstant.generateRandomAlphanumeric16();
        // The random header is both the CBC IV and the unencrypted prefix of the body. Each
        // request therefore encrypts differently, and the receiver can read the IV before the
        // Base64 ciphertext.
        String finalBody = new Gson().toJson(httpCommonBodyRequest);
        byte[] bodyArray =
                ByteCodec.decode(AESUtils.encryptWithIv(finalBody, "AES_KEY_16_BYTES", header, "AES/CBC/PKCS5Padding"));
        // Base64.DEFAULT inserts line breaks into long output, so the body after the prefix may
        // contain newlines.
        String result = Base64.encodeToString(bodyArray, Base64.DEFAULT);
        httpCommonDataRequest.setBody(header + result);

        Log.i("info", "httpCommonDataRequest--------" + new Gson().toJson(httpCommonDataRequest));

        // The call starts on a new thread, and the map step runs on the app's parse scheduler,
        // returning the response unchanged. The observer then runs on the main thread so it can
        // touch the activity.
        ValreRixAppManager.instance().getAppComponent().getSmartHomeApi().postCommonData(httpCommonDataRequest)
                .subscribeOn(Schedulers.newThread()).observeOn(ValreRixAppManager.instance().getAppComponent().getParseScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        return httpCommonBodyResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpCommonBodyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpCommonBodyResponse httpCommonDataResponse) {
                // The activity may have been destroyed while the request was in flight; in that
                // case the response is dropped.
                OperateRecordActivity activity = (OperateRecordActivity) getActivity();
                if (activity == null) {
                    return;
                }
                Log.i("info", "httpCommonDataResponse--------" + httpCommonDataResponse.getError_code());
                // A nonzero outer error_code leaves the screen unchanged: neither showNoData nor
                // showOperateLogs is called.
                if (httpCommonDataResponse.getError_code() == 0) {
                    String data = httpCommonDataResponse.getBody();
                    // The body is encrypted; decryptResponse yields the JSON text that is parsed
                    // into OperateLogsResult.
                    String result = WeatherRepository.getInstance().decryptResponse(data);
                    OperateLogsResult operateLogsResult = new Gson().fromJson(result, OperateLogsResult.class);
                    // Null data and an empty list both show the empty state, so showOperateLogs
                    // never receives an empty list.
                    if (operateLogsResult.getData() == null) {
                        activity.showNoData();
                        return;
                    }

                    if (operateLogsResult.getData().size() == 0) {
                        activity.showNoData();
                        return;
                    }

                    List<OperateLogsDetail> operateLogsDetails = new ArrayList<>();
                    if (operateLogsResult.getData() != null) {
                        // Entries keep the server's order. For each one, findDeviceInfo is run
                        // with the entry's type, family, device and sub id.
                        for (int i = 0; i < operateLogsResult.getData().size(); i++) {
                            OperateLogsDetail operateLogsDetail = operateLogsResult.getData().get(i);
                            Log.i("info", "operate type------" + operateLogsDetail.getOperate_type());
                            findDeviceInfo(operateLogsDetail.getOperate_type(), operateLogsDetail.getFamily_id(),
                                    operateLogsDetail.getDevice_id(), operateLogsDetail.getSub_id());

                            operateLogsDetails.add(operateLogsDetail);
                        }
                    }

                    activity.showOperateLogs(operateLogsDetails);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged and procComplete runs, the same as on normal completion;
                // no message is shown.
                Log.i("info", " scene template error--" + e);
                procComplete();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }


    /**
     * Returns a DeviceInfoDto wrapping the first matching row, or null when no row matches. Any
     * other type code, such as 5, returns an empty DeviceInfoDto. The queries run synchronously on
     * the caller's thread through list().
     */
    public DeviceInfoDto findDeviceInfo(int deviceType, int familyId, int device_id, int subId) {
        //  设备 1 ,场景 2, 家电 3, 群组4
        if (deviceType == 1) {
            // Only devices are also matched on subId, so the same device_id with different sub ids
            // selects different rows.
            List<DeviceInfoEntity> detailList = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                    DeviceInfoEntityDao.Properties.SubId.eq(subId),
                    DeviceInfoEntityDao.Properties.DeviceId.eq(device_id)
            ).list();

            // If several rows match, the first row of the result wins; the query sets no ordering.
            if (detailList.size() > 0) {
                return new DeviceInfoDto(detailList.get(0));
            }

            return null;
        } else if (deviceType == 2) {
            //场景
            List<SceneInfoEntity> sceneInfoList = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().where(
                    SceneInfoEntityDao.Properties.FamilyId.eq(familyId), SceneInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                    SceneInfoEntityDao.Properties.SceneId.eq(device_id)
            ).list();
            // Scenes are matched by SceneId against device_id, so for scene entries the log's
            // device_id carries the scene id.
            if (sceneInfoList.size() > 0) {
                return new DeviceInfoDto(sceneInfoList.get(0));
            }
            return null;
        } else if (deviceType == 3) {
            //家电
            List<ApplianceInfoEntity> deviceEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(
                    ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId), ApplianceInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                    ApplianceInfoEntityDao.Properties.ApplianceId.eq(device_id)).list();
            // Appliances are matched by ApplianceId against device_id; subId is ignored for this
            // type.
            if (deviceEntities.size() > 0) {
                return new DeviceInfoDto(deviceEntities.get(0));
            }
            return null;
        } else if (deviceType == 4) {
            //群组
            List<GroupInfoEntity> groupInfoEntityList = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder().where(
                    GroupInfoEntityDao.Properties.FamilyId.eq(familyId), GroupInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                    GroupInfoEntityDao.Properties.GroupId.eq(device_id)).list();
            if (groupInfoEntityList.size() > 0) {
                return new DeviceInfoDto(groupInfoEntityList.get(0));
            }

            return null;
        }


        // Unknown type codes return an empty DTO rather than null, so a caller can tell an
        // unsupported type from a missing row.
        return new DeviceInfoDto();


    }

}
