package cn.callalin.android.saturn.fragment;

/**
 * Fifth tab of the main screen: the messages, whose unread count the tab's badge shows.
 */
public class TabFiveFragment extends MessageFragment {
}
