package cn.callalin.android.saturn.weizhang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.saturn.activity.LabelMainActivity;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.weizhang.R;
import cn.callalin.android.saturn.weizhang.api.WzClubApi;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * 社区首页：车友会列表，点击进入车友会主页
 */
public class CommunityFragment extends ControllerFragment {

    @Override
    protected CommonFetchMoreController<?, ?> createController() {
        return new CommonFetchMoreController<ClubListJsonData, ClubListJsonData>(getContext()) {
            @Override
            protected List<ClubListJsonData> fetch(PageModel pageModel) throws Exception {
                pageModel.setHasMore(false);
                return new WzClubApi().getNavClubList();
            }

            @Override
            protected ClubListJsonData convert(ClubListJsonData data) {
                return data;
            }

            @Override
            protected View createItemView() {
                return View.inflate(context, R.layout.saturn_wz__item_club, null);
            }

            @Override
            protected void bindItemView(View view, final ClubListJsonData club, int position) {
                ImageUtils.getImageLoader().displayImage(club.getLogoUrl(), (ImageView) view.findViewById(R.id.club_logo));
                ((TextView) view.findViewById(R.id.club_name)).setText(club.getName());
                ((TextView) view.findViewById(R.id.club_desc)).setText(club.getDesc());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LabelMainActivity.start(v.getContext(), null, null, club.getClubId(), club.getName(), club.getLogoUrl(), 0, true);
                    }
                });
            }
        };
    }
}
