package cn.callalin.rendavik.android.ui;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the used-car screens that pushes and links start directly; otherwise a plain
 * CallalinActivity.
 */
public abstract class CallalinExportableActivity extends CallalinActivity {
}
