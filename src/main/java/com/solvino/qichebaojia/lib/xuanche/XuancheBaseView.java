/*
 * Calls a presenter makes on its view: receive the presenter, show list data or inner fragments,
 * and switch between loading, no-data and error states.
 */
package com.solvino.qichebaojia.lib.xuanche;

import android.os.Bundle;

import java.util.List;

public interface XuancheBaseView {

    void setPresenter(XuancheBasePresenter presenter);

    void showList(List<?> data);

    void showHeaderDescription();

    void hideHeaderDescription();

    void showInnerFragment(int position);

    Bundle getArgument();

    void showLoadingState();

    void showNoDataState();

    void showNetErrorState();

    void clearLoadingState();

    void initHeader();
}
