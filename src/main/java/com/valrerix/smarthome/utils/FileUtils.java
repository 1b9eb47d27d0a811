package com.valrerix.smarthome.utils;

import java.io.File;
import java.nio.file.Files;

/**
 * The bytes of a file; null when it cannot be read.
 */
public class FileUtils {

    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }
}
