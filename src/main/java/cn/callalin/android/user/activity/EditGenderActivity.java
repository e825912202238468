/*
 * Lets the user pick male or female, starting from the gender passed in under __gender__, and
 * returns the new choice only when it differs. afterViews normalizes the incoming value and shows
 * the matching check image. clicked switches selectedGender and the images, and finish compares
 * the two fields to decide whether to set a result.
 */
package cn.callalin.android.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.saturn.R;

@ContentView(resName = "user__activity_edit_gender")
public class EditGenderActivity extends CallalinActivity {

    private String gender;
    private String selectedGender;

    @ViewById
    private ImageView genderMale;
    @ViewById
    private ImageView genderFemale;

    @AfterViews
    public void afterViews() {
        // 拿到上一页的性别
        Intent intent = getIntent();
        gender = intent.getStringExtra("__gender__");

        // 如果返回值是女性，显示女性特征
        if ("Female".equalsIgnoreCase(gender)) {
            gender = "Female";

            genderFemale.setVisibility(View.VISIBLE);
        } else {
            // 不然的话是男性的
            gender = "Male";

            genderMale.setVisibility(View.VISIBLE);
        }

        selectedGender = gender;

        // 设置宽度
        int deviceWidth = DeviceUtils.getDisplayMetrics().widthPixels;

        int padding = DimenUtils.dipToPx(30.0F);

        // Leaves 30dp on each side; on a 1080-pixel screen at density 3 that is 1080 - 2*90 = 900
        // pixels. The height -2 is WRAP_CONTENT.
        int targetWidth = deviceWidth - (padding * 2);

        getWindow().setLayout(targetWidth, -2);
    }

    @Override
    public void finish() {
        // Without a change no result is set, so the caller sees the default canceled result.
        if (!gender.equals(selectedGender)) {
            Intent intent = new Intent();
            intent.putExtra("__gender__", selectedGender);
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    @Click(resName = {"line_male", "line_female"})
    public void clicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.line_male) {
            selectedGender = "Male";

            genderFemale.setVisibility(View.GONE);
            genderMale.setVisibility(View.VISIBLE);

        } else if (viewId == R.id.line_female) {
            selectedGender = "Female";

            genderFemale.setVisibility(View.VISIBLE);
            genderMale.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatName() {
        return "编辑性别";
    }
}
