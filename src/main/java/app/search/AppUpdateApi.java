package app.search;

import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app-update API of the app's cloud: the newest version of the app.
 */
public interface AppUpdateApi {

    @GET("api/app/version")
    Observable<AppCheckVersionResult> checkVersion(@Query("app_type") String appType);

    @GET("api/app/version")
    Observable<AppCheckVersionResult> checkAppVersion(@Query("package") String packageName);
}
