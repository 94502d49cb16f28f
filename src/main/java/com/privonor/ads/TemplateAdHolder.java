/*
 * Pairs a list of template ads with the FrameLayout that shows them; getFirstWeight returns the
 * first ad's weight, or an empty string when the list is null or empty.
 */
package com.privonor.ads;

import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * 模板广告数据容器
 */
public class TemplateAdHolder {

    /** 模板广告列表 */
    public List<MMTemplateAd> templateAds;

    /** 广告容器（用于展示广告内容） */
    public FrameLayout container;

    /**
     * 获取第一个模板广告的权重
     * @return 广告权重字符串，无广告时返回空字符串
     */
    public String getFirstWeight() {
        if (templateAds != null && templateAds.size() > 0) {
            return templateAds.get(0).getWeight();
        }
        return "";
    }
}
