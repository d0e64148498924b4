/*
 * Holds drawable resource identifiers as named int constants, so Java code can name a drawable
 * with a checked identifier instead of a raw number. Each field is a static final int with a
 * constant initializer, so it is a compile-time constant: no code runs to compute it and there is
 * no mutable state. The values rise in the same order as the field names, from the first field to
 * the last. An id is only a number; a runtime lookup through the Android Resources API turns it
 * into a Drawable.
 */
package com.core.lib_base;

/**
 * Final, with only static members and a private constructor, so it acts as a namespace and code
 * reads each id as R$drawable.name. Because every field is a constant variable, the Java compiler
 * copies its value into each class that reads it. If a value here changes, classes compiled
 * against the old value keep the old number until they are recompiled. Constant variables can also
 * serve as case labels in a switch. Passing an id with no matching packaged resource to
 * Resources.getDrawable throws Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * From this line through avd_show_password the values run one apart without a break:
     * 2131165190 here, 2131165191 on the next line, up to 2131165270 eighty lines later. Inside
     * that run, a value minus 2131165190 equals the field's position in the run. The relation
     * stops at the first gap below, so code should refer to each id by its name and never by an
     * offset from a neighbour.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * The _000 and _015 endings are part of the names and nothing here uses them as numbers. Each
     * name is its own constant with its own value, here 2131165195 and then 2131165196.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_star_black_48dp = 2131165253;
    public static final int abc_star_half_black_48dp = 2131165254;
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    public static final int abc_text_select_handle_left_mtrl = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl = 2131165261;
    public static final int abc_text_select_handle_right_mtrl = 2131165262;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    public static final int avd_hide_password = 2131165269;
    public static final int avd_show_password = 2131165270;
    /**
     * The values jump from 2131165270 to 2131165274 here. Ids are unique and increasing but not
     * dense, so code that walks a numeric range, say 2131165270 through 2131165274, would pass
     * through values that match no field in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165274;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165275;
    public static final int btn_checkbox_unchecked_mtrl = 2131165276;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165277;
    public static final int btn_radio_off_mtrl = 2131165278;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165279;
    public static final int btn_radio_on_mtrl = 2131165280;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165281;
    /**
     * A step of two, from 2131165281 on the line above to 2131165283. A lookup table keyed by
     * these ids should store the constants themselves, because a neighbour's value plus one does
     * not always give the next field.
     */
    public static final int design_fab_background = 2131165283;
    public static final int design_ic_visibility = 2131165284;
    public static final int design_ic_visibility_off = 2131165285;
    public static final int design_password_eye = 2131165286;
    public static final int design_snackbar_background = 2131165287;
    /**
     * A step of three, from 2131165287 to 2131165290. The order of values still matches the order
     * of names, with ic_ after design_, so a sort by value lists these fields in the same order as
     * a sort by name.
     */
    public static final int ic_clock_black_24dp = 2131165290;
    public static final int ic_keyboard_black_24dp = 2131165291;
    /**
     * A step of two again, from 2131165291 to 2131165293. From here on, the mtrl_ and material_
     * fields follow the same increasing order.
     */
    public static final int ic_mtrl_checked_circle = 2131165293;
    public static final int ic_mtrl_chip_checked_black = 2131165294;
    public static final int ic_mtrl_chip_checked_circle = 2131165295;
    public static final int ic_mtrl_chip_close_circle = 2131165296;
    /**
     * The gap before this line is five, from 2131165296 to 2131165301. The material_ entries after
     * it then run one apart, through 2131165310.
     */
    public static final int material_cursor_drawable = 2131165301;
    public static final int material_ic_calendar_black_24dp = 2131165302;
    public static final int material_ic_clear_black_24dp = 2131165303;
    public static final int material_ic_edit_black_24dp = 2131165304;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165305;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165306;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165307;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165308;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165309;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165310;
    /**
     * A step of eight, from 2131165310 to 2131165318. The run from here to
     * notify_panel_notification_icon_bg is again one apart and ends at 2131165340.
     */
    public static final int mtrl_dialog_background = 2131165318;
    public static final int mtrl_dropdown_arrow = 2131165319;
    public static final int mtrl_ic_arrow_drop_down = 2131165320;
    public static final int mtrl_ic_arrow_drop_up = 2131165321;
    public static final int mtrl_ic_cancel = 2131165322;
    public static final int mtrl_ic_error = 2131165323;
    public static final int mtrl_navigation_bar_item_background = 2131165324;
    public static final int mtrl_popupmenu_background = 2131165325;
    public static final int mtrl_popupmenu_background_dark = 2131165326;
    public static final int mtrl_tabs_default_indicator = 2131165327;
    public static final int navigation_empty_icon = 2131165328;
    public static final int notification_action_background = 2131165329;
    public static final int notification_bg = 2131165330;
    public static final int notification_bg_low = 2131165331;
    public static final int notification_bg_low_normal = 2131165332;
    public static final int notification_bg_low_pressed = 2131165333;
    public static final int notification_bg_normal = 2131165334;
    public static final int notification_bg_normal_pressed = 2131165335;
    public static final int notification_icon_background = 2131165336;
    public static final int notification_template_icon_bg = 2131165337;
    public static final int notification_template_icon_low_bg = 2131165338;
    public static final int notification_tile_bg = 2131165339;
    public static final int notify_panel_notification_icon_bg = 2131165340;
    /**
     * The ps_ group starts at 2131165344 and runs one apart through ps_view_press at 2131165405.
     * That is 62 fields, and 2131165405 minus 2131165344 is 61, which confirms there is no break
     * inside the group. ps_ fields are ordered by full name, so ps_btn_ sorts before ps_ic_ and
     * ps_view_ sorts last.
     */
    public static final int ps_album_bg = 2131165344;
    public static final int ps_anim_progress = 2131165345;
    public static final int ps_audio_placeholder = 2131165346;
    public static final int ps_btn_left_bottom_selector = 2131165347;
    public static final int ps_btn_left_normal = 2131165348;
    public static final int ps_btn_left_select = 2131165349;
    public static final int ps_btn_right_bottom_selector = 2131165350;
    public static final int ps_btn_right_normal = 2131165351;
    public static final int ps_btn_right_select = 2131165352;
    public static final int ps_btn_selector = 2131165353;
    public static final int ps_cancel_default_bg = 2131165354;
    public static final int ps_checkbox_selector = 2131165355;
    public static final int ps_default_num_oval_normal = 2131165356;
    public static final int ps_default_num_oval_selected = 2131165357;
    public static final int ps_default_num_selector = 2131165358;
    public static final int ps_dialog_loading_bg = 2131165359;
    public static final int ps_dialog_shadow = 2131165360;
    public static final int ps_gif_tag = 2131165361;
    public static final int ps_ic_audio = 2131165362;
    public static final int ps_ic_audio_placeholder = 2131165363;
    public static final int ps_ic_audio_play = 2131165364;
    public static final int ps_ic_audio_play_cover = 2131165365;
    public static final int ps_ic_audio_stop = 2131165366;
    public static final int ps_ic_back = 2131165367;
    public static final int ps_ic_black_back = 2131165368;
    public static final int ps_ic_camera = 2131165369;
    public static final int ps_ic_default_arrow = 2131165370;
    public static final int ps_ic_delete = 2131165371;
    public static final int ps_ic_editor = 2131165372;
    public static final int ps_ic_fast_play = 2131165373;
    public static final int ps_ic_grey_arrow = 2131165374;
    public static final int ps_ic_no_data = 2131165375;
    public static final int ps_ic_normal = 2131165376;
    public static final int ps_ic_normal_back = 2131165377;
    public static final int ps_ic_placeholder = 2131165378;
    public static final int ps_ic_preview_selected = 2131165379;
    public static final int ps_ic_progress = 2131165380;
    public static final int ps_ic_seek_bar_thumb = 2131165381;
    public static final int ps_ic_selected = 2131165382;
    public static final int ps_ic_shadow_bg = 2131165383;
    public static final int ps_ic_slow_audio = 2131165384;
    public static final int ps_ic_trans_1px = 2131165385;
    public static final int ps_ic_video = 2131165386;
    public static final int ps_ic_video_play = 2131165387;
    public static final int ps_image_placeholder = 2131165388;
    public static final int ps_item_select_bg = 2131165389;
    public static final int ps_layer_progress = 2131165390;
    public static final int ps_num_oval = 2131165391;
    public static final int ps_orange_oval = 2131165392;
    public static final int ps_original_checkbox = 2131165393;
    public static final int ps_original_wechat_normal = 2131165394;
    public static final int ps_original_wechat_selected = 2131165395;
    public static final int ps_preview_checkbox_selector = 2131165396;
    public static final int ps_preview_gallery_bg = 2131165397;
    public static final int ps_preview_gallery_frame = 2131165398;
    public static final int ps_seek_bar_thumb_normal = 2131165399;
    public static final int ps_seek_bar_thumb_pressed = 2131165400;
    public static final int ps_select_complete_bg = 2131165401;
    public static final int ps_select_complete_normal_bg = 2131165402;
    public static final int ps_transparent_space = 2131165403;
    public static final int ps_view_normal = 2131165404;
    public static final int ps_view_press = 2131165405;
    /**
     * The largest gap in the class comes before the last three constants, 2131165405 to
     * 2131165435. tooltip_frame_light, at 2131165437, holds the highest value declared. The lowest
     * is abc_ab_share_pack_mtrl_alpha at 2131165190.
     */
    public static final int test_custom_background = 2131165435;
    public static final int tooltip_frame_dark = 2131165436;
    public static final int tooltip_frame_light = 2131165437;

    /**
     * The constructor is private and its body is empty, so no other class can create an instance
     * with new. Nothing inside the class calls it either, so all access goes through the static
     * fields without any object being created.
     */
    private R$drawable() {
    }
}
