/*
 * A full-screen editor for a single text, which another activity opens for a result. The static
 * helpers build an intent with a title, a maximum length and an optional hint, initial text and
 * Serializable tag, then start it with a request code. Extras are parsed into fields, and the
 * editor is refused unless a title and a positive maximum are present. The view limits input
 * length and shows a live "count / max" counter. Save returns the text as RESULT_OK with the tag
 * echoed back, while Back asks for confirmation whenever the text differs from the initial
 * content.
 */
package cn.callalin.android.parallelvehicle.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;

import java.io.Serializable;

public class EditTextActivity extends BaseActivity {
    public static final String EXTRA_TAG = "tag";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HINT = "hint";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_MAX_LENGTH = "max_length";
    /**
     * This is the same key as EXTRA_TAG, so the result intent carries the tag under the key it
     * arrived with.
     */
    public static final String EXTRA_TAG_DATA = "tag";

    public static final String EXTRA_RESULT = "result";

    private String title;
    private String hint;
    private String content;
    private int maxLength;
    private Serializable tag;

    private EditText contentEdit;
    private TextView wordCounter;

    public static void start(Activity activity, String title, int maxLength, int requestCode) {
        startWithText(activity, title, maxLength, requestCode, null, null);
    }

    public static void startWithText(Activity activity, String title, int maxLength, int requestCode, String hint, String content) {
        startWithTag(activity, title, maxLength, requestCode, hint, content, null);
    }

    public static void startWithTag(Activity activity, String title, int maxLength, int requestCode, String hint, String content, Serializable tag) {
        Intent intent = createIntent(activity, title, maxLength, hint, content, tag);
        activity.startActivityForResult(intent, requestCode);
    }

    public static Intent createIntent(Activity activity, String title, int maxLength, String hint, String content, Serializable tag) {
        Intent intent = new Intent(activity, EditTextActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
        // Empty content and hint are left out of the intent, and parseExtras then falls back to an
        // empty string for them, so content is never null when initViews measures it.
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(EXTRA_CONTENT, content);
        }
        if (!TextUtils.isEmpty(hint)) {
            intent.putExtra(EXTRA_HINT, hint);
        }
        if (tag != null) {
            intent.putExtra(EXTRA_TAG, tag);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__edit_text_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        this.title = extras.getString("title");
        this.hint = extras.getString("hint", "");
        this.content = extras.getString("content", "");
        // A missing max length reads as 0, which canStart rejects.
        this.maxLength = extras.getInt("max_length");
        this.tag = extras.getSerializable(EXTRA_TAG);
    }

    @Override
    protected boolean canStart() {
        // Both a non-empty title and a positive limit are required; for example, a title "Remark"
        // with max length 0 fails.
        return !TextUtils.isEmpty(title) && maxLength > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        wordCounter = (TextView) findViewById(R.id.tv_word_counter);

        // The length filter drops characters that would take the text past maxLength, whether they
        // are typed or pasted.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentEdit.setHint(hint);

        // The counter is set by hand here because the watcher is added only after the initial
        // setText, so that call never reaches it. For example, content "hello" with a limit of 50
        // shows "5 / 50".
        wordCounter.setText(content.length() + " / " + maxLength);
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
        }
        contentEdit.requestFocus();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Recounts from the editor's full text on every change, so deletions and pastes
                // are reflected too.
                wordCounter.setText(contentEdit.getText().length() + " / " + maxLength);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.piv__menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            Intent data = new Intent();
            // The current text is returned even when it is unchanged or empty, and the caller
            // reads it from EXTRA_RESULT.
            data.putExtra(EXTRA_RESULT, contentEdit.getText().toString());
            if (tag != null) {
                data.putExtra(EXTRA_TAG_DATA, tag);
            }
            setResult(RESULT_OK, data);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean showDiscardConfirm() {
        // TextUtils.equals compares the original string with the editable's characters. Only a
        // real difference counts as an edit, and text changed back to the original does not.
        boolean hasEdit = !TextUtils.equals(content, contentEdit.getText());
        if (hasEdit) {
            ConfirmDialog.show(getSupportFragmentManager(), "提示", "返回上一步，将会丢失当前编辑内容，是否返回？", "取消", "确定", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onCancel() {
                    // ignore
                }

                @Override
                public void onConfirm() {
                    // Calls the superclass back handling directly, so the override below is
                    // skipped and the dialog is not shown a second time.
                    EditTextActivity.super.onBackPressed();
                }
            });
            // True means this back press is held until the user answers the dialog.
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!showDiscardConfirm()) {
            super.onBackPressed();
        }
    }
}
