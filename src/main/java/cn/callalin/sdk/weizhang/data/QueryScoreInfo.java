package cn.callalin.sdk.weizhang.data;

import java.io.Serializable;

/**
 * A driving licence's points query: the licence fields sent, and the score or error that came back.
 */
public class QueryScoreInfo implements Serializable {

    private String name;
    private String idCode;
    private String number;
    private String score;
    private boolean success;
    private String errorMsg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "QueryScoreInfo{number=" + number + ", score=" + score + ", success=" + success + ", errorMsg=" + errorMsg + "}";
    }
}
