/* Stand-in for an outside networking helper library (not served by any registry): an OkHttp interceptor type. */
package network;

import okhttp3.Interceptor;

public interface RequestInterceptor extends Interceptor {
}
