/*
 * Displays a scanned code's raw text and lets the user copy it. start puts the text into the
 * intent under barcode_text, afterViews reads it back into content and the text view, and the copy
 * button puts that same content on the clipboard.
 */
package cn.callalin.android.message.barcode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.activity.MessageCenterActivity;

@ContentView(resName = "message__show_text_activity")
public class ShowTextActivity extends MessageCenterActivity {

    private static final String KEY_TEXT = "barcode_text";

    @ViewById(resName = "tv_content")
    private TextView contentView;

    private String content;

    public static void start(Context context, String rawText) {
        Intent intent = new Intent(context, ShowTextActivity.class);
        intent.putExtra(KEY_TEXT, rawText);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return getString(R.string.message__code_text);
    }

    @AfterViews
    public void afterViews() {
        if (getIntent() != null) {
            content = getIntent().getStringExtra(KEY_TEXT);
        }

        // An empty or missing text leaves the view showing its layout default.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    @Click(resName = {"btn_back", "btn_copy"})
    public void onClicked(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_copy) {
            // Copies whatever afterViews stored, which is null when no text was passed in the
            // intent.
            FileUtils.copyToClipboard(content);
            ThreadUtils.toast(getString(R.string.message__copy_clipboard));
        }
    }

}
