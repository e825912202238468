package cn.callalin.calmetec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Slogans shown in the home list's pull-to-refresh header.
 */
public class SloganModel implements Serializable {

    private List<String> messages;

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }
}
