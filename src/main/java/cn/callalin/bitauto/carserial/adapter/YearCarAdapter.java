/*
 * Lists a car series' models in sections, one per CarTypeYearListEntity, whose name becomes the
 * section header and whose list supplies the CarEntity rows. Each row is a YearCarItemView driven
 * by a YearCarItemPresenter. doBindItem unbinds the presenter, wraps the row's car with the
 * adapter-wide settings in a fresh YearCarItemModel and binds it. The setters only store those
 * settings, so they apply to rows bound after the call.
 */
package cn.callalin.bitauto.carserial.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.base.mvp.adapter.MvpSectionedBaseAdapter;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.bitauto.carserial.model.YearCarItemModel;
import cn.callalin.bitauto.carserial.presenter.YearCarItemPresenter;
import cn.callalin.bitauto.carserial.view.YearCarItemView;
import cn.callalin.bitauto.carserial.view.YearCarSectionView;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

public class YearCarAdapter extends MvpSectionedBaseAdapter<CarTypeYearListEntity> {

    /**
     * These adapter-wide values are copied into every row model in doBindItem; none of them is
     * checked for null here.
     */
    private ShowAdvancedFunctionBean showAdvancedFunctionBean;
    private SerialEntity serialEntity;
    private McbdCarEntity mcbdCarEntity;
    private boolean showActions = true;//默认展示

    public YearCarAdapter(UserBehaviorStatProvider statNameProvider) {
        super(statNameProvider);
    }

    @Override
    protected View newItemView(ViewGroup parent, int viewType) {
        return new YearCarItemView(parent.getContext());
    }

    @Override
    protected BitautoBaseAdapterPresenter newItemPresenter(View itemView, int viewType) {
        return new YearCarItemPresenter((YearCarItemView) itemView, getStatNameProvider());
    }

    @Override
    protected void doBindItem(BitautoBaseAdapterPresenter presenter, int sectionIndex, int position) {
        // A null presenter leaves the row unbound.
        if (presenter == null) {
            return;
        }
        // Presenters are reused across rows, so the earlier binding is released before the new
        // model is bound.
        presenter.unbind();
        CarEntity car = getItem(sectionIndex, position);
        // A new model per bind keeps rows from sharing one object; only the car differs between
        // rows.
        YearCarItemModel yearCarItemModel = new YearCarItemModel();
        yearCarItemModel.setShowAdvancedFunctionBean(showAdvancedFunctionBean);
        yearCarItemModel.setCarEntity(car);
        yearCarItemModel.setSerialEntity(serialEntity);
        yearCarItemModel.setMcbdCarEntity(mcbdCarEntity);
        yearCarItemModel.setShowActions(showActions);
        // Besides the model, the presenter gets the row's position within its section and that
        // section's row count.
        presenter.bind(yearCarItemModel, position, getCountForSection(sectionIndex));
    }

    @Override
    protected SectionViewHolder createSectionViewHolder(ViewGroup parent) {
        return new SectionViewHolder(new YearCarSectionView(parent.getContext()));
    }

    @Override
    protected void bindSectionViewHolder(SectionViewHolder viewHolder, final int section) {
        // 设置分组数据
        CarTypeYearListEntity sectionItem = getSectionItem(section);
        viewHolder.getSectionTitleTextView().setText(sectionItem.getName());
    }

    @Override
    public CarEntity getItem(int sectionIndex, int position) {
        // A null section yields a null car; otherwise position indexes that section's own list,
        // not the whole adapter.
        return getSectionItem(sectionIndex) == null ? null : getSectionItem(sectionIndex).getList().get(position);
    }

    @Override
    public long getItemId(int sectionIndex, int position) {
        return 0;
    }

    @Override
    public int getCountForSection(int sectionIndex) {
        // A section whose list is empty counts 0 rows.
        return CollectionUtils.isEmpty(getSectionItem(sectionIndex).getList()) ? 0 : getSectionItem(sectionIndex).getList().size();
    }

    public void setShowAdvancedFunctionBean(ShowAdvancedFunctionBean showAdvancedFunctionBean) {
        this.showAdvancedFunctionBean = showAdvancedFunctionBean;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }
}
