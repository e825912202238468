package cn.callalin.android.message;

/**
 * Turns message-centre items into list rows. The app start calls doInit; the row types are
 * built when the message list opens, so there is nothing to register ahead.
 */
public class MessageItemConverter {

    public static void doInit() {
    }
}
