package cn.callalin.android.core.db;

/**
 * A select statement whose arguments are added with {@link #X(String)}.
 */
public class g extends SqlQuery {

    public g(String sql) {
        super(sql);
    }

    public g X(String arg) {
        addArg(arg);
        return this;
    }
}
