/*
 * Declares the camera cloud's endpoints as Retrofit methods, each a form-encoded POST returning an
 * RxJava Observable of a typed result. Every call takes the access token and device serial as its
 * first two fields. The interface holds no state, so each call stands alone.
 */
package app.search;

import com.valrerix.smarthome.model.http.response.EZCaptureResult;
import com.valrerix.smarthome.model.http.response.EZSetSoundResult;
import com.valrerix.smarthome.model.http.response.EzResult;
import com.valrerix.smarthome.model.http.response.GetFullDayRecordStatusResult;
import com.valrerix.smarthome.model.http.response.GetSelroFenAlarmListResult;
import com.valrerix.smarthome.model.http.response.SelroFenCapacity;
import com.valrerix.smarthome.model.http.response.SelroFenInfoResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The camera cloud's open API: device information, capture, alarm sound and all-day recording.
 */
public interface CameraSettingManager {

    @FormUrlEncoded
    @POST("api/lapp/device/info")
    Observable<SelroFenInfoResult> getDeviceInfo(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    /**
     * The channel number is sent as its decimal text, and this interface does not check its range.
     */
    @FormUrlEncoded
    @POST("api/lapp/device/capture")
    Observable<EZCaptureResult> captureDevice(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                              @Field("channelNo") int channelNo);

    /**
     * The type value is passed through unchanged, with no check made here.
     */
    @FormUrlEncoded
    @POST("api/lapp/device/alarm/sound/set")
    Observable<EZSetSoundResult> setDeviceSound(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                                @Field("type") int type);

    @FormUrlEncoded
    @POST("api/lapp/device/capacity")
    Observable<SelroFenCapacity> getDeviceCapacity(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    /**
     * Reads the setting that setFullDayRecord below writes, for the same device serial.
     */
    @FormUrlEncoded
    @POST("api/lapp/device/fullday/record/status")
    Observable<GetFullDayRecordStatusResult> getFullDayRecordStatus(@Field("accessToken") String accessToken,
                                                                   @Field("deviceSerial") String deviceSerial);

    /**
     * enable is an int form field, not a boolean, so the caller picks the numeric value to send.
     */
    @FormUrlEncoded
    @POST("api/lapp/device/fullday/record/switch")
    Observable<EzResult> setFullDayRecord(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                          @Field("enable") int enable);

    /** A page of the camera's alarms since the start time. */
    @FormUrlEncoded
    @POST("api/lapp/alarm/device/list")
    Observable<GetSelroFenAlarmListResult> getSelroFenAlarmList(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                                               @Field("pageSize") int pageSize, @Field("pageStart") int pageStart,
                                                               @Field("startTime") long startTime, @Field("alarmType") int alarmType,
                                                               @Field("status") int status);
}
