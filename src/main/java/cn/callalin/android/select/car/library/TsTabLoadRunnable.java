package cn.callalin.android.select.car.library;

/** 在售为空时自动改查停售车系 */
class TsTabLoadRunnable implements Runnable {
	private final ApSelectCarSerialsActivity activity;

	TsTabLoadRunnable(ApSelectCarSerialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadData();
	}
}
