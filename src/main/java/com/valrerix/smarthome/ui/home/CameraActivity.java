/*
 * Hosts a CameraView laid out from hy_activity_camera: it starts the view once the layout is
 * inflated, starts it again whenever the activity resumes with the camera permission granted, stops
 * it when the activity pauses, and passes permission request results straight to the view so it
 * can react to the user's grant or denial.
 */
package com.valrerix.smarthome.ui.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.BasePresenter;

import com.valrerix.smarthome.R;

public class CameraActivity extends AuthBaseActivity {

    public CameraView cameraView;
    public Button changeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_camera);

        // The views are looked up only after setContentView; before that findViewById would return
        // null and the start call would throw.
        cameraView = (CameraView) findViewById(R.id.camera_view);
        changeButton = (Button) findViewById(R.id.change);
        cameraView.start();
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only restarts with the permission: a request from here would come back after every denial.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        cameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
