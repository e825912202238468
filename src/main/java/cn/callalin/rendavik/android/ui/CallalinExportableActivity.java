package cn.callalin.rendavik.android.ui;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the used-car screens that other apps and pushes may start directly (exported in the
 * manifest); otherwise a plain CallalinActivity.
 */
public abstract class CallalinExportableActivity extends CallalinActivity {
}
