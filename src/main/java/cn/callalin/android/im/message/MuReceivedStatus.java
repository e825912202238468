package cn.callalin.android.im.message;

import java.io.Serializable;

/** What the user did with a received message; a voice counts as listened once it was played. */
public class MuReceivedStatus implements Serializable {
    private boolean listened;

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }
}
