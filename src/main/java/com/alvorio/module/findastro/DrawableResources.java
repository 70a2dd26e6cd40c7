/*
 * Holds a fixed table of named int constants that other code reads by name; apart from the one
 * static initializer at the end, nothing here runs or changes at run time. Every field except
 * nointernetgif has its value written inline, which makes it a compile-time constant that the Java
 * compiler copies into each class that references it. nointernetgif is a blank final that the
 * static block fills in, so other classes read it through this class at run time. The values rise
 * strictly in declaration order, and no two fields share one, though the sequence has gaps.
 */
package com.alvorio.module.findastro;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so callers use the
 * class name and no instance carries any state. Because the inline constants are copied into
 * callers when they are compiled, editing one of those values here does not change callers until
 * they are recompiled too.
 */
public final class DrawableResources {
  /**
   * The fields starting abc_ form one unbroken run, one value per field, from 2131230755 here up
   * to 2131230833 at abc_vector_test.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230755;

  public static final int abc_action_bar_item_background_material =
      2131230756;

  public static final int abc_btn_borderless_material =
      2131230757;

  public static final int abc_btn_check_material =
      2131230758;

  public static final int abc_btn_check_material_anim =
      2131230759;

  public static final int abc_btn_check_to_on_mtrl_000 =
      2131230760;

  public static final int abc_btn_check_to_on_mtrl_015 =
      2131230761;

  public static final int abc_btn_colored_material =
      2131230762;

  public static final int abc_btn_default_mtrl_shape =
      2131230763;

  public static final int abc_btn_radio_material =
      2131230764;

  public static final int abc_btn_radio_material_anim =
      2131230765;

  public static final int abc_btn_radio_to_on_mtrl_000 =
      2131230766;

  public static final int abc_btn_radio_to_on_mtrl_015 =
      2131230767;

  public static final int abc_btn_switch_to_on_mtrl_00001 =
      2131230768;

  public static final int abc_btn_switch_to_on_mtrl_00012 =
      2131230769;

  public static final int abc_cab_background_internal_bg =
      2131230770;

  public static final int abc_cab_background_top_material =
      2131230771;

  public static final int abc_cab_background_top_mtrl_alpha =
      2131230772;

  public static final int abc_control_background_material =
      2131230773;

  public static final int abc_dialog_material_background =
      2131230774;

  public static final int abc_edit_text_material =
      2131230775;

  public static final int abc_ic_ab_back_material =
      2131230776;

  public static final int abc_ic_arrow_drop_right_black_24dp =
      2131230777;

  public static final int abc_ic_clear_material =
      2131230778;

  public static final int abc_ic_commit_search_api_mtrl_alpha =
      2131230779;

  public static final int abc_ic_go_search_api_material =
      2131230780;

  public static final int abc_ic_menu_copy_mtrl_am_alpha =
      2131230781;

  public static final int abc_ic_menu_cut_mtrl_alpha =
      2131230782;

  public static final int abc_ic_menu_overflow_material =
      2131230783;

  public static final int abc_ic_menu_paste_mtrl_am_alpha =
      2131230784;

  public static final int abc_ic_menu_selectall_mtrl_alpha =
      2131230785;

  public static final int abc_ic_menu_share_mtrl_alpha =
      2131230786;

  public static final int abc_ic_search_api_material =
      2131230787;

  public static final int abc_ic_voice_search_api_material =
      2131230788;

  public static final int abc_item_background_holo_dark =
      2131230789;

  public static final int abc_item_background_holo_light =
      2131230790;

  public static final int abc_list_divider_material =
      2131230791;

  public static final int abc_list_divider_mtrl_alpha =
      2131230792;

  public static final int abc_list_focused_holo =
      2131230793;

  public static final int abc_list_longpressed_holo =
      2131230794;

  public static final int abc_list_pressed_holo_dark =
      2131230795;

  public static final int abc_list_pressed_holo_light =
      2131230796;

  public static final int abc_list_selector_background_transition_holo_dark =
      2131230797;

  public static final int abc_list_selector_background_transition_holo_light =
      2131230798;

  public static final int abc_list_selector_disabled_holo_dark =
      2131230799;

  public static final int abc_list_selector_disabled_holo_light =
      2131230800;

  public static final int abc_list_selector_holo_dark =
      2131230801;

  public static final int abc_list_selector_holo_light =
      2131230802;

  public static final int abc_menu_hardkey_panel_mtrl_mult =
      2131230803;

  public static final int abc_popup_background_mtrl_mult =
      2131230804;

  public static final int abc_ratingbar_indicator_material =
      2131230805;

  public static final int abc_ratingbar_material =
      2131230806;

  public static final int abc_ratingbar_small_material =
      2131230807;

  public static final int abc_scrubber_control_off_mtrl_alpha =
      2131230808;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 =
      2131230809;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 =
      2131230810;

  public static final int abc_scrubber_primary_mtrl_alpha =
      2131230811;

  public static final int abc_scrubber_track_mtrl_alpha =
      2131230812;

  public static final int abc_seekbar_thumb_material =
      2131230813;

  public static final int abc_seekbar_tick_mark_material =
      2131230814;

  public static final int abc_seekbar_track_material =
      2131230815;

  public static final int abc_spinner_mtrl_am_alpha =
      2131230816;

  public static final int abc_spinner_textfield_background_material =
      2131230817;

  public static final int abc_star_black_48dp =
      2131230818;

  public static final int abc_star_half_black_48dp =
      2131230819;

  public static final int abc_switch_thumb_material =
      2131230820;

  public static final int abc_switch_track_mtrl_alpha =
      2131230821;

  public static final int abc_tab_indicator_material =
      2131230822;

  public static final int abc_tab_indicator_mtrl_alpha =
      2131230823;

  public static final int abc_text_cursor_material =
      2131230824;

  public static final int abc_text_select_handle_left_mtrl =
      2131230825;

  public static final int abc_text_select_handle_middle_mtrl =
      2131230826;

  public static final int abc_text_select_handle_right_mtrl =
      2131230827;

  public static final int abc_textfield_activated_mtrl_alpha =
      2131230828;

  public static final int abc_textfield_default_mtrl_alpha =
      2131230829;

  public static final int abc_textfield_search_activated_mtrl_alpha =
      2131230830;

  public static final int abc_textfield_search_default_mtrl_alpha =
      2131230831;

  public static final int abc_textfield_search_material =
      2131230832;

  /**
   * This is the last value of the abc_ run. The next field jumps from 2131230833 to 2131230846, so
   * the 12 values in between belong to no field in this class.
   */
  public static final int abc_vector_test = 2131230833;

  /**
   * The two avd_ fields take consecutive values, 2131230846 and 2131230847.
   */
  public static final int avd_hide_password = 2131230846;

  public static final int avd_show_password = 2131230847;

  /**
   * Values between these two fields are not contiguous: 2131230911 is followed by 2131230919, a
   * step of 8, so order holds but position does not predict a value.
   */
  public static final int bg_plainstyle = 2131230911;

  public static final int bg_resend = 2131230919;

  /**
   * The btn_ fields run 2131230952 to 2131230955 and then 2131230957 to 2131230960, skipping
   * 2131230956.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230952;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =
      2131230953;

  public static final int btn_checkbox_unchecked_mtrl =
      2131230954;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =
      2131230955;

  public static final int btn_radio_off_mtrl = 2131230957;

  public static final int btn_radio_off_to_on_mtrl_animation =
      2131230958;

  public static final int btn_radio_on_mtrl = 2131230959;

  public static final int btn_radio_on_to_off_mtrl_animation =
      2131230960;

  /**
   * This field starts a consecutive run that ends at 2131231050. It covers 19 values, 1050 minus
   * 1032 plus 1, matching this field and the 18 common_google_signin_btn_ fields that follow.
   */
  public static final int common_full_open_on_phone = 2131231032;

  public static final int common_google_signin_btn_icon_dark =
      2131231033;

  public static final int common_google_signin_btn_icon_dark_focused =
      2131231034;

  public static final int common_google_signin_btn_icon_dark_normal =
      2131231035;

  public static final int common_google_signin_btn_icon_dark_normal_background =
      2131231036;

  public static final int common_google_signin_btn_icon_disabled =
      2131231037;

  public static final int common_google_signin_btn_icon_light =
      2131231038;

  public static final int common_google_signin_btn_icon_light_focused =
      2131231039;

  public static final int common_google_signin_btn_icon_light_normal =
      2131231040;

  public static final int common_google_signin_btn_icon_light_normal_background =
      2131231041;

  public static final int common_google_signin_btn_text_dark =
      2131231042;

  public static final int common_google_signin_btn_text_dark_focused =
      2131231043;

  public static final int common_google_signin_btn_text_dark_normal =
      2131231044;

  public static final int common_google_signin_btn_text_dark_normal_background =
      2131231045;

  public static final int common_google_signin_btn_text_disabled =
      2131231046;

  public static final int common_google_signin_btn_text_light =
      2131231047;

  public static final int common_google_signin_btn_text_light_focused =
      2131231048;

  public static final int common_google_signin_btn_text_light_normal =
      2131231049;

  public static final int common_google_signin_btn_text_light_normal_background =
      2131231050;

  /**
   * The five design_ fields are consecutive, 2131231063 through 2131231067.
   */
  public static final int design_fab_background = 2131231063;

  public static final int design_ic_visibility = 2131231064;

  public static final int design_ic_visibility_off =
      2131231065;

  public static final int design_password_eye = 2131231066;

  public static final int design_snackbar_background =
      2131231067;

  public static final int et_style = 2131231082;

  public static final int googleg_disabled_color_18 =
      2131231098;

  public static final int googleg_standard_color_18 =
      2131231099;

  /**
   * The ic_ fields are not one run. For example, 2131231118 here and 2131231124 on the next field
   * differ by 6, while the six ic_call_ fields below are consecutive, 2131231137 through
   * 2131231142.
   */
  public static final int ic_baseline_arrow_back_24 =
      2131231118;

  public static final int ic_baseline_keyboard_arrow_right_24 =
      2131231124;

  public static final int ic_call_answer = 2131231137;

  public static final int ic_call_answer_low = 2131231138;

  public static final int ic_call_answer_video = 2131231139;

  public static final int ic_call_answer_video_low = 2131231140;

  public static final int ic_call_decline = 2131231141;

  public static final int ic_call_decline_low = 2131231142;

  public static final int ic_clock_black_24dp = 2131231151;


  public static final int ic_keyboard_black_24dp = 2131231201;


  public static final int ic_launcher_background = 2131231205;

  public static final int ic_launcher_foreground = 2131231206;

  public static final int ic_m3_chip_check = 2131231210;

  public static final int ic_m3_chip_checked_circle =
      2131231211;

  public static final int ic_m3_chip_close = 2131231212;

  public static final int ic_mtrl_checked_circle = 2131231218;

  public static final int ic_mtrl_chip_checked_black = 2131231219;

  public static final int ic_mtrl_chip_checked_circle =
      2131231220;

  public static final int ic_mtrl_chip_close_circle =
      2131231221;

  public static final int ic_phoneverfication = 2131231241;

  /**
   * The eight m3_ fields take consecutive values, 2131231338 through 2131231345. That is 1345
   * minus 1338 plus 1, which equals 8.
   */
  public static final int m3_appbar_background = 2131231338;

  public static final int m3_popupmenu_background_overlay =
      2131231339;

  public static final int m3_radiobutton_ripple = 2131231340;

  public static final int m3_selection_control_ripple =
      2131231341;

  public static final int m3_tabs_background = 2131231342;

  public static final int m3_tabs_line_indicator =
      2131231343;

  public static final int m3_tabs_rounded_line_indicator =
      2131231344;

  public static final int m3_tabs_transparent_background =
      2131231345;

  /**
   * The ten material_ fields run without a gap from 2131231347 to 2131231356. The value just
   * before, 2131231346, belongs to no field here.
   */
  public static final int material_cursor_drawable =
      2131231347;

  public static final int material_ic_calendar_black_24dp =
      2131231348;

  public static final int material_ic_clear_black_24dp =
      2131231349;

  public static final int material_ic_edit_black_24dp =
      2131231350;

  public static final int material_ic_keyboard_arrow_left_black_24dp =
      2131231351;

  public static final int material_ic_keyboard_arrow_next_black_24dp =
      2131231352;

  public static final int material_ic_keyboard_arrow_previous_black_24dp =
      2131231353;

  public static final int material_ic_keyboard_arrow_right_black_24dp =
      2131231354;

  public static final int material_ic_menu_arrow_down_black_24dp =
      2131231355;

  public static final int material_ic_menu_arrow_up_black_24dp =
      2131231356;

  /**
   * The ten mtrl_ fields are consecutive, 2131231380 through 2131231389, and the next field
   * follows at 2131231393.
   */
  public static final int mtrl_dialog_background = 2131231380;

  public static final int mtrl_dropdown_arrow =
      2131231381;

  public static final int mtrl_ic_arrow_drop_down = 2131231382;

  public static final int mtrl_ic_arrow_drop_up = 2131231383;

  public static final int mtrl_ic_cancel = 2131231384;

  public static final int mtrl_ic_error = 2131231385;

  public static final int mtrl_navigation_bar_item_background =
      2131231386;

  public static final int mtrl_popupmenu_background =
      2131231387;

  public static final int mtrl_popupmenu_background_overlay =
      2131231388;

  public static final int mtrl_tabs_default_indicator =
      2131231389;

  /**
   * This value is followed by nointernetgif's 2131231396, which is assigned in the static block.
   * The field after that holds 2131231398.
   */
  public static final int navigation_empty_icon = 2131231393;

  /**
   * Blank final: the language requires exactly one assignment before class initialization
   * completes, and the static block below makes it. Because the declaration has no initializer,
   * this is not a constant variable, so it cannot serve as a switch case label or an annotation
   * element value. Callers always fetch its value at run time.
   */
  public static final int nointernetgif;

  /**
   * From here the notification_ and notify_ fields take 2131231398 and then 2131231400 through
   * 2131231410, skipping 2131231399.
   */
  public static final int notification_action_background = 2131231398;

  public static final int notification_bg = 2131231400;

  public static final int notification_bg_low = 2131231401;

  public static final int notification_bg_low_normal =
      2131231402;

  public static final int notification_bg_low_pressed =
      2131231403;

  public static final int notification_bg_normal =
      2131231404;

  public static final int notification_bg_normal_pressed =
      2131231405;

  public static final int notification_icon_background =
      2131231406;

  public static final int notification_template_icon_bg =
      2131231407;

  public static final int notification_template_icon_low_bg =
      2131231408;

  public static final int notification_tile_bg =
      2131231409;

  public static final int notify_panel_notification_icon_bg =
      2131231410;

  /**
   * This field jumps from 2131231410 to 2131231660, a step of 250, which is the largest gap in the
   * table.
   */
  public static final int roundshapebtn = 2131231660;

  /**
   * The two test_ fields are consecutive, 2131231702 and 2131231703.
   */
  public static final int test_custom_background =
      2131231702;

  public static final int test_level_drawable = 2131231703;

  /**
   * The two tooltip_ fields hold the two largest values, 2131231711 and 2131231712. Even the
   * largest is 16251935 below Integer.MAX_VALUE, 2147483647, so every value here is a positive
   * int.
   */
  public static final int tooltip_frame_dark = 2131231711;

  public static final int tooltip_frame_light = 2131231712;

  // Assigned here rather than inline, so the value is not a compile-time constant.
  static {
    // This assignment runs once, when the class is initialized, for example on the first read of
    // nointernetgif from another class. Reading any of the inline constants does not trigger
    // initialization, because their values are already copied into the caller. The value
    // 2131231396 lies between navigation_empty_icon's 2131231393 and the next field's 2131231398,
    // so ascending order and uniqueness still hold.
    nointernetgif = 2131231396;
  }
}
