/*
 * Shows a cancellable bottom sheet with two options and a cancel entry, and reports the chosen
 * option to the hosting context. The host must implement OptionSelectListener, which onAttach
 * checks, and the listener is held until onDetach. onCreateDialog builds both the view and the
 * dialog. Each option click first dismisses the dialog and then calls the matching listener
 * method, while cancel, back or a tap outside only dismisses it.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.valrerix.smarthome.R;

public class CentralPelteZoAddSheetFragment extends DialogFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public OptionSelectListener listener;

    public CentralPelteZoAddSheetFragment() {
    }

    /**
     * Stores both strings in the arguments bundle so they are restored with the fragment; onCreate
     * copies them into mParam1 and mParam2.
     */
    public static CentralPelteZoAddSheetFragment newInstance(String param1, String param2) {
        CentralPelteZoAddSheetFragment fragment = new CentralPelteZoAddSheetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the callback interface, so the click
        // handlers can call listener without a null check while attached.
        if (context instanceof OptionSelectListener) {
            listener = (OptionSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public TextView oneItemView;
    public TextView twoItemView;
    public TextView cancelView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view becomes the dialog's content rather than
        // part of a fragment container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hy_fragment_central_air_cond_add_sheet,
                null, false);
        oneItemView = view.findViewById(R.id.one_item);
        twoItemView = view.findViewById(R.id.two_item);
        cancelView = view.findViewById(R.id.cancel_tv);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        oneItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the sheet is already closing when the host reacts
                // to the choice.
                dismiss();
                listener.onFirstOptionSelected();
            }
        });
        twoItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSecondOptionSelected();
            }
        });
        Dialog dialog = new Dialog(getContext(), R.style.hy_bottom_dialog);
        Window window = dialog.getWindow();
        // Anchors the window at the bottom with no decor padding and at full screen width, with
        // height following the content, so it appears as a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host after detaching.
        this.listener = null;
    }

    public interface OptionSelectListener {
        void onSecondOptionSelected();

        void onFirstOptionSelected();
    }
}
