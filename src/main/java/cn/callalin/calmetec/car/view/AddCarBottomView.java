/*
 * A bottom bar that inflates its own layout and opens the add-car screen when its inner button is
 * tapped.
 */
package cn.callalin.calmetec.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.addcar.AddCarActivity;

public class AddCarBottomView extends FrameLayout {
    /**
     * Every constructor runs init, so the view works whether it is created in code or inflated
     * from XML.
     */
    public AddCarBottomView(Context context) {
        super(context);
        init();
    }

    public AddCarBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddCarBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with this view as parent, so view_add_car is found among this
        // view's own children.
        View.inflate(getContext(), R.layout.calmetec__view_add_car_bottom, this);
        findViewById(R.id.view_add_car).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches with the view's context, which is whatever context the view was created
                // with.
                AddCarActivity.launch(getContext());
            }
        });
    }
}
