/* Stand-in for an outside Retrofit extension library (not served by any registry): RxJava 2 calls whose HTTP errors arrive as network.ApiException. */
package retrofitext.adapter.factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import network.ApiException;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.create();

    public static RxCallAdapterFactory create() {
        return new RxCallAdapterFactory();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final CallAdapter delegate = rx.get(returnType, annotations, retrofit);
        if (delegate == null || getRawType(returnType) != Observable.class) {
            return delegate;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                return ((Observable<Object>) delegate.adapt(call)).onErrorResumeNext((Throwable e) -> {
                    if (e instanceof HttpException && ((HttpException) e).response() != null) {
                        HttpException he = (HttpException) e;
                        return Observable.error(new ApiException(he.code(), he.response().errorBody()));
                    }
                    return Observable.error(e);
                });
            }
        };
    }
}
