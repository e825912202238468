package cn.callalin.rendavik.android.ui.buycar;

/**
 * The used-car home: the cars on sale in the used-car pages' current city, with the brand and
 * price filters of the car list.
 */
public class HomePageFragment extends CarListFragment {
}
