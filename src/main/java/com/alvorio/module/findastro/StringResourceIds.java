/*
 * Maps string resource names to integer ids as compile-time int constants, listed in name order
 * with ids rising down the list, so each line's id lies between its neighbours'. Each value has to
 * equal the id of that name in the app's built resource table. Resources.getString given an id
 * that no longer matches returns another string or throws Resources.NotFoundException. A static
 * final int with a constant initializer is inlined into every class that reads it, so a changed
 * value only reaches those classes once they are recompiled as well.
 */
package com.alvorio.module.findastro;

public final class StringResourceIds {
    /**
     * The 27 abc_ entries hold ids 2131886175 to 2131886201, each one more than the one above.
     * This is the longest unbroken run before the mtrl_ block. The abc_ prefix is the one
     * AppCompat gives its own strings, so these sit in the same table as the app's strings.
     */
    public static final int abc_action_bar_home_description = 2131886175;
    public static final int abc_action_bar_up_description = 2131886176;
    public static final int abc_action_menu_overflow_description = 2131886177;
    public static final int abc_action_mode_done = 2131886178;
    public static final int abc_activity_chooser_view_see_all = 2131886179;
    public static final int abc_activitychooserview_choose_application = 2131886180;
    public static final int abc_capital_off = 2131886181;
    public static final int abc_capital_on = 2131886182;
    public static final int abc_menu_alt_shortcut_label = 2131886183;
    public static final int abc_menu_ctrl_shortcut_label = 2131886184;
    public static final int abc_menu_delete_shortcut_label = 2131886185;
    public static final int abc_menu_enter_shortcut_label = 2131886186;
    public static final int abc_menu_function_shortcut_label = 2131886187;
    public static final int abc_menu_meta_shortcut_label = 2131886188;
    public static final int abc_menu_shift_shortcut_label = 2131886189;
    public static final int abc_menu_space_shortcut_label = 2131886190;
    public static final int abc_menu_sym_shortcut_label = 2131886191;
    public static final int abc_prepend_shortcut_label = 2131886192;
    public static final int abc_search_hint = 2131886193;
    public static final int abc_searchview_description_clear = 2131886194;
    public static final int abc_searchview_description_query = 2131886195;
    public static final int abc_searchview_description_search = 2131886196;
    public static final int abc_searchview_description_submit = 2131886197;
    public static final int abc_searchview_description_voice = 2131886198;
    public static final int abc_shareactionprovider_share_with = 2131886199;
    public static final int abc_shareactionprovider_share_with_application = 2131886200;
    public static final int abc_toolbar_collapse_description = 2131886201;
    /**
     * Ids jump from 2131886201 to 2131886244 here, a gap of 43, so 42 ids in between have no
     * constant in this class. A gap marks names left out, not a free value that a new constant
     * could take.
     */
    public static final int already_have_an_account = 2131886244;
    public static final int androidx_startup = 2131886251;
    /**
     * app_name sorts before appbar_scrolling_view_behavior because an underscore has a lower
     * character code than a lowercase letter, and the ids follow: 2131886254 before 2131886263.
     * bottom_sheet_behavior and bottomsheet_action_expand_halfway show the same rule at 2131886300
     * and 2131886301.
     */
    public static final int app_name = 2131886254;
    public static final int appbar_scrolling_view_behavior = 2131886263;
    public static final int bottom_sheet_behavior = 2131886300;
    public static final int bottomsheet_action_expand_halfway = 2131886301;
    /**
     * The seven call_notification_ entries run without a gap from 2131886322 to 2131886328.
     * call_permission_explanation takes the next id, 2131886329, since call_n sorts before call_p.
     */
    public static final int call_notification_answer_action = 2131886322;
    public static final int call_notification_answer_video_action = 2131886323;
    public static final int call_notification_decline_action = 2131886324;
    public static final int call_notification_hang_up_action = 2131886325;
    public static final int call_notification_incoming_text = 2131886326;
    public static final int call_notification_ongoing_text = 2131886327;
    public static final int call_notification_screening_text = 2131886328;
    public static final int call_permission_explanation = 2131886329;
    public static final int cancel = 2131886336;
    /**
     * A jump of 154: cancel is 2131886336 and character_counter_content_description is 2131886490,
     * so the 153 ids between them are not listed.
     */
    public static final int character_counter_content_description = 2131886490;
    public static final int character_counter_overflowed_content_description = 2131886491;
    public static final int character_counter_pattern = 2131886492;
    public static final int chip_text = 2131886500;
    public static final int clear_text_end_icon_content_description = 2131886504;
    /**
     * From here to common_signin_button_text_long, the ids run from 2131886511 to 2131886528 with
     * no gap, 18 entries. conditions then skips 2131886529 and takes 2131886530.
     */
    public static final int common_google_play_services_enable_button = 2131886511;
    public static final int common_google_play_services_enable_text = 2131886512;
    public static final int common_google_play_services_enable_title = 2131886513;
    public static final int common_google_play_services_install_button = 2131886514;
    public static final int common_google_play_services_install_text = 2131886515;
    public static final int common_google_play_services_install_title = 2131886516;
    public static final int common_google_play_services_notification_channel_name = 2131886517;
    public static final int common_google_play_services_notification_ticker = 2131886518;
    public static final int common_google_play_services_unknown_issue = 2131886519;
    public static final int common_google_play_services_unsupported_text = 2131886520;
    public static final int common_google_play_services_update_button = 2131886521;
    public static final int common_google_play_services_update_text = 2131886522;
    public static final int common_google_play_services_update_title = 2131886523;
    public static final int common_google_play_services_updating_text = 2131886524;
    public static final int common_google_play_services_wear_update_text = 2131886525;
    public static final int common_open_on_phone = 2131886526;
    public static final int common_signin_button_text = 2131886527;
    public static final int common_signin_button_text_long = 2131886528;
    public static final int conditions = 2131886530;
    public static final int continue_txt = 2131886552;
    public static final int copy_toast_msg = 2131886553;
    /**
     * enable at 2131886650 follows copy_toast_msg at 2131886553, a jump of 97, and
     * enable_permission skips one id to reach 2131886652.
     */
    public static final int enable = 2131886650;
    public static final int enable_permission = 2131886652;
    public static final int error_icon_content_description = 2131886676;
    /**
     * exposed_dropdown_menu_content_description through fallback_menu_item_share_link hold the six
     * consecutive ids 2131886685 to 2131886690.
     */
    public static final int exposed_dropdown_menu_content_description = 2131886685;
    public static final int fab_transformation_scrim_behavior = 2131886686;
    public static final int fab_transformation_sheet_behavior = 2131886687;
    public static final int fallback_menu_item_copy_link = 2131886688;
    public static final int fallback_menu_item_open_in_browser = 2131886689;
    public static final int fallback_menu_item_share_link = 2131886690;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886755;
    public static final int i_agree_to_receive_messages_over_whatsapp = 2131886788;
    public static final int icon_content_description = 2131886792;
    public static final int item_view_role_description = 2131886819;
    /**
     * label holds 2131886836, then the three login_ entries hold 2131886866 to 2131886868.
     * login_here and login_text_desc follow login because login is their prefix.
     */
    public static final int label = 2131886836;
    public static final int login = 2131886866;
    public static final int login_here = 2131886867;
    public static final int login_text_desc = 2131886868;
    /**
     * m3_ sorts ahead of material_ because the digit 3 has a lower character code than any letter.
     * Its 15 entries hold 2131886884 to 2131886898 in order.
     */
    public static final int m3_ref_typeface_brand_medium = 2131886884;
    public static final int m3_ref_typeface_brand_regular = 2131886885;
    public static final int m3_ref_typeface_plain_medium = 2131886886;
    public static final int m3_ref_typeface_plain_regular = 2131886887;
    public static final int m3_sys_motion_easing_emphasized = 2131886888;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886889;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886890;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886891;
    public static final int m3_sys_motion_easing_legacy = 2131886892;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886893;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886894;
    public static final int m3_sys_motion_easing_linear = 2131886895;
    public static final int m3_sys_motion_easing_standard = 2131886896;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886897;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886898;
    /**
     * The 20 material_ entries run without a gap from 2131886923 to 2131886942, ending at
     * material_timepicker_text_input_mode_description.
     */
    public static final int material_clock_display_divider = 2131886923;
    public static final int material_clock_toggle_content_description = 2131886924;
    public static final int material_hour_selection = 2131886925;
    public static final int material_hour_suffix = 2131886926;
    public static final int material_minute_selection = 2131886927;
    public static final int material_minute_suffix = 2131886928;
    public static final int material_motion_easing_accelerated = 2131886929;
    public static final int material_motion_easing_decelerated = 2131886930;
    public static final int material_motion_easing_emphasized = 2131886931;
    public static final int material_motion_easing_linear = 2131886932;
    public static final int material_motion_easing_standard = 2131886933;
    public static final int material_slider_range_end = 2131886934;
    public static final int material_slider_range_start = 2131886935;
    public static final int material_timepicker_am = 2131886936;
    public static final int material_timepicker_clock_mode_description = 2131886937;
    public static final int material_timepicker_hour = 2131886938;
    public static final int material_timepicker_minute = 2131886939;
    public static final int material_timepicker_pm = 2131886940;
    public static final int material_timepicker_select_time = 2131886941;
    public static final int material_timepicker_text_input_mode_description = 2131886942;
    public static final int mi_label_button_cta = 2131886954;
    public static final int moe_core_rich_landing_title = 2131886961;
    /**
     * The 36 mtrl_ entries form the longest gap-free run in the list, 2131886979 to 2131887014.
     * The ids cross from 2131886999 to 2131887000, between the range header entries
     * only_start_selected and selected, without a break.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886979;
    public static final int mtrl_chip_close_icon_content_description = 2131886980;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886981;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886982;
    public static final int mtrl_picker_a11y_next_month = 2131886983;
    public static final int mtrl_picker_a11y_prev_month = 2131886984;
    public static final int mtrl_picker_announce_current_selection = 2131886985;
    public static final int mtrl_picker_cancel = 2131886986;
    public static final int mtrl_picker_confirm = 2131886987;
    public static final int mtrl_picker_date_header_selected = 2131886988;
    public static final int mtrl_picker_date_header_title = 2131886989;
    public static final int mtrl_picker_date_header_unselected = 2131886990;
    public static final int mtrl_picker_day_of_week_column_header = 2131886991;
    public static final int mtrl_picker_invalid_format = 2131886992;
    public static final int mtrl_picker_invalid_format_example = 2131886993;
    public static final int mtrl_picker_invalid_format_use = 2131886994;
    public static final int mtrl_picker_invalid_range = 2131886995;
    public static final int mtrl_picker_navigate_to_year_description = 2131886996;
    public static final int mtrl_picker_out_of_range = 2131886997;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886998;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886999;
    public static final int mtrl_picker_range_header_selected = 2131887000;
    public static final int mtrl_picker_range_header_title = 2131887001;
    public static final int mtrl_picker_range_header_unselected = 2131887002;
    public static final int mtrl_picker_save = 2131887003;
    public static final int mtrl_picker_text_input_date_hint = 2131887004;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887005;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887006;
    public static final int mtrl_picker_text_input_day_abbr = 2131887007;
    public static final int mtrl_picker_text_input_month_abbr = 2131887008;
    public static final int mtrl_picker_text_input_year_abbr = 2131887009;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887010;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887011;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887012;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887013;
    public static final int mtrl_timepicker_confirm = 2131887014;
    /**
     * not_a_member_yet resumes at 2131887068 after mtrl_timepicker_confirm's 2131887014, leaving
     * 53 ids unlisted.
     */
    public static final int not_a_member_yet = 2131887068;
    public static final int otp_title = 2131887111;
    /**
     * password_toggle_content_description and the four path_ entries fill 2131887128 to 2131887132
     * consecutively.
     */
    public static final int password_toggle_content_description = 2131887128;
    public static final int path_password_eye = 2131887129;
    public static final int path_password_eye_mask_strike_through = 2131887130;
    public static final int path_password_eye_mask_visible = 2131887131;
    public static final int path_password_strike_through = 2131887132;
    /**
     * The largest jump in the list: going from 2131887132 to 2131887391 skips 258 ids before
     * phone_num_request.
     */
    public static final int phone_num_request = 2131887391;
    public static final int policytext = 2131887428;
    /**
     * privacyfindastro sorts before privacytext because f comes before t, which matches ids
     * 2131887447 and 2131887448.
     */
    public static final int privacyfindastro = 2131887447;
    public static final int privacytext = 2131887448;
    public static final int search_menu_title = 2131887569;
    public static final int settings = 2131887606;
    public static final int sign_up = 2131887630;
    /**
     * sign_up sorts before sign_up_now because a name that is a prefix of another comes first; the
     * ids are adjacent, 2131887630 and 2131887631.
     */
    public static final int sign_up_now = 2131887631;
    public static final int status_bar_notification_info_overflow = 2131887656;
    public static final int storage_permission_explanation = 2131887658;
    /**
     * termsfindastro, termsfindastro2 and termstext take 2131887732, 2131887733 and 2131887735.
     * The id 2131887734 between the last two belongs to no constant here.
     */
    public static final int termsfindastro = 2131887732;
    public static final int termsfindastro2 = 2131887733;
    public static final int termstext = 2131887735;
    /**
     * trai_regulations has the highest id, so the 179 constants span 2131886175 to 2131887789:
     * 1615 possible ids, of which 179 are named here.
     */
    public static final int trai_regulations = 2131887789;
}
