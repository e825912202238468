package rank;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.HeroRankEntity;
import cn.callalin.android.weizhanglib.entity.MyHeroRankEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.RankType;
import cn.callalin.xiaomi.android.wz.provider.RankProvider;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;
import vehicle.VehicleManager;

/**
 * The hero board: cars of the city ranked by days without violations, with the user's cars that
 * are registered in the city shown above the list.
 */
public class RankByCarFragment extends RankPageFragment<HeroRankEntity> {

    public void reload(boolean fromCache) {
        load(fromCache);
    }

    @Override
    List<HeroRankEntity> fetch(String cityCode, boolean refresh) {
        return RankProvider.getHeroRank(cityCode, 0, refresh);
    }

    @Override
    View buildHeader(Activity activity, String cityCode, boolean refresh) {
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        for (VehicleEntity vehicle : VehicleManager.getInstance().getVehicles()) {
            for (VehicleCityEntity city : VehicleManager.getInstance().getVehicleCities(vehicle.getCarno(), vehicle.getCarType())) {
                if (cityCode.equals(city.getCityCode())) {
                    MyHeroRankEntity rank = RankProvider.getMyHeroRank(cityCode, vehicle, refresh);
                    View row = LayoutInflater.from(activity).inflate(R.layout.wz__item_kill_top_3, header, false);
                    ((TextView) row.findViewById(R.id.tv_index)).setText(WzHelper.formatRank(rank == null ? -1 : rank.getRank()));
                    ((TextView) row.findViewById(R.id.tv_car_no)).setText(vehicle.getCarno());
                    ((TextView) row.findViewById(R.id.tv_number)).setText(rank == null ? "未入榜" : String.valueOf(rank.getDays()));
                    ((TextView) row.findViewById(R.id.tv_danwei)).setText(rank == null ? "" : "天");
                    header.addView(row);
                    break;
                }
            }
        }
        return header.getChildCount() > 0 ? header : null;
    }

    @Override
    int getRankType() {
        return RankType.RANK_TYPE_HERO.ordinal();
    }

    @Override
    void bindRow(HeroRankEntity item, TextView index, TextView name, TextView number, TextView unit) {
        index.setText(WzHelper.formatRank(item.getRank()));
        name.setText(item.getCarno());
        number.setText(String.valueOf(item.getDays()));
        unit.setText("天");
    }

    @Override
    public String getStatName() {
        return "英雄榜页";
    }
}
