/*
 * Filters calls to android.util.Log by a global level, so one assignment to level mutes
 * lower-priority messages everywhere.
 */
package cn.quarovia.nativelibs.utils

import android.util.Log

object LogUtil {
    const val DEBUG = 1
    const val INFO = 2
    const val WARN = 3
    const val ERROR = 4
    const val VERBOSE = 0
    const val NOTHING = 5

    /**
     * A message is logged only when level is at most its priority. VERBOSE (0) logs everything,
     * and NOTHING (5) exceeds ERROR and silences all.
     */
    var level = VERBOSE

    fun e(tag: String, msg: String) {
        if (level > ERROR) {
            return
        }
        Log.e(tag, msg)
    }

    fun d(tag: String, msg: String) {
        if (level > DEBUG) {
            return
        }
        Log.d(tag, msg)
    }

    fun v(tag: String, msg: String) {
        if (level > VERBOSE) {
            return
        }
        Log.v(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (level > INFO) {
            return
        }
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        if (level > WARN) {
            return
        }
        Log.w(tag, msg)
    }

    /**
     * This one-argument i ignores its message and never checks level or calls Log.
     */
    fun i(mes: String) {}


}
