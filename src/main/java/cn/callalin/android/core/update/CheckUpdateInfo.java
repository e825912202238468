package cn.callalin.android.core.update;

import java.io.Serializable;

/**
 * An update prompt: text, whether the update is forced, and the two buttons' actions.
 */
public class CheckUpdateInfo implements Serializable {

    private String title;
    private String message;
    private boolean forceUpdate;
    private TrackAction action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public TrackAction getAction() {
        return action;
    }

    public void setAction(TrackAction action) {
        this.action = action;
    }

    public static class TrackAction implements Serializable {

        private TrackActionItem ok;
        private TrackActionItem cancel;

        public TrackActionItem getOk() {
            return ok;
        }

        public void setOk(TrackActionItem ok) {
            this.ok = ok;
        }

        public TrackActionItem getCancel() {
            return cancel;
        }

        public void setCancel(TrackActionItem cancel) {
            this.cancel = cancel;
        }
    }

    /** What a button opens, and the url reported when it is pressed. */
    public static class TrackActionItem implements Serializable {

        private String clickUrl;
        private String trackUrl;

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getTrackUrl() {
            return trackUrl;
        }

        public void setTrackUrl(String trackUrl) {
            this.trackUrl = trackUrl;
        }
    }
}
