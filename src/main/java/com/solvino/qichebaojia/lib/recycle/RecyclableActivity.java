package com.solvino.qichebaojia.lib.recycle;

/**
 * 用于标识当前的Activity是可以被回收的
 */
public interface RecyclableActivity {

}
