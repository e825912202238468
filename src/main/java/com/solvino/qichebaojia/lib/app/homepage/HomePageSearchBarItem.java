package com.solvino.qichebaojia.lib.app.homepage;

import java.util.List;

/**
 * The search-bar row of the home list: hint texts that rotate, and whether the camera button shows.
 */
public class HomePageSearchBarItem {

    private List<String> searchDescList;
    private boolean cameraShow;

    public List<String> getSearchDescList() {
        return searchDescList;
    }

    public void setSearchDescList(List<String> searchDescList) {
        this.searchDescList = searchDescList;
    }

    public boolean isCameraShow() {
        return cameraShow;
    }

    public void setCameraShow(boolean cameraShow) {
        this.cameraShow = cameraShow;
    }
}
