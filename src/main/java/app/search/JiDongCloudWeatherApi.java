package app.search;

import com.valrerix.smarthome.model.entity.JiDongWeather;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The weather API: the weather of one city, asked with the service's app key.
 */
public interface JiDongCloudWeatherApi {

    @GET("api/weather")
    Observable<JiDongWeather> getWeather(@Query("appkey") String appKey, @Query("city") String city);
}
