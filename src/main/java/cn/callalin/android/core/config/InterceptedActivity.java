package cn.callalin.android.core.config;

/**
 * A page whose visits are counted under its stat name.
 */
public interface InterceptedActivity {

    String getStatName();
}
