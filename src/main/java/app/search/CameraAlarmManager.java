/*
 * Declares the app server's HTTP endpoints as Retrofit methods that return RxJava Observables.
 * Twelve methods post the common request to one path under different names. Two multipart methods
 * send it to the common upload path, with files as parts. The remaining methods are typed calls
 * for user, gateway, icon, model and filtration data, each with its own result class. The
 * interface holds no state, and each call is independent of the others.
 */
package app.search;

import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.request.ModifyUserInfo;
import com.valrerix.smarthome.model.http.request.VerCode;
import com.valrerix.smarthome.model.http.request.WXUserAuth;
import com.valrerix.smarthome.model.http.response.FiltrationVersionResult;
import com.valrerix.smarthome.model.http.response.GatewayVersionInfoResult;
import com.valrerix.smarthome.model.http.response.GetModelsResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.IconListResult;
import com.valrerix.smarthome.model.http.response.ModifyAvatarResult;
import com.valrerix.smarthome.model.http.response.Result;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.model.http.response.VerCodeResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's own cloud API (Retrofit, base URL the server setting). Nearly every call is a common
 * request: the app id, a command name and an encrypted body, posted to one address, answered with
 * an encrypted body. The callers post it under several method names; they are one request.
 */
public interface CameraAlarmManager {
    /**
     * The path is relative, with no leading slash, so Retrofit resolves it under the base URL's
     * own path. A leading slash would resolve it against the host root and drop any path the base
     * URL carries.
     */
    String COMMON = "api/common";

    /**
     * This method and the eleven after it, down to fetchIcons, share the same path, body type and
     * response type and differ only in name. An annotation change made to one of them does not
     * reach callers of the others unless it is repeated on each.
     */
    @POST(COMMON)
    Observable<HttpCommonBodyResponse> post(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> postRequest(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> postData(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> postCommonData(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> postCommonRequest(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> sendCommonData(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> sendCommonRequest(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> sendRequest(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> requestData(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> requestCommonData(@Body HttpCommonDataRequest request);

    @POST(COMMON)
    Observable<HttpCommonBodyResponse> fetchCommonData(@Body HttpCommonDataRequest request);

    /**
     * The name gives this request no icon-specific form: it is the same common POST as the rest,
     * so the icon command must travel inside the request body.
     */
    @POST(COMMON)
    Observable<HttpCommonBodyResponse> fetchIcons(@Body HttpCommonDataRequest request);

    /** A common request that carries files: the app id, command and body go in the query. */
    @Multipart
    @POST("api/common/upload")
    Observable<HttpCommonBodyResponse> uploadFile(@Query("appid") int appid, @Query("cmd") String cmd, @Query("body") String body,
                                                  @Part MultipartBody.Part accessToken, @Part MultipartBody.Part file);

    @Multipart
    @POST("api/common/upload")
    Observable<HttpCommonBodyResponse> uploadFeedback(@Query("appid") int appid, @Query("cmd") String cmd, @Query("body") String body,
                                                      @Part MultipartBody.Part accessToken, @Part MultipartBody.Part picture1,
                                                      @Part MultipartBody.Part picture2);

    /**
     * Unlike the common uploads, this sends no app id or command in the query, and the reply is
     * typed as ModifyAvatarResult rather than the common body response.
     */
    @Multipart
    @POST("api/user/avatar")
    Observable<ModifyAvatarResult> uploadAvatar(@Part MultipartBody.Part accessToken, @Part MultipartBody.Part avatar);

    /**
     * The token goes in the GET query string, so it is part of the request URL itself.
     */
    @GET("api/user/token_login")
    Observable<UserInfoResult> loginWithToken(@Query("token") String token);

    /**
     * The body object is serialized by whichever converter the Retrofit instance registers; this
     * call and the two below pass their request objects the same way.
     */
    @POST("api/user/wx_login")
    Observable<UserInfoResult> sendWxLogin(@Body WXUserAuth userAuth);

    @POST("api/user/modify")
    Observable<Result> modifyUserInfo(@Body ModifyUserInfo modifyUserInfo);

    @POST("api/user/ver_code")
    Observable<VerCodeResult> sendVerCode(@Body VerCode verCode);

    /**
     * Takes no parameters, so every call issues the identical GET.
     */
    @GET("api/gateway/version")
    Observable<GatewayVersionInfoResult> getGatewayVersionInfo();

    /**
     * If any of the three arguments is null, Retrofit leaves that parameter out of the URL instead
     * of sending an empty value.
     */
    @GET("api/icons")
    Observable<IconListResult> getIconList(@Query("type") String type, @Query("default_type") String defaultType,
                                           @Query("version") String version);

    /**
     * The brand id is sent as a plain string query value, and an empty string still produces the
     * parameter.
     */
    @GET("api/appliance/models")
    Observable<GetModelsResult> getModels(@Query("brand_id") String brandId);

    /**
     * The long is written into the query as its decimal digits.
     */
    @GET("api/filtration/version")
    Observable<FiltrationVersionResult> fetchFiltrationVersion(@Query("t") long time);
}
