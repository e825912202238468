package cn.callalin.android.im.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.im.manager.ChatInfo;

/** Base of the IM fragments: the conversation they show comes in the arguments as "chat_info". */
public abstract class BaseFragment extends Fragment {

    protected ChatInfo chatInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            chatInfo = (ChatInfo) getArguments().getSerializable("chat_info");
        }
    }
}
