package app.lib.core.support.http;

import com.valrerix.smarthome.model.http.AuthorizationHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every request to the app's cloud with the app key and secret (the Authorization header
 * that AuthorizationHelper builds).
 */
public class AuthInterceptor implements Interceptor {
    private final String authorization;

    public AuthInterceptor(String appKey, String appSecret) {
        this.authorization = AuthorizationHelper.buildAuthorization(appKey, appSecret);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Authorization", authorization)
                .build();
        return chain.proceed(request);
    }
}
