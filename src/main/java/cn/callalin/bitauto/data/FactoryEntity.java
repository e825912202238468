/*
 * Groups SerialEntity entries under one id and name pair; the list is stored and returned by
 * reference, so changes made through getList show up in this object.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

public class FactoryEntity implements Serializable {

    /**
     * A fixed version id keeps serialized forms readable after recompiling.
     */
    private static final long serialVersionUID = 1L;
    private int cbID;
    private String cbName;
    private List<SerialEntity> list;

    public int getCbID() {
        return cbID;
    }

    public void setCbID(int cbID) {
        this.cbID = cbID;
    }

    public String getCbName() {
        return cbName;
    }

    public void setCbName(String cbName) {
        this.cbName = cbName;
    }

    public List<SerialEntity> getList() {
        return list;
    }

    public void setList(List<SerialEntity> list) {
        this.list = list;
    }


}
