/*
 * Builds a dialog pinned to the bottom-left of the screen from a vertical white LinearLayout of
 * tappable text lines, and adds a cancel line when it is shown. builder() must come first: it
 * creates the dialog and the content layout that every other method here uses. After that come any
 * setters and addSheetItem calls, then show(). Tapping an item reports its 1-based number to that
 * item's listener and then dismisses the dialog.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的操作菜单: one line per item, and a cancel line at the bottom.
 */
public class ActionSheetDialog {

    /**
     * Each constant holds a hex colour string, which addSheetItem passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView cancel;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // The window can be null, so the bottom-left placement is only set when it exists.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Numbered by the children already in the layout: the first item added after builder()
        // gets 1 and the third gets 3.
        final int which = content.getChildCount() + 1;
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // A null colour falls back to Blue.
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getName()));
        item.setPadding(0, 40, 0, 40);
        // The listener is optional, and the dialog is dismissed after every tap whether or not a
        // listener is set.
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(which);
            }
            dialog.dismiss();
        });
        content.addView(item);
        return this;
    }

    public void show() {
        // The cancel line is made only once; on a later show it is removed and added again, so it
        // stays below any items added since.
        if (cancel == null) {
            cancel = new TextView(context);
            cancel.setText(android.R.string.cancel);
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(0, 40, 0, 40);
            cancel.setOnClickListener(v -> dialog.dismiss());
        } else {
            content.removeView(cancel);
        }
        content.addView(cancel);
        dialog.show();
    }
}
