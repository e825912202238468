package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * Maps one car between two id spaces: every id here has a Bitauto side and a Callalin side, and the
 * serial ids line up the same way. Int fields read as 0 when the value is absent.
 */
public class McbdCarEntity implements Serializable {
    private int bitautoCarId;
    private int bitautoSerialId;
    private int callalinCarId;
    private String callalinCarName;
    private int callalinSerialId;
    private String callalinSerialName;

    public int getBitautoCarId() {
        return bitautoCarId;
    }

    public void setBitautoCarId(int bitautoCarId) {
        this.bitautoCarId = bitautoCarId;
    }

    public int getBitautoSerialId() {
        return bitautoSerialId;
    }

    public void setBitautoSerialId(int bitautoSerialId) {
        this.bitautoSerialId = bitautoSerialId;
    }

    public int getCallalinCarId() {
        return callalinCarId;
    }

    public void setCallalinCarId(int callalinCarId) {
        this.callalinCarId = callalinCarId;
    }

    public String getCallalinCarName() {
        return callalinCarName;
    }

    public void setCallalinCarName(String callalinCarName) {
        this.callalinCarName = callalinCarName;
    }

    public int getCallalinSerialId() {
        return callalinSerialId;
    }

    public void setCallalinSerialId(int callalinSerialId) {
        this.callalinSerialId = callalinSerialId;
    }

    public String getCallalinSerialName() {
        return callalinSerialName;
    }

    public void setCallalinSerialName(String callalinSerialName) {
        this.callalinSerialName = callalinSerialName;
    }
}
