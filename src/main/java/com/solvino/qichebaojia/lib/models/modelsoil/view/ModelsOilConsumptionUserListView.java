/*
 * Inflates a layout resource into this LinearLayout, caches five of its children (a container,
 * three text views and a BjLinearLayoutListView) and exposes each through a getter for callers to
 * fill. Construction from code or XML goes through the same constructor chain into init.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.BjLinearLayoutListView;

public class ModelsOilConsumptionUserListView extends LinearLayout {

    LinearLayout llNewUserList;// 用户列表

    TextView tvUserListTitle;// 标题文案
    TextView tvUserListTitleUnit;//标题单位
    TextView tvYouDianHao2;
    BjLinearLayoutListView lvUserList;

    public ModelsOilConsumptionUserListView(Context context) {
        this(context, null);
    }

    public ModelsOilConsumptionUserListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and a zero default style.
     */
    public ModelsOilConsumptionUserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation must come before the lookups below. Their order among themselves does not
        // matter, since each reads its own id.
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_cxing_oil_consumption_user_list, this, true);
        // A missing id leaves the field null and its getter returns null. A different widget type
        // under the id throws ClassCastException.
        lvUserList = (BjLinearLayoutListView) findViewById(R.id.lvUserList);
        tvUserListTitleUnit = (TextView) findViewById(R.id.tvUserListTitleUnit);
        tvYouDianHao2 = (TextView) findViewById(R.id.tvYouDianHao2);
        tvUserListTitle = (TextView) findViewById(R.id.tvUserListTitle);
        llNewUserList = (LinearLayout) findViewById(R.id.llNewUserList);
    }

    public LinearLayout getLlNewUserList() {
        return llNewUserList;
    }

    public TextView getTvUserListTitle() {
        return tvUserListTitle;
    }

    public TextView getTvUserListTitleUnit() {
        return tvUserListTitleUnit;
    }

    public TextView getTvYouDianHao2() {
        return tvYouDianHao2;
    }

    public BjLinearLayoutListView getLvUserList() {
        return lvUserList;
    }
}
