package cn.callalin.android.im.message;

/** A picture: a local path (while sending) or the server's address. */
public class MuImageMessage extends MuMessageContent {
    private final String uri;

    public MuImageMessage(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String getContentType() {
        return "image";
    }
}
