/*
 * Callback contract that hands a single Activity instance to the implementer to act on.
 */
package cn.callalin.android.core.config;

import android.app.Activity;

public interface ActivityCallback {

	void onActivity(Activity activity);
}
