/*
 * Retrofit endpoint: GET /s with the keyword as query parameter wd.
 */
package app.search;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    @GET("/s")
    Observable<String> search(@Query("wd") String keyword);
}
