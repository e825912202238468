package cn.callalin.android.core.db;

/**
 * Builds a {@link Db}: file name, the asset SQL script that creates it, version and upgrade hook.
 */
public class DbBuilder {

    private String name;
    private String createSqlAsset;
    private int version = 1;
    private Db.UpgradeCallback upgradeCallback;

    public DbBuilder setName(String dbName) {
        this.name = dbName;
        return this;
    }

    public DbBuilder setCreateSqlAsset(String createSqlAsset) {
        this.createSqlAsset = createSqlAsset;
        return this;
    }

    public DbBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public DbBuilder setUpgradeCallback(Db.UpgradeCallback callback) {
        this.upgradeCallback = callback;
        return this;
    }

    public Db build() {
        return new Db(name, createSqlAsset, version, upgradeCallback);
    }
}
