package cn.callalin.android.im.message;

public class MuTextMessage extends MuMessageContent {
    private final String content;

    private MuTextMessage(String content) {
        this.content = content;
    }

    public static MuTextMessage obtain(String content) {
        return new MuTextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getContentType() {
        return "text";
    }
}
