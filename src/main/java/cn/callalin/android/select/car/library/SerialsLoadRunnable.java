package cn.callalin.android.select.car.library;

class SerialsLoadRunnable implements Runnable {
	private final ApSelectCarSerialsActivity activity;

	SerialsLoadRunnable(ApSelectCarSerialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadData();
	}
}
