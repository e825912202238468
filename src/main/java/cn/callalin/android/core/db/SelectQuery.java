package cn.callalin.android.core.db;

/**
 * A select statement whose arguments are added with {@link #arg(String)}.
 */
public class SelectQuery extends SqlQuery {

    public SelectQuery(String sql) {
        super(sql);
    }

    public SelectQuery arg(String arg) {
        addArg(arg);
        return this;
    }
}
