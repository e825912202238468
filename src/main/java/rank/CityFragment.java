package rank;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.xiaomi.android.wz.config.RankType;
import cn.callalin.xiaomi.android.wz.provider.RankProvider;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;

/**
 * The city's violation hot spots, ranked; a spot opens its detail page.
 */
public class CityFragment extends RankPageFragment<CityRankEntity> {

    public void loadData() {
        load(false);
    }

    @Override
    List<CityRankEntity> fetch(String cityCode, boolean refresh) {
        return RankProvider.getCityRank(cityCode, refresh);
    }

    @Override
    int getRankType() {
        return RankType.RANK_TYPE_CITY.ordinal();
    }

    @Override
    void bindRow(CityRankEntity item, TextView index, TextView name, TextView number, TextView unit) {
        index.setText(WzHelper.formatRank(item.getRank()));
        name.setText(item.getAddress());
        number.setText(String.valueOf(item.getWeizhangCount()));
        unit.setText("次");
    }

    @Override
    void onRankClick(Activity activity, CityRankEntity item) {
        // CalmetecDetailActivity, named by string while its folder is outside the build
        Intent intent = new Intent().setClassName(activity, "cn.callalin.calmetec.details.CalmetecDetailActivity");
        intent.putExtra("from_activity", 3);
        intent.putExtra("rank_data", item);
        activity.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "违章地点榜页";
    }
}
