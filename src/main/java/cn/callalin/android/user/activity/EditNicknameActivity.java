/*
 * Edits a nickname received under __nickname__ and hands it back under the same key with RESULT_OK
 * once it passes validation. The back panel finishes without a result. The save text runs
 * saveNickname, which shows a toast and keeps the screen open on an empty or disallowed name.
 */
package cn.callalin.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.user.view.ClearableEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑用户昵称
 */
@ContentView(resName = "user__activity_edit_nickname")
public class EditNicknameActivity extends CallalinActivity {

    @ViewById(resName = "edit_nickname")
    private ClearableEditText editText;
    @ViewById(resName = "user__right_tv")
    private TextView viewSave;

    @Click(resName = {"user__left_panel", "user__right_tv"})
    public void onClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.user__left_panel) {
            finish();
        } else if (viewId == R.id.user__right_tv) {
            saveNickname();
        }
    }

    private void saveNickname() {
        String nickname = editText.getEditText().getText().toString();
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showToast("用户名修改不成功：昵称不可以为空");
            return;
        }
        // The pattern is anchored at both ends, so find succeeds only when every character is a
        // CJK ideograph in the basic block, an underscore, an ASCII letter or a digit. For
        // example, ab_12 passes, but a space or a hyphen fails.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$");
        Matcher matcher = pattern.matcher(nickname);
        if (!matcher.find()) {
            ToastUtils.showToast("用户名修改不成功：只能使用中、英文及“_”哦");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("__nickname__", nickname);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @AfterViews
    public void afterViews() {
        Intent intent = getIntent();
        String nickname = intent.getStringExtra("__nickname__");

        editText.getEditText().setText(nickname);
        // Focus goes to the field at once, so the prefilled name can be edited without tapping it
        // first.
        editText.getEditText().requestFocus();

        viewSave.setTextColor(getResources().getColor(R.color.core__title_bar_text_color));
    }

    @Override
    public String getStatName() {
        return "修改昵称";
    }
}
