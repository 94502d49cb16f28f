/*
 * On click, passes the stored DraggableFrameLayout as both arguments to its static
 * removeViewFromParent.
 */
package com.privonor.ads;

import android.view.View;

import com.wc.ads.DraggableFrameLayout;

public class TargetClickHandler implements View.OnClickListener {
	public final DraggableFrameLayout target;
	@Override
	public void onClick(View v) {
		DraggableFrameLayout.removeViewFromParent(this.target, this.target);
	}
	public TargetClickHandler(DraggableFrameLayout draggableFrameLayout) {
		this.target = draggableFrameLayout;
	}
}
