package cn.callalin.android.saturn.core.manager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.SaturnApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 社区的新消息提示（新好友、被关注）：按类型掩码向社区服务查询，有新消息的类型通知给监听者
 */
public class SaturnNewsManager {
    public enum NewsType {
        ADD_FRIEND(1), FOLLOWED(2);

        private final int id;

        NewsType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public interface NewsListener {
        void onNewsReceive(NewsType type);

        void onNewsDismiss(NewsType type);
    }

    private static final List<NewsListener> listeners = new CopyOnWriteArrayList<>();

    private SaturnNewsManager() {
    }

    public static void addListener(NewsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NewsListener listener) {
        listeners.remove(listener);
    }

    public static void checkNews(final int typeMask) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final int withNews;
                try {
                    Integer mask = new NewsApi().getNews(typeMask);
                    withNews = mask == null ? 0 : mask & typeMask;
                } catch (Exception e) {
                    return;
                }
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (NewsType type : NewsType.values()) {
                            if ((typeMask & type.getId()) == 0) {
                                continue;
                            }
                            for (NewsListener listener : listeners) {
                                if ((withNews & type.getId()) != 0) {
                                    listener.onNewsReceive(type);
                                } else {
                                    listener.onNewsDismiss(type);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    private static class NewsApi extends SaturnApi {
        Integer getNews(int typeMask) throws Exception {
            return httpGetData("/api/open/user/news.htm?types=" + typeMask, Integer.class);
        }
    }
}
