/*
 * A FileProvider subclass that adds no members and inherits all AndroidX behaviour.
 */
package com.valrerix.smarthome.provider;

import androidx.core.content.FileProvider;

public class ValreRixFileProvider extends FileProvider {
}
