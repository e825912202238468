package cn.callalin.android.saturn.fragment;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.weizhang.activity.WzCommunityActivity;

/**
 * A tap on the entry bar opens the community home.
 */
class EntryBarClickListener implements View.OnClickListener {
    private final SaturnEntryBarFragment fragment;

    EntryBarClickListener(SaturnEntryBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), WzCommunityActivity.class));
    }
}
