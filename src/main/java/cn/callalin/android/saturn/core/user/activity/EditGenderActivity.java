/*
 * Lets the user pick one of two gender values in a dialog-sized window, and on close returns the
 * choice to the caller only if it differs from the starting value. afterViews normalises the
 * incoming extra and shows the matching check mark. clicked moves the mark and the pending
 * selection. finish compares the two values before handing back a result.
 */
package cn.callalin.android.saturn.core.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.saturn.R;

/**
 * 编辑性别
 */
@ContentView(resName = "user__activity_edit_gender")
public class EditGenderActivity extends CallalinActivity {

    /**
     * These are the canonical spellings sent back in EXTRA_GENDER; because incoming values are
     * compared ignoring case, "female" is normalised to this spelling.
     */
    private final static String MALE_VALUE = "Male";
    private final static String FEMALE_VALUE = "Female";

    public final static String EXTRA_GENDER = "__gender__";

    /**
     * gender holds the normalised starting value and selectedGender the pending one; finish
     * dereferences gender, and afterViews always sets both to non-null values.
     */
    private String gender;
    private String selectedGender;

    @ViewById
    private ImageView genderMale;
    @ViewById
    private ImageView genderFemale;

    @AfterViews
    public void afterViews() {
        gender = getIntent().getStringExtra(EXTRA_GENDER);
        // Any value that is not a case-insensitive match for Female, including null or an empty
        // extra, falls back to Male.
        if (FEMALE_VALUE.equalsIgnoreCase(gender)) {
            gender = FEMALE_VALUE;
            genderFemale.setVisibility(View.VISIBLE);
        } else {
            gender = MALE_VALUE;
            genderMale.setVisibility(View.VISIBLE);
        }
        selectedGender = gender;
        int screenWidth = FileUtils.getDisplayMetrics().widthPixels;
        // This leaves a 30dp margin on each side: on a 1080px wide screen where 30dp converts to
        // 90px, the window is 1080 - 180 = 900px wide.
        int dialogWidth = screenWidth - DisplayUtils.dip2px(30.0f) * 2;
        getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void finish() {
        // When the selection is unchanged no result is set, so the caller receives RESULT_CANCELED
        // with no data.
        if (gender.equals(selectedGender)) {
            // do nothing
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_GENDER, selectedGender);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Both rows share this handler and are told apart by view id; after a click exactly one check
     * mark is visible.
     */
    @Click(resName = {"line_male", "line_female"})
    public void clicked(View view) {
        int id = view.getId();
        if (id == R.id.line_male) {
            selectedGender = MALE_VALUE;
            genderFemale.setVisibility(View.GONE);
            genderMale.setVisibility(View.VISIBLE);
        } else if (id == R.id.line_female) {
            selectedGender = FEMALE_VALUE;
            genderFemale.setVisibility(View.VISIBLE);
            genderMale.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatName() {
        return "编辑性别";
    }
}
