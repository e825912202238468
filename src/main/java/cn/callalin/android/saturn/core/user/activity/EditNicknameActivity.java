/*
 * Edits the user's nickname: the field is prefilled from the launching intent, and the save button
 * validates the text locally before sending it to the profile API on a background thread while a
 * loading dialog is shown. On success the new nickname is returned in EXTRA_NICKNAME with
 * RESULT_OK and the screen closes. On failure a toast gives the reason and the screen stays open.
 * The back panel closes without setting a result.
 */
package cn.callalin.android.saturn.core.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.saturn.core.user.view.ClearableEditText;
import cn.callalin.android.saturn.core.user.api.UserProfileApi;
import cn.callalin.android.saturn.core.utils.ExceptionLogger;


import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑昵称
 */
@ContentView(resName = "user__activity_edit_nickname")
public class EditNicknameActivity extends CallalinActivity {
    /**
     * The same key is used both to receive the current nickname and to return the saved one.
     */
    public static final String EXTRA_NICKNAME = "__nickname__";

    @ViewById(resName = "edit_nickname")
    private ClearableEditText editText;
    @ViewById(resName = "user__right_tv")
    private TextView viewSave;


    @Click(resName = {"user__left_panel", "user__right_tv"})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.user__left_panel) {
            finish();
        } else if (id == R.id.user__right_tv) {
            submitNickname();
        }
    }

    private void submitNickname() {
        // When validateNickname returns null it has already shown a toast, so nothing more is
        // reported here.
        final String nickname = validateNickname();
        if (!StringUtils.isEmpty(nickname)) {
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.showLoading("请稍等...");
            // The network call runs off the main thread; the dialog is dismissed in finally, so it
            // closes on success, on an API error and on any other exception.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserProfileApi api = new UserProfileApi();
                        api.updateNickname(nickname);
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_NICKNAME, nickname);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } catch (ApiException e) {
                        // An ApiException's message is shown to the user as is; other exceptions
                        // are logged and replaced by a generic failure text.
                        ThreadUtils.toast(e.getMessage());
                    } catch (Exception e) {
                        ExceptionLogger.e(e);
                        ThreadUtils.toast("更新失败");
                    } finally {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }


    @Nullable
    private String validateNickname() {
        String input = editText.getEditText().getText().toString();
        if (StringUtils.isEmpty(input)) {
            ThreadUtils.toast("用户名修改不成功：昵称不可以为空");
            return null;
        } else {
            String regEx = "^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$";     // 必须是字母、数字、汉字和'_'构成
            Pattern p = Pattern.compile(regEx);
            Matcher match = p.matcher(input);
            // The pattern is anchored at both ends and needs at least one character, so find
            // succeeds only if every character is allowed: "ab_1" passes, while "ab c" fails on
            // the space.
            if (!match.find()) {
                ThreadUtils.toast("用户名修改不成功：只能使用中、英文及“_”哦");
            } else {
                return input;
            }
        }
        // This line is reached only when the pattern check fails.
        return null;
    }

    @AfterViews
    public void afterViews() {
        String nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        editText.getEditText().setText(nickname);
        editText.getEditText().requestFocus();
        viewSave.setTextColor(getResources().getColor(R.color.core__title_bar_text_color));
    }

    private void enableSaveButton(String s) {
        viewSave.setEnabled(true);
    }

    @Override
    public String getStatName() {
        return "修改昵称";
    }
}
