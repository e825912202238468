package cn.callalin.android.message.api.data.item;

/**
 * One row of a message list.
 */
public class ItemData {

    private final String title;
    private final String content;
    private final String imageUrl;
    private final String actionUrl;
    private final String time;

    public ItemData(String title, String content, String imageUrl, String actionUrl, String time) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.actionUrl = actionUrl;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTime() {
        return time;
    }
}
