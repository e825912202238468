package cn.callalin.android.saturn.core.data;

import java.io.Serializable;

/**
 * 问答帖的 extraData：最佳回答
 */
public class TopicAskExtraJsonData implements Serializable {
    private BestAnswer bestAnswer;

    public BestAnswer getBestAnswer() {
        return bestAnswer;
    }

    public void setBestAnswer(BestAnswer bestAnswer) {
        this.bestAnswer = bestAnswer;
    }

    public static class BestAnswer implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
