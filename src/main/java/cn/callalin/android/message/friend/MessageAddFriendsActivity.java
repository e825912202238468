/*
 * Hosts one AddFriendsFragment in R.id.container of a shared layout, replacing whatever fragment
 * is there on every onCreate, and reports the localized add-friends string as its stat name.
 */
package cn.callalin.android.message.friend;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;

public class MessageAddFriendsActivity extends CallalinActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.message__activity);
    AddFriendsFragment fragment = new AddFriendsFragment();
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
  }

  @Override
  public String getStatName() {
    return CallalinConfig.getContext().getString(R.string.message__add_friends);
  }
}
