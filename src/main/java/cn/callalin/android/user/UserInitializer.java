package cn.callalin.android.user;

/**
 * App start hook of the user profile pages; they read the signed-in user when opened, so nothing
 * has to be prepared at start-up.
 */
public class UserInitializer {

    public static void init() {
    }
}
