package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * 输入框有内容时按钮才可点
 */
public class ButtonStateWatcher implements TextWatcher {
    private final EditText editText;
    private final Button button;

    public ButtonStateWatcher(EditText editText, Button button) {
        this.editText = editText;
        this.button = button;
        button.setEnabled(editText.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setEnabled(editText.length() > 0);
    }
}
