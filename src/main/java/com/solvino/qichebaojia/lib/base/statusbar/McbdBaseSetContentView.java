/*
 * Callback through which the interceptor hands an Activity its final content.
 */
package com.solvino.qichebaojia.lib.base.statusbar;

import android.view.View;

public interface McbdBaseSetContentView {

    void superSetContentView(View view);

    void superSetContentView(int layoutResId);
}
