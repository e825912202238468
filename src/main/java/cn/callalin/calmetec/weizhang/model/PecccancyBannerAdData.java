package cn.callalin.calmetec.weizhang.model;

import java.io.Serializable;

/**
 * Operations banner of the violation list: pid identifies the slot (a closed pid is skipped for the
 * day), txt is the content, btn the button text and protocol the link the button opens.
 */
public class PecccancyBannerAdData implements Serializable {

    private String pid;
    private String txt;
    private String btn;
    private String protocol;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
