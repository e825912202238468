/*
 * Shows the friend list layout as a plain screen whose back button closes it, and returns a fixed
 * label from getStatName for the base activity.
 */
package cn.callalin.android.message.activity;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.framework.core.R;

public class FriendsListActivity extends CallalinActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message__activity_friend_list);
        // The back button only finishes this activity and returns no result to the caller.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getStatName() {
        return "我的考友";
    }

}
