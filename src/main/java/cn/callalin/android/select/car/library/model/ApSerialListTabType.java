/*
 * Three tab kinds, each with a code string, looked up by position or by code.
 */
package cn.callalin.android.select.car.library.model;

public enum ApSerialListTabType {

	ZS("zs"), TS("ts"), GLC("gainian");

	private String desc;

	private ApSerialListTabType(String desc) {
		this.desc = desc;
	}

	/**
	 * Index follows declaration order: 0 is ZS, 1 is TS, 2 is GLC, anything else gives null.
	 */
	public static ApSerialListTabType parse(int index) {
		for (ApSerialListTabType t : ApSerialListTabType.values()) {
			if (t.ordinal() == index) {
				return t;
			}
		}

		return null;
	}

	/**
	 * Case-sensitive code match, e.g. "gainian" gives GLC; no match returns null.
	 */
	public static ApSerialListTabType parse(String type) {
		for (ApSerialListTabType t : ApSerialListTabType.values()) {
			if (t.getDesc().equals(type)) {
				return t;
			}
		}

		return null;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
