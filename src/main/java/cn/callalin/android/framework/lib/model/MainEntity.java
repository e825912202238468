/*
 * Serializable data holder for a main-screen payload: a game entry with a title, and a middle
 * section whose title heads a list of items. Each item carries an icon, texts and an action made
 * of a label text and a url.
 */
package cn.callalin.android.framework.lib.model;

import java.io.Serializable;
import java.util.List;

public class MainEntity implements Serializable {
    public static class GameInfo implements Serializable {
        public String title;
    }

    public static class MiddleItem implements Serializable {
        public String icon;
        public String title;
        public String subTitle;
        public String description;
        public OnlineAction onlineAction;
    }

    public static class OnlineAction implements Serializable {
        public String text;
        public String url;
    }


    public static class Middle implements Serializable {
        public String title;
        public List<MiddleItem> list;
    }

    public GameInfo cmcmGame;
    public Middle middle;
}
