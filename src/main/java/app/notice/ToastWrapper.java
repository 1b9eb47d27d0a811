/*
 * Shows a short message either as a platform Toast or as a Material Snackbar attached to the
 * activity's decor view, behind one set of operations. The resource-id constructor picks a Toast
 * only when the app's post-notification app-op is allowed. Otherwise, and always for the String
 * constructor, it builds a Snackbar. Each later method checks the runtime type of wrapped and
 * forwards to the matching call, and does nothing when wrapped is neither type.
 */
package app.notice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastWrapper {
	/**
	 * Names looked up by reflection in areNotificationsEnabled.
	 */
	public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
	public static final String METHOD_CHECK_OP = "checkOpNoThrow";

	/**
	 * Toast duration constants are mapped to these milliseconds because Snackbar reads durations
	 * differently: -2 indefinite, -1 short, 0 long, and a positive value as milliseconds.
	 */
	public static final int DURATION_SHORT = SnackbarManager.DURATION_SHORT;
	public static final int DURATION_LONG = SnackbarManager.DURATION_LONG;

	/**
	 * Holds either a Toast or a Snackbar; every method branches on its runtime type.
	 */
	public Object wrapped;

	public ToastWrapper(Activity context, int stringId, int duration) {
		boolean enabled = false;
		// Any exception from the check leaves enabled false, so the Snackbar path is used; below
		// API 19 that path is always taken.
		try {
			if (Build.VERSION.SDK_INT >= 19) {
				enabled = areNotificationsEnabled(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (enabled) {
			wrapped = Toast.makeText(context, stringId, duration);
		} else {

			// Toast.LENGTH_SHORT is 0, which Snackbar would read as its long length, so both Toast
			// constants are turned into milliseconds. LENGTH_SHORT becomes 1500 ms and LENGTH_LONG
			// (1) becomes 2750 ms, while other values pass through as Snackbar durations.
			if (duration == Toast.LENGTH_SHORT) {
				duration = DURATION_SHORT;
			} else if (duration == Toast.LENGTH_LONG) {
				duration = DURATION_LONG;
			}

			View view = context.getWindow().getDecorView();
			Snackbar snackbar = Snackbar.make(view, stringId, duration);
			wrapped = snackbar;
		}
	}

	/**
	 * Always builds a Snackbar, with no notification check.
	 */
	public ToastWrapper(Activity context, String text, int duration) {
		if (duration == Toast.LENGTH_SHORT) {
			duration = DURATION_SHORT;
		} else if (duration == Toast.LENGTH_LONG) {
			duration = DURATION_LONG;
		}

		View view = context.getWindow().getDecorView();
		// the text is passed on; the snackbar starts with the given message
		Snackbar snackbar = Snackbar.make(view, text, duration);
		wrapped = snackbar;
	}

	public static ToastWrapper makeSnackbar(Activity context, String text, int duration) {
		return new ToastWrapper(context, text, duration);
	}

	public static ToastWrapper makeAdaptive(Activity context, int stringId, int duration) {
		return new ToastWrapper(context, stringId, duration);
	}

	public void show() {
		if (wrapped instanceof Snackbar) {
			((Snackbar) wrapped).show();
		} else if (wrapped instanceof Toast) {
			((Toast) wrapped).show();
		}
	}

	/**
	 * Returns null when wrapped is neither type.
	 */
	public View getView() {
		View view = null;
		if (wrapped instanceof Snackbar) {
			view = ((Snackbar) wrapped).getView();
		} else if (wrapped instanceof Toast) {
			view = ((Toast) wrapped).getView();
		}
		return view;
	}

	/**
	 * For a Snackbar, gravity is ignored and the offsets become the left and top margins of its
	 * layout. For a Toast, only gravity is applied and both offsets are passed as zero. The cast
	 * assumes the Snackbar's view is a SnackbarLayout.
	 */
	public void setPosition(int gravity, int xOffset, int yOffset) {
		if (wrapped instanceof Snackbar) {
			Snackbar snackbar = (Snackbar) wrapped;
			View view = snackbar.getView();
			FrameLayout flayout = (Snackbar.SnackbarLayout) view;

			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flayout.getLayoutParams();
			layoutParams.leftMargin = xOffset;
			layoutParams.topMargin = yOffset;
			flayout.setLayoutParams(layoutParams);
		} else if (wrapped instanceof Toast) {
			Toast toast = (Toast) wrapped;
			toast.setGravity(gravity, 0, 0);
		}
	}

	public void setTextRes(int stringId) {
		if (wrapped instanceof Snackbar) {
			Snackbar snackbar = (Snackbar) wrapped;
			snackbar.setText(stringId);
		} else if (wrapped instanceof Toast) {
			Toast toast = (Toast) wrapped;
			toast.setText(stringId);
		}
	}

	public void setText(CharSequence text) {
		if (wrapped instanceof Snackbar) {
			Snackbar snackbar = (Snackbar) wrapped;
			snackbar.setText(text);
		} else if (wrapped instanceof Toast) {
			Toast toast = (Toast) wrapped;
			toast.setText(text);
		}
	}

	/**
	 * Replaces the Snackbar's own content: padding is zeroed and all existing children are removed
	 * before the given view is added at wrap-content size. If the Snackbar has no view, nothing
	 * changes.
	 */
	public void setView(View view) {
		if (wrapped instanceof Snackbar) {
			View snackbarV = this.getView();
			if (snackbarV != null) {
				snackbarV.setPadding(0, 0, 0, 0);
				Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarV;

				snackbarLayout.removeAllViews();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				snackbarLayout.addView(view, -1, params);
			}
		} else if (wrapped instanceof Toast) {
			Toast toast = (Toast) wrapped;
			toast.setView(view);
		}
	}

	/**
	 * Snackbar is dismissed while a Toast is cancelled, whether or not it is showing.
	 */
	public void dismiss() {
		if (wrapped instanceof Snackbar) {
			Snackbar snackbar = (Snackbar) wrapped;
			snackbar.dismiss();
		} else if (wrapped instanceof Toast) {
			Toast toast = (Toast) wrapped;
			toast.cancel();
		}
	}

	@TargetApi(19)
	public static boolean areNotificationsEnabled(Context context) {
		boolean enabled = false;

		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		try {
			// Calls checkOpNoThrow(op, uid, package) reflectively, with the op number read from
			// the static OP_POST_NOTIFICATION field; the argument passed to get is ignored for a
			// static field.
			Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod(METHOD_CHECK_OP, int.class, int.class, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
			int value = (Integer) opPostNotificationValue.get(Integer.class);

			Integer object = (Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
			// Only MODE_ALLOWED counts as enabled; any lookup or invoke failure is caught and
			// leaves the result false.
			enabled = (object == AppOpsManager.MODE_ALLOWED);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return enabled;
	}
}
