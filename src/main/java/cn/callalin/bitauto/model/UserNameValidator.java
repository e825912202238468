/*
 * Checks a name typed into an EditText for the form validator library: it passes only when the
 * whole text is 2 to 6 Chinese characters or 2 to 6 Latin letters, never a mix of the two.
 */
package cn.callalin.bitauto.model;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNameValidator extends Validator {
    //名字正则
    String reg_charset_zh = "[\\u4e00-\\u9fa5]{2,6}";
    String reg_charset_en = "[a-zA-Z]{2,6}";

    public UserNameValidator() {
        super("姓名无效，用户真实姓名不能大于6位");
    }

    /**
     * Uses matches(), so the whole string must fit the pattern; for example "ab1" fails.
     */
    boolean checkReg(String reg, String s) {
        Pattern usernamePattern = Pattern.compile(reg);
        Matcher m = usernamePattern.matcher(s);
        return m.matches();
    }

    @Override
    public boolean isValid(EditText et) {
        final String s = et.getText().toString();
        //判断是否是汉字 如果是汉字就是2-6位，否则就是英文 2-6位
        return checkReg(reg_charset_zh, s) || checkReg(reg_charset_en, s);
    }
}
