/*
 * Hosts the car brand picker and returns the chosen item to the caller. onCreate reads the intent
 * extras, finds the title bar and back button, adds a CarBrandFragment built from those extras,
 * then sets the back listener. The back button and hardware back key step the fragment's current
 * index from 2 to 1 to 0, and at 0 cancel and finish. When the fragment reports a pick through
 * ResultCallback, onCarSelected returns it with RESULT_OK.
 */
package cn.callalin.android.select.car.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.compat.R;
import cn.callalin.android.select.car.library.fragment.CarBrandFragment;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;

public class ApSelectCarBrandActivity extends CallalinActivity implements ResultCallback {

    private View titleBar;
    private ImageButton backButton;

    private CarBrandFragment brandFragment;

    private Bundle arguments;

    @Override
    public String getStatName() {
        return "呵呵";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and before any content is set,
        // as Window requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ap__activity_select_carbrand);
        // loadArguments and findViews must both precede setupFragment, which passes arguments on
        // and colours titleBar.
        loadArguments();
        findViews();
        setupFragment();
        setListeners();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            arguments = intent.getExtras();
        }
    }

    private void findViews() {
        titleBar = findViewById(R.id.titleBar);
        backButton = (ImageButton) findViewById(R.id.ibtnBack);
    }

    private void setupFragment() {
        // Without extras no fragment is added, so brandFragment stays null and the back button
        // handler would dereference null.
        if (arguments == null)
            return;

        // 设置标题栏颜色
        int bgResId = ApSelectCarParametersBuilder.getTitleColor(arguments);
        // A title colour of 0 means none was given, so the layout's own background stays.
        if (bgResId != 0) {
            titleBar.setBackgroundResource(bgResId);
        }

        brandFragment = new CarBrandFragment();
        brandFragment.setArguments(arguments);
        brandFragment.setResultCallback(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.ap_fragment_content, brandFragment);
        // Allowing state loss lets the add commit even after the state was saved, instead of
        // throwing.
        ft.commitAllowingStateLoss();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandFragment.getCurrentIndex() == 0) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();

                } else if (brandFragment.getCurrentIndex() == 1) {
                    // switchToIndex gets the same extras the fragment was created with.
                    brandFragment.switchToIndex(arguments, 0);

                } else if (brandFragment.getCurrentIndex() == 2) {
                    brandFragment.switchToIndex(arguments, 1);

                }
            }
        });
    }

    @Override
    public void onCarSelected(ApReturnedResultItem result) {
        //  返回选中的车品牌车系车型等数据给调用者
        Intent intent = new Intent();
        if (result != null) {
            // The result sits under "returnResult"; with a null result the caller still gets
            // RESULT_OK, only without that extra.
            intent.putExtra("returnResult", result);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so key repeats don't climb several levels at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With no fragment, back cancels and finishes straight away.
            if (brandFragment == null || brandFragment.getCurrentIndex() == 0) {
                setResult(Activity.RESULT_CANCELED);
                finish();

            } else if (brandFragment.getCurrentIndex() == 1) {
                brandFragment.switchToIndex(arguments, 0);

            } else if (brandFragment.getCurrentIndex() == 2) {
                brandFragment.switchToIndex(arguments, 1);
            }

            // Every back press is consumed here, even at an index outside 0–2, so the system never
            // closes the activity itself; other keys return false.
            return true;
        }

        return false;
    }
}
