package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.parallelvehicle.lib.R;

/** The company-type cell of the dealer certification form: one of the certification's company types. */
public class CompanyTypeCollector extends ListCollector2 {
    public CompanyTypeCollector(Activity context, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager, R.array.piv__list_collector_company_certification_type);
    }
}
