/*
 * Screen that shows a MoreFragment under a fixed title. An intent extra tells the fragment whether
 * a center view is present.
 */
package cn.callalin.android.busybox.lib.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.fragment.MoreFragment;
import cn.callalin.android.core.config.CallalinActivity;

public class MoreActivity extends CallalinActivity
{

    private boolean hasCenterView;

    public MoreActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box__activity_more);
        // Defaults to false when the extra is absent.
        hasCenterView = getIntent().getBooleanExtra("__box_extra_has_center_view__", false);
        ((TextView)findViewById(R.id.title_text)).setText("\u66F4\u591A");
        // A fragment is built on every onCreate, but it is only added on first creation. After a
        // recreation this new instance is dropped and the restored fragment is kept.
        MoreFragment moreFragment = new MoreFragment();
        moreFragment.setHasCenterView(hasCenterView);
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, moreFragment).commit();
        }
        findViewById(R.id.box_btn_back).setOnClickListener(new MoreBackListener(this));
    }

    @Override
    public String getStatName()
    {
        return "\u66F4\u591A\u9875\u9762";
    }
}
