/*
 * A 45dp, full-width location row whose layout holds four text views: relocate, located result,
 * failure and locating. The view only inflates these and exposes them. Whoever holds the getters
 * decides which one is shown and what text it carries. Like the city row, it serves as its own
 * BaseView.
 */
package cn.callalin.android.butchermall.city.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class LocationView extends RelativeLayout implements BaseView {

    private TextView relocate;
    private TextView locationSuccess;
    private TextView locationFailure;
    private TextView locating;

    public LocationView(Context context) {
        this(context, null);
    }

    public LocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The background is plain white rather than the city row's click selector, and no padding
        // is set in code, so any spacing comes from the inflated layout.
        setBackgroundResource(android.R.color.white);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(45)));

        // This is inflated straight into this view with attachToRoot set. The four lookups below
        // search those new children, so they must run after this call.
        LayoutInflater.from(context).inflate(R.layout.tufu__gps_locating, this, true);

        relocate = (TextView) findViewById(R.id.relocate);
        locationSuccess = (TextView) findViewById(R.id.location_success);
        locationFailure = (TextView) findViewById(R.id.location_failure);
        locating = (TextView) findViewById(R.id.locating);
    }

    public TextView getRelocate() {
        return relocate;
    }

    public TextView getLocationSuccess() {
        return locationSuccess;
    }

    public TextView getLocationFailure() {
        return locationFailure;
    }

    public TextView getLocating() {
        return locating;
    }

    @Override
    public View getView() {
        return this;
    }
}
