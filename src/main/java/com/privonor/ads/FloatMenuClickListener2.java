/*
 * When clicked while the FloatLogoMenu is expanded, swaps menu.rootView out of the window manager
 * for mFloatLogo and clears isExpaned.
 */
package com.privonor.ads;

import android.view.View;

/**
 * 浮动菜单点击监听器
 * <p>
 *     点击时若菜单处于展开状态，则移除当前视图、重新添加另一视图并重置状态。
 */
public class FloatMenuClickListener2 implements View.OnClickListener {

    /** 浮动菜单实例 */
    public final com.yw.game.floatmenu.FloatLogoMenu menu;

    /** 构造函数（传入浮动菜单实例） */
    public FloatMenuClickListener2(com.yw.game.floatmenu.FloatLogoMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.isExpaned) {
            try {
                menu.wManager.removeViewImmediate(menu.rootView);
                menu.wManager.addView(menu.mFloatLogo, menu.wmParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is cleared even if the swap threw, so a later click does not retry the
            // swap.
            menu.isExpaned = false; // 重置菜单状态
        }
    }
}
