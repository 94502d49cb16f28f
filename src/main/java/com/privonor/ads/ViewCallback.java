package com.privonor.ads;

import android.view.View;

/** 视图事件的回调 */
public interface ViewCallback {

    /**
     * 视图事件回调
     *
     * @param event 事件标识
     * @param v 视图
     * @param ax 第一个整数参数
     * @param ay 第二个整数参数
     */
    void onViewEvent(String event, View v, int ax, int ay);
}
