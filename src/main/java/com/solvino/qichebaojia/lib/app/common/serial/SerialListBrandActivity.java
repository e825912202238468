/*
 * Shows a brand's page as a tab strip above a pager of serial lists for that one brand. launch
 * packs the brand into an Intent, and initVariables reads it back from the bundle it is given.
 * verityVariables then requires a brand with a positive id before initData asks the presenter for
 * ads and the serial list. The presenter reports back through the ISerialListBrandView callbacks.
 * A successful response builds the pager adapter, wires the tab indicator to it and picks the
 * starting page, while failures switch the load view to its error states.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.SerialListBrandPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListBrandView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListBrandRsp;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 品牌主页
 */
public class SerialListBrandActivity extends BaseActivity implements ISerialListBrandView {
    public static final String KEY_BRAND_ENTITY = "key_brand_entity";

    private MagicIndicator tabLayout;
    private ViewPager pager;
    private View ivBack;

    private SerialListBrandPresenter presenter;
    private SerialListPagerAdapter pagerAdapter;
    private BrandEntity brandEntity;

    /**
     * Starts the page for a brand. With an Activity context and a requestCode above zero, the
     * caller gets a result back; a requestCode of 0 or less starts it plainly. Any other context,
     * such as an application context, needs FLAG_ACTIVITY_NEW_TASK because it has no task for the
     * new activity to join.
     */
    public static void launch(Context context, BrandEntity brandEntity, int requestCode, EntrancePageBase entrancePageProtocol) {
        Intent intent = new Intent(context, SerialListBrandActivity.class);
        intent.putExtra(KEY_BRAND_ENTITY, brandEntity);
        intent.putExtra("entrance_page_protocol", entrancePageProtocol);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__serial_list_brand_activity;
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the brand under KEY_BRAND_ENTITY, the key launch writes. The cast yields null when
        // the extra is absent, and verityVariables then rejects that.
        brandEntity = (BrandEntity) savedInstanceState.getSerializable(KEY_BRAND_ENTITY);
    }

    @Override
    protected boolean verityVariables() {
        // Accepts the input only when a brand is present and its id is positive. initData depends
        // on this, since it reads the id without a null check.
        return brandEntity != null && brandEntity.getId() > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.iv_back);
        tabLayout = (MagicIndicator) findViewById(R.id.layout_tab);
        pager = (ViewPager) findViewById(R.id.viewpager);
        // The presenter is created here, so initData must not run before initViews.
        presenter = new SerialListBrandPresenter(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // Retry path from the load view: it shows the loading state again and repeats both
        // requests.
        showLoadView();
        initData();
    }

    @Override
    protected void initData() {
        final long brandId = brandEntity.getId();
        // Both requests are issued, but only the serial list result, arriving through
        // getSerialListSuccess, builds the pager.
        presenter.getSerialListAd(brandId);
        presenter.getSerialList(String.valueOf(brandId));
    }

    @Override
    public String getStatName() {
        return "品牌主页";
    }

    // 初始化pager和indicator
    private void initPagerAndLayout(GetSerialListBrandRsp rsp) {
        // The brand from the response replaces the one passed in, so the adapter and later code
        // see the response's copy.
        brandEntity = rsp.getBrand();
        pagerAdapter = new SerialListPagerAdapter(getSupportFragmentManager(), rsp, brandEntity);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(tabLayout.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each tab's click jumps the pager to its own position, which is captured as final
                // for the listener.
                McbdTabTitleView titleView = new McbdTabTitleView(context);
                titleView.setText(pagerAdapter.getPageTitle(position));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new McbdLineIndicator(context);
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager scrolls and page changes, so swipes and tab
        // clicks stay in step.
        ViewPagerHelper.bind(tabLayout, pager);

        // Picks the starting tab by counting from the end of the adapter. With three pages, an
        // empty show list selects index 2 (the last page); otherwise it selects index 1 (the
        // second to last).
        if (CollectionUtils.isEmpty(rsp.getShowList())) {
            pager.setCurrentItem(pagerAdapter.getCount() - 1);
        } else {
            pager.setCurrentItem(pagerAdapter.getCount() - 2);
        }
    }

    @Override
    public void getSerialListSuccess(GetSerialListBrandRsp rsp, boolean isCache) {
        // A null response is ignored and the load view stays as it was. Every non-null response
        // builds a new adapter and navigator.
        if (rsp != null) {
            initPagerAndLayout(rsp);
            showContent();
        }
    }

    @Override
    public void getSerialListError() {
        showError();
    }

    @Override
    public void getSerialListNetError() {
        showNetError();
    }
}
