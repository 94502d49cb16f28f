/*
 * Holds integer view identifiers as public static final fields, one per ID name, for lookups such
 * as findViewById. Most fields are initialized in their declarations. That makes them compile-time
 * constants, which are copied into any class that reads them and can serve as switch case labels.
 * Fourteen fields are declared without a value and assigned in the static initializer at the end.
 * Those are not constant expressions: reading them initializes this class at run time, and they
 * cannot appear as case labels. A value that matches no ID in the searched view hierarchy makes
 * findViewById return null.
 */
package com.privonor.ads;

// R.id

public final class ViewIds {
	/**
	 * Values must match the IDs the inflated layouts actually carry. Because this is a constant, a
	 * class compiled against it keeps the old number until that class is recompiled.
	 */
	public static final int action_bar = 2131230767;
	public static final int action_bar_activity_content = 2131230768;
	public static final int action_bar_container = 2131230769;
	public static final int action_bar_root = 2131230770;
	public static final int action_bar_spinner = 2131230771;
	public static final int action_bar_subtitle = 2131230772;
	public static final int action_bar_title = 2131230773;
	public static final int action_container = 2131230774;
	public static final int action_context_bar = 2131230775;
	public static final int action_divider = 2131230776;
	public static final int action_image = 2131230777;
	public static final int action_menu_divider = 2131230778;
	public static final int action_menu_presenter = 2131230779;
	public static final int action_mode_bar = 2131230780;
	public static final int action_mode_bar_stub = 2131230781;
	public static final int action_mode_close_button = 2131230782;
	public static final int action_text = 2131230783;
	public static final int actions = 2131230784;
	public static final int activity_chooser_view_content = 2131230785;
	public static final int add = 2131230786;
	/**
	 * Blank final: Java requires exactly one assignment, which the static block below provides.
	 * Removing that assignment is a compile error.
	 */
	public static final int add_content;
	public static final int alertTitle = 2131230788;

	public static final int async = 2131231451;

	public static final int bgLayout = 2131231457;
	public static final int blocking = 2131231458;

	public static final int bottom = 2131231461;

	/**
	 * All five btn_ fields are blank finals set in the static block, so none of them can be a
	 * switch case label.
	 */
	public static final int btn_back;
	public static final int btn_enter;
	public static final int btn_exit;
	public static final int btn_submit;
	public static final int btn_sure;

	public static final int buttonPanel = 2131231474;

	public static final int checkbox = 2131231480;

	public static final int chronometer = 2131231484;

	public static final int content = 2131231491;

	public static final int contentPanel = 2131231492;

	public static final int custom = 2131231493;

	public static final int customPanel = 2131231494;

	public static final int decor_content_parent = 2131231496;

	public static final int default_activity_button = 2131231497;

	/**
	 * Assigned in the static block, like add_content.
	 */
	public static final int dialogScrollView;
	public static final int edit_query = 2131231510;

	public static final int end = 2131231511;

	public static final int expand_activities_button = 2131231513;

	public static final int expanded_menu = 2131231514;

	public static final int forever = 2131231541;

	public static final int group_divider = 2131231545;

	public static final int home = 2131231546;

	public static final int icon = 2131231549;

	public static final int icon_group = 2131231550;

	public static final int image = 2131231552;

	public static final int info = 2131231555;

	public static final int italic = 2131231558;

	public static final int layout_privacy_title = 2131231572;
	public static final int layout_recommend_title = 2131231573;
	public static final int layout_terms_title = 2131231574;
	public static final int layout_to_do = 2131231575;
	public static final int left = 2131231576;

	public static final int line = 2131231577;
	public static final int line1 = 2131231578;

	public static final int line3 = 2131231579;

	public static final int listMode = 2131231582;

	public static final int list_item = 2131231583;

	public static final int loading_dialog = 2131231588;
	public static final int message = 2131231607;

	public static final int multiply = 2131231878;

	public static final int none = 2131231880;

	public static final int normal = 2131231881;

	public static final int notification_background = 2131231882;

	public static final int notification_main_column = 2131231883;

	public static final int notification_main_column_container = 2131231884;

	public static final int parentPanel = 2131231887;

	public static final int progress_circular = 2131231908;

	public static final int progress_horizontal = 2131231909;

	public static final int radio = 2131231918;

	public static final int right = 2131231919;

	public static final int right_icon = 2131231920;

	public static final int right_side = 2131231921;

	/**
	 * Blank final assigned in the static block.
	 */
	public static final int s_v;
	public static final int screen = 2131231930;

	public static final int scrollIndicatorDown = 2131231931;

	public static final int scrollIndicatorUp = 2131231932;

	public static final int scrollView = 2131231933;

	public static final int search_badge = 2131231934;

	public static final int search_bar = 2131231935;

	public static final int search_button = 2131231936;

	public static final int search_close_btn = 2131231937;

	public static final int search_edit_frame = 2131231938;

	public static final int search_go_btn = 2131231939;

	public static final int search_mag_icon = 2131231940;

	public static final int search_plate = 2131231941;

	public static final int search_src_text = 2131231942;

	public static final int search_voice_btn = 2131231943;

	public static final int select_dialog_listview = 2131231944;

	public static final int shortcut = 2131231946;

	public static final int spacer = 2131231951;

	public static final int split_action_bar = 2131231959;

	public static final int src_atop = 2131231960;

	public static final int src_in = 2131231961;

	public static final int src_over = 2131231962;

	public static final int start = 2131231963;

	public static final int submenuarrow = 2131231964;

	public static final int submit_area = 2131231965;

	public static final int tabMode = 2131231967;

	public static final int tag_transition_group = 2131231977;

	public static final int tag_unhandled_key_event_manager = 2131231978;

	public static final int tag_unhandled_key_listeners = 2131231979;

	public static final int text = 2131231982;

	public static final int text2 = 2131231983;

	public static final int textSpacerNoButtons = 2131231984;

	public static final int textSpacerNoTitle = 2131231985;

	public static final int text_privacy_title = 2131231986;
	public static final int time = 2131231987;

	public static final int title = 2131231989;

	public static final int titleDividerNoCustom = 2131231990;

	public static final int title_template = 2131231992;

	public static final int top = 2131231993;

	public static final int topPanel = 2131231994;

	/**
	 * This field and the tv_ fields below that are declared without a value are set in the static
	 * block. The other tv_ fields are ordinary constants.
	 */
	public static final int tv_QQ_tips;
	public static final int tv_bottom_tips = 2131232016;
	public static final int tv_bottom_tips2 = 2131232017;
	public static final int tv_msg;

	public static final int tv_note = 2131232023;
	public static final int tv_privacy_tips;
	public static final int tv_privacy_tips_text;
	public static final int tv_tips = 2131232030;
	public static final int tv_tips_title = 2131232031;
	public static final int uniform = 2131232034;

	public static final int up = 2131232035;

	/**
	 * web_view and web_view_container are the last two blank finals, and both are assigned at the
	 * end of the static block.
	 */
	public static final int web_view;
	public static final int web_view_container;
	public static final int wrap_content = 2131232061;

	static {
		// Runs once when the class is initialized, before any of these fields can be read from
		// another class. Each blank final declared above must be assigned here exactly once.
		add_content = 2131230787;
		btn_back = 2131231463;
		btn_enter = 2131231467;
		btn_exit = 2131231468;
		btn_submit = 2131231472;
		btn_sure = 2131231473;
		dialogScrollView = 2131231499;
		s_v = 2131231928;
		tv_QQ_tips = 2131232010;
		tv_msg = 2131232021;
		tv_privacy_tips = 2131232027;
		tv_privacy_tips_text = 2131232028;
		web_view = 2131232048;
		web_view_container = 2131232049;
	}
}
