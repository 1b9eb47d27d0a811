/*
 * Bottom-sheet dialog offering two choices and a cancel entry, which reports the chosen entry to
 * the host activity through OnSheetActionListener. onAttach binds the listener from the host and
 * throws if the host does not implement it; onDetach clears it. newInstance stores two strings as
 * arguments, and onCreate reads them back.
 */
package com.valrerix.smarthome.ui.appliance.add;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link PelteZoPlugAddSheetFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PelteZoPlugAddSheetFragment extends DialogFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;

    public OnSheetActionListener listener;

    public TextView oneItemTv;
    public TextView twoItemTv;
    public TextView cancelTv;

    public PelteZoPlugAddSheetFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PelteZoPlugAddSheetFragment.
     */
    public static PelteZoPlugAddSheetFragment newInstance(String param1, String param2) {
        PelteZoPlugAddSheetFragment fragment = new PelteZoPlugAddSheetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnSheetActionListener; any other host fails at attach time,
        // before the dialog is built.
        if (context instanceof OnSheetActionListener) {
            listener = (OnSheetActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LoadingDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the view is set on a plain Dialog rather than added to
        // the fragment's container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hy_fragment_air_cond_plug_add_sheet,null,false);
        oneItemTv = view.findViewById(R.id.one_item);
        twoItemTv = view.findViewById(R.id.two_item);
        cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each item dismisses the sheet before calling back, so the host acts while the sheet is
        // already closing; cancel only dismisses.
        oneItemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOneItemSelected();
            }
        });
        twoItemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onTwoItemSelected();
            }
        });
        // Uses the bottom-dialog style and is pinned to the bottom with zero decor padding, so
        // together with the match-parent width the sheet spans the screen edge to edge.
        Dialog dialog = new Dialog(getContext(),R.style.hy_bottom_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0 , 0, 0);

        // Width and height are set through the window attributes; the height wraps the sheet's
        // content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        dialog.setContentView(view);
        // A back press or a touch outside dismisses the sheet without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached host.
        listener = null;
    }


    /**
     * Callbacks for the two sheet entries; cancel has no callback.
     */
    public interface OnSheetActionListener {
        void onOneItemSelected();
        void onTwoItemSelected();
    }
}
