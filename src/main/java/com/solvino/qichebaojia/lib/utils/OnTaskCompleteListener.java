package com.solvino.qichebaojia.lib.utils;

public interface OnTaskCompleteListener {
    void onTaskCompleted();
}
