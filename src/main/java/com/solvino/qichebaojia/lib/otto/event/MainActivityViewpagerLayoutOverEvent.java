package com.solvino.qichebaojia.lib.otto.event;

// viewpager布局完成时会发送这个event，三个HomeFragment会接收这个event，然后去掉占位的view
public class MainActivityViewpagerLayoutOverEvent {
}
