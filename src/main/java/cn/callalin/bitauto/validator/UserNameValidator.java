/*
 * Accepts an EditText only when its whole text is one to four characters from the CJK ideograph
 * range U+4E00 to U+9FA5; any other text fails with the fixed message.
 */
package cn.callalin.bitauto.validator;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNameValidator extends Validator {

    public UserNameValidator() {
        super("姓名无效，1到4个汉字");
    }

    String reg_charset_zh = "[\\u4e00-\\u9fa5]{1,4}";
    @Override
    public boolean isValid(EditText editText) {
        String name = editText.getText().toString();
        return checkReg(reg_charset_zh,name);
    }
    boolean checkReg(String reg,String content){
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(content);
        // matches() tests the entire string, so an empty field or a five-character name fails.
        return matcher.matches();
    }
}
