/*
 * Holds layout resource IDs as plain int constants, some set in their initializers and the rest in
 * the static block. Because they are fixed numbers, they are correct only while they equal the IDs
 * the app's resources were built with, and they must be updated by hand if those resources change.
 */
package com.privonor.ads;

/**
 * 布局资源ID
 */
public final class ResourceIds {

    /** 布局：view_loadingdialog */
    public static final int view_loadingdialog = 2131427690;

    /** 布局：dialog_login */
    public static final int dialog_login;

    /** 布局：dialog_qq */
    public static final int dialog_qq;

    /** 布局：dialog_prevention */
    public static final int dialog_prevention;

    /** 布局：dialog_privacy */
    public static final int dialog_privacy;

    /** 布局：activity_recommend */
    public static final int activity_recommend;

    /** 布局：activity_privacy_policy */
    public static final int activity_privacy_policy;

    /** 布局：activity_terms */
    public static final int activity_terms;

    /**
     * The notification layout IDs run consecutively from 2131427671 to 2131427676.
     */
    public static final int notification_action = 2131427671;
    public static final int notification_action_tombstone = 2131427672;
    public static final int notification_template_custom_big = 2131427673;
    public static final int notification_template_icon_group = 2131427674;
    public static final int notification_template_part_chronometer = 2131427675;
    public static final int notification_template_part_time = 2131427676;

    static {
        // 对话框布局
        dialog_login = 2131427542;       // 登录对话框
        dialog_prevention = 2131427543;  // 预防对话框
        dialog_privacy = 2131427544;     // 隐私对话框
        dialog_qq = 2131427545;          // QQ对话框

        // 页面布局
        activity_recommend = 2131427357;      // 推荐页
        // The page layout IDs are not consecutive: 2131427356, 2131427357 and 2131427360.
        activity_privacy_policy = 2131427356; // 隐私政策页
        activity_terms = 2131427360;          // 服务条款页
    }
}
