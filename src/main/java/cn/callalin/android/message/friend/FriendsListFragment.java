/*
 * Shows the user's friends in a list fed by the FriendManager singleton, with an alphabet index
 * bar for jumping and overlays for an empty list. The fragment is a FriendsCallback from
 * onViewCreated to onDestroyView; onResume and onRefresh ask the manager to load, and it answers
 * through onStartLoading, onFriendsLoaded and onLoadFailed. Cached friends fill the list at once
 * in initView, and each finished load rebuilds the adapter data, overlay state and index letters.
 */
package cn.callalin.android.message.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.MessageSettings;
import cn.callalin.android.message.friend.callback.FriendsCallback;
import cn.callalin.android.message.friend.manager.FriendManager;
import cn.callalin.android.message.friend.model.FollowUserJsonData;
import cn.callalin.android.message.friend.view.IndexView;

import java.util.ArrayList;
import java.util.List;

public class FriendsListFragment extends MessageBaseFragment implements FriendsCallback {

  private ListView listView;
  private FriendsListAdapter friendsAdapter;
  private TextView indicatorView;
  private IndexView indexView;
  private View noFriendsView;
  private View guideCoverView;

  /**
   * Dragging over the index bar scrolls the list to the position FriendManager gives for the
   * letter and shows that letter in a floating indicator, hidden again when the touch ends.
   */
  private IndexView.OnIndexChangedListener indexListener = new IndexView.OnIndexChangedListener() {
    @Override
    public void onIndexSelected(String index) {
      listView.setSelection(FriendManager.getInstance().getPositionForIndex(index));
      indicatorView.setVisibility(View.VISIBLE);
      indicatorView.setText(index);

    }

    @Override
    public void onTouchReleased() {
      indicatorView.setVisibility(View.GONE);
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.message__friends_list, container, false);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registration lasts until onDestroyView, matching the lifetime of the views the callbacks
    // update.
    FriendManager.getInstance().addCallback(this);
    initView();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    FriendManager.getInstance().removeCallback(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loading on every resume refreshes the list whenever the screen comes back.
    FriendManager.getInstance().loadFriends();
  }


  @Override
  public void onRefresh() {
    FriendManager.getInstance().loadFriends();
  }

  private void initView() {
    listView = (ListView) rootView.findViewById(android.R.id.list);
    indicatorView = (TextView) rootView.findViewById(R.id.indicator);

    noFriendsView = rootView.findViewById(R.id.no_friends);
    guideCoverView = rootView.findViewById(R.id.guide_cover);
    // Tapping the cover records it as shown, so updateGuideVisibility will not raise it again.
    guideCoverView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MessageSettings.setFriendGuideShown(true);
        guideCoverView.setVisibility(View.GONE);
      }
    });

    friendsAdapter = new FriendsListAdapter();
    listView.setAdapter(friendsAdapter);

    // Whatever the manager already holds is shown immediately, before the load started in onResume
    // finishes.
    List<FollowUserJsonData> friends = FriendManager.getInstance().getFriends();
    if (!CollectionUtils.isEmpty(friends)) {
      updateGuideVisibility(friends);
      friendsAdapter.setData(friends);
      friendsAdapter.notifyDataSetChanged();
    }

    indexView = (IndexView) rootView.findViewById(R.id.index_view);
    // A null or empty list gives an empty index array. The bar starts invisible and
    // onFriendsLoaded decides whether to show it; the two 32 values cap the letter size and fix
    // the gap between letters.
    indexView.setIndexes(buildIndexLetters(friends), null);
    indexView.setOnIndexChangedListener(indexListener);
    indexView.setMaxTextSize(32);
    indexView.setIndexMargin(32);
    indexView.setVisibility(View.INVISIBLE);
  }

  /**
   * Only entries of type 0 count. With none, the no-friends view appears, and the guide cover too
   * unless it was dismissed before; otherwise both are hidden. A null list counts as zero.
   */
  private void updateGuideVisibility(List<FollowUserJsonData> friends) {
    int friendsNum = 0;
    if (friends != null) {
      for (FollowUserJsonData friend : friends) {
        if (friend.getType() == 0) {
          friendsNum++;
        }
      }
    }
    if (friendsNum <= 0) {
      if (!MessageSettings.isFriendGuideShown()) {
        guideCoverView.setVisibility(View.VISIBLE);
      }
      noFriendsView.setVisibility(View.VISIBLE);
    } else {
      guideCoverView.setVisibility(View.GONE);
      noFriendsView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onStartLoading() {
    startLoading();
    // Both overlays are hidden so they don't cover the loading state.
    noFriendsView.setVisibility(View.GONE);
    guideCoverView.setVisibility(View.GONE);
  }

  @Override
  public void onFriendsLoaded(final List<FollowUserJsonData> friends) {
    stopLoading();
    // Nothing happens before initView creates the adapter; the view updates are posted with
    // ThreadUtils.runOnUiThread, so this callback may arrive on any thread.
    if (friendsAdapter != null) {
      ThreadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          updateGuideVisibility(friends);
          friendsAdapter.setData(friends);
          friendsAdapter.notifyDataSetChanged();
          indexView.setIndexes(buildIndexLetters(friends), null);
          // Show the index bar only when the list does not fit on screen
          ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
              // The 500 ms delay lets the list lay out the new data before its last visible
              // position is read. With 30 items and position 20 visible, 20 < 28, so the bar
              // appears. Otherwise the bar is hidden again.
              if (listView.getLastVisiblePosition() < friendsAdapter.getCount() - 2) {
                indexView.setVisibility(View.VISIBLE);
              } else {
                indexView.setVisibility(View.INVISIBLE);
              }
            }
          }, 500);
        }
      });
    }
  }

  @Override
  public void onLoadFailed() {
    showLoadError();
  }

  @Override
  public String getStatName() {
    return "考友入口";
  }

  /**
   * Takes the upper-cased first character of each pinyin, skipping null pinyin and repeats, in the
   * order friends appear: "li", "lin", "wang" give L, W. Null or empty input gives an empty array.
   */
  private String[] buildIndexLetters(List<FollowUserJsonData> friends) {
    if (CollectionUtils.isEmpty(friends)) {
      return new String[0];
    }

    List<String> indexes = new ArrayList<>();
    for (FollowUserJsonData friend : friends) {
      if (friend.getPinyin() != null) {
        String index = String.valueOf(Character.toUpperCase(friend.getPinyin().charAt(0)));
        if (!indexes.contains(index)) {
          indexes.add(String.valueOf(index));
        }
      }
    }
    return indexes.toArray(new String[indexes.size()]);
  }
}
