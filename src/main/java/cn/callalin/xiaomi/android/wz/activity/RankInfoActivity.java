package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.calmetec.entity.KillerRankEntity;
import cn.callalin.calmetec.entity.MyKillerRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;

/**
 * Shows one entry of the killer board: "type_rank" 1 carries a KillerRankEntity, 3 the user's own
 * MyKillerRankEntity, both under "rank_entity".
 */
public class RankInfoActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wz__activity_rank_info);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setTitleText("排名详情");
        Object entity = getIntent().getSerializableExtra("rank_entity");
        int type = getIntent().getIntExtra("type_rank", 0);
        if (type == 1 && entity instanceof KillerRankEntity) {
            KillerRankEntity e = (KillerRankEntity) entity;
            show(e.getCarno(), e.getRank(), e.getWeizhangCount(), e.getScore(), e.getFine());
        } else if (type == 3 && entity instanceof MyKillerRankEntity) {
            MyKillerRankEntity e = (MyKillerRankEntity) entity;
            show(e.getCarno(), e.getRank(), e.getWeizhangCount(), e.getScore(), e.getFine());
        }
    }

    private void show(String carNo, int rank, int count, int score, int fine) {
        ((TextView) findViewById(R.id.tv_car_no)).setText(carNo);
        ((TextView) findViewById(R.id.tv_number)).setText("排名：" + WzHelper.formatRank(rank));
        ((TextView) findViewById(R.id.tv_count)).setText("违章：" + count + " 次");
        ((TextView) findViewById(R.id.tv_score)).setText("扣分：" + score + " 分");
        ((TextView) findViewById(R.id.tv_fine)).setText("罚款：" + fine + " 元");
    }

    @Override
    public String getStatName() {
        return "排名详情页";
    }
}
