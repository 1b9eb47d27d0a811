/* Stand-in for the Xiaomi push SDK (push service, not served by any registry): its logger hook. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
