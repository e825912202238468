/*
 * Drives the dealer-selection section of a clue form. preBind reads the target selection count and
 * the near-dealer flag from remote config and attaches one DealersAdapter to each list. bind then
 * fills both lists from a ClueDealersModel, pre-checks dealers and logs count events. The adapters
 * hold the model's own DealerEntity objects, so checked flags set in bind, toggled by
 * OnItemClickListener, and read by the selection getters, notSelectDealer and
 * statisticsSelectDealerCount all live on those entities. preBind must run before bind, because
 * bind uses the adapters without a null check.
 */
package cn.callalin.bitauto.clue.presenter;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.clue.model.ClueDealersModel;
import cn.callalin.bitauto.clue.view.ClueDealersView;
import cn.callalin.bitauto.clue.view.UnSelectDealerDialog;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class ClueDealersPresenter extends BitautoBasePresenter<ClueDealersView, ClueDealersModel> {
    private DealersAdapter localDealersAdapter;//本市经销商列表
    private DealersAdapter nearDealersAdapter;//周边经销商列表
    /**
     * preBind replaces this with the remote value, passing 3 again as the fallback argument.
     */
    private int expectSelectDealerCount = 3;//期望选中的经销商个数, 默认为3
    private boolean isSelectNearDealer = false;//是否选中周边经销商, 默认为false

    public ClueDealersPresenter(ClueDealersView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void preBind() {
        super.preBind();
        // Both values are read before any bind; bind uses them to decide how many dealers, and
        // from which lists, start out checked.
        expectSelectDealerCount = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", 3);
        isSelectNearDealer = RemoteConfigUtil.getBooleanValue("yiche_is_select_peripheral_dealer", false);
        // Both are hidden up front; bind shows whichever one matches the data it receives.
        view.getLocalNoDealersMessageView().setVisibility(View.GONE);
        view.getNearDealersView().setVisibility(View.GONE);
        // A new adapter is created on each preBind; the selection getters and the click listener
        // read checked state through these adapters.
        localDealersAdapter = new DealersAdapter(getActivity());
        view.getLocalDealerListView().setAdapter(localDealersAdapter);
        nearDealersAdapter = new DealersAdapter(getActivity());
        view.getNearDealerListView().setAdapter(nearDealersAdapter);
    }

    @Override
    public void bind(ClueDealersModel model) {
        if (model != null) {
            // A float such as 12.5 is concatenated as "12.5" inside red HTML text; 0 or a negative
            // value hides the whole row.
            if (model.getReferFinalPrice() > 0) {
                view.getReferFinalPriceLayout().setVisibility(View.VISIBLE);
                view.getReferFinalPriceTextView().setText(Html.fromHtml("参考成交价：<font color=\"#ff3f3e\">" + model.getReferFinalPrice() + "万</font>"));
            } else {
                view.getReferFinalPriceLayout().setVisibility(View.GONE);
            }

            // The no-data state appears only when CollectionUtils reports both lists empty; one
            // non-empty list is enough for HAS_DATA.
            if (CollectionUtils.isEmpty(model.getLocalDealers()) && CollectionUtils.isEmpty(model.getNearDealers())) {
                view.getLoadView().setLoadViewStatus(LoadViewStatus.NO_DATA);
            } else {
                view.getLoadView().setLoadViewStatus(LoadViewStatus.HAS_DATA);
            }

            // Each list gets its own listener. The stat provider is cast to Fragment so the
            // listener can host a dialog in its child fragment manager, which requires the
            // provider to actually be a Fragment.
            view.getLocalDealerListView().setOnItemClickListener(new OnItemClickListener((Fragment) getStatNameProvider(), model.getOrderType()));
            view.getNearDealerListView().setOnItemClickListener(new OnItemClickListener((Fragment) getStatNameProvider(), model.getOrderType()));
            int selectLocalCount = 0;
            if (CollectionUtils.isNotEmpty(model.getLocalDealers())) {
                // Pre-checks the first local dealers up to the target: with 5 local dealers and a
                // target of 3, indexes 0 to 2 become checked and default-checked.
                selectLocalCount = Math.min(model.getLocalDealers().size(), expectSelectDealerCount);
                for (int i = 0; i < selectLocalCount; i++) {
                    model.getLocalDealers().get(i).setChecked(true);
                    model.getLocalDealers().get(i).setDefaultChecked(true);
                }
                view.getLocalDealersView().setVisibility(View.VISIBLE);
                view.getLocalNoDealersMessageView().setVisibility(View.GONE);
            } else {
                view.getLocalDealersView().setVisibility(View.GONE);
                view.getLocalNoDealersMessageView().setVisibility(View.VISIBLE);
            }
            localDealersAdapter.setData(model.getLocalDealers());
            localDealersAdapter.notifyDataSetChanged();
            // The count in the event name is capped at 5, so 8 local dealers are logged as 5.
            int localDealerCount = Math.min((CollectionUtils.isNotEmpty(model.getLocalDealers()) ? model.getLocalDealers().size() : 0), 5);
            StatisticsUtil.onEvent(getActivity(), "请求经销商-" + localDealerCount + "个经销商(本市)");

            int selectNearCount = 0;
            if (CollectionUtils.isNotEmpty(model.getNearDealers())) {
                // Near dealers are pre-checked only when the remote flag allows it; otherwise the
                // list is shown with none of them checked.
                if (isSelectNearDealer) {
                    // Near dealers fill only the slots the local list left open. With a target of
                    // 3 and 1 local dealer checked, 2 near dealers are checked. Since
                    // selectLocalCount never exceeds the target, 3 or more local dealers make this
                    // limit 0 and the loop does not run.
                    selectNearCount = Math.min(model.getNearDealers().size(), expectSelectDealerCount - selectLocalCount);
                    for (int i = 0; i < selectNearCount; i++) {
                        model.getNearDealers().get(i).setChecked(true);
                        model.getNearDealers().get(i).setDefaultChecked(true);
                    }
                }
                view.getNearDealersView().setVisibility(View.VISIBLE);
            } else {
                view.getNearDealersView().setVisibility(View.GONE);
            }
            nearDealersAdapter.setData(model.getNearDealers());
            nearDealersAdapter.notifyDataSetChanged();
            // The combined count is also capped at 5: 2 local plus 4 near dealers is logged as 5.
            int allDealerCount = Math.min((CollectionUtils.isNotEmpty(model.getLocalDealers()) ? model.getLocalDealers().size() : 0) + (CollectionUtils.isNotEmpty(model.getNearDealers()) ? model.getNearDealers().size() : 0), 5);
            StatisticsUtil.onEvent(getActivity(), "请求经销商-" + allDealerCount + "个经销商(本市+周边)");
        }
    }

    /**
     * Builds a new list of the checked entries in the local adapter's current data, in list order.
     * It returns an empty list before preBind has run or when no dealer is checked.
     */
    public List<DealerEntity> getSelectedLocalDealers() {
        List<DealerEntity> selectedLocalDealers = new ArrayList<>();
        if (localDealersAdapter != null && CollectionUtils.isNotEmpty(localDealersAdapter.getData())) {
            for (DealerEntity dealerEntity : localDealersAdapter.getData()) {
                if (dealerEntity.isChecked()) {
                    selectedLocalDealers.add(dealerEntity);
                }
            }
        }
        return selectedLocalDealers;
    }

    /**
     * Works like getSelectedLocalDealers, but over the near adapter's data.
     */
    public List<DealerEntity> getSelectedNearDealers() {
        List<DealerEntity> selectedNearDealers = new ArrayList<>();
        if (nearDealersAdapter != null && CollectionUtils.isNotEmpty(nearDealersAdapter.getData())) {
            for (DealerEntity dealerEntity : nearDealersAdapter.getData()) {
                if (dealerEntity.isChecked()) {
                    selectedNearDealers.add(dealerEntity);
                }
            }
        }
        return selectedNearDealers;
    }

    /**
     * Returns true only when at least one list has dealers and none in either list is checked; for
     * example, 4 local dealers all unchecked gives true.
     */
    public boolean notSelectDealer() {
        // 两个列表都没有数据时不算未选择
        if ((localDealersAdapter != null && CollectionUtils.isNotEmpty(localDealersAdapter.getData()))
                || (nearDealersAdapter != null && CollectionUtils.isNotEmpty(nearDealersAdapter.getData()))) {
            int selectedLocalDealerCount = getSelectedLocalDealers().size();
            int selectedNearDealerCount = getSelectedNearDealers().size();
            return selectedLocalDealerCount + selectedNearDealerCount == 0;
        }
        return false;
    }

    /**
     * 统计选中经销商数量
     */
    public void statisticsSelectDealerCount() {
        // Calls getData().size() with no null check, so it needs preBind to have run and the
        // lists it reads to be non-null. The baseline is the target count, capped by the number of
        // dealers that can be checked by default.
        int defaultSelectDealerCount = Math.min(expectSelectDealerCount, localDealersAdapter.getData().size() + (isSelectNearDealer ? nearDealersAdapter.getData().size() : 0));
        // The label compares the checked total with the baseline. With a target of 3, near
        // pre-checking on, and 2 local plus 4 near dealers, the baseline is min(3, 6) = 3, so 4
        // checked logs as greater and 2 as less.
        String result = "等于默认";
        int selectDealerCount = getSelectedLocalDealers().size() + getSelectedNearDealers().size();
        if (selectDealerCount > defaultSelectDealerCount) {
            result = "大于默认";
        } else if (selectDealerCount < defaultSelectDealerCount) {
            result = "小于默认";
        }
        StatisticsUtil.onEvent(getActivity(), "勾选经销商数量-" + result);
    }

    /**
     * Toggles a dealer's checked flag on tap in whichever list it is attached to. The fragment
     * hosts the confirmation dialog and, cast to UserBehaviorStatProvider, is also used to log the
     * toggle.
     */
    static class OnItemClickListener implements LinearLayoutListView.OnItemViewClickListener {
        private Fragment fragment;
        private OrderType orderType;

        public OnItemClickListener(Fragment fragment, OrderType orderType) {
            this.fragment = fragment;
            this.orderType = orderType;
        }

        @Override
        public void onItemClick(LinearLayoutListView linearLayoutListView, View view, int position, Object item) {
            // Taps are ignored unless the list is backed by a DealersAdapter, the type preBind
            // attaches.
            if (linearLayoutListView.getAdapter() != null && linearLayoutListView.getAdapter() instanceof DealersAdapter) {
                final DealersAdapter dealersAdapter = (DealersAdapter) linearLayoutListView.getAdapter();
                DealerEntity dealerEntity = dealersAdapter.getItem(position);
                // Checking takes effect at once, but unchecking may first go through a
                // confirmation dialog.
                if (dealerEntity.isChecked()) {
                    // 取消勾选的确认弹框每天最多出现一次
                    if (PreferenceUtils.getLong("bitauto", "showCancelSelectDealerDialog", 0L) < System.currentTimeMillis()) {
                        PreferenceUtils.putLong("bitauto", "showCancelSelectDealerDialog", System.currentTimeMillis() + 1 * 24 * 60 * 60 * 1000L);
                        StatisticsUtil.onEvent(view.getContext(), "取消经销商弹框");
                        // The flag is cleared only in onSureUnSelect, so cancelling leaves the
                        // dealer checked; this dialog path logs no user-behavior event.
                        final UnSelectDealerDialog dialog = UnSelectDealerDialog.newInstance(orderType, dealerEntity);
                        dialog.setUnSelectDealerListener(new UnSelectDealerDialog.UnSelectDealerListener() {
                            @Override
                            public void onSureUnSelect(DealerEntity dealerEntity) {
                                // Clears the entity the dialog passes back, then refreshes the
                                // captured adapter so the row redraws.
                                dealerEntity.setChecked(false);
                                dealersAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancelUnSelect(DealerEntity dealerEntity) {

                            }
                        });
                        dialog.show(fragment.getChildFragmentManager(), "unSelectDialog");
                    } else {
                        dealerEntity.setChecked(false);
                        dealersAdapter.notifyDataSetChanged();
                        // Logs the new state, which is always false on this branch.
                        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                        propertiesBuilder.put("checked", dealerEntity.isChecked());
                        StatisticsUserBehaviorUtils.onEvent(((UserBehaviorStatProvider) fragment), "选择经销商", propertiesBuilder.buildProperties());
                    }
                } else {
                    // Checking has no dialog and no cap, so a user can check more than
                    // expectSelectDealerCount dealers; statisticsSelectDealerCount then reports
                    // that as above default.
                    dealerEntity.setChecked(true);
                    dealersAdapter.notifyDataSetChanged();
                    PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                    propertiesBuilder.put("checked", dealerEntity.isChecked());
                    StatisticsUserBehaviorUtils.onEvent(((UserBehaviorStatProvider) fragment), "选择经销商", propertiesBuilder.buildProperties());
                }
            }
        }
    }
}
