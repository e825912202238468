/*
 * Builds and prices the cost breakdown of buying a new car as a list of named ListItem rows, in
 * one of three layouts: full payment, loan, or insurance only. A static factory creates the
 * instance, which first builds an InsuranceCalculate from the bare price and then fills listItems
 * with the rows for its layout; the loan and insurance factories also attach a LoanCalculate. The
 * UI gets this same list through quanKuanListData and changes selections, checks, amounts and the
 * price through the setters. It then calls calc, which finds rows by name and writes their
 * amounts. The total getters only read the state left by the last calc.
 */
package com.solvino.qichebaojia.lib.chexingku.calculate;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.model.ListItem;
import cn.callalin.bitauto.model.SelectItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 新车计算器
 */
public class CarCalculate implements Serializable {
	protected static final String TAG = "CarCalculate";
	private static final long serialVersionUID = 1L;

	
	/** 裸车价*/
	private int lcj = 0;
	
	/**
	 * 排量
	 */
	private float pl = 0;
	
	/** 必要花费（用于明细）*/
	private int must = 0;
	
	/**
	 * Null in the full-payment layout; calc, setLcj and the loan totals behave differently
	 * depending on whether it is set.
	 */
	private LoanCalculate loanCalculate;
	private InsuranceCalculate insuranceCalculate;
	
	/**
	 * Rows found by name; each init method clears and refills it. quanKuanListData returns this
	 * same list object, so changes made through the UI land here.
	 */
	List<ListItem> listItems = new ArrayList<ListItem>();
	
	private CarCalculate(int pLcj) {
		this.lcj = pLcj;
		
		CarCalculate.log("裸车价：" + lcj);
		
		// Must be created before any init method runs, because the 交强险 and 商业保险 rows take their
		// options and children from it.
		this.insuranceCalculate = new InsuranceCalculate(lcj);
	}
	
	/**
	 * 全款计算器实例
	 * @param pLcj
	 */
	public static CarCalculate newQuanKuanInstance(int pLcj) {
		CarCalculate carCalculate = new CarCalculate(pLcj);
		carCalculate.initQuanKuanListData();
		return carCalculate;
	}
	
	/**
	 * 贷款计算器实例
	 * @param pLcj
	 */
	public static CarCalculate newDaiKuanInstance(int pLcj) {
		CarCalculate caculate = new CarCalculate(pLcj);
		caculate.initDaiKuanListData();
		caculate.loanCalculate = new LoanCalculate(caculate.lcj);
		return caculate;
	}

	/**
	 * 贷款计算器实例,传入首付比例或月还款额 
	 * @param pLcj
	 * @param scale　首付比例　如0.3
	 * @param money　月还款额
	 */
	public static CarCalculate newDaiKuanInstance(int pLcj, double scale, int money) {
		CarCalculate caculate = new CarCalculate(pLcj);
		caculate.initDaiKuanListData();
		caculate.loanCalculate = new LoanCalculate(caculate.lcj, scale, money);
		return caculate;
	}
	
	/**
	 * 保险实例
	 * @param pLcj
	 */
	public static CarCalculate newBaoXianInstance(int pLcj) {
		CarCalculate caculate = new CarCalculate(pLcj);
		caculate.initBaoXianListData();
		// Setting the loan calculator here means calc also runs the loan calculation in this
		// layout, even though it has no handling-fee row.
		caculate.loanCalculate = new LoanCalculate(caculate.lcj);
		return caculate;
	}
	
	/**
	 * Order matters: the handling fee and the insurance amounts must be written before calcMust
	 * sums the rows. The 交强险 row exists in every layout, so its lookup cannot return null, while
	 * the other helpers skip rows that are absent.
	 */
	public void calc() {
		if(loanCalculate != null) {
			this.loanCalculate.calc();
			calcFqsxf();
		}
		
		ListItem jqxListItem = getListItem("交强险");
		// The seat choice stored on the row is passed in before the insurance calculator computes;
		// its computed commercial items then replace the 商业保险 row's children.
		insuranceCalculate.setJqxItems(jqxListItem.getSelectItems());
		insuranceCalculate.calc();
		jqxListItem.setMoney(insuranceCalculate.getJqx());
		
		ListItem sybxListItem = getListItem("商业保险");
		sybxListItem.setChildren(insuranceCalculate.getListItems());
		
		sybxListItem.setMoney(insuranceCalculate.getAll());
		
		calcGzs();
		calcCcsys();
		calcSpf();
		calcMust();
	}
	
	private void calcGzs() {
		// 排量在1.6L（含）以下时购置税减半
		double coe = 1;
		// Halving needs 0 < pl <= 1.6, so a pl left at 0 pays the full rate.
		if(pl <= 1.6f && pl > 0) {
			coe = 0.5;
		}
		
		ListItem gzsListItem = getListItem("购置税");
		if(gzsListItem != null) {
			
			// Example: price 117000 gives 117000 / 1.17 = 100000.0000, times 0.1 = 10000, or 5000
			// when halved. Price 100000 gives 85470.0855 * 0.1 = 8547.00855, rounded to 8547.
			if(this.lcj > 0) {
				// 购置税 = 裸车价 / 1.17 * 10% * 系数
				double gzs = BigDecimal.valueOf(this.lcj)
						.divide(BigDecimal.valueOf(1 + 0.17), 4, RoundingMode.HALF_UP)
						.multiply(BigDecimal.valueOf(0.1))
						.multiply(BigDecimal.valueOf(coe)).setScale(0, RoundingMode.HALF_UP).intValue();
				gzsListItem.setMoney((int) gzs);
			} else {
				gzsListItem.setMoney(0);
			}
			CarCalculate.log("购置税：" + gzsListItem.getMoney());
		}
	}
	
	private void calcCcsys() {
		ListItem ccsysItem = getListItem("车船使用税");
		if(ccsysItem != null) {
			String name = "";
			if(this.lcj > 0) {
				// Takes the first selected bracket's fixed amount. If none is selected, the row
				// keeps its previous amount and the log shows an empty name. The bracket comes
				// from the user's choice, not from pl.
				for(SelectItem selectItem : ccsysItem.getSelectItems()) {
					if(selectItem.isSelected()) {
						name = selectItem.getName();
						ccsysItem.setMoney(selectItem.getMoney());
						break;
					}
				}
			} else {
				ccsysItem.setMoney(0);
			}
			CarCalculate.log("车船使用税：" + name + "," + ccsysItem.getMoney());
		}
	}
	
	private void calcSpf() {
		ListItem spfItem = getListItem("上牌费");
		if(spfItem != null) {
			BigDecimal all = BigDecimal.valueOf(0);
			if(this.lcj > 0) {
				// Only children that are both visible and checked count, so the
				// spfChangeToDb/spfChangeToZz switch decides which fees are summed. For example,
				// in the non-agency layout with the four fixed fees and the 20 delivery fee
				// checked, the sum is 100 + 10 + 5 + 10 + 20 = 145.
				for(ListItem listItem : spfItem.getChildren()) {
					if(listItem.isVisible() && listItem.isChecked()) {
						all = all.add(BigDecimal.valueOf(listItem.getMoney()));
					}
				}
				spfItem.setMoney(all.intValue());
			} else {
				spfItem.setMoney(0);
			}
			CarCalculate.log("上牌费：" + spfItem.getMoney());
		}
	}
	
	private void calcFqsxf() {
		ListItem loanListItem = getListItem("代办分期手续费");
		// Without braces, this whole if/else is the body of the null check. The fee is a fixed
		// 2000 whenever the price is positive.
		if(loanListItem != null) 
			if(this.lcj > 0) {
				loanListItem.setMoney(2000);
			} else {
				loanListItem.setMoney(0);
			}
	}

	private void calcMust() {
		ListItem loanListItem = getListItem("代办分期手续费");
		// A missing row counts as 0, so in the insurance layout must holds only the compulsory
		// insurance. Commercial insurance is not part of must; the total getters add it
		// separately.
		int fqsxf = loanListItem==null ? 0 : loanListItem.getMoney();
		ListItem gzsListItem = getListItem("购置税");
		int gzs = gzsListItem==null ? 0 : getListItem("购置税").getMoney();
		int gzsAndFqsxf = fqsxf + gzs;
		
		ListItem ccsysListItem = getListItem("车船使用税");
		int ccsys = ccsysListItem==null ? 0 : getListItem("车船使用税").getMoney();
		int gzsandFqsxfandCcsys = gzsAndFqsxf + ccsys;
		
		ListItem spfListItem = getListItem("上牌费");
		int spf = spfListItem!=null ? getListItem("上牌费").getMoney() : 0;
		
		must = gzsandFqsxfandCcsys + spf + insuranceCalculate.getJqx();
		CarCalculate.log("必要花费：" + must);
	}
	
	public int getLcj() {
		return lcj;
	}

	public LoanCalculate getLoanCalculate() {
		return loanCalculate;
	}

	public InsuranceCalculate getInsuranceCalculate() {
		return insuranceCalculate;
	}

	/**
	 * 全款总数
	 */
	public int getAllQuanKuan() {
		return lcj + must + insuranceCalculate.getAll();
	}
	
	/**
	 * 首期款总数
	 */
	public int getFirstDaiKuan() {
		// Needs loanCalculate, which only the loan and insurance factories set.
		return must + loanCalculate.getSf() + insuranceCalculate.getAll();
	}
	
	/**
	 * 贷款总数
	 */
	public int getAllDaiKuan() {
		// Adds the down payment, loan amount and interest to must and the commercial insurance; a
		// non-positive price returns 0 directly.
		if(this.lcj > 0) {
			return must + loanCalculate.getSf() + loanCalculate.getDke()
					+ loanCalculate.getLx() + insuranceCalculate.getAll();
		}
		return 0;
	}
	
	public int getMust() {
		return must;
	}
	
	/**
	 * 保险总数
	 */
	public int getAllBaoXian() {
		// Reads the compulsory amount from the row as written by the last calc.
		return getListItem("交强险").getMoney()
				+ insuranceCalculate.getAll();
	}
	
	private void initQuanKuanListData() {
		listItems.clear();
		listItems.add(getInitItemGzs());
		listItems.add(getInitItemCcsys());
		listItems.add(getInitItemSpf());
		listItems.add(getInitItemJqx());
		listItems.add(getInitItemSybx());
	}
	
	private void initDaiKuanListData() {
		listItems.clear();
		// This row comes first in the loan layout, so the same row has a different parentIndex in
		// each layout.
		ListItem listItem = new ListItem("代办分期手续费", 2000);
		listItem.setExplanationId(12);
		listItems.add(listItem);
		listItems.add(getInitItemGzs());
		listItems.add(getInitItemCcsys());
		listItems.add(getInitItemSpf());
		listItems.add(getInitItemJqx());
		listItems.add(getInitItemSybx());
	}
	
	private void initBaoXianListData() {
		listItems.clear();
		listItems.add(getInitItemJqx());
		listItems.add(getInitItemSybx());
	}
	
	/**
	 * 通过名字查找List<ListItem>中的ListItem
	 * @param name
	 */
	private ListItem getListItem(String name) {
		// Returns the first row whose name matches exactly, or null. These names are the keys that
		// link calc to the rows built below.
		for(ListItem listItem : listItems) {
			if(listItem.getName().equals(name)) {
				return listItem;
			}
		}
		return null;
	}
	
	private ListItem getInitItemGzs() {
		ListItem listItem = new ListItem("购置税");
		listItem.setExplanationId(0);
		return listItem;
	}
	
	private ListItem getInitItemCcsys() {
		ListItem listItem = new ListItem("车船使用税");
		listItem.setSelectItems(getCcsysInitItems());
		listItem.setExplanationId(1);
		listItem.setSelectTitle("选择排量");
		return listItem;
	}
	
	private ListItem getInitItemSpf() {
		ListItem listItem = new ListItem("上牌费");
		listItem.setChildren(getSpfInitItems());
		return listItem;
	}
	
	private ListItem getInitItemJqx() {
		ListItem listItem = new ListItem("交强险");
		listItem.setSelectItems(insuranceCalculate.getJqxItems());
		listItem.setExplanationId(2);
		listItem.setSelectTitle("选择座位数");
		return listItem;
	}
	
	private ListItem getInitItemSybx() {
		ListItem listItem = new ListItem("商业保险");
		listItem.setChildren(insuranceCalculate.getListItems());
		return listItem;
	}
	
	/**
	 * 用于全款和贷款listView显示数据
	 */
	public List<ListItem> quanKuanListData() {
		return listItems;
	}
	
	/**
	 * 设置selectItem对应的级别
	 * @param parentIndex
	 * @param selectItem
	 */
	public void setSelectItem(int parentIndex, SelectItem selectItem) {
		// Radio-style: only the entry whose name equals the chosen one stays selected, and if none
		// matches, all end up unselected.
		for(SelectItem selectItem2 : listItems.get(parentIndex).getSelectItems()) {
			
			if(selectItem.getName().equals(selectItem2.getName())) {
				selectItem2.setSelected(true);
			} else {
				selectItem2.setSelected(false);
			}
		}
		
		// A seat choice on the compulsory row is copied by name to the 车辆损失险 and 全车盗抢险 children of
		// 商业保险, a row present in every layout.
		if(listItems.get(parentIndex).getName().equalsIgnoreCase("交强险")) {
			for(ListItem lisItem : getListItem("商业保险").getChildren()) {
				if(lisItem.getName().equalsIgnoreCase("车辆损失险") || lisItem.getName().equalsIgnoreCase("全车盗抢险")) {
					for(SelectItem selectItem2 : lisItem.getSelectItems()) {
						if(selectItem.getName().equals(selectItem2.getName())) {
							selectItem2.setSelected(true);
						} else {
							selectItem2.setSelected(false);
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * 设置selectItem对应的级别
	 * @param parentIndex
	 * @param subIndex
	 * @param selectItem
	 */
	public void setSubSelectItem(int parentIndex, int subIndex, SelectItem selectItem) {
		// parentIndex indexes listItems and subIndex indexes that row's children; values out of
		// range throw IndexOutOfBoundsException.
		for(SelectItem selectItem2 : listItems.get(parentIndex).getChildren()
				.get(subIndex).getSelectItems()) {
			if(selectItem.getName().equals(selectItem2.getName())) {
				selectItem2.setSelected(true);
			} else {
				selectItem2.setSelected(false);
			}
		}
	}
	
	/**
	 * 商业保险玻璃单独破碎险
	 * @param parentIndex
	 * @param selectItem
	 */
	public void setSubSelectItem(int parentIndex, SelectItem selectItem) {
		// Does nothing unless the parent row is 商业保险; then it applies the same name match to its
		// 玻璃单独破碎险 child only.
		if(listItems.get(parentIndex).getName().equalsIgnoreCase("商业保险")) {
			for(ListItem lisItem : listItems.get(parentIndex).getChildren()) {
				if(lisItem.getName().equalsIgnoreCase("玻璃单独破碎险")) {
					for(SelectItem selectItem2 : lisItem.getSelectItems()) {
						if(selectItem.getName().equals(selectItem2.getName())) {
							selectItem2.setSelected(true);
						} else {
							selectItem2.setSelected(false);
						}
					}
				}
			}
			
		}
	}
	
	
	public void setSubSelectItemCheck(int parentIndex, int subIndex, boolean checked) {
		// Stores the check on the child. The insurance calculator's list is replaced only when
		// that child is itself named 商业保险.
		ListItem listItem = listItems.get(parentIndex).getChildren().get(subIndex);
		listItem.setChecked(checked);
		if(listItem.getName().equalsIgnoreCase("商业保险")) {
			insuranceCalculate.setListItems(listItems.get(parentIndex).getChildren());
		} 
	}
	
	/**
	 * 获取对应的金额
	 * @param parentIndex
	 * @param subIndex
	 */
	public int getMoney(int parentIndex, int subIndex) {
		return listItems.get(parentIndex).getChildren().get(subIndex).getMoney();
	}
	
	/**
	 * 设置对用的金额
	 * @param parentIndex
	 * @param subIndex
	 * @param money
	 */
	public void setMoney(int parentIndex, int subIndex, int money) {
		// Writes a child amount directly; for 上牌费 children, the amount counts at the next calc if
		// the child is visible and checked.
		listItems.get(parentIndex).getChildren().get(subIndex).setMoney(money);
	}
	
	/**
	 * 设置裸车价
	 * @param pLcj
	 */
	public void setLcj(int pLcj) {
		// Only stores the price here and in the helper calculators; amounts change when calc runs
		// next.
		this.lcj = pLcj;
		this.insuranceCalculate.setLcj(pLcj);
		if(this.loanCalculate != null) {
			this.loanCalculate.setLcj(pLcj);
		}
	}
	
	/**
	 * 选择排量
	 * @param pl
	 */
	public void setPl(float pl) {
		this.pl = pl;
	}
	
	/**
	 * Each call builds new items, so two instances do not share selection state.
	 */
	public static List<SelectItem> getCcsysInitItems() {
		List<SelectItem> list = new ArrayList<SelectItem>();
		SelectItem item = new SelectItem("1.0L（含）以下", 300);
		list.add(item);
		SelectItem item2 = new SelectItem("1.0L-1.6L（含）", 420, true, true);
		list.add(item2);
		SelectItem item3 = new SelectItem("1.6L-2.0L（含）", 480);
		list.add(item3);
		SelectItem item4 = new SelectItem("2.0L-2.5L（含）", 900);
		list.add(item4);
		SelectItem item5 = new SelectItem("2.5L-3.0L（含）", 1920);
		list.add(item5);
		SelectItem item6 = new SelectItem("3.0L-4.0L（含）", 3480);
		list.add(item6);
		SelectItem item7 = new SelectItem("4.0L以上", 5280);
		list.add(item7);
		
		return list;
	}
	
	public static SelectItem getCcsysItem(float pl) {
		SelectItem item;
		// Brackets include their upper bound: pl 1.6 gives 420 and pl 1.8 gives 480. A value of 0
		// or below falls into the first bracket, and anything over 4.0 into the last.
		if(pl <= 1.0f) {
			item = new SelectItem("1.0L（含）以下", 300);
		} else if(pl > 1.0f && pl <= 1.6f) {
			item = new SelectItem("1.0L-1.6L（含）", 420);
		} else if(pl > 1.6f && pl <= 2.0f) {
			item = new SelectItem("1.6L-2.0L（含）", 480);
		} else if(pl > 2.0f && pl <= 2.5f) {
			item = new SelectItem("2.0L-2.5L（含）", 900);
		} else if(pl > 2.5f && pl <= 3.0f) {
			item = new SelectItem("2.5L-3.0L（含）", 1920);
		} else if(pl > 3.0f && pl <= 4.0f) {
			item = new SelectItem("3.0L-4.0L（含）", 3480);
		} else {
			item = new SelectItem("4.0L以上", 5280);
		}
		
		return item;
	}
	
	public static List<ListItem> getSpfInitItems() {
		List<ListItem> list = new ArrayList<ListItem>();
		
		// The agency fee starts visible and the itemised fees start hidden, the same state
		// spfChangeToDb produces; spfChangeToZz reverses it.
		ListItem item = new ListItem("代办上牌费", 500);
		item.setCheckboxEnabled(false);
		item.setVisible(true);
		item.setParentName("上牌费");
		list.add(item);
		
		ListItem item2 = new ListItem("车牌费", 100);
		item2.setRemark("必交");
		item2.setVisible(false);
		item2.setCheckboxEnabled(false);
		item2.setParentName("上牌费");
		list.add(item2);
		
		ListItem item3 = new ListItem("行驶证费", 10);
		item3.setRemark("必交");
		item3.setVisible(false);
		item3.setCheckboxEnabled(false);
		item3.setParentName("上牌费");
		list.add(item3);
		
		ListItem item4 = new ListItem("临时牌照费", 5);
		item4.setRemark("必交");
		item4.setVisible(false);
		item4.setCheckboxEnabled(false);
		item4.setParentName("上牌费");
		list.add(item4);
		
		ListItem item5 = new ListItem("车辆登记证书费", 10);
		item5.setRemark("必交");
		item5.setVisible(false);
		item5.setCheckboxEnabled(false);
		item5.setParentName("上牌费");
		list.add(item5);
		
		ListItem item6 = new ListItem("车牌速递费", 20);
		item6.setRemark("可选");
		item6.setVisible(false);
		item6.setCheckboxEnabled(true);
		item6.setChecked(true);
		item6.setEditable(true);
		item6.setParentName("上牌费");
		list.add(item6);
		
		ListItem item7 = new ListItem("上线检测费", 0);
		item7.setRemark("免检车型除外");
		item7.setVisible(false);
		item7.setCheckboxEnabled(true);
		item7.setChecked(true);
		item7.setEditable(true);
		item7.setParentName("上牌费");
		list.add(item7);
		
		ListItem item8 = new ListItem("环保检车费", 0);
		item8.setRemark("各地不同");
		item8.setVisible(false);
		item8.setCheckboxEnabled(true);
		item8.setChecked(true);
		item8.setEditable(true);
		item8.setParentName("上牌费");
		list.add(item8);
		
		return list;
	}
	
	/**
	 * 设置上牌费为代办
	 */
	public void spfChangeToDb() {
		ListItem listItem = getListItem("上牌费");
		if(listItem != null) {
			for(ListItem itemItem : listItem.getChildren()) {
				if(itemItem.getName().equalsIgnoreCase("代办上牌费")) {
					itemItem.setVisible(true);
				} else {
					itemItem.setVisible(false);
				}
			}
		}
	}
	
	/**
	 * 设置上牌费为非代办
	 */
	public void spfChangeToZz() {
		ListItem listItem = getListItem("上牌费");
		if(listItem != null) {
			for(ListItem itemItem : listItem.getChildren()) {
				if(itemItem.getName().equalsIgnoreCase("代办上牌费")) {
					itemItem.setVisible(false);
				} else {
					itemItem.setVisible(true);
				}
			}
		}
	}
	
	public static void log(String msg) {
		Logger.i(TAG, msg);
	}
}
