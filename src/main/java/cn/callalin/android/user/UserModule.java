package cn.callalin.android.user;

/**
 * The user module's entry: the one switch that the car-price library's user
 * centre sets before it builds the profile page (kept here; the profile page built in the tree
 * reads nothing from it).
 */
public class UserModule {
    private static boolean cJ;

    private UserModule() {
    }

    public static void cJ(boolean on) {
        cJ = on;
    }
}
