package cn.callalin.android.im.manager;

/** The client's media parts. */
public class ImManager {
    private final VoicePlayHandler voicePlayHandler = new VoicePlayHandler();

    public VoicePlayHandler getVoicePlayHandler() {
        return voicePlayHandler;
    }
}
