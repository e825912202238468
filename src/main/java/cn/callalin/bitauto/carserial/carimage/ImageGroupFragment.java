/*
 * Shows a car's pictures as tabs over a pager, with one ImageListFragment page per picture group.
 * newInstance stores the serial id, model id and isMcId flag in the arguments, and initExtras
 * reads them back. onStartLoading asks ImageDataService for the group model, with a
 * LoadImageGroupsCallback. On success, bindData builds the pager, stores the car entity and
 * invalidates the options menu, so onPrepareOptionsMenu runs again and can show the colour entry.
 * Tapping that entry builds a list-images link from the car entity and passes it to
 * Utils.clickToBundled.
 */
package cn.callalin.bitauto.carserial.carimage;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.moon.AppManager;
import cn.callalin.android.moon.model.MoonRequest;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.carimage.dataservice.ImageDataService;
import cn.callalin.bitauto.carserial.carimage.model.ImageGroupModel;
import cn.callalin.bitauto.data.ImageGroupEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ConfirmDialog;

import java.util.List;

public class ImageGroupFragment extends BitautoBaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Read from the arguments. When isMcId is set, bindData replaces it with the loaded serial's
     * CsID before the pager exists, so every page gets the resolved id.
     */
    int serialId;
    int modelId;
    /**
     * When true, the loaded model must contain a serial, and a missing serial ends the screen
     * through a dialog in bindData.
     */
    private boolean isMcId;
    /**
     * Null until bindData runs. Both the menu visibility check and the colour click read it.
     */
    private McbdCarEntity mcbdCarEntity;

    public static ImageGroupFragment newInstance(int serialId, int modelId, boolean isMcId) {
        ImageGroupFragment imageGroupFragment = new ImageGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serial_id", serialId);
        bundle.putInt("model_id", modelId);
        bundle.putBoolean("is_mc_id", isMcId);
        imageGroupFragment.setArguments(bundle);
        return imageGroupFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
        // this fragment, and the colour entry can never appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        // The fragment is passed twice: once as the context that the callback's get() returns, and
        // once as the LoadViewSource whose load view the callback drives.
        new ImageDataService().loadImageGroupModel(serialId, modelId, isMcId, new LoadImageGroupsCallback(this, this));
    }

    @Override
    public void initViews() {
        tabLayout = findCastedViewById(R.id.tab_layout);
        viewPager = findCastedViewById(R.id.view_pager);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__car_image_group_fragment;
    }

    @Override
    public void initExtras(Bundle intentExtras) {
        serialId = intentExtras.getInt("serial_id");
        modelId = intentExtras.getInt("model_id");
        isMcId = intentExtras.getBoolean("is_mc_id");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__image_group_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item comes from the menu inflated in onCreateOptionsMenu. This method runs again
        // after bindData invalidates the menu, which is when mcbdCarEntity can first be non-null.
        MenuItem item = menu.findItem(R.id.menu_color);
        //是否展示多色可选
        boolean showBundled = RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function", ShowAdvancedFunctionBean.class, "{\n" +
                "\"showDna\": false," +
                "\"showIconEntrance\": false," +
                "\"showMoreInquiry\": false," +
                "\"showTags\": false," +
                "\"showBrowseHistory\": false," +
                "\"showBundled\": false," +
                "\"showPhotoCategories\": false" +
                "}").isShowBundled();
        // The colour entry needs the remote switch, car data from a finished load, and a positive
        // callalin serial id. On top of that, either the app is installed at the given version or
        // the moon slot may be shown. Before bindData runs, mcbdCarEntity is null and the item
        // stays hidden.
        item.setVisible(showBundled && mcbdCarEntity != null && mcbdCarEntity.getCallalinSerialId() > 0 && (Utils.checkAppInstalled(getActivity(), "com.solvino.qichebaojia", "2.4.5") || AppManager.getInstance().canShowMoon(getActivity(), new MoonRequest("moon404", 1, 2))));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_color) {
            StatisticsUserBehaviorUtils.onEvent(this, "点击颜色");
            // mcbdCarEntity is read without a null check, because the item can only be tapped once
            // it is visible, and visibility requires a non-null entity. A null serial name is
            // encoded as an empty string. The serial-level list page is the default target.
            String linkUrl = "http://car.nav.example/car-serial/list-images?serialId=" + mcbdCarEntity.getCallalinSerialId() + "&serialName=" + Uri.encode(mcbdCarEntity.getCallalinSerialName() == null ? "" : mcbdCarEntity.getCallalinSerialName());
            // A positive model id switches to the car-level page, which also carries the entity's
            // car id. For example, modelId 0 keeps the serial link, while modelId 12 adds
            // cartypeId.
            if (modelId > 0) {
                linkUrl = "http://car.nav.example/car/list-images?serialId=" + mcbdCarEntity.getCallalinSerialId() + "&serialName=" + Uri.encode(mcbdCarEntity.getCallalinSerialName() == null ? "" : mcbdCarEntity.getCallalinSerialName()) + "&cartypeId=" + mcbdCarEntity.getCallalinCarId();
            }
            cn.callalin.bitauto.utils.Utils.clickToBundled(getActivity(), this, "moon404", "该车有多色可选，\n安装买车宝典，立即查看。", R.drawable.bitauto__moon_config_color, linkUrl, mcbdCarEntity.getCallalinSerialName() + "图片");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void bindData(ImageGroupModel imageGroupModel) {
        // Only in the isMcId case can the serial be missing; otherwise the code goes straight to
        // the group list.
        if (isMcId) {
            if (imageGroupModel.getSerial() == null) {
                // The dismiss listener catches every route of dismissal, the button included, and
                // finishes the host activity, so no empty picture screen is left behind.
                final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "提示", "该车信息不存在！");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().finish();
                    }
                });
                dialog.setNegativeButton("确定", new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }).show();
                // Returning here leaves the pager without an adapter and mcbdCarEntity null, so
                // the colour entry stays hidden.
                return;
            } else {
                // Set before the adapter below is built. getItem reads the field each time it
                // creates a page, so every page uses this id.
                this.serialId = imageGroupModel.getSerial().getCsID();
            }
        }
        final List<ImageGroupEntity> imageGroupEntityList = imageGroupModel.getImageGroupEntityList();
        // With one group the tab strip is hidden, and the pager still shows that single page.
        if (imageGroupEntityList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }

        // Pages are created on demand from the captured list through the child fragment manager,
        // and off-screen pages may be destroyed and recreated later.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return ImageListFragment.newInstance(serialId, modelId, imageGroupEntityList.get(i).getGroupId());
            }

            @Override
            public int getCount() {
                return imageGroupEntityList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return imageGroupEntityList.get(position).getGroupName();
            }
        });
        // Tab titles come from getPageTitle, so the tabs follow the group names in list order.
        tabLayout.setupWithViewPager(viewPager);
        // Must come before the invalidation below; otherwise onPrepareOptionsMenu would still see
        // null and keep the colour entry hidden.
        this.mcbdCarEntity = imageGroupModel.getMcbdCarEntity();
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public String getStatName() {
        return "图片列表页";
    }

    /**
     * Static, so the callback reaches the fragment only through the base callback's get(), not
     * through an implicit outer reference.
     */
    private static class LoadImageGroupsCallback extends LoadViewDataServiceContextCallback<ImageGroupFragment, ImageGroupModel> {

        public LoadImageGroupsCallback(ImageGroupFragment context, LoadViewSource loadViewSource) {
            super(context, loadViewSource);
        }

        @Override
        public void onSuccessHasData(ImageGroupModel imageGroupModel) {
            get().bindData(imageGroupModel);
        }

        @Override
        protected boolean isDataEmpty(ImageGroupModel imageGroupModel) {
            // A null model, or a null or empty group list, counts as empty. bindData calls size()
            // and get(i) on the list without checking it first.
            return imageGroupModel == null || CollectionUtils.isEmpty(imageGroupModel.getImageGroupEntityList());
        }
    }
}
