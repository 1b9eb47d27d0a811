/*
 * Qualifier that lets two bindings of one type coexist; kept at runtime and listed in Javadoc.
 */
package com.valrerix.smarthome.dragger.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ReleaseOkHttpClient {
}
