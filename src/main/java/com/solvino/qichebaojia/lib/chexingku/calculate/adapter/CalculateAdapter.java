/*
 * Binds a list of ListItem groups, each with its own child items, to Android list rows, and shows
 * cost amounts and totals. Four row builders split the work: getView and getViewSybx draw group
 * rows, and getSubView and getSubViewSybx draw child rows. Each builder inflates its own layout
 * and tags it with its own holder type, so a recycled view is reused only by the builder that made
 * it. getCount and getPositions treat the data as one flat sequence in which each group is
 * followed by its children. The totals at the top of rows come from the CarCalculate passed to the
 * three-argument constructor, and setShowSomeItemTop picks which total getView shows.
 */
package com.solvino.qichebaojia.lib.chexingku.calculate.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.TabButtonIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.calculate.CarCalculate;
import com.solvino.qichebaojia.lib.model.ListItem;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

/**
 * 每个子列表的adapter
 *
 */
public class CalculateAdapter extends BaseAdapter {

    private Context mContext;
    private List<ListItem> data;
    /**
     * The holders last bound by each row builder. Each call overwrites its own holder before using
     * it, so these fields carry no state from one call to the next.
     */
    private ViewHolder mHolder;

    private ViewHolderSub mHolderSub;
    private ViewHolder_Sybx mHolder_Sybx;
    private ViewHolderSub_Sybx mHolderSub_Sybx;

    /**
     * Default true: getView's first row shows carCalculate.getMust(). Setting it to false makes
     * that row show getInsuranceCalculate().getJqx() instead.
     */
    private boolean showSomeItemTop = true;
    /**
     * Only the three-argument constructor sets this field. getView reads it for row 0 and
     * getViewSybx reads it for every row, so both need it to be non-null.
     */
    private CarCalculate carCalculate;

    /**
     * carCalculate stays null with this constructor, so use it only where no row builder will read
     * a total.
     */
    public CalculateAdapter(Context context, List<ListItem> groupDataList){
        mContext = context;
        this.data = groupDataList;
    }
    /**
     * The list is kept by reference and not copied, so later changes to it appear once the list
     * view redraws.
     */
    public CalculateAdapter(Context context, List<ListItem> groupDataList, CarCalculate cC){
        mContext = context;
        this.data = groupDataList;
        this.carCalculate = cC;
    }


    /**
     * 获取当前adapter显示的数据总条数
     */
    @Override
    public int getCount() {
        // Adds one for each group plus one for each of its children, in the same flat order that
        // getPositions walks. For example, groups with 2 and 1 children give 3 + 2 = 5.
        int count = 0;
        for(ListItem li : data){
            count ++;   //每个group自己一个占一个item
            for(ListItem subLi : li.getChildren()){
                count ++;   //每个group下面的子列表的数目
            }
        }
        return count;
    }

    /**
     * 根据当前位置获取数据
     * @param position
     * @return
     */
    @Override
    public ListItem getItem(int position) {
        // position must be in 0..getCount()-1. Outside that range getPositions returns {-1, -1},
        // and data.get(-1) then throws IndexOutOfBoundsException.
        int[] type_positions = getPositions(position);
        // A -1 in the second slot marks a group row, so the group itself is returned rather than
        // one of its children.
        return type_positions[1] == -1 ? data.get(type_positions[0]) : data.get(type_positions[0]).getChildren().get(type_positions[1]);
    }

    /**
     * 获取第groupPosition个group下的firstLevelPosition位置数据
     * @param groupPosition
     * @param firstLevelPosition
     * @return
     */
    public ListItem getSubItem(int groupPosition, int firstLevelPosition) {
        // Here firstLevelPosition is the index into the group's children. A group with no children
        // returns null instead of throwing, but an index past the end of a non-empty list still
        // throws.
        int subSize = getChildren(groupPosition).size();
        return subSize > 0 ? getChildren(groupPosition).get(firstLevelPosition) : null;
    }

    /**
     * 获取Group下的所有子Item
     * @param groupPosition
     * @return
     */
    public List<ListItem> getChildren(int groupPosition) {
        return  data.get(groupPosition).getChildren();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag is a ViewHolder. Views built by the other
        // three builders carry other holder types and fail the instanceof check, so a fresh layout
        // is inflated for them.
        if(convertView != null && convertView.getTag() instanceof ViewHolder) {
            mHolder = (ViewHolder)convertView.getTag();
        }else{
            // The layout is inflated with a null parent and attachToRoot set to false, so the list
            // view attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_calculate_list_item, null,false);
            mHolder = new ViewHolder();
            mHolder.tvNum = (TextView)convertView.findViewById(R.id.tvNum);
            mHolder.tvName = (TextView)convertView.findViewById(R.id.tvName);
            mHolder.tvMoney = (TextView)convertView.findViewById(R.id.tvMoney);
            mHolder.ivArrow = (ImageView)convertView.findViewById(R.id.ivArrow);
            mHolder.tvExplain = (TextView)convertView.findViewById(R.id.tvExplain);
            mHolder.tvYuan = (TextView)convertView.findViewById(R.id.tvYuan);
            mHolder.tvMoney_Amount = (TextView)convertView.findViewById(R.id.tvMoney_Amount);
            mHolder.tvSelectedInfo = (TextView)convertView.findViewById(R.id.tvSelectedInfo);
            mHolder.layoutTop = (LinearLayout)convertView.findViewById(R.id.layoutTop);
            mHolder.layoutTop2 = (RelativeLayout)convertView.findViewById(R.id.layoutTop2);
            mHolder.llTabButtonIndicator = (LinearLayout) convertView.findViewById(R.id.llTabButtonIndicator);
            // Saves the layout's original background so that a recycled view last bound as the
            // "上牌费" row can be given it back.
            mHolder.layoutTop2Background = mHolder.layoutTop2.getBackground();
            convertView.setTag(mHolder);
        }

        // position is used directly as a group index into data here; it is not mapped through
        // getPositions.
        ListItem cr = data.get(position);
        //增加“上牌费”的顶部TabButton
        if (cr.getName().equalsIgnoreCase("上牌费")){
            // Padding is read before the background change and written back after it, because
            // setting a background drawable can replace the view's padding with the drawable's own
            // padding.
            int paddingLeft = mHolder.layoutTop2.getPaddingLeft();
            int paddingRight = mHolder.layoutTop2.getPaddingRight();
            int paddingTop = mHolder.layoutTop2.getPaddingTop();
            int paddingBottom = mHolder.layoutTop2.getPaddingBottom();

            mHolder.layoutTop2.setBackgroundResource(R.drawable.bj__cxk_bx_tab_in);
            mHolder.layoutTop2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            mHolder.llTabButtonIndicator.setVisibility(View.VISIBLE);

        }else {
            int paddingLeft = mHolder.layoutTop2.getPaddingLeft();
            int paddingRight = mHolder.layoutTop2.getPaddingRight();
            int paddingTop = mHolder.layoutTop2.getPaddingTop();
            int paddingBottom = mHolder.layoutTop2.getPaddingBottom();
            // Restores the background saved at inflation, undoing a tab background that an earlier
            // bind left on this recycled view.
            mHolder.layoutTop2.setBackgroundDrawable(mHolder.layoutTop2Background);
            mHolder.layoutTop2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            mHolder.llTabButtonIndicator.setVisibility(View.GONE);
        }

        // Rows are numbered from 1 for display, so position 0 shows "1".
        mHolder.tvNum.setText(String.valueOf(position+1));
        mHolder.tvName.setText(cr.getName());
        mHolder.tvMoney.setText(Utils.formatMoney(cr.getMoney()));

        // The arrow is shown only when the item has select items. INVISIBLE rather than GONE keeps
        // the arrow's space in the layout.
        if(!cr.getSelectItems().isEmpty()) {
            mHolder.ivArrow.setVisibility(View.VISIBLE);
        }else{
            mHolder.ivArrow.setVisibility(View.INVISIBLE);
        }

        //这里判断是否需要解释说明
        if (cr.getExplanationId() == -1){
            mHolder.tvExplain.setVisibility(View.GONE);
        }else {
            mHolder.tvExplain.setVisibility(View.VISIBLE);
        }

        // Only row 0 shows the top summary bar and every other row hides it. This matters because
        // a recycled row-0 view must not carry the total over to another position.
        if(showSomeItemTop){    //第一行顶部显示必要花费总额
            if(position == 0){
                // carCalculate must be non-null by the time row 0 is drawn.
                mHolder.tvMoney_Amount.setText(Utils.formatMoney(carCalculate.getMust()));
                mHolder.layoutTop.setVisibility(View.VISIBLE);
            }else {
                mHolder.layoutTop.setVisibility(View.GONE);
            }
        }else {                 //第一行顶部显示交强险金额
            if(position == 0){
                mHolder.tvMoney_Amount.setText(Utils.formatMoney(carCalculate.getInsuranceCalculate().getJqx()));
                mHolder.layoutTop.setVisibility(View.VISIBLE);
            }else {
                mHolder.layoutTop.setVisibility(View.GONE);
            }
        }

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the label.
        if(TextUtils.isEmpty(cr.getSelectedInfo())) {
            mHolder.tvSelectedInfo.setVisibility(View.GONE);
        }else{
            mHolder.tvSelectedInfo.setVisibility(View.VISIBLE);
            mHolder.tvSelectedInfo.setText(cr.getSelectedInfo());
        }
        return convertView;
    }


    /**
     * 获取商业险一级列表的显示View
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getViewSybx(int position, View convertView, ViewGroup parent) {
        // Same reuse rule as getView, but checked against ViewHolder_Sybx.
        if(convertView != null && convertView.getTag() instanceof ViewHolder_Sybx) {
            mHolder_Sybx = (ViewHolder_Sybx)convertView.getTag();
        }else{
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_calculate_list_item_sybx, null,false);
            mHolder_Sybx = new ViewHolder_Sybx();
            mHolder_Sybx.tvNum = (TextView)convertView.findViewById(R.id.tvNum);
            mHolder_Sybx.tvName = (TextView)convertView.findViewById(R.id.tvName);
            mHolder_Sybx.tvMoney = (TextView)convertView.findViewById(R.id.tvMoney);
            mHolder_Sybx.ivArrow = (ImageView)convertView.findViewById(R.id.ivArrow);
            mHolder_Sybx.tvExplain = (TextView)convertView.findViewById(R.id.tvExplain);
            mHolder_Sybx.tvYuan = (TextView)convertView.findViewById(R.id.tvYuan);
            mHolder_Sybx.tvMoney_Amount = (TextView)convertView.findViewById(R.id.tvMoney_Amount);
            mHolder_Sybx.layoutTop = (LinearLayout)convertView.findViewById(R.id.layoutTop);
            mHolder_Sybx.layoutTop2 = (RelativeLayout)convertView.findViewById(R.id.layoutTop2);
            convertView.setTag(mHolder_Sybx);
        }

        ListItem cr = data.get(position);
        mHolder_Sybx.tvNum.setText(String.valueOf(position+1));
        mHolder_Sybx.tvName.setText(cr.getName());
        mHolder_Sybx.tvMoney.setText(Utils.formatMoney(cr.getMoney()));
        // Unlike getView, every row here shows the getInsuranceCalculate().getAll() total, not
        // just row 0.
        mHolder_Sybx.tvMoney_Amount.setText(Utils.formatMoney(carCalculate.getInsuranceCalculate().getAll()));

        if(!cr.getSelectItems().isEmpty()) {
            mHolder_Sybx.ivArrow.setVisibility(View.VISIBLE);
        }else{
            mHolder_Sybx.ivArrow.setVisibility(View.INVISIBLE);
        }
        //这里判断是否需要解释说明
        if (cr.getExplanationId() == -1){
            mHolder_Sybx.tvExplain.setVisibility(View.GONE);
        }else {
            mHolder_Sybx.tvExplain.setVisibility(View.VISIBLE);
        }


        // For these rows the top bar is always shown and layoutTop2 is always hidden.
        mHolder_Sybx.layoutTop.setVisibility(View.VISIBLE);
        mHolder_Sybx.layoutTop2.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * 获取当前位置firstLevelPosition，二级位置secondLevelPosition的显示View
     * @param firstLevelPosition
     * @param secondLevelPosition
     * @param convertView
     * @param parent
     * @return
     */
    public View getSubView(int firstLevelPosition, int secondLevelPosition, View convertView, ViewGroup parent) {
        // A recycled view is reused only when its tag is a ViewHolderSub.
        if(convertView != null && convertView.getTag() instanceof ViewHolderSub) {
            mHolderSub = (ViewHolderSub) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_calculate_sub_list_item, null,false);
            mHolderSub = new ViewHolderSub();
            mHolderSub.tvName = (TextView)convertView.findViewById(R.id.tvName);
            mHolderSub.etMoney = (EditText)convertView.findViewById(R.id.etMoney);
            mHolderSub.ivArrow = (ImageView)convertView.findViewById(R.id.ivArrow);
            mHolderSub.tvRemark = (TextView)convertView.findViewById(R.id.tvRemark);
            mHolderSub.tvExplain = (TextView)convertView.findViewById(R.id.tvExplain);
            mHolderSub.tvYuan = (TextView)convertView.findViewById(R.id.tvYuan);
            mHolderSub.ivEdit = (ImageView)convertView.findViewById(R.id.ivEdit);
            mHolderSub.cbCheck = (CheckBox)convertView.findViewById(R.id.cbCheck);
            convertView.setTag(mHolderSub);
        }

        // firstLevelPosition is the group index and secondLevelPosition the child index within
        // that group; both are read straight from data.
        ListItem cr = data.get(firstLevelPosition).getChildren().get(secondLevelPosition);
        // A hidden item still takes up a position and is drawn as a GONE row rather than removed.
        // The else branch is needed so that a recycled view hidden earlier becomes visible again.
        if(!cr.isVisible()){
            convertView.setVisibility(View.GONE);
        }else{
            convertView.setVisibility(View.VISIBLE);
        }
        mHolderSub.tvName.setText(cr.getName());

        if(!cr.getSelectItems().isEmpty()) {
            mHolderSub.ivArrow.setVisibility(View.VISIBLE);
        }else{
            mHolderSub.ivArrow.setVisibility(View.INVISIBLE);
        }

        if(cr.isEditable()) {
            // Editable rows get the raw number from String.valueOf so the user edits a plain
            // value. Read-only rows get the text from Utils.formatMoney.
            mHolderSub.etMoney.setText(String.valueOf(cr.getMoney()));
            mHolderSub.etMoney.setEnabled(true);
            mHolderSub.ivEdit.setVisibility(View.VISIBLE);
        }else{
            mHolderSub.etMoney.setText(Utils.formatMoney(cr.getMoney()));
            mHolderSub.etMoney.setEnabled(false);
            mHolderSub.ivEdit.setVisibility(View.INVISIBLE);
        }

        if(Utils.isNullOrEmpty(cr.getRemark())) {
            mHolderSub.tvRemark.setVisibility(View.GONE);
        }else{
            mHolderSub.tvRemark.setText(cr.getRemark());
            mHolderSub.tvRemark.setVisibility(View.VISIBLE);
        }
        //这里判断是否需要解释说明
        if (cr.getExplanationId() == -1){
            mHolderSub.tvExplain.setVisibility(View.GONE);
        }else {
            mHolderSub.tvExplain.setVisibility(View.VISIBLE);
        }
        // The checked state is written only when the box is shown. A hidden box keeps whatever
        // state the recycled view already had.
        if(cr.isCheckboxEnabled()){
            mHolderSub.cbCheck.setVisibility(View.VISIBLE);
            mHolderSub.cbCheck.setChecked(cr.isChecked());
        }else{
            mHolderSub.cbCheck.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 获取商业险二级界面显示
     * @param firstLevelPosition
     * @param secondLevelPosition
     * @param convertView
     * @param parent
     * @param isEditEnable
     * @return
     */
    public View getSubViewSybx(int firstLevelPosition, int secondLevelPosition, View convertView, ViewGroup parent, boolean isEditEnable) {
        // A recycled view is reused only when its tag is a ViewHolderSub_Sybx.
        if(convertView != null && convertView.getTag() instanceof ViewHolderSub_Sybx) {
            mHolderSub_Sybx = (ViewHolderSub_Sybx) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_calculate_sub_list_item_sybx, null,false);
            mHolderSub_Sybx = new ViewHolderSub_Sybx();
            mHolderSub_Sybx.tvName = (TextView)convertView.findViewById(R.id.tvName);
            mHolderSub_Sybx.tvMoney = (TextView)convertView.findViewById(R.id.tvMoney);
            mHolderSub_Sybx.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            mHolderSub_Sybx.tvSelectedInfo = (TextView)convertView.findViewById(R.id.tvSelectedInfo);
            mHolderSub_Sybx.tvExplain = (TextView)convertView.findViewById(R.id.tvExplain);
            mHolderSub_Sybx.tvExtraInfo = (TextView)convertView.findViewById(R.id.tvExtraInfo);
            mHolderSub_Sybx.tvYuan = (TextView)convertView.findViewById(R.id.tvYuan);
            mHolderSub_Sybx.cbCheck = (CheckBox)convertView.findViewById(R.id.cbCheck);
            // The layout's original text colors are saved once, at inflation, so checked rows can
            // return to them after being grayed.
            mHolderSub_Sybx.tvMoneyColors = mHolderSub_Sybx.tvMoney.getTextColors();
            mHolderSub_Sybx.tvYuanColors = mHolderSub_Sybx.tvYuan.getTextColors();
            convertView.setTag(mHolderSub_Sybx);
        }

        ListItem cr = data.get(firstLevelPosition).getChildren().get(secondLevelPosition);

        mHolderSub_Sybx.tvName.setText(cr.getName());
        mHolderSub_Sybx.tvMoney.setText(Utils.formatMoney(cr.getMoney()));

        // Unlike the other builders, this one also requires isShowSelectItems and guards against a
        // null select list before showing the arrow.
        if(cr.isShowSelectItems() && cr.getSelectItems()!=null && cr.getSelectItems().size()>0) {
            mHolderSub_Sybx.ivArrow.setVisibility(View.VISIBLE);
        }else{
            mHolderSub_Sybx.ivArrow.setVisibility(View.INVISIBLE);
        }

        if(Utils.isNullOrEmpty(cr.getSelectedInfo())){
            mHolderSub_Sybx.tvSelectedInfo.setVisibility(View.GONE);
        }else{
            mHolderSub_Sybx.tvSelectedInfo.setText(cr.getSelectedInfo());
            mHolderSub_Sybx.tvSelectedInfo.setVisibility(View.VISIBLE);
        }

        //这里判断是否需要解释说明
        if (cr.getExplanationId() == -1){
            mHolderSub_Sybx.tvExplain.setVisibility(View.GONE);
        }else {
            mHolderSub_Sybx.tvExplain.setVisibility(View.VISIBLE);
        }

        // The extra info line appears only when getExtraInfo is neither null nor empty.
        if (TextUtils.isEmpty(cr.getExtraInfo())){
            mHolderSub_Sybx.tvExtraInfo.setVisibility(View.GONE);
        }else {
            mHolderSub_Sybx.tvExtraInfo.setVisibility(View.VISIBLE);
            mHolderSub_Sybx.tvExtraInfo.setText(cr.getExtraInfo());
        }

        // Unchecked rows draw the amount and its unit in bj_gray, and checked rows get the saved
        // colors back. The restore is needed because a recycled view may have been grayed by an
        // earlier bind.
        if(!cr.isChecked()){
            mHolderSub_Sybx.tvMoney.setTextColor(mContext.getResources().getColor(R.color.bj_gray));
            mHolderSub_Sybx.tvYuan.setTextColor(mContext.getResources().getColor(R.color.bj_gray));
        }else{
            mHolderSub_Sybx.tvMoney.setTextColor(mHolderSub_Sybx.tvMoneyColors);
            mHolderSub_Sybx.tvYuan.setTextColor(mHolderSub_Sybx.tvYuanColors);
        }

        // isEditEnable decides whether checkboxes appear at all, and GONE frees their space when
        // they don't. When a box is shown, isCheckboxEnabled decides whether the user can toggle
        // it.
        if(isEditEnable){
            mHolderSub_Sybx.cbCheck.setVisibility(View.VISIBLE);
            mHolderSub_Sybx.cbCheck.setChecked(cr.isChecked());
            mHolderSub_Sybx.cbCheck.setEnabled(cr.isCheckboxEnabled());
        }else{
            mHolderSub_Sybx.cbCheck.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only the list reference is replaced; the caller must call notifyDataSetChanged for the rows
     * to redraw.
     */
    public void setData(List<ListItem> data){
        this.data = data;
    }

    public List<ListItem> getData(){
        return data;
    }

    /**
     * Holder for getView rows. layoutTop2Background keeps the drawable saved at inflation so it
     * can be restored on reuse.
     */
    static final class ViewHolder {
        RelativeLayout layoutTop2;
        LinearLayout layoutTop;
        TextView tvNum;
        TextView tvName;
        TextView tvMoney;
        TextView tvYuan;
        //基础顶部TabButton
        LinearLayout llTabButtonIndicator;
        ImageView ivArrow;
        TextView tvExplain;
        TextView tvMoney_Amount;
        TextView tvSelectedInfo;
        Drawable layoutTop2Background;
    }

    /**商业险*/
    static final class ViewHolder_Sybx {
        RelativeLayout layoutTop2;
        LinearLayout layoutTop;
        TextView tvNum;
        TextView tvName;
        TextView tvMoney;
        TextView tvYuan;
        TabButtonIndicator tabButtonIndicator;
        ImageView ivArrow;
        TextView tvExplain;
        TextView tvMoney_Amount;
        TextView tvSelectedInfo;
    }

    static final class ViewHolderSub {
        TextView tvName;
        EditText etMoney;
        TextView tvMoney;
        TextView tvYuan;
        ImageView ivArrow;
        TextView tvRemark;
        TextView tvExplain;
        ImageView ivEdit;
        CheckBox cbCheck;
        TextView tvSelectedInfo;
    }

    /**商业险*/
    static final class ViewHolderSub_Sybx {
        TextView tvName;
        TextView tvMoney;
        TextView tvYuan;
        ImageView ivArrow;
        TextView tvExplain;
        CheckBox cbCheck;
        TextView tvSelectedInfo;
        EditText etMoney;
        TextView tvRemark;
        ImageView ivEdit;
        TextView tvExtraInfo;
        /**
         * Text colors captured from the freshly inflated layout and reapplied to checked rows.
         */
        ColorStateList tvMoneyColors;
        ColorStateList tvYuanColors;
    }

    /**
     * 根据传入的扁平列表position，计算其在二级列表结构中的下标。<br>
     * 返回值positions[0]为group下标，positions[1]为group内子项下标；<br>
     * 若position对应group本身，则positions[1]为-1；找不到时两者都为-1。<br>
     * 每个group占一个位置，其后紧跟它的所有子项。
     */
    public int[] getPositions(int targetPosition){
        // Starts as not found. A target below 0, or at or past the flat count, leaves both slots
        // at -1.
        int positions[] = {-1, -1};
        int groupCount = data.size();
        // type is the flat index of the row being examined. It advances in the same order that
        // getCount counts.
        int type = 0;
        for (int i = 0; i < groupCount; i++) {
            // When type equals the target at this point, the target is the group row itself, so
            // only the group index is set and the child index stays -1.
            if(targetPosition == type){
                positions[0] = i;
                break;
            }
            int subItemCount = data.get(i).getChildren().size();
            boolean find = false;
            // Example with group A (2 children) and group B (1 child). Target 3 walks type 0 at A,
            // then 1 and 2 through A's children, then 3 at B, giving {1, -1}. Target 4 matches B's
            // first child, giving {1, 0}.
            for(int j = 0; j < subItemCount; j++){
                type++;
                if(targetPosition == type){
                    positions[0] = i;
                    positions[1] = j;
                    find = true;
                    break;
                }
            }
            // Ends the outer search as soon as a child has matched.
            if(find)
                break;
            // Moves from the group's last child to the flat index of the next group.
            type++;
        }
        return positions;
    }

    /**
     * 设置第一行顶部金额显示必要花费总额(true)还是交强险金额(false)
     * @param showSomeItemTop
     */
    public void setShowSomeItemTop(boolean showSomeItemTop){
        // The change takes effect on the next getView call for row 0; this method does not refresh
        // the list itself.
        this.showSomeItemTop = showSomeItemTop;
    }
}
