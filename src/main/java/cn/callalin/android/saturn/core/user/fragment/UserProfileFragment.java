package cn.callalin.android.saturn.core.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.UserProfileTab;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fragment.BaseListFragment;

import java.util.List;

import saturn.ApiEnvironment;
import topic.TopicListAdapter;

/**
 * 个人中心：当前用户的头像、昵称与他发过的帖子
 */
public class UserProfileFragment extends BaseListFragment<TopicItemViewModel> {

    /** The page with both configs as its arguments, as {@code UserProfileActivity.launch} hands them on. */
    public static Fragment build(ShowUserProfileConfig showUserProfileConfig, EditUserProfileConfig editUserProfileConfig) {
        Bundle bundle = new Bundle();
        if (showUserProfileConfig != null) {
            bundle.putAll(showUserProfileConfig.toBundle());
        }
        if (editUserProfileConfig != null) {
            bundle.putAll(editUserProfileConfig.toBundle());
        }
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        CallalinImageView avatar = new CallalinImageView(getContext());
        header.addView(avatar, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        TextView nickname = new TextView(getContext());
        nickname.setPadding(padding, 0, 0, 0);
        header.addView(nickname);
        if (user != null) {
            avatar.displayImage(user.getAvatar(), R.color.saturn__big_divider_background);
            nickname.setText(user.getNickname());
        }
        getListView().addHeaderView(header);
    }

    @Override
    protected PageFetcher<TopicItemViewModel> createFetcher() {
        return new PageFetcher<TopicItemViewModel>() {
            @Override
            protected List<TopicItemViewModel> fetchPage(PageModel pageModel) {
                AuthUser user = AccountManager.getInstance().getCurrentUser();
                if (user == null) {
                    return null;
                }
                StringBuilder url = new StringBuilder(UserProfileTab.TAB_USER_CENTER_TOPIC.getUrlPath())
                        .append("?userId=").append(user.getCallalinId());
                try {
                    return ApiEnvironment.getInstance().convertTopics(
                            ApiEnvironment.getInstance().getApiClient().getList(url, pageModel, TopicListJsonData.class));
                } catch (Exception e) {
                    Log.e("UserProfileFragment", "Failed to load user topic list", e);
                    return null;
                }
            }
        };
    }

    @Override
    protected BaseListAdapter<TopicItemViewModel> createAdapter() {
        return new TopicListAdapter(0);
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.CURSOR;
    }

    @Override
    public String getStatName() {
        return "个人中心";
    }
}
