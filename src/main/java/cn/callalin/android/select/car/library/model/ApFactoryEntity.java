package cn.callalin.android.select.car.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个厂商及其车系，get-grouped-serial-list 的一组
 */
public class ApFactoryEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String factoryName;
	private List<ApSerialEntity> lists;

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public List<ApSerialEntity> getLists() {
		return lists;
	}

	public void setLists(List<ApSerialEntity> lists) {
		this.lists = lists;
	}
}
