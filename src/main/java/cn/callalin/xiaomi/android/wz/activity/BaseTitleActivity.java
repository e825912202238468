package cn.callalin.xiaomi.android.wz.activity;

/**
 * Base of the legacy query screens: BaseActivity's title-bar root layout, with the older hook
 * names (initViews, clearData, release, getResString).
 */
public abstract class BaseTitleActivity extends BaseActivity {

    @Override
    protected void initView() {
        initViews();
    }

    protected void initViews() {
    }

    protected void clearData() {
    }

    protected void onSetupViews() {
    }

    protected void recycleFlags() {
    }

    protected void release() {
    }

    @Override
    protected void onRelease() {
        clearData();
        release();
    }

    protected String getResString(int id) {
        return getStringById(id);
    }
}
