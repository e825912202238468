package cn.callalin.android.core.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A select statement with its "?" arguments, added in order.
 */
public class SqlQuery {

    private final String sql;
    private final List<String> args = new ArrayList<String>();

    public SqlQuery(String sql) {
        this.sql = sql;
    }

    public SqlQuery addArg(String arg) {
        args.add(arg);
        return this;
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
