/*
 * Stores bitmaps as JPEG files in an AndroidImage folder and reads, sizes, checks and deletes them
 * by file name. Every method resolves the folder again through getImageDir. That folder is on
 * external storage while it is mounted and in the app cache directory otherwise. As a result,
 * files saved under one state are not found under the other. The constructor fills the static
 * cacheDir, which the cache fallback needs.
 */
package app.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


public class ImageFileCache {
    public static final String IMAGE_DIR = "/AndroidImage";
    public static String externalDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Null until an instance is built; each constructor call overwrites it for every instance,
     * since it is static.
     */
    public static String cacheDir = null;



    public ImageFileCache(Context context) {
         cacheDir = context.getCacheDir().getPath();
    }

    // External storage when mounted, otherwise the app cache directory
    private String getImageDir() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED))
            return externalDir + IMAGE_DIR;

        return cacheDir + IMAGE_DIR;
    }

    public void saveBitmap(String fileName, Bitmap bitmap) throws IOException {
        if (bitmap == null)
            return;
        String path = getImageDir();
        File dir = new File(path);

        // mkdir creates only the last folder, so externalDir or the cache directory must already
        // exist.
        if (!dir.exists())
            dir.mkdir();

        File file = new File(path + File.separator + fileName);
        file.createNewFile();

        // FileOutputStream truncates an existing file, so saving under a name already in use
        // replaces the old image; createNewFile above just returns false in that case.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            // Closing in finally releases the file handle even when compress or flush throws.
            fos.close();
        }
    }


    public boolean exists2(String fileName) {
        String path = getImageDir();
        File file = new File(path + File.separator + fileName);
        return file.exists();
    }

    public long getFileSize(String fileName){
        String path = getImageDir();
        File file = new File(path + File.separator + fileName);
        // File.length gives 0 for a missing file, so a result of 0 does not tell an absent file
        // from an empty one.
        return file.length();
    }


    public Bitmap loadBitmap(String fileName) {
        String path = getImageDir();
        String file = path + File.separator + fileName;
        // decodeFile returns null when the file is missing or cannot be decoded, so callers must
        // check for null.
        return BitmapFactory.decodeFile(file);

    }

    public void clear() {
        String path = getImageDir();
        File file = new File(path);
        if (!file.exists())
            return;
        if (file.isDirectory()) {
            String[] tempList = file.list();
            // Entries are deleted before the folder because File.delete does not remove a
            // directory that still holds entries.
            for (int i = 0; i < tempList.length; i++) {
                new File(file, tempList[i]).delete();
            }
        }
        file.delete();
    }
}
