package com.valrerix.smarthome.ui.camera.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.R;

/**
 * Step of the camera Wi-Fi configuration that tells the user the camera is being added to the
 * family; the host screen shows it while the add request runs.
 */
public class SelroFenAddFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hy_fragment_selrofen_add, container, false);
    }
}
