/*
 * Checks that the app's FileProvider, registered under the package name plus
 * ".valrerix_file_provider", turns a file written in the app's files directory into a content URI
 * on that authority. It then checks that a query on that URI answers with the file's name and byte
 * size.
 */
package com.valrerix.smarthome.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;


/** The app's file provider hands out its files (snapshots, recordings, apks) by content URI. */
@RunWith(RobolectricTestRunner.class)
public class ValreRixFileProviderTest {

    @Test
    public void sharesAnAppFileUnderTheAuthorityTheAppAsksFor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This authority must match the provider's manifest entry. FileProvider.getUriForFile
        // throws if no provider is registered under it, or if the file lies outside the provider's
        // configured paths.
        String authority = context.getPackageName() + ".valrerix_file_provider";

        File file = new File(context.getFilesDir(), "snap.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are written, so the SIZE column read below must be 3.
            out.write(new byte[]{1, 2, 3});
        }
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        assertEquals("content", uri.getScheme());
        assertEquals(authority, uri.getAuthority());

        // A null projection makes FileProvider return its default columns, display name and size,
        // in a single row.
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("snap.jpg", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
