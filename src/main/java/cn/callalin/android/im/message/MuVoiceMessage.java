package cn.callalin.android.im.message;

import android.net.Uri;

/** A voice recording: a local file (while sending) or the server's address, and its length in seconds. */
public class MuVoiceMessage extends MuMessageContent {
    private final String uri;
    private final int duration;

    public MuVoiceMessage(Uri uri, int duration) {
        this.uri = uri.toString();
        this.duration = duration;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String getContentType() {
        return "voice";
    }
}
