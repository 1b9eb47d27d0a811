/*
 * Checks that ShortcutHelper.updateShortcutIcon finds an existing launcher shortcut by title and
 * intent, through a provider registered under the launcher's settings authority, and then writes
 * the new icon bytes into that row. Favorites answers only the expected title and records the
 * "icon" value of an update in a static field the test reads.
 */
package app.shortcut;

import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The icon of a shortcut the launcher already shows is replaced in the launcher's favorites table. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {

    /** The launcher's favorites table, holding one shortcut row: _id 7. */
    public static class Favorites extends ContentProvider {
        /**
         * Static, so the test can read what the provider instance built by Robolectric received;
         * it is cleared before the call.
         */
        static byte[] icon;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "intent"});
            // Only "Hall light" as the first selection argument yields a row, so the helper must
            // pass the title and then the intent; the row echoes both back with _id 7.
            if ("Hall light".equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{7, selectionArgs[0], selectionArgs[1]});
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // An update counts only when it is addressed to /favorites/7, so the icon is recorded
            // only if the helper built the row URI from the _id returned by query.
            if (!"/favorites/7".equals(uri.getPath())) {
                return 0;
            }
            icon = values.getAsByteArray("icon");
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theIconOfAnExistingShortcutIsWrittenToItsRow() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the provider under the authority the helper is expected to query.
        Robolectric.setupContentProvider(Favorites.class, "com.android.launcher3.settings");
        Favorites.icon = null;

        ShortcutHelper.updateShortcutIcon(context, "Hall light", new Intent("com.valrerix.smarthome.shortcut"),
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));

        // A non-null value shows that the query matched and that the update reached row 7 with an
        // "icon" value.
        assertNotNull(Favorites.icon);
    }
}
