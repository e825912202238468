package cn.callalin.android.message.context;

/**
 * Told when the message count changed broadcast arrives.
 */
public interface MessageCountObserver {

    void messageCountChanged();
}
