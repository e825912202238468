package topicsdk;

import topic.TopicListAdapter;

/** Entry to the community's topic views for other modules: its list adapter. */
public class TopicSdk {
    private static final TopicSdk INSTANCE = new TopicSdk();
    private final UiFactory uiFactory = new UiFactory();

    public static TopicSdk getInstance() {
        return INSTANCE;
    }

    public UiFactory getUiFactory() {
        return uiFactory;
    }

    public static class UiFactory {
        public TopicListAdapter newTopicListAdapter() {
            return new TopicListAdapter(0);
        }
    }
}
