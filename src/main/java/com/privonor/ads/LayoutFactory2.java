package com.privonor.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 相对布局工厂类（简化创建）
 */
public final class LayoutFactory2 {

    /**
     * 创建相对布局（指定ID）
     *
     * @param ctx 上下文环境
     * @param viewId 视图ID
     * @return 相对布局实例
     */
    public static RelativeLayout createRelativeLayout(Context ctx, int viewId){
        RelativeLayout layout = new RelativeLayout(ctx);
        layout.setId(viewId);
        return layout;
    }
}
