/*
 * Supplies a SearchApi from the YunBoApiModule's provideTestApi method, passing it the Retrofit
 * that its provider returns. Every get repeats both calls. The Retrofit comes only through the
 * provider given to create, so the API is built on whichever Retrofit that provider yields.
 */
package app.di.factory;

import app.search.SearchApi;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TestApiFactory implements Factory<SearchApi> {
  public final YunBoApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public TestApiFactory(YunBoApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchApi get() {
    // A null SearchApi from the module throws here with the message below.
    return Preconditions.checkNotNull(
        module.provideTestApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchApi> create(YunBoApiModule module, Provider<Retrofit> retrofitProvider) {
    return new TestApiFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link YunBoApiModule#provideTestApi(Retrofit)}.
   */
  public static SearchApi proxyProvideTestApi(YunBoApiModule instance, Retrofit retrofit) {
    // Returns the module's result without the null check that get applies.
    return instance.provideTestApi(retrofit);
  }
}
