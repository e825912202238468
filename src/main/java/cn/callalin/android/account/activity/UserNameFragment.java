package cn.callalin.android.account.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;

/**
 * 注册后设置昵称；ChangeUserNameActivity 关闭时把结果提交到服务器
 */
public class UserNameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account__fragment_user_name, container, false);
        final EditText nicknameInput = (EditText) view.findViewById(R.id.nickname_input);
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null && StringUtils.isNotEmpty(user.getNickname())) {
            nicknameInput.setText(user.getNickname());
        }
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = nicknameInput.getText().toString().trim();
                if (StringUtils.isEmpty(nickname)) {
                    ThreadUtils.toast("请输入昵称");
                    return;
                }
                UpdateUserInfo info = new UpdateUserInfo();
                info.setNickname(nickname);
                AccountManager.getInstance().updateUserInfo(info);
                getActivity().finish();
            }
        });
        return view;
    }
}
