package com.solvino.qichebaojia.lib.app.base;

/**
 * View side of a v3 presenter.
 */
public interface IBaseView {
}
