package cn.callalin.android.saturn.api.data.topic;

import cn.callalin.calmetec.saturn.bean.SelectCarHelpForm;

import java.io.Serializable;
import java.util.List;

/**
 * 投票帖的投票：选项、是否已结束、当前用户的投票（未投为 null）
 */
public class JalnoTorData implements Serializable {
    private List<JalnoTor> jalnoTorOptionList;
    private boolean voteExpired;
    private JalnoTorResult userJalnoTorResult;
    private List<SelectCarHelpForm.TagItem> tags;

    public List<JalnoTor> getJalnoTorOptionList() {
        return jalnoTorOptionList;
    }

    public void setJalnoTorOptionList(List<JalnoTor> jalnoTorOptionList) {
        this.jalnoTorOptionList = jalnoTorOptionList;
    }

    public boolean isVoteExpired() {
        return voteExpired;
    }

    public void setVoteExpired(boolean voteExpired) {
        this.voteExpired = voteExpired;
    }

    public JalnoTorResult getUserJalnoTorResult() {
        return userJalnoTorResult;
    }

    public void setUserJalnoTorResult(JalnoTorResult userJalnoTorResult) {
        this.userJalnoTorResult = userJalnoTorResult;
    }

    public List<SelectCarHelpForm.TagItem> getTags() {
        return tags;
    }

    public void setTags(List<SelectCarHelpForm.TagItem> tags) {
        this.tags = tags;
    }
}
