/*
 * Static helpers that start the system camera or the image picker, with the given request code
 * coming back to the activity's onActivityResult.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class Camera {

    public static void takePhoto(Activity activity, String fileName, int reqCode){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fragmentFile = new File(fileName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri fileUrl = Uri.fromFile(fragmentFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUrl);
        } else {
            Uri fileUrl = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fragmentFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUrl);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The camera writes the photo to fileName through EXTRA_OUTPUT rather than returning it in
        // the result intent.
        activity.startActivityForResult(intent, reqCode);
    }

    public static void pickImage(Activity activity, int reqCode){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // Accepts any image MIME type; the chosen image's Uri comes back as the result intent's
        // data.
        intent.setType("image/*");
        activity.startActivityForResult(intent, reqCode);
    }

}
