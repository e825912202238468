package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.Bundle;

/** A game SDK screen: its layout, then the intent's data, then its views. */
public abstract class BaseGameActivity extends Activity {
    public abstract int getLayoutId();

    public void initFromIntent() {
    }

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initFromIntent();
        initViews();
    }
}
