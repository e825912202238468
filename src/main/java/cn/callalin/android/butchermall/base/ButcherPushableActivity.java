package cn.callalin.android.butchermall.base;

/**
 * A mall screen that a push or a link opens as well as the app: such a screen reads its link
 * (getIntent().getData()) in handleExtras, after the extras of its createIntent.
 */
public abstract class ButcherPushableActivity extends ButcherBaseActivity {
}
