package cn.callalin.android.saturn.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The filter a topic list is bound to: club, tag and whether same-city topics are offered.
 * showMenu lists it; club and tag entries are offered only while their choice is enabled.
 */
public class TopicFilterHelper {
    private long fromClubId;
    private String clubName;
    private boolean showCity = true;
    private String tagType;
    private String tagCode;
    private boolean enableTagChoose = true;
    private boolean enableClubChoose = true;

    public TopicFilterHelper(long clubId, String clubName) {
        this.fromClubId = clubId;
        this.clubName = clubName;
    }

    public void setFromClubId(long fromClubId) {
        this.fromClubId = fromClubId;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setEnableTagChoose(boolean enableTagChoose) {
        this.enableTagChoose = enableTagChoose;
    }

    public void setEnableClubChoose(boolean enableClubChoose) {
        this.enableClubChoose = enableClubChoose;
    }

    public void showMenu(Activity activity, View anchor) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        if (clubName != null) {
            menu.getMenu().add(clubName).setEnabled(enableClubChoose);
        }
        if (tagCode != null) {
            menu.getMenu().add(tagCode).setEnabled(enableTagChoose);
        }
        if (showCity) {
            menu.getMenu().add("同城");
        }
        menu.show();
    }
}
