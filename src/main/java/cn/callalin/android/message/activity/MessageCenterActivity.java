package cn.callalin.android.message.activity;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the message centre's screens.
 */
public abstract class MessageCenterActivity extends CallalinActivity {
}
