/*
 * Shows, toggles and hides the soft keyboard through InputMethodManager. Every helper accepts null
 * and then does nothing. The hide variants take a window token from a view, from an activity's
 * focused view, or from a fragment's activity, and act only while the manager reports isActive.
 * showKeyboard is the one delayed path: it focuses the view at once and asks for the keyboard 200
 * ms later on a Timer thread.
 */
package cn.callalin.calmetec.utils

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.view.inputmethod.InputMethodManager
import cn.callalin.android.core.config.CallalinConfig
import java.util.Timer
import java.util.TimerTask

class KeyboardUtils {

    companion object {

        /**
         * Reads isActive from the application context's manager. It reports whether a view is
         * currently served by the input method, which is not necessarily whether the keyboard is
         * visible.
         */
        @JvmStatic
        val isKeyboardActive: Boolean
            get() = (CallalinConfig.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager).isActive

        @JvmStatic
        fun showKeyboard(view: View?) {
            view?.apply {
                view.requestFocus()
                // Each call starts a new Timer. The 200 ms delay comes after requestFocus, and the
                // parent check skips the request if the view was detached meanwhile.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        if (view.parent != null) {
                            val manager = view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            manager.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_FORCED)
                            manager.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED,
                                    android.view.inputmethod.InputMethodManager.HIDE_IMPLICIT_ONLY)
                        }
                    }
                }, 200)
            }
        }

        @JvmStatic
        fun hideKeyboardFromActivity(activity: Activity?) {
            // Without a focused view there is no window token to pass, so nothing is hidden.
            if (activity != null && activity.currentFocus != null) {
                val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
                }
            }
        }

        @JvmStatic
        fun toggleKeyboard(view: View?) {
            view?.apply {
                val manager = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flips the keyboard state. Show flag 0 shows it when hidden, and HIDE_NOT_ALWAYS
                // hides it only if it was not forced, so a keyboard opened by showKeyboard's
                // SHOW_FORCED stays up.
                manager.toggleSoftInput(0, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        @JvmStatic
        fun hide(view: View?) {
            view?.apply {
                // Uses the given view's own window token, so the view does not need to hold focus.
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        @JvmStatic
        fun hideKeyboardFromFragment(fragment: Fragment?) {
            // Works like hideKeyboardFromActivity but for a support-library fragment. A fragment
            // without an activity returns at once.
            if (fragment != null && fragment.activity != null) {
                val manager = fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                if (manager.isActive) {
                    if (fragment.activity?.currentFocus != null) {
                        manager.hideSoftInputFromWindow(fragment.activity?.currentFocus?.windowToken, 0)
                    }
                }
            }
        }
    }
}
