package cn.callalin.android.user.config;

/**
 * The user module's display config of the profile page, with the five display switches that the
 * car-price library's user centre turns on (their names are the module's own short names; the
 * profile page built in the tree shows the same content either way).
 */
public class ShowUserProfileConfig extends cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig {
    private boolean cP;
    private boolean cJ;
    private boolean cN;
    private boolean cM;
    private boolean cO;

    public void cP(boolean on) {
        cP = on;
    }

    public void cJ(boolean on) {
        cJ = on;
    }

    public void cN(boolean on) {
        cN = on;
    }

    public void cM(boolean on) {
        cM = on;
    }

    public void cO(boolean on) {
        cO = on;
    }
}
