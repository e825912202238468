// Stand-in for the Alibaba Baichuan trade SDK open mode.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
