package cn.callalin.android.im.gallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** How the picture selector picks: one or several pictures, at most maxSize. */
public class ImageConfig implements Serializable {
    private boolean multiSelect;
    private int maxSize = 1;
    private ArrayList<String> pathList = new ArrayList<>();

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final ImageConfig config = new ImageConfig();

        public Builder(GlideLoader loader) {
        }

        public Builder mutiSelect() {
            config.multiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** Pictures already chosen. */
        public Builder pathList(List<String> pathList) {
            config.pathList = new ArrayList<>(pathList);
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
