/*
 * Groups one fuel response: the detail figures, the distribution of user consumption across
 * ranges, and the list of individual user reports, each with a getter and setter pair.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarFuelDetailResultEntity implements Serializable {
    private static final long serialVersionUID = 1;

    private CarFuelDetailEntity detail;
    private CarFuelScope scope;
    /**
     * Stays null until set; no default empty list is created.
     */
    private List<CarFuelUserEntity> userList;

    public CarFuelDetailEntity getDetail() {
        return detail;
    }

    public void setDetail(CarFuelDetailEntity detail) {
        this.detail = detail;
    }

    public CarFuelScope getScope() {
        return scope;
    }

    public void setScope(CarFuelScope scope) {
        this.scope = scope;
    }

    public List<CarFuelUserEntity> getUserList() {
        return userList;
    }

    public void setUserList(List<CarFuelUserEntity> userList) {
        this.userList = userList;
    }
}
