package cn.callalin.bitauto.choosecarhelper.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.choosecarhelper.DnaFragment;
import cn.callalin.bitauto.choosecarhelper.DnaResultActivity;
import cn.callalin.bitauto.choosecarhelper.dataservice.ChooseCarHelperDataService;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;

/**
 * Last DNA page: the user's name and mobile; completing it posts the profile and shows the
 * recommendations.
 */
public class UserInfoFragment extends DnaBaseFragment {
    private EditText nameEditText;
    private EditText phoneEditText;
    private View submitButton;

    public UserInfoFragment() {
    }

    @Override
    protected void onStartLoading() {
    }

    @Override
    public void initViews() {
        nameEditText = findCastedViewById(R.id.name_edit_text);
        phoneEditText = findCastedViewById(R.id.phone_edit_text);
        submitButton = findCastedViewById(R.id.submit_button);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        String name = UserDnaInfoPrefs.from().getUserName();
        String mobile = UserDnaInfoPrefs.from().getMobile();
        nameEditText.setText(name);
        phoneEditText.setText(mobile);
        setOldValue(name + "|" + mobile);
    }

    private void submit() {
        String name = nameEditText.getText().toString().trim();
        String mobile = phoneEditText.getText().toString().trim();
        if (!name.matches("[\\u4e00-\\u9fa5]{1,4}")) {
            Toast.makeText(getActivity(), "姓名无效，1到4个汉字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mobile.matches("1\\d{10}")) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        setNewValue(name + "|" + mobile);
        UserDnaInfoPrefs.from().setUserName(name).setMobile(mobile).save();
        StatisticsUserBehaviorUtils.onEvent(this, (fromModify ? "修改" : "填写") + "用户信息");
        if (fromModify) {
            finished("修改页-修改用户信息");
        } else {
            if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(mobile)) {
                new ChooseCarHelperDataService().postUserProfile();
            }
            startActivity(DnaResultActivity.newIntent(getActivity()));
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_user_info_fragment;
    }

    @Override
    public String getStatName() {
        return DnaFragment.DnaPage.USER_INFO.title;
    }
}
