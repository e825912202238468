package cn.callalin.android.core.db;

/**
 * Builds a {@link Db}: file name, the asset SQL script that creates it, version and upgrade hook.
 */
public class a {

    private String name;
    private String createSqlAsset;
    private int version = 1;
    private Db.a upgradeCallback;

    public a bO(String dbName) {
        this.name = dbName;
        return this;
    }

    public a bP(String createSqlAsset) {
        this.createSqlAsset = createSqlAsset;
        return this;
    }

    public a ch(int version) {
        this.version = version;
        return this;
    }

    public a a(Db.a callback) {
        this.upgradeCallback = callback;
        return this;
    }

    public Db pW() {
        return new Db(name, createSqlAsset, version, upgradeCallback);
    }
}
