package gamedata;

/** One game of the game server's list. */
public class GameInfo {
    public static class H5GameInfo {
        private String url;
        private String version;
        private String newVersion;
        private String loadingImageUrl;
        private String rewardVideoId;

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public String getLoadingImageUrl() {
            return loadingImageUrl;
        }

        public String getRewardVideoId() {
            return rewardVideoId;
        }
    }

    private String gameId;
    private int gameIdServer;
    private String name;
    private String slogan;
    private String iconUrl;
    private String gameType;
    private boolean newVersion;
    private Boolean haveSetState;
    private H5GameInfo h5Game;

    public String getGameId() {
        return gameId;
    }

    public int getGameIdServer() {
        return gameIdServer;
    }

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGameType() {
        return gameType;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public Boolean getHaveSetState() {
        return haveSetState;
    }

    public H5GameInfo getH5GameInfo() {
        return h5Game;
    }
}
