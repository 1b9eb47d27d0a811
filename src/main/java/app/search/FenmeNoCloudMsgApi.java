package app.search;

import com.valrerix.smarthome.model.http.request.FenmeNoCloudMsgRequest;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The peephole camera's cloud messages: the picture addresses of its messages.
 */
public interface FenmeNoCloudMsgApi {

    @POST("api/peephole/cloud_msgs")
    Observable<List<String>> queryCloudMsgs(@Body FenmeNoCloudMsgRequest request);
}
