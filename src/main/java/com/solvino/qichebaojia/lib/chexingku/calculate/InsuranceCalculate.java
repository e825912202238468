/*
 * Estimates first-year car insurance costs from the bare car price (lcj): one compulsory premium
 * (jqx) plus eleven optional commercial items held as ListItem entries. Each ListItem carries a
 * checked flag and a list of SelectItem options that give a fixed amount and/or a rate. calc()
 * fills in every item's money in a fixed order and then sums the commercial items into all. The
 * changeTo* presets flip checked flags, setListItems re-applies the dependency rules between
 * items, and saveCheckStats/changeToZdy save and restore a custom selection by list position.
 */
package com.solvino.qichebaojia.lib.chexingku.calculate;

import com.solvino.qichebaojia.lib.model.ListItem;
import cn.callalin.bitauto.model.SelectItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商业保险计算类
 */
public class InsuranceCalculate implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/*
	 * 交强险选择下拉项
	 */
	private List<SelectItem> qxItems;
	/*
	 * 裸车价
	 */
	private int lcj = 0;
	/*
	 * 商业保险所有列表信息
	 */
	private List<ListItem> listItems = new ArrayList<ListItem>();
	/*
	 * 选择列表的下标数组
	 */
	private List<Integer> checkIndexes = new ArrayList<Integer>();
	/*
	 * 交强险金额
	 */
	private int jqx = 0;
	/*
	 * 商业保险：总合计
	 */
	private int all = 0;
	
	/**
	 * 构造函数
	 */
	public InsuranceCalculate(int lcj) {
		this.lcj = lcj;
		
		// Builds the eleven items in a fixed order; the list positions matter because checkIndexes
		// stores positions, not names.
		initListItems();
		
		// Records the initial checked positions so changeToZdy has a state to restore; qxItems
		// stays null here and is filled later by getJqxItems.
		saveCheckStats();
	}
	
	/**
	 * 对外总计算函数
	 */
	public void calc() {
		CarCalculate.log("商业保险------------：");
		// The order is required: calcBjmptyx reads the money of the third-party and vehicle-damage
		// items, calcWgzrx reads third-party, and calcSsx and calcZdzxctyx read vehicle-damage, so
		// those must be computed first; calcAll must run last.
		calcJqx();
		calcDszrx();
		calcClssx();
		calcQcdqx();
		calcBlddpsx();
		calcZrssx();
		calcBjmptyx();
		calcWgzrx();
		calcCsryzrx();
		calcCshhx();
		calcSsx();
		calcZdzxctyx();
		calcAll();
		CarCalculate.log("商业保险------------");
	}
	
	/**
	 * 计算商业保险：交强险
	 */
	private void calcJqx() {
		String optName = "";
		
		// A price of zero or less zeroes the compulsory premium, and every commercial step below
		// also sets its money to 0 in that case.
		if (lcj > 0) {
			// If qxItems was never set, the default options are filled in first, because the
			// constructor does not fill it. If no option is selected, jqx keeps its previous
			// value.
			for (SelectItem item : qxItems != null ? qxItems : getJqxItems()) {
				// The first selected option wins; later selected options are ignored.
				if (item.isSelected()) {
					jqx = item.getMoney();
					optName = item.getName();
					break;
				}
			}
		} else {
			jqx = 0;
		}
		
		CarCalculate.log("交强险：" + optName + "," + jqx);
	}
	
	/**
	 * 计算商业保险：第三者责任险
	 */
	private void calcDszrx() {
		ListItem item = getListItem("第三者责任险");
		if (item == null) {
			return;
		}
		
		String optName = "";
		
		// If the item is checked but no option is selected, the loop sets nothing and the money
		// from the previous calc() stays.
		if (lcj > 0 && item.isChecked()) {
			for (SelectItem selectItem : item.getSelectItems()) {
				if (selectItem.isSelected()) {
					item.setMoney(selectItem.getMoney());
					optName = selectItem.getName();
					break;
				}
			}
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("第三者责任险：" + optName + "," + item.getMoney());
	}
	
	/**
	 * 计算商业保险：车辆损失险
	 */
	private void calcClssx() {
		ListItem item = getListItem("车辆损失险");
		if (item == null) {
			return;
		}
		
		if (lcj > 0 && item.isChecked()) {
			// Stays 0 when no option is selected, leaving only the price-based part.
			int carPart = 0;
			for (SelectItem selectItem : item.getSelectItems()) {
				if (selectItem.isSelected()) {
					carPart = selectItem.getMoney();
					break;
				}
			}
			
			// 裸车价*1.088%+车辆部分
			int all = BigDecimal.valueOf(carPart).add(
					BigDecimal.valueOf(lcj).multiply(
							BigDecimal.valueOf(0.01088))).setScale(0, RoundingMode.HALF_UP).intValue();
			// Example: lcj 100000 with the 459 option gives 459 + 1088 = 1547.
			item.setMoney(all);
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("车辆损失险：" + item.getMoney());
	}
	
	/**
	 * 计算商业保险：全车盗抢险
	 */
	private void calcQcdqx() {
		ListItem item = getListItem("全车盗抢险");
		if (item == null) {
			return;
		}
		
		if (lcj > 0 && item.isChecked()) {
			int carPart = 0;
			// Defaults to 1 when no option is selected, which would add the whole bare price.
			double carRate = 1;
			for (SelectItem selectItem : item.getSelectItems()) {
				if (selectItem.isSelected()) {
					carPart = selectItem.getMoney();
					carRate = selectItem.getRate();
					break;
				}
			}
			
			// 裸车价*费率+车辆部分
			int all = BigDecimal.valueOf(carPart).add(
					BigDecimal.valueOf(lcj).multiply(
							BigDecimal.valueOf(carRate))).setScale(0, RoundingMode.HALF_UP).intValue();
			// Example: lcj 100000 with the 102 option at rate 0.004505 gives 102 + 450.5 = 552.5,
			// rounded half-up to 553.
			item.setMoney(all);
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("全车盗抢险：" + item.getMoney());
	}
	
	/**
	 * 计算商业保险：玻璃单独破碎险
	 */
	private void calcBlddpsx() {
		ListItem item = getListItem("玻璃单独破碎险");
		if (item == null) {
			return;
		}
		
		if (lcj > 0 && item.isChecked()) {
			// Defaults to 1 when no option is selected; the stored rates are 0.0015 and 0.0025.
			double carRate = 1;
			for (SelectItem selectItem : item.getSelectItems()) {
				if (selectItem.isSelected()) {
					carRate = selectItem.getRate();
					break;
				}
			}
			
			// 裸车价*费率
			int all = BigDecimal.valueOf(lcj).multiply(
							BigDecimal.valueOf(carRate)).setScale(0, RoundingMode.HALF_UP).intValue();
			// Example: lcj 100000 at rate 0.0015 gives 150.
			item.setMoney(all);
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("玻璃单独破碎险：" + item.getMoney());
	}
	
	/**
	 * 计算商业保险：自燃损失险
	 */
	private void calcZrssx() {
		ListItem item = getListItem("自燃损失险");
		if (item == null) {
			return;
		}
		
		if (lcj > 0 && item.isChecked()) {
			// 裸车价*0.15%
			int all = BigDecimal.valueOf(lcj).
						multiply(BigDecimal.valueOf(0.0015)).setScale(0, RoundingMode.HALF_UP).intValue();
			// Example: lcj 100000 gives 150; this item has no options, so only the price matters.
			item.setMoney(all);
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("自燃损失险：" + item.getMoney());
	}
	
	/**
	 * 计算商业保险：不计免赔特约险
	 */
	private void calcBjmptyx() {
		ListItem item = getListItem("不计免赔特约险");
		if (item == null) {
			return;
		}
		
		if (lcj > 0 && item.isChecked()) {
			// Reads money already set in this calc() pass; an unchecked third-party or
			// vehicle-damage item contributes 0.
			ListItem item1 = getListItem("第三者责任险");
			if (item1 == null) {
				// A missing dependency returns early, leaving this item's previous money in place
				// and skipping the log line.
				return;
			}
			
			ListItem item2 = getListItem("车辆损失险");
			if (item2 == null) {
				return;
			}
			
			// （第三者责任险+车辆损失险）*20%
			int all = BigDecimal.valueOf(item1.getMoney() + item2.getMoney()).
						multiply(BigDecimal.valueOf(0.2)).setScale(0, RoundingMode.HALF_UP).intValue();
			// Example: third-party 746 plus vehicle damage 1547 is 2293; 20% is 458.6, rounded to
			// 459.
			item.setMoney(all);
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("不计免赔特约险：" + item.getMoney());
	}
	
	/**
	 * 计算商业保险：无过责任险
	 */
	private void calcWgzrx() {
		ListItem item = getListItem("无过责任险");
		if (item == null) {
			return;
		}
		
		if (lcj > 0 && item.isChecked()) {
			ListItem item1 = getListItem("第三者责任险");
			if (item1 == null) {
				return;
			}
			
			// （第三者责任险）*20%
			int all = BigDecimal.valueOf(item1.getMoney()).
					multiply(BigDecimal.valueOf(0.2)).setScale(0, RoundingMode.HALF_UP).intValue();
			// Example: third-party 746 gives 149.2, rounded to 149.
			item.setMoney(all);
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("无过责任险：" + item.getMoney());
	}
	
	/**
	 * 计算商业保险：车上人员责任险
	 */
	private void calcCsryzrx() {
		ListItem item = getListItem("车上人员责任险");
		if (item == null) {
			return;
		}
		
		String optName = "";
		
		// Same pattern as third-party liability: the selected option's fixed amount, kept
		// unchanged if nothing is selected.
		if (lcj > 0 && item.isChecked()) {
			for (SelectItem selectItem : item.getSelectItems()) {
				if (selectItem.isSelected()) {
					item.setMoney(selectItem.getMoney());
					optName = selectItem.getName();
					break;
				}
			}
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("车上人员责任险：" + optName + "," + item.getMoney());
	}
	
	/**
	 * 计算商业保险：车身划痕险
	 */
	private void calcCshhx() {
		ListItem item = getListItem("车身划痕险");
		if (item == null) {
			return;
		}
		
		String optName = "";
		
		// Same pattern again; the options are fixed amounts from 400 to 1140.
		if (lcj > 0 && item.isChecked()) {
			for (SelectItem selectItem : item.getSelectItems()) {
				if (selectItem.isSelected()) {
					item.setMoney(selectItem.getMoney());
					optName = selectItem.getName();
					break;
				}
			}
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("车身划痕险：" + optName + "," + item.getMoney());
	}
	
	/**
	 * 计算商业保险：涉水险
	 */
	private void calcSsx() {
		ListItem item = getListItem("涉水险");
		if (item == null) {
			return;
		}
		
		if (lcj > 0 && item.isChecked()) {
			ListItem item1 = getListItem("车辆损失险");
			if (item1 == null) {
				return;
			}
			
			// 车辆损失险*5%
			int all = BigDecimal.valueOf(item1.getMoney()).
					multiply(BigDecimal.valueOf(0.05)).setScale(0, RoundingMode.HALF_UP).intValue();
			// Example: vehicle damage 1547 gives 77.35, rounded to 77.
			item.setMoney(all);
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("涉水险：" + item.getMoney());
	}
	
	/**
	 * 计算商业保险：指定专修厂特约险
	 */
	private void calcZdzxctyx() {
		ListItem item = getListItem("指定专修厂特约险");
		if (item == null) {
			return;
		}
		
		if (lcj > 0 && item.isChecked()) {
			ListItem item1 = getListItem("车辆损失险");
			if (item1 == null) {
				return;
			}
			
			// 车辆损失险*10%
			int all = BigDecimal.valueOf(item1.getMoney()).
					multiply(BigDecimal.valueOf(0.1)).setScale(0, RoundingMode.HALF_UP).intValue();
			// Example: vehicle damage 1547 gives 154.7, rounded to 155.
			item.setMoney(all);
		} else {
			item.setMoney(0);
		}
		
		CarCalculate.log("指定专修厂特约险：" + item.getMoney());
	}
	
	/**
	 * 计算商业险合计
	 */
	private void calcAll() {
		// Reset so repeated calc() calls do not accumulate; the sum covers only listItems and
		// never includes jqx.
		all = 0;
		
		for (ListItem item : listItems) {
			all += item.getMoney();
		}
		
		CarCalculate.log("商业保险小计：" + all);
	}
	
	/*
	 * 获取列表
	 */
	public List<SelectItem> getJqxItems() {
		// Both null and empty lists are replaced by the defaults, whereas calcJqx only substitutes
		// when qxItems is null, so an empty list set there leaves jqx unchanged.
		if (qxItems == null || qxItems.size() == 0) {
			qxItems = getJqxInitItems();
		}
		return qxItems;
	}
	
	public void setJqxItems(List<SelectItem> qxItems) {
		// Stores the caller's list as given; a null or empty list is replaced the next time
		// getJqxItems runs.
		this.qxItems = qxItems;
	}
	
	public int getJqx() {
		return jqx;
	}
	
	public int getAll() {
		return all;
	}
	
	/*
	 * 获取列表item
	 */
	private ListItem getListItem(String itemName) {
		// Linear search for the first item whose name matches exactly; null means no such item,
		// and every caller then skips its work.
		ListItem item = null;
		for (ListItem listItem : listItems) {
			if (listItem.getName().equals(itemName)) {
				item = listItem;
				break;
			}
		}
		return item;
	}
	
	/**
	 * 修改为自定义
	 */
	public void changeToZdy() {
		// Restores checked flags by position from the last saveCheckStats, so it assumes listItems
		// has the same order as when the positions were saved.
		for (int i = 0, size = listItems.size(); i < size; i++) {
			if (checkIndexes.contains(i)) {
				listItems.get(i).setChecked(true);
			} else {
				listItems.get(i).setChecked(false);
			}
		}
	}
	
	/**
	 * 设置列表项
	 */
	private void maybeSetItemChecked(String itemName, boolean checked) {
		// Absent names are ignored, so presets work with lists that lack some items.
		ListItem item = getListItem(itemName);
		if (item != null) {
			item.setChecked(checked);
		}
	}
	
	/**
	 * 全险
	 */
	public void changeToAll() {
		// The presets set checked flags directly; they neither run validateChecked nor update
		// checkIndexes, so changeToZdy afterwards returns to the last saved custom state.
		maybeSetItemChecked("第三者责任险", true);
		maybeSetItemChecked("车辆损失险", true);
		maybeSetItemChecked("全车盗抢险", true);
		maybeSetItemChecked("玻璃单独破碎险", true);
		maybeSetItemChecked("自燃损失险", true);
		maybeSetItemChecked("不计免赔特约险", true);
		maybeSetItemChecked("无过责任险", true);
		maybeSetItemChecked("车上人员责任险", true);
		maybeSetItemChecked("车身划痕险", true);
		maybeSetItemChecked("涉水险", true);
		maybeSetItemChecked("指定专修厂特约险", true);
	}
	
	/**
	 * 初始化listitem
	 */
	private void initListItems() {
		// Clears first so the list always holds exactly these eleven items in this order.
		listItems.clear();
		
		ListItem dszrs = getItemDszrs();
		listItems.add(dszrs);
		
		ListItem clssx = getItemClssx();
		listItems.add(clssx);
		
		ListItem qcdqx = getItemQcdqx();
		listItems.add(qcdqx);
		
		ListItem blddpsx = getItemBlddpsx();
		listItems.add(blddpsx);
		
		ListItem zrssx = getItemZrssx();
		listItems.add(zrssx);
		
		ListItem bjmptyx = getItemBjmptyx();
		listItems.add(bjmptyx);
		
		ListItem wgzrx = getItemWgzrx();
		listItems.add(wgzrx);
		
		ListItem csryzrx = getItemCsryzrx();
		listItems.add(csryzrx);
		
		ListItem cshhx = getItemCshhx();
		listItems.add(cshhx);
		
		ListItem ssx = getItemSsx();
		listItems.add(ssx);
		
		ListItem zdzxctyx = getItemZdzxctyx();
		listItems.add(zdzxctyx);
	}
	
	/**
	 * 基本险
	 */
	public void changeToJbx() {
		// Checks four items: third-party, vehicle damage, theft and the deductible-waiver item;
		// all others are unchecked.
		maybeSetItemChecked("第三者责任险", true);
		maybeSetItemChecked("车辆损失险", true);
		maybeSetItemChecked("全车盗抢险", true);
		maybeSetItemChecked("玻璃单独破碎险", false);
		maybeSetItemChecked("自燃损失险", false);
		maybeSetItemChecked("不计免赔特约险", true);
		maybeSetItemChecked("无过责任险", false);
		maybeSetItemChecked("车上人员责任险", false);
		maybeSetItemChecked("车身划痕险", false);
		maybeSetItemChecked("涉水险", false);
		maybeSetItemChecked("指定专修厂特约险", false);
	}
	
	/**
	 * 基本险基础上再选中无过责任险、车上人员责任险
	 */
	public void changeToJjx() {
		// Same as changeToJbx plus the no-fault item and the passenger liability item.
		maybeSetItemChecked("第三者责任险", true);
		maybeSetItemChecked("车辆损失险", true);
		maybeSetItemChecked("全车盗抢险", true);
		maybeSetItemChecked("玻璃单独破碎险", false);
		maybeSetItemChecked("自燃损失险", false);
		maybeSetItemChecked("不计免赔特约险", true);
		maybeSetItemChecked("无过责任险", true);
		maybeSetItemChecked("车上人员责任险", true);
		maybeSetItemChecked("车身划痕险", false);
		maybeSetItemChecked("涉水险", false);
		maybeSetItemChecked("指定专修厂特约险", false);
	}
	
	/**
	 * 第三者责任险
	 */
	private ListItem getItemDszrs() {
		ListItem dszrs = new ListItem("第三者责任险");
		// The selected option here is what calcDszrx reads; the default list pre-selects the 746
		// entry.
		List<SelectItem> selectItems = getDszrxInitItems();
		dszrs.setSelectItems(selectItems);
		dszrs.setExplanationId(3);
		dszrs.setParentName("商业保险");
		dszrs.setSelectTitle("选择额度");
		dszrs.setExtraInfo("购买率 99%");
		return dszrs;
	}
	
	/**
	 * 车辆损失险
	 */
	private ListItem getItemClssx() {
		ListItem clssx = new ListItem("车辆损失险");
		List<SelectItem> selectItems = getClssxInitItems();
		clssx.setSelectItems(selectItems);
		clssx.setExplanationId(4);
		// Options are hidden and the item is not editable, but calcClssx still reads whichever
		// option is selected.
		clssx.setShowSelectItems(false);
		clssx.setEditable(false);
		clssx.setParentName("商业保险");
		clssx.setExtraInfo("购买率 95%");
		return clssx;
	}
	
	/**
	 * 全车盗抢险
	 */
	private ListItem getItemQcdqx() {
		ListItem qcdqx = new ListItem("全车盗抢险");
		List<SelectItem> selectItems = getQcdqxInitItems();
		qcdqx.setSelectItems(selectItems);
		qcdqx.setExplanationId(5);
		// Also hidden and not editable; calcQcdqx reads both money and rate from the selected
		// option.
		qcdqx.setShowSelectItems(false);
		qcdqx.setEditable(false);
		qcdqx.setParentName("商业保险");
		qcdqx.setExtraInfo("购买率 40%");
		return qcdqx;
	}
	
	/**
	 * 玻璃单独破碎险
	 */
	private ListItem getItemBlddpsx() {
		ListItem blddpsx = new ListItem("玻璃单独破碎险");
		List<SelectItem> selectItems = getBlddpsxInitItems();
		blddpsx.setSelectItems(selectItems);
		blddpsx.setExplanationId(6);
		blddpsx.setParentName("商业保险");
		blddpsx.setSelectTitle("选择产地");
		blddpsx.setExtraInfo("购买率 41%");
		return blddpsx;
	}
	
	/**
	 * 自燃损失险
	 */
	private ListItem getItemZrssx() {
		ListItem zrssx = new ListItem("自燃损失险");
		// No options are attached; calcZrssx uses only the bare price.
		zrssx.setExplanationId(7);
		zrssx.setParentName("商业保险");
		zrssx.setExtraInfo("购买率 30%");
		return zrssx;
	}
	
	/**
	 * 不计免赔特约险
	 */
	private ListItem getItemBjmptyx() {
		ListItem bjmptyx = new ListItem("不计免赔特约险");
		// No options are attached; calcBjmptyx derives its money from two other items.
		bjmptyx.setExplanationId(8);
		bjmptyx.setParentName("商业保险");
		bjmptyx.setExtraInfo("购买率 98%");
		return bjmptyx;
	}

	/**
	 * 无过责任险
	 */
	private ListItem getItemWgzrx() {
		ListItem wgzrx = new ListItem("无过责任险");
		// No options are attached; calcWgzrx derives its money from the third-party item.
		wgzrx.setExplanationId(9);
		wgzrx.setParentName("商业保险");
		wgzrx.setExtraInfo("购买率 2%");
		return wgzrx;
	}
	
	/**
	 * 车上人员责任险
	 */
	private ListItem getItemCsryzrx() {
		ListItem csryzrx = new ListItem("车上人员责任险");
		List<SelectItem> selectItems = getCsryzrxInitItems();
		csryzrx.setSelectItems(selectItems);
		csryzrx.setExplanationId(10);
		csryzrx.setParentName("商业保险");
		csryzrx.setSelectTitle("选择人数");
		csryzrx.setExtraInfo("购买率 81%");
		return csryzrx;
	}
	
	/**
	 * 车身划痕险
	 */
	private ListItem getItemCshhx() {
		ListItem cshhx = new ListItem("车身划痕险");
		List<SelectItem> selectItems = getCshhxInitItems();
		cshhx.setSelectItems(selectItems);
		cshhx.setExplanationId(11);
		cshhx.setParentName("商业保险");
		cshhx.setSelectTitle("选择额度");
		cshhx.setExtraInfo("购买率 10%");
		return cshhx;
	}
	
	/**
	 * 涉水险
	 */
	private ListItem getItemSsx() {
		ListItem ssx = new ListItem("涉水险");
		// No options are attached; calcSsx derives its money from the vehicle-damage item.
		ssx.setExplanationId(14);
		ssx.setParentName("商业保险");
		ssx.setExtraInfo("购买率 20%");
		return ssx;
	}
	
	/**
	 * 指定专修厂特约险
	 */
	private ListItem getItemZdzxctyx() {
		ListItem zdzxctyx = new ListItem("指定专修厂特约险");
		// No options are attached; calcZdzxctyx derives its money from the vehicle-damage item.
		zdzxctyx.setExplanationId(13);
		zdzxctyx.setParentName("商业保险");
		zdzxctyx.setExtraInfo("购买率 3%");
		return zdzxctyx;
	}
	
	/*
	 * Getter & Setter
	 */
	public List<ListItem> getListItems() {
		// Returns the live list, so edits by the caller affect the next calc() and the search by
		// name.
		return listItems;
	}
	
	public void setListItems(List<ListItem> listItems) {
		// Replaces the whole list; item lookups are by name, so any order works for calc(), but
		// the saved positions are taken from this new list.
		this.listItems = listItems;
		// 保存后，再设置列表项之间的约束
		validateChecked();
	}
	
	public void setLcj(int lcj) {
		// Only stores the price; call calc() again to refresh jqx, the item amounts and all.
		this.lcj = lcj;
	}
	
	/**
	 * 校验列表项之间的约束
	 */
	private void validateChecked() {
		// 全车盗抢险、玻璃单独破碎险
		validateClssxAnd("全车盗抢险");
		// None of these rules change the third-party or vehicle-damage items, so their order among
		// themselves does not affect the result.
		validateClssxAnd("玻璃单独破碎险");
		// 不计免赔特约险、无过责任险
		validateDszzrxAndClssxAndBjmptyx();
		validateDszzrxAndWgzrx();
		// 车身划痕险、涉水险、指定专修厂特约险
		validateClssxAnd("车身划痕险");
		validateClssxAnd("涉水险");
		validateClssxAnd("指定专修厂特约险");
		// 保存状态
		saveCheckStats();
	}
	
	/**
	 * 未选车辆损失险时，相关项checkbox不可用：全车盗抢险、玻璃单独破碎险、车身划痕险、涉水险、指定专修厂特约险
	 */
	private void validateClssxAnd(String itemName) {
		// The local name does not match its content: it holds the item named by itemName.
		ListItem dszrxItem = getListItem(itemName);
		if (dszrxItem == null) {
			return;
		}
		
		ListItem clssxItem = getListItem("车辆损失险");
		if (clssxItem == null) {
			return;
		}
		
		// When vehicle damage is unchecked, the dependent item is both unchecked and disabled;
		// when checked, it is only re-enabled, keeping its own checked flag.
		boolean enable = clssxItem.isChecked();
		
		if (!enable) {
			dszrxItem.setChecked(false);
		}
		
		dszrxItem.setCheckboxEnabled(enable);
	}
	
	/**
	 * 无过责任险
	 */
	private void validateDszzrxAndWgzrx() {
		ListItem wgzrxItem = getListItem("无过责任险");
		if (wgzrxItem == null) {
			return;
		}
		
		ListItem dszrxItem = getListItem("第三者责任险");
		if (dszrxItem == null) {
			return;
		}
		
		// Third-party unchecked forces the no-fault item off and disables it.
		boolean enable = dszrxItem.isChecked();
		
		if (!enable) {
			wgzrxItem.setChecked(false);
		}
		
		wgzrxItem.setCheckboxEnabled(enable);
	}
	
	/**
	 * 不计免赔特约险
	 */
	private void validateDszzrxAndClssxAndBjmptyx() {
		ListItem bjmptyxItem = getListItem("不计免赔特约险");
		if (bjmptyxItem == null) {
			return;
		}
		
		ListItem dszrxItem = getListItem("第三者责任险");
		ListItem clssxItem = getListItem("车辆损失险");
		
		if (dszrxItem == null || clssxItem == null) {
			return;
		}
		
		// Both third-party and vehicle damage must be checked for the deductible-waiver item to
		// stay available.
		boolean enable = dszrxItem.isChecked() && clssxItem.isChecked();
		
		if (!enable) {
			bjmptyxItem.setChecked(false);
		}
		
		bjmptyxItem.setCheckboxEnabled(enable);
	}
	
	/*
	 * 保存选中的下标
	 */
	private void saveCheckStats() {
		// Rebuilt from scratch so removed or unchecked items do not linger.
		checkIndexes.clear();
		for (int i = 0, size = listItems.size(); i < size; i++) {
			if (listItems.get(i).isChecked()) {
				checkIndexes.add(i);
			}
		}
	}
	
	/*
	 * 交强险初始化下拉项
	 */
	public static List<SelectItem> getJqxInitItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		// The names match getSeatItem and the vehicle-damage and theft lists, so the same seat
		// choice can select an entry in each.
		selectItems.add(new SelectItem("家用6座以下", 950, true, true));
		selectItems.add(new SelectItem("家用6座及以上", 1100));
		return selectItems;
	}
	
	/*
	 * 根据座位数量，获取相应item
	 */
	public static SelectItem getSeatItem(int seatNum) {
		SelectItem selectItem = null;
		// Example: 5 seats gives the below-6 name and 6 gives the 6-and-over name; only the name
		// is set, no money or rate.
		if (seatNum < 6) {
			selectItem = new SelectItem("家用6座以下");
		} else {
			selectItem = new SelectItem("家用6座及以上");
		}
		return selectItem;
	}
	
	/**
	 * 第三者责任险默认选中10万
	 */
	public static List<SelectItem> getDszrxInitItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		// Fixed premiums per coverage level; the 746 entry is built with the two extra flags like
		// the other defaults.
		selectItems.add(new SelectItem("5万", 516));
		selectItems.add(new SelectItem("10万", 746, true, true));
		selectItems.add(new SelectItem("20万", 924));
		selectItems.add(new SelectItem("50万", 1252));
		selectItems.add(new SelectItem("100万", 1630));
		return selectItems;
	}
	
	/**
	 * 车辆损失险
	 */
	public static List<SelectItem> getClssxInitItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		// Fixed parts added to lcj * 1.088% in calcClssx.
		selectItems.add(new SelectItem("家用6座以下", 459, true, true));
		selectItems.add(new SelectItem("家用6座及以上", 550));
		return selectItems;
	}
	
	/**
	 * 全车盗抢险默认：家用6座以下
	 */
	public static List<SelectItem> getQcdqxInitItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		SelectItem selectItem = new SelectItem("家用6座以下", 102, true, true);
		// Rates multiplied by lcj in calcQcdqx; the fixed part is added on top.
		selectItem.setRate(0.004505);
		selectItems.add(selectItem);
		
		selectItem = new SelectItem("家用6座及以上", 119);
		selectItem.setRate(0.003740);
		selectItems.add(selectItem);
		
		return selectItems;
	}
	
	/**
	 * 玻璃单独破碎险
	 */
	public static SelectItem getBlddpsxItem(String optName) {
		SelectItem selectItem = new SelectItem(optName);
		// The comparison ignores case; any other name, including null, gets the higher 0.0025
		// rate, matching the imported entry in getBlddpsxInitItems.
		if ("国产".equalsIgnoreCase(optName)) {
			selectItem.setRate(0.0015);
		} else {
			selectItem.setRate(0.0025);
		}
		return selectItem;
	}
	
	/**
	 * 玻璃单独破碎险默认选中国产
	 */
	public static List<SelectItem> getBlddpsxInitItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		SelectItem selectItem = new SelectItem("国产");
		// Defaults are set by explicit setters here because this option has a rate but no fixed
		// amount.
		selectItem.setIsDefault(true);
		selectItem.setSelected(true);
		selectItem.setRate(0.0015);
		selectItems.add(selectItem);
		
		selectItem = new SelectItem("进口");
		selectItem.setRate(0.0025);
		selectItems.add(selectItem);
		
		return selectItems;
	}
	
	/**
	 * 车上人员责任险默认选中2人
	 */
	public static List<SelectItem> getCsryzrxInitItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		// 50 per seat, from 1 to 10 seats.
		selectItems.add(new SelectItem("1人", 50));
		selectItems.add(new SelectItem("2人", 100, true, true));
		selectItems.add(new SelectItem("3人", 150));
		selectItems.add(new SelectItem("4人", 200));
		selectItems.add(new SelectItem("5人", 250));
		selectItems.add(new SelectItem("6人", 300));
		selectItems.add(new SelectItem("7人", 350));
		selectItems.add(new SelectItem("8人", 400));
		selectItems.add(new SelectItem("9人", 450));
		selectItems.add(new SelectItem("10人", 500));
		return selectItems;
	}
	
	/**
	 * 车身划痕险默认选中2千
	 */
	public static List<SelectItem> getCshhxInitItems() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		// Fixed amounts per coverage level, used directly by calcCshhx.
		selectItems.add(new SelectItem("2千", 400, true, true));
		selectItems.add(new SelectItem("5千", 570));
		selectItems.add(new SelectItem("1万", 760));
		selectItems.add(new SelectItem("2万", 1140));
		return selectItems;
	}

}
