package cn.callalin.android.qichetoutiao.lib.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Articles of the detail page: loads an article and its media on a background thread, keeps the
 * favoured articles, saves the article page and its images under the app files for offline
 * reading, and records reading time. Listeners are called on the background thread.
 */
public class FavorManager {

    public interface Listener<T> {
        void onLoaded(T data);
    }

    private static final String PREFS = "toutiao__favor";

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isFavored(long articleId) {
        return prefs().contains(String.valueOf(articleId));
    }

    /** type says how the article was favoured (2: liked on the detail page). */
    public void addFavor(long articleId, int type) {
        prefs().edit().putInt(String.valueOf(articleId), type).apply();
    }

    /** The ids of all favoured articles. */
    public java.util.List<Long> getFavoredIds() {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (String key : prefs().getAll().keySet()) {
            try {
                ids.add(Long.parseLong(key));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    public void removeFavor(long articleId) {
        prefs().edit().remove(String.valueOf(articleId)).apply();
    }

    public void loadArticle(final long articleId, final Listener<ArticleEntity> listener) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                ArticleEntity entity = null;
                try {
                    entity = new ArticleListApi().getArticle(articleId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onLoaded(entity);
            }
        });
    }

    public void loadMediaInfo(final long mediaId, final Listener<MediaInfoEntity> listener) {
        if (mediaId <= 0) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                MediaInfoEntity entity = null;
                try {
                    entity = new ArticleListApi().getMediaInfo(mediaId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onLoaded(entity);
            }
        });
    }

    public String[] toImageArray(String images) {
        return CheckUtils.isEmpty(images) ? new String[0] : images.split(",");
    }

    /** Images are saved for offline reading only while a network is connected. */
    public boolean canLoadImages() {
        return CheckUtils.isNetworkConnected();
    }

    private File pageDir(String pageId) {
        File dir = new File(CallalinConfig.getContext().getFilesDir(), "toutiao/" + pageId);
        dir.mkdirs();
        return dir;
    }

    /** Saves each image under the page folder; the listener gets the number of images saved. */
    public void preloadImages(final String[] images, final String pageId, final Listener<Integer> listener) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                int saved = 0;
                for (String image : images) {
                    File file = new File(pageDir(pageId), String.valueOf(image.hashCode()));
                    if (file.exists() || download(image, file)) {
                        saved++;
                    }
                }
                listener.onLoaded(saved);
            }
        });
    }

    private static boolean download(String url, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new URL(url).openStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            IOUtils.close(out);
            IOUtils.close(in);
            file.delete();
            return false;
        }
    }

    /** Writes the page html to the page folder; the listener gets its file URL, or null. */
    public void savePage(final String content, final String pageId, final Listener<String> listener) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                OutputStream out = null;
                try {
                    File file = new File(pageDir(pageId), "index.html");
                    out = new FileOutputStream(file);
                    out.write((content == null ? "" : content).getBytes("UTF-8"));
                    out.close();
                    url = "file://" + file.getAbsolutePath();
                } catch (Exception e) {
                    IOUtils.close(out);
                    e.printStackTrace();
                }
                listener.onLoaded(url);
            }
        });
    }

    public void recordReadTime(long articleId, int type, long duration) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("articleId", articleId);
        properties.put("type", type);
        StatisticsUtils.onEvent("汽车头条", "文章阅读时长", properties, duration);
    }
}
