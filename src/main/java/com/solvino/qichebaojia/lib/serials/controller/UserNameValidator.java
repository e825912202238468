/*
 * Accepts a name written wholly in Chinese characters (2 to 10) or wholly in Latin letters (2 to
 * 30); mixed scripts, spaces or digits fail with the stated message.
 */
package com.solvino.qichebaojia.lib.serials.controller;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNameValidator extends Validator {

    //中文2-10 英文2-30
    String reg_charset_zh = "[\\u4e00-\\u9fa5]{2,10}";
    String reg_charset_en = "[a-zA-Z]{2,30}";
    public UserNameValidator(){
        super("姓名无效，中文最多10个，英文最多30个");
    }

    @Override
    public boolean isValid(EditText et) {
        String name = et.getText().toString();
        // matches() must cover the whole text, so 张三 and Li pass while 张San or a single character
        // fails.
        if(checkReg(reg_charset_zh,name)||checkReg(reg_charset_en,name)){
            return true;
        }
        return false;
    }

    boolean checkReg(String reg,String data){
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(data);
        return matcher.matches();
    }
}
