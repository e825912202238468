package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Texts of the 122 login dialog, from the online config.
 */
public class LoginDialogTextConfig implements Serializable {

    private String title;
    private String button;
    private String bottomNote;
    private String idCode;
    private String password;
    private String verifyCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getBottomNote() {
        return bottomNote;
    }

    public void setBottomNote(String bottomNote) {
        this.bottomNote = bottomNote;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
