/*
 * Shows a list of recommended car serials that arrives through the "listLabel" intent extra, under
 * a header showing the era text saved in UserInfoPrefs. onCreate sets the layout, creates the
 * prefs, binds each view field and then calls afterViews. afterViews picks the header background
 * by parent app, wires row taps to open CarSerialActivity and fills the adapter.
 */
package cn.callalin.bitauto.buycarguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.ListViewSimple;
import cn.callalin.bitauto.CarSerialActivity;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.TailoredRecommendSerialAdapter;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import java.util.List;

public class GenerationFavoriteCarActivity extends BaseCustomActionBarFragmentActivity {

    UserInfoPrefs userInfoPrefs;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    RelativeLayout rlTop;
    ListViewSimple lvGenerationFavorite;
    TextView tvEra;

    TailoredRecommendSerialAdapter adapter;

    /**
     * All view fields and userInfoPrefs are used here, so this runs only after onCreate has bound
     * them.
     */
    void afterViews() {

        initActionBar();

        // JKBD gets background 1; every other parent app gets background 2.
        if (Constant.getInstance().getParentApp().equals(ParentApp.JKBD)) {
            rlTop.setBackgroundResource(R.drawable.bitauto_generation_favorite_top_background_1);
        } else {
            rlTop.setBackgroundResource(R.drawable.bitauto_generation_favorite_top_background_2);
        }

        // Shows the era label text stored by the guide, not its value key.
        tvEra.setText(userInfoPrefs.bitAutoEraText().get());


        lvGenerationFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the adapter's data, so the tapped serial is passed on
                // as the "serial" extra.
                SerialEntity serial = adapter.getItem(position);
                Intent intent = new Intent(GenerationFavoriteCarActivity.this, CarSerialActivity.class);
                intent.putExtra("serial", serial);
                startActivity(intent);
            }
        });

        // The cast is unchecked; the list's element type is whatever the sender put in the extra.
        List listLabel = (List) getIntent().getSerializableExtra("listLabel");

        // The click listener above reads this adapter field, and it is assigned before any row can
        // be tapped.
        adapter = new TailoredRecommendSerialAdapter(this);
        adapter.setData(listLabel);
        lvGenerationFavorite.setAdapter(adapter);
    }

    @Override
    public String getStatName() {
        return "年代最爱列表";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_buycarguide_activity_generation_favorite_car);
        userInfoPrefs = new UserInfoPrefs(this);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        rlTop = (RelativeLayout) findViewById(R.id.rlTop);
        lvGenerationFavorite = (ListViewSimple) findViewById(R.id.lvGenerationFavorite);
        tvEra = (TextView) findViewById(R.id.tvEra);
        // Runs last because afterViews uses every view bound above.
        afterViews();
    }
}
