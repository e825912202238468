/*
 * Profile editing screen for the signed-in user: it seeds nickname, gender and avatar from
 * AuthManager's current user, lets each be changed through small dialogs or a grid of six preset
 * avatar URLs, and sends the result through AuthManager.updateProfile. The pending values live in
 * the name, gender and avatarUrl fields, and both the save button and the back button compare them
 * with the current user to decide whether anything changed. The hardware back key is routed
 * through the back button, so every exit runs the same unsaved-changes check.
 */
package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.R;
import cn.callalin.android.share.auth.AuthManager;
import cn.callalin.android.share.auth.UserInfo;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.share.auth.account.data.ProfileUpdateData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ActivityAccount extends BaseAccountActivity {

    private BaseAdapter avatarAdapter;
    private GridView gridView;
    /**
     * Pending edits, compared with the current user's nickname, avatar and gender; they are not
     * private, and the listeners below are handed this activity.
     */
    String avatarUrl;
    String gender;
    ImageView ivHead;
    String name;
    ProgressDialog progressDialog;
    TextView tvGender;
    TextView tvName;
    /**
     * Holds the six preset avatar URLs, filled once by initAvatarList in onCreate before the grid
     * gets its adapter.
     */
    List<String> avatarList = new ArrayList<>(6);

    public ActivityAccount() {
        avatarAdapter = new AvatarGridAdapter(this);
    }

    private void showGenderDialog() {
        final Dialog dialog = new Dialog(this, R.style.AccountDialogNotTitle);
        // The package name chooses the dialog: one layout with separate male and female views,
        // sized to the full screen width with height -1 (MATCH_PARENT), or a radio-group layout
        // with cancel and confirm buttons.
        if ("com.zenranix.elrozo.android".equals(CallalinConfig.getPackageName())) {
            View view = View.inflate(this, R.layout.account_view_gender_for_elrozo, null);
            view.findViewById(R.id.gender_male).setOnClickListener(new GenderMaleListener(this, dialog));
            view.findViewById(R.id.gender_female).setOnClickListener(new GenderFemaleListener(this, dialog));
            dialog.setContentView(view, new ViewGroup.LayoutParams(DisplayUtils.getDisplayMetrics().widthPixels, -1));
        } else {
            dialog.setContentView(R.layout.account_view_gender);
            View view = dialog.getWindow().getDecorView();
            view.findViewById(R.id.et_name).setVisibility(View.GONE);
            RadioGroup group = (RadioGroup) view.findViewById(R.id.group_gender);
            // btn_nv is checked unless gender equals "Male" ignoring case, so a null or unset
            // gender preselects btn_nv.
            if (this.gender == null || !this.gender.equalsIgnoreCase("Male")) {
                group.check(R.id.btn_nv);
            } else {
                group.check(R.id.btn_nan);
            }
            group.setOnCheckedChangeListener(new GenderCheckedListener(this));
            view.findViewById(R.id.btn_left).setOnClickListener(new GenderCancelListener(this, dialog));
            view.findViewById(R.id.btn_right).setOnClickListener(new GenderConfirmListener(this, dialog));
        }

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_title_bar_back) {
            UserInfo userInfo = AuthManager.getInstance().getCurrentUser();
            // TextUtils.equals treats two nulls as equal, so a field that is null in both places
            // counts as unchanged; with no user or nothing changed the screen simply closes.
            if (userInfo == null || (TextUtils.equals(userInfo.getNickname(), this.name) && TextUtils.equals(userInfo.getAvatar(), this.avatarUrl) && TextUtils.equals(userInfo.getGender(), this.gender))) {
                finish();
                return;
            } else {
                // Otherwise the gender dialog layout is reused as a confirmation: radio group and
                // name field hidden, tv_tip shown.
                final Dialog dialog = new Dialog(this, R.style.AccountDialogNotTitle);
                dialog.setContentView(R.layout.account_view_gender);
                View dialogView = dialog.getWindow().getDecorView();
                dialogView.findViewById(R.id.group_gender).setVisibility(View.GONE);
                dialogView.findViewById(R.id.et_name).setVisibility(View.GONE);
                dialogView.findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.btn_left).setOnClickListener(new NicknameCancelListener(this, dialog));
                dialogView.findViewById(R.id.btn_right).setOnClickListener(new NicknameConfirmListener(this, userInfo, dialog));
                dialog.show();
                return;
            }
        }

        if (view.getId() == R.id.btn_title_bar_right) {
            UserInfo userInfo = AuthManager.getInstance().getCurrentUser();
            // Checks run in order and stop at the first hit: nothing changed, empty name, missing
            // avatar, empty gender; only when all pass is the update sent.
            if (TextUtils.equals(userInfo.getNickname(), this.name) && TextUtils.equals(userInfo.getAvatar(), this.avatarUrl) && TextUtils.equals(userInfo.getGender(), this.gender)) {
                Toast.makeText(this, "信息未做修改！", Toast.LENGTH_SHORT).show();
            } else if (MiscUtils.isEmpty(this.name)) {
                MiscUtils.showToast("请输入昵称!");
                return;
            } else if ((MiscUtils.isEmpty(this.avatarUrl)) || (this.avatarUrl.equals("null"))) {
                MiscUtils.showToast("请选择头像!");
                return;
            } else if (MiscUtils.isEmpty(this.gender)) {
                MiscUtils.showToast("请选择性别!");
                return;
            } else {
                ProfileUpdateData profileData = new ProfileUpdateData();
                profileData.setAvatar(this.avatarUrl);
                profileData.setGender(this.gender);
                profileData.setNickName(this.name);

                // Shown before the request starts; the auth token comes from the same current user
                // the values were compared with.
                progressDialog.setMessage("修改中...");
                progressDialog.show();
                AuthManager.getInstance().updateProfile(userInfo.getAuthToken(), profileData, new ProfileSaveCallback(this));
            }
            return;
        }

        if (view.getId() == R.id.layout_name) {
            // Name editing reuses the same layout with a different title and the radio group
            // hidden, prefilled from tvName with the cursor placed at the end.
            final Dialog dialog = new Dialog(this, R.style.AccountDialogNotTitle);
            dialog.setContentView(R.layout.account_view_gender);
            View dialogView = dialog.getWindow().getDecorView();
            TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
            title.setText("昵称");
            dialogView.findViewById(R.id.group_gender).setVisibility(View.GONE);
            EditText etName = (EditText) dialogView.findViewById(R.id.et_name);
            etName.setText(this.tvName.getText().toString());
            etName.setSelection(etName.getText().length());
            dialogView.findViewById(R.id.btn_left).setOnClickListener(new NameCancelListener(this, dialog));
            dialogView.findViewById(R.id.btn_right).setOnClickListener(new NameConfirmListener(this, etName, dialog));
            dialog.show();
            // The keyboard task is posted 500 ms later, after dialog.show() has already been
            // called.
            etName.postDelayed(new NameShowKeyboardTask(this, etName), 500L);
        } else if (view.getId() == R.id.layout_gender) {
            showGenderDialog();
        } else if ((view.getId() == R.id.iv_head) || (view.getId() == R.id.head_panel)) {
            // 0 is View.VISIBLE, so each tap on the head image or panel toggles the avatar grid.
            if (gridView.getVisibility() == 0)
                gridView.setVisibility(View.GONE);
            else {
                gridView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);

        // A missing edit_mode extra counts as false and selects the 完善个人资料 title.
        boolean runNormal = getIntent().getBooleanExtra("edit_mode", false);
        if (runNormal) {
            this.tvTitle.setText("编辑个人资料");
        } else {
            this.tvTitle.setText("完善个人资料");
        }
        this.btnRight.setText("保存");

        // Created here; the save path in onClick shows it with its own message.
        this.progressDialog = new ProgressDialog(this);
        this.tvName = ((TextView) findViewById(R.id.tv_name));
        this.tvGender = ((TextView) findViewById(R.id.tv_gender));
        findViewById(R.id.layout_name).setOnClickListener(this);
        findViewById(R.id.layout_gender).setOnClickListener(this);
        findViewById(R.id.head_panel).setOnClickListener(this);
        this.ivHead = ((ImageView) findViewById(R.id.iv_head));
        this.ivHead.setOnClickListener(this);

        this.gridView = ((GridView) findViewById(R.id.grid_view));
        // The list is filled before the adapter is attached at the end of onCreate.
        initAvatarList();
        UserInfo userInfo = AuthManager.getInstance().getCurrentUser();
        // With no current user the fields stay null and the views keep their layout defaults;
        // nickname and gender are copied only when non-empty, while avatar is stored even if null.
        if (userInfo != null) {
            final String nickname = userInfo.getNickname();
            if (MiscUtils.isNotEmpty(nickname)) {
                this.tvName.setText(nickname);
                this.name = nickname;
            }
            final String gender = userInfo.getGender();
            if (MiscUtils.isNotEmpty(gender)) {
                this.gender = gender;
                // Gender values are compared lowercase with Gender.Female's value, so any other
                // non-empty value is shown as 男.
                tvGender.setText(gender.toLowerCase().equals(Gender.Female.getGenderValue().toLowerCase()) ? "女" : "男");
            }
            final String avatar = userInfo.getAvatar();
            // RoundedBitmapDisplayer(100) rounds the image corners with a 100 px radius.
            ImageLoader.getInstance().displayImage(avatar, this.ivHead, new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(100)).build());

            this.avatarUrl = avatar;
        }
        this.gridView.setAdapter(this.avatarAdapter);
        this.gridView.setOnItemClickListener(new AvatarItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the title-bar back button so the unsaved-changes prompt also
            // covers the hardware key; returning true consumes the event.
            findViewById(R.id.btn_title_bar_back).performClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatName() {
        return "账户中心";
    }

    /**
     * Appends without clearing, so a second call would list each URL twice; onCreate calls it
     * once.
     */
    private void initAvatarList() {
        this.avatarList.add("http://images.example/user/avatar/1.jpg");
        this.avatarList.add("http://images.example/user/avatar/2.jpg");
        this.avatarList.add("http://images.example/user/avatar/3.jpg");
        this.avatarList.add("http://images.example/user/avatar/4.jpg");
        this.avatarList.add("http://images.example/user/avatar/5.jpg");
        this.avatarList.add("http://images.example/user/avatar/6.jpg");
    }
}
