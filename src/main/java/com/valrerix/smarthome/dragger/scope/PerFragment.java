/*
 * Custom scope: a component marked with it keeps one instance per scoped binding.
 */
package com.valrerix.smarthome.dragger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
