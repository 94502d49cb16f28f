/*
 * Click listener that calls DraggableFrameLayout.removeViewFromParent with its stored target
 * passed as both arguments, ignoring which view was clicked.
 */
package com.privonor.ads;

import android.view.View;

import com.wc.ads.DraggableFrameLayout;

/**
 * 视图点击监听器
 * <p>
 *     点击时调用{@link DraggableFrameLayout#removeViewFromParent}。
 */
public class ViewClickListener implements View.OnClickListener {

    /** 目标视图 */
    public final DraggableFrameLayout target;

    /** 构造函数（传入目标视图） */
    public ViewClickListener(DraggableFrameLayout target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        DraggableFrameLayout.removeViewFromParent(target, target);
    }
}
