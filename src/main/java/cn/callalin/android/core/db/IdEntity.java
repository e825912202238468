package cn.callalin.android.core.db;

import java.io.Serializable;

/**
 * Base of the database rows: the row id, stored in column "_id".
 */
public class IdEntity implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
