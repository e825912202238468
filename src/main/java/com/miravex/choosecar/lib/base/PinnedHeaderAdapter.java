package com.miravex.choosecar.lib.base;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Adapter of a PinnedHeaderListView: tells the list whether the header over a row is hidden (0),
 * shown (1) or being pushed up by the next section (2), and fills the header for a row.
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter {

	public abstract int getPinnedHeaderState(int position);

	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
