package cn.callalin.android.saturn.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.message.friend.model.FollowUserJsonData;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.core.controller.FollowListController;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个用户关注的人：从社区服务取列表，逐行显示昵称
 */
public class FollowUserListFragment extends CallalinFragment {
    private String userId;
    private FollowListController controller;
    private ArrayAdapter<String> adapter;

    public static FollowUserListFragment newInstance(String userId, FollowListController controller) {
        FollowUserListFragment fragment = new FollowUserListFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        fragment.userId = userId;
        fragment.controller = controller;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        load();
        return listView;
    }

    private void load() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<FollowUserJsonData> users = new FollowApi().getFollowList(userId);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            for (FollowUserJsonData user : users) {
                                adapter.add(user.getNickname());
                            }
                            if (controller != null) {
                                controller.followCountLoaded(users.size());
                            }
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.showToast("加载关注列表失败");
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "关注的人";
    }

    private static class FollowApi extends SaturnApi {
        List<FollowUserJsonData> getFollowList(String userId) throws Exception {
            return httpGetDataList("/api/open/user/follow-list.htm?userId=" + userId, FollowUserJsonData.class);
        }
    }
}
