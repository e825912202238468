package cn.callalin.android.framework.lib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Activity set up in four steps: read the intent extras, set the layout, bind views, load data. */
public abstract class RubikBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        initVariables(extras == null ? new Bundle() : extras);
        setContentView(initContentView());
        initViews(savedInstanceState);
        initData();
    }

    public abstract void initVariables(Bundle bundle);

    public abstract int initContentView();

    public abstract void initViews(Bundle bundle);

    public abstract void initData();

    public abstract String getStatName();
}
