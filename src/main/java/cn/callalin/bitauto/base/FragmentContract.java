/*
 * Setup hooks BitautoBaseFragment calls: views first, then presenters, listeners, data.
 */
package cn.callalin.bitauto.base;

public interface FragmentContract extends ActivityContract {

    void initData();

    void initListeners();

    void initPresenters();

    void initViews();
}
