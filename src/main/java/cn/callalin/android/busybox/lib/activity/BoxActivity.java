/*
 * Screen that shows a BoxFragment in its content area, wires its back button and reports a result
 * when it is closed with the back key.
 */
package cn.callalin.android.busybox.lib.activity;

import android.os.Bundle;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.fragment.BoxFragment;
import cn.callalin.android.core.config.CallalinActivity;

public class BoxActivity extends CallalinActivity
{

    public BoxActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box__activity_box);
        if (savedInstanceState == null)
        {
            BoxFragment fragment = new BoxFragment();
            // A new fragment is added only on first creation; after recreation following a configuration
            // change, the restored fragment is kept.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
        }
        findViewById(R.id.box_btn_back).setOnClickListener(new BoxBackListener(this));
    }

    @Override
    public void onBackPressed()
    {
        // -1 is Activity.RESULT_OK, and it is set before super.onBackPressed finishes the
        // activity, so the caller receives it.
        setResult(-1);
        super.onBackPressed();
    }

    @Override
    public String getStatName()
    {
        // Returns a fixed name string.
        return "\u767E\u5B9D\u7BB1";
    }
}
