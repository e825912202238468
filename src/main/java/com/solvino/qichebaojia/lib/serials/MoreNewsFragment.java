/*
 * Shows a titled tab that hosts a news list for one car series, brand or price range, chosen by an
 * integer type stored in the fragment arguments. onCreateView inflates the layout and, only if no
 * list is already attached under RELATIVE_NEWS_TAG, reads the arguments, builds the matching
 * ArticleListFragment and puts it into R.id.contentFragment through the child fragment manager.
 */
package com.solvino.qichebaojia.lib.serials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.news.ArticleListFragment;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;

public class MoreNewsFragment extends TabFragment {


    /**
     * Tag of the child list fragment, used to find an already attached list before building a new
     * one.
     */
    private static final String RELATIVE_NEWS_TAG = "_relative_news";
    private int type;
    private int serialId;
    private int minPrice;
    private int maxPrice;
    private int brandId;

    /**
     * This factory always stores type 0 with the given series id, so it yields the series-based
     * list; types 1 and 2 read brand and price keys that it never writes.
     */
    public static MoreNewsFragment newInstance(int serialId) {
        MoreNewsFragment RelateNewsFragment = new MoreNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("__relative_type__", 0);
        bundle.putInt("__relative_serial__", serialId);
        RelateNewsFragment.setArguments(bundle);
        return RelateNewsFragment;
    }

    public MoreNewsFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title comes from a string resource and is set before any view exists.
        setTitle(getString(R.string.bj__toutiao_present_name));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bj__cxk_toutiao_more_fragment, container, false);
        Bundle arguments = getArguments();
        // After recreation the child fragment manager restores the tagged list itself, so this
        // lookup stops a second copy from being added on top of it.
        Fragment ft = getChildFragmentManager().findFragmentByTag(RELATIVE_NEWS_TAG);
        if (ft == null) {
            if (arguments != null) {
                type = arguments.getInt("__relative_type__", 0);
                // The type picks the list: 0 builds forSerial, 1 forBrand, 2 forPriceRange. For
                // example, arguments holding type 2 with prices 10 and 20 give forPriceRange(10,
                // 20), and a missing key falls back to 0.
                if (type ==0)
                {
                    serialId = arguments.getInt("__relative_serial__", 0);
                    ft = ArticleListFragment.forSerial(serialId);
                } else if (type== 1)
                {
                    brandId = arguments.getInt("__relative_brand__",0);
                    ft =  ArticleListFragment.forBrand(brandId);
                } else if (type== 2)
                {
                    minPrice = arguments.getInt("__relative_min_price__",0);
                    maxPrice = arguments.getInt("__relative_max_price__",0);
                    ft =  ArticleListFragment.forPriceRange(minPrice, maxPrice);
                }
            }
            // ft is still null when there are no arguments or the type is not 0, 1 or 2; the
            // layout is then returned with no list inside.
            if (ft != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.contentFragment, ft, RELATIVE_NEWS_TAG);
                fragmentTransaction.commit();
            }
        }
        return view;
    }

    @Override
    public String getStatName() {
        return "车系页-资讯";
    }
}
