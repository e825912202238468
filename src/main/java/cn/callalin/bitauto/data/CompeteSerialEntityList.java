/*
 * Serializable wrapper that holds a List of SerialEntity in its data field; the setter stores the
 * given list reference as is.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

public class CompeteSerialEntityList implements Serializable {
    /**
     * @Fields serialVersionUID : 序列化标志
     */
    private static final long serialVersionUID = 1L;
    List<SerialEntity> data;

    public List<SerialEntity> getData() {
        return data;
    }

    public void setData(List<SerialEntity> data) {
        this.data = data;
    }
}
