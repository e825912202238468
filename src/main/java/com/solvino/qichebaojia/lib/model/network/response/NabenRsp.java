/*
 * Holds the parsed reply of NabenRequester: a list of EntranceEntity items and a list of
 * VideoModel items, each pairing a Video with an action URL. Fields are public and are also
 * exposed through getters and setters. Nothing here initializes the lists, so each stays null
 * until it is set.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;

import java.io.Serializable;
import java.util.List;

public class NabenRsp implements Serializable {

    public List<EntranceEntity> entranceList;
    public List<VideoModel> videoEntranceList;

    public List<EntranceEntity> getEntranceList() {
        return entranceList;
    }

    public List<VideoModel> getVideoEntranceList() {
        return videoEntranceList;
    }

    public void setEntranceList(List<EntranceEntity> beans) {
        this.entranceList = beans;
    }

    public void setVideoEntranceList(List<VideoModel> videoEntranceList) {
        this.videoEntranceList = videoEntranceList;
    }

    /**
     * One video entry; actionUrl and video are set independently, and nothing here ties them
     * together.
     */
    public static class VideoModel {
        public String actionUrl;
        public Video video;

        public String getActionUrl() {
            return actionUrl;
        }

        public Video getVideo() {
            return video;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setVideo(Video video) {
            this.video = video;
        }
    }
}
