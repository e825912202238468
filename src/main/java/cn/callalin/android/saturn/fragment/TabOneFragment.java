package cn.callalin.android.saturn.fragment;

/**
 * First tab of the main screen: the community home.
 */
public class TabOneFragment extends HomeFragment {
}
