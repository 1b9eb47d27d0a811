/*
 * Coordinates which snackbar callback is on screen and which one waits, and times out the visible
 * one. Callers register through show with a callback, and the manager keeps at most one current
 * and one next record under a single lock. When the current record is cleared, the next one is
 * promoted, and callbacks are told when they are shown and dismissed. Timeouts are delayed
 * main-looper messages whose object is the record itself, so each can be cancelled per record and
 * is ignored on arrival if that record is no longer current or next.
 */
package app.notice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager
{
	/**
	 * Message code for a timeout; its handler dismisses the record carried in message.obj.
	 */
	public static final int MSG_SHOW = 0;
	/**
	 * Millisecond values that scheduleTimeout substitutes for the duration codes -1 (short) and 0
	 * (long).
	 */
	public static final int DURATION_SHORT = 1500;
	public static final int DURATION_LONG = 2750;



	public final Object lock;
	public final Handler handler;

	public static SnackbarManager instance;

	public SnackbarRecord currentRecord;
	public SnackbarRecord nextRecord;

	public SnackbarManager()
	{
		lock = new Object();
		// Bound to the main looper whatever thread builds the manager, so onTimeout and the
		// onDismissed calls it triggers run there.
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message message)
			{
				switch (message.what)
				{
				case MSG_SHOW:
					SnackbarManager.this.onTimeout((SnackbarRecord)message.obj);
					return true;
				}
				return false;
			}
		});
	}

	public static SnackbarManager getInstance()
	{
		if (instance == null)
			instance = new SnackbarManager();

		return instance;
	}

	public void show(int duration, SnackbarCallback callback)
	{
		synchronized (lock)
		{
			// Showing again for the callback already on screen only updates its duration and
			// restarts its timer; removing first drops the old pending timeout.
			if (isCurrentRecord(callback))
			{
				currentRecord.duration = duration;
				handler.removeCallbacksAndMessages(currentRecord);
				scheduleTimeout(currentRecord);
				return;
			}

			if (isNextRecord(callback))
				nextRecord.duration = duration;
			else
				nextRecord = new SnackbarRecord(duration, callback);

			// Both branches clear the current record and promote the next one; the condition only
			// makes the old callback receive onDismissed(4) first when it still exists. The
			// promoted record's timeout is not scheduled here.
			if ((currentRecord != null) && (notifyDismissed(currentRecord, 4)))
			{
				currentRecord = null;
				showNext();
			}
			else
			{
				currentRecord = null;
				showNext();
			}

		}
	}

	private void showNext()
	{
		// A next record whose callback has been collected is promoted and then dropped, leaving
		// nothing current.
		if (nextRecord != null)
		{
			currentRecord = nextRecord;
			nextRecord = null;

			SnackbarCallback callback = (SnackbarCallback)currentRecord.callback.get();
			if (callback != null)
				callback.onShown();
			else
				currentRecord = null;
		}
	}

	/**
	 * Clears the current record without calling onDismissed, then promotes any waiting record.
	 */
	public void dismiss(SnackbarCallback callback)
	{
		synchronized (lock)
		{
			if (isCurrentRecord(callback))
			{
				currentRecord = null;
				if (nextRecord != null)
					showNext();
			}
		}
	}

	/**
	 * Only notifies the callback; neither record is cleared here.
	 */
	public void dismissWithEvent(SnackbarCallback callback, int event)
	{
		synchronized (lock)
		{
			if (isCurrentRecord(callback))
				notifyDismissed(currentRecord, event);
			else if (isNextRecord(callback))
				notifyDismissed(nextRecord, event);
		}
	}

	public void onTimeout(SnackbarRecord record)
	{
		synchronized (lock)
		{
			// A stale timeout for a record that has already left both slots is ignored.
			if ((currentRecord == record) || (nextRecord == record))
				notifyDismissed(record, 2);
		}
	}

	/**
	 * Returns false when the callback was collected. Otherwise it cancels the record's pending
	 * timeout before calling onDismissed, so that timeout cannot dismiss it a second time.
	 */
	private boolean notifyDismissed(SnackbarRecord record, int event)
	{
		SnackbarCallback callback = (SnackbarCallback)record.callback.get();
		if (callback != null)
		{
			handler.removeCallbacksAndMessages(record);
			callback.onDismissed(event);
			return true;
		}
		return false;
	}

	public boolean isCurrent(SnackbarCallback callback)
	{
		synchronized (lock)
		{
			return isCurrentRecord(callback);
		}
	}

	public boolean isShowing(SnackbarCallback callback)
	{
		synchronized (lock)
		{
			return (isCurrentRecord(callback)) || (isNextRecord(callback));
		}
	}

	private boolean isCurrentRecord(SnackbarCallback callback)
	{
		return (currentRecord != null) && (currentRecord.refersTo(callback));
	}

	private boolean isNextRecord(SnackbarCallback callback)
	{
		return (nextRecord != null) && (nextRecord.refersTo(callback));
	}

	public void pauseTimeout(SnackbarCallback callback)
	{
		synchronized (lock)
		{
			if ((isCurrentRecord(callback)) && (!currentRecord.paused))
			{
				currentRecord.paused = true;
				handler.removeCallbacksAndMessages(currentRecord);
			}
		}
	}

	public void resumeTimeout(SnackbarCallback callback)
	{
		synchronized (lock)
		{
			if ((isCurrentRecord(callback)) && (currentRecord.paused))
			{
				currentRecord.paused = false;
				scheduleTimeout(currentRecord);
			}
		}
	}

	public void restoreTimeout(SnackbarCallback callback)
	{
		synchronized (lock)
		{
			if (isCurrentRecord(callback))
				scheduleTimeout(currentRecord);
		}
	}

	private void scheduleTimeout(SnackbarRecord record)
	{
		// -2 means no automatic timeout. For example, 0 becomes 2750 ms, -1 becomes 1500 ms, and
		// 4000 stays 4000 ms.
		if (record.duration == -2)
			return;

		int durationMs = record.duration;
		if (record.duration == 0)
			durationMs = DURATION_LONG;
		else if (record.duration == -1)
			durationMs = DURATION_SHORT;

		handler.removeCallbacksAndMessages(record);
		handler.sendMessageDelayed(Message.obtain(handler, MSG_SHOW, record), durationMs);
	}

	public static class SnackbarRecord
	{
		public boolean paused;
		/**
		 * Held weakly so the manager does not keep a callback alive; a cleared reference makes the
		 * record inert.
		 */
		public final WeakReference<SnackbarManager.SnackbarCallback> callback;
		public int duration;

		public SnackbarRecord(int duration, SnackbarManager.SnackbarCallback callback)
		{
			this.callback = new WeakReference<>(callback);
			this.duration = duration;
		}

		public boolean refersTo(SnackbarManager.SnackbarCallback callback)
		{
			// Compares by identity, and a null argument never matches.
			return (callback != null) && (this.callback.get() == callback);
		}
	}

	public interface SnackbarCallback
	{
		void onShown();

		void onDismissed(int event);
	}
}
