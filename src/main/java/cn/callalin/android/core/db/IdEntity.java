package cn.callalin.android.core.db;

import java.io.Serializable;

/**
 * Base of the database rows: the row id, stored in column "_id".
 */
public class IdEntity implements Serializable {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
