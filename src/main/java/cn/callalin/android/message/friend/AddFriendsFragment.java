package cn.callalin.android.message.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.message.barcode.CaptureActivity;
import cn.callalin.android.message.barcode.MyBarcodeActivity;

/**
 * Ways to add a friend: scan a friend's code, or show one's own code for a friend to scan.
 */
public class AddFriendsFragment extends CallalinFragment {

    @Override
    public String getStatName() {
        return "添加好友";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addEntry(root, "扫一扫", CaptureActivity.class);
        addEntry(root, "我的二维码", MyBarcodeActivity.class);
        return root;
    }

    private void addEntry(LinearLayout root, String text, final Class<?> page) {
        TextView entry = new TextView(getContext());
        entry.setText(text);
        entry.setTextSize(16);
        entry.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, padding, padding);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), page));
            }
        });
        root.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
