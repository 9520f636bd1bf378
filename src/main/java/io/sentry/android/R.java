package io.sentry.android;

public final class R  {
  private R() {};
  public static final class anim {
    private anim() {}
    public static int fragment_fast_out_extra_slow_in = 0x7f01001c;
  }

  public static final class animator {
    private animator() {}
    public static int fragment_close_enter = 0x7f020003;
    public static int fragment_close_exit = 0x7f020004;
    public static int fragment_fade_enter = 0x7f020005;
    public static int fragment_fade_exit = 0x7f020006;
    public static int fragment_open_enter = 0x7f020007;
    public static int fragment_open_exit = 0x7f020008;
  }

  public static final class attr {
    private attr() {}
    public static int action = 0x7f040005;
    public static int alpha = 0x7f040031;
    public static int argType = 0x7f040039;
    public static int data = 0x7f0400f2;
    public static int dataPattern = 0x7f0400f3;
    public static int destination = 0x7f0400fc;
    public static int enterAnim = 0x7f04011d;
    public static int exitAnim = 0x7f040120;
    public static int font = 0x7f04014a;
    public static int fontProviderAuthority = 0x7f04014c;
    public static int fontProviderCerts = 0x7f04014d;
    public static int fontProviderFetchStrategy = 0x7f04014e;
    public static int fontProviderFetchTimeout = 0x7f04014f;
    public static int fontProviderPackage = 0x7f040150;
    public static int fontProviderQuery = 0x7f040151;
    public static int fontProviderSystemFontFamily = 0x7f040152;
    public static int fontStyle = 0x7f040153;
    public static int fontVariationSettings = 0x7f040154;
    public static int fontWeight = 0x7f040155;
    public static int graph = 0x7f04015a;
    public static int launchSingleTop = 0x7f040192;
    public static int navGraph = 0x7f040216;
    public static int nullable = 0x7f04021d;
    public static int popEnterAnim = 0x7f040241;
    public static int popExitAnim = 0x7f040242;
    public static int popUpTo = 0x7f040243;
    public static int popUpToInclusive = 0x7f040244;
    public static int startDestination = 0x7f04029b;
    public static int ttcIndex = 0x7f040324;
    public static int uri = 0x7f040327;
  }

  public static final class color {
    private color() {}
    public static int androidx_core_ripple_material_light = 0x7f06001f;
    public static int androidx_core_secondary_text_default_material_light = 0x7f060020;
    public static int notification_action_color_filter = 0x7f060084;
    public static int notification_icon_bg_color = 0x7f060085;
    public static int ripple_material_light = 0x7f060095;
    public static int secondary_text_default_material_light = 0x7f060097;
  }

  public static final class dimen {
    private dimen() {}
    public static int compat_button_inset_horizontal_material = 0x7f070058;
    public static int compat_button_inset_vertical_material = 0x7f070059;
    public static int compat_button_padding_horizontal_material = 0x7f07005a;
    public static int compat_button_padding_vertical_material = 0x7f07005b;
    public static int compat_control_corner_material = 0x7f07005c;
    public static int compat_notification_large_icon_max_height = 0x7f07005d;
    public static int compat_notification_large_icon_max_width = 0x7f07005e;
    public static int notification_action_icon_size = 0x7f070105;
    public static int notification_action_text_size = 0x7f070106;
    public static int notification_big_circle_margin = 0x7f070107;
    public static int notification_content_margin_start = 0x7f070108;
    public static int notification_large_icon_height = 0x7f070109;
    public static int notification_large_icon_width = 0x7f07010a;
    public static int notification_main_column_padding_top = 0x7f07010b;
    public static int notification_media_narrow_margin = 0x7f07010c;
    public static int notification_right_icon_size = 0x7f07010d;
    public static int notification_right_side_padding_top = 0x7f07010e;
    public static int notification_small_icon_background_padding = 0x7f07010f;
    public static int notification_small_icon_size_as_large = 0x7f070110;
    public static int notification_subtext_size = 0x7f070111;
    public static int notification_top_pad = 0x7f070112;
    public static int notification_top_pad_large_text = 0x7f070113;
  }

  public static final class drawable {
    private drawable() {}
    public static int notification_action_background = 0x7f0800fb;
    public static int notification_bg = 0x7f0800fc;
    public static int notification_bg_low = 0x7f0800fd;
    public static int notification_bg_low_normal = 0x7f0800fe;
    public static int notification_bg_low_pressed = 0x7f0800ff;
    public static int notification_bg_normal = 0x7f080100;
    public static int notification_bg_normal_pressed = 0x7f080101;
    public static int notification_icon_background = 0x7f080102;
    public static int notification_template_icon_bg = 0x7f080103;
    public static int notification_template_icon_low_bg = 0x7f080104;
    public static int notification_tile_bg = 0x7f080105;
    public static int notify_panel_notification_icon_bg = 0x7f080106;
  }

  public static final class id {
    private id() {}
    public static int accessibility_action_clickable_span = 0x7f0a001d;
    public static int accessibility_custom_action_0 = 0x7f0a001e;
    public static int accessibility_custom_action_1 = 0x7f0a001f;
    public static int accessibility_custom_action_10 = 0x7f0a0020;
    public static int accessibility_custom_action_11 = 0x7f0a0021;
    public static int accessibility_custom_action_12 = 0x7f0a0022;
    public static int accessibility_custom_action_13 = 0x7f0a0023;
    public static int accessibility_custom_action_14 = 0x7f0a0024;
    public static int accessibility_custom_action_15 = 0x7f0a0025;
    public static int accessibility_custom_action_16 = 0x7f0a0026;
    public static int accessibility_custom_action_17 = 0x7f0a0027;
    public static int accessibility_custom_action_18 = 0x7f0a0028;
    public static int accessibility_custom_action_19 = 0x7f0a0029;
    public static int accessibility_custom_action_2 = 0x7f0a002a;
    public static int accessibility_custom_action_20 = 0x7f0a002b;
    public static int accessibility_custom_action_21 = 0x7f0a002c;
    public static int accessibility_custom_action_22 = 0x7f0a002d;
    public static int accessibility_custom_action_23 = 0x7f0a002e;
    public static int accessibility_custom_action_24 = 0x7f0a002f;
    public static int accessibility_custom_action_25 = 0x7f0a0030;
    public static int accessibility_custom_action_26 = 0x7f0a0031;
    public static int accessibility_custom_action_27 = 0x7f0a0032;
    public static int accessibility_custom_action_28 = 0x7f0a0033;
    public static int accessibility_custom_action_29 = 0x7f0a0034;
    public static int accessibility_custom_action_3 = 0x7f0a0035;
    public static int accessibility_custom_action_30 = 0x7f0a0036;
    public static int accessibility_custom_action_31 = 0x7f0a0037;
    public static int accessibility_custom_action_4 = 0x7f0a0038;
    public static int accessibility_custom_action_5 = 0x7f0a0039;
    public static int accessibility_custom_action_6 = 0x7f0a003a;
    public static int accessibility_custom_action_7 = 0x7f0a003b;
    public static int accessibility_custom_action_8 = 0x7f0a003c;
    public static int accessibility_custom_action_9 = 0x7f0a003d;
    public static int action_container = 0x7f0a004a;
    public static int action_divider = 0x7f0a004c;
    public static int action_image = 0x7f0a0051;
    public static int action_text = 0x7f0a0059;
    public static int actions = 0x7f0a005a;
    public static int async = 0x7f0a006b;
    public static int blocking = 0x7f0a0076;
    public static int chronometer = 0x7f0a009f;
    public static int dialog_button = 0x7f0a00c2;
    public static int forever = 0x7f0a011f;
    public static int fragment_container_view_tag = 0x7f0a0120;
    public static int icon = 0x7f0a0130;
    public static int icon_group = 0x7f0a0131;
    public static int info = 0x7f0a013c;
    public static int italic = 0x7f0a013f;
    public static int line1 = 0x7f0a0148;
    public static int line3 = 0x7f0a0149;
    public static int nav_controller_view_tag = 0x7f0a0165;
    public static int normal = 0x7f0a016f;
    public static int notification_background = 0x7f0a0171;
    public static int notification_main_column = 0x7f0a0172;
    public static int notification_main_column_container = 0x7f0a0173;
    public static int right_icon = 0x7f0a019c;
    public static int right_side = 0x7f0a019d;
    public static int special_effects_controller_view_tag = 0x7f0a01c7;
    public static int tag_accessibility_actions = 0x7f0a01e2;
    public static int tag_accessibility_clickable_spans = 0x7f0a01e3;
    public static int tag_accessibility_heading = 0x7f0a01e4;
    public static int tag_accessibility_pane_title = 0x7f0a01e5;
    public static int tag_on_apply_window_listener = 0x7f0a01e6;
    public static int tag_on_receive_content_listener = 0x7f0a01e7;
    public static int tag_on_receive_content_mime_types = 0x7f0a01e8;
    public static int tag_screen_reader_focusable = 0x7f0a01e9;
    public static int tag_state_description = 0x7f0a01ea;
    public static int tag_transition_group = 0x7f0a01eb;
    public static int tag_unhandled_key_event_manager = 0x7f0a01ec;
    public static int tag_unhandled_key_listeners = 0x7f0a01ed;
    public static int tag_window_insets_animation_callback = 0x7f0a01ee;
    public static int text = 0x7f0a01ef;
    public static int text2 = 0x7f0a01f0;
    public static int time = 0x7f0a01ff;
    public static int title = 0x7f0a0200;
    public static int view_tree_lifecycle_owner = 0x7f0a0223;
    public static int view_tree_saved_state_registry_owner = 0x7f0a0225;
    public static int view_tree_view_model_store_owner = 0x7f0a0226;
    public static int visible_removing_fragment_view_tag = 0x7f0a0228;
  }

  public static final class integer {
    private integer() {}
    public static int status_bar_notification_info_maxnum = 0x7f0b0011;
  }

  public static final class layout {
    private layout() {}
    public static int custom_dialog = 0x7f0d002b;
    public static int notification_action = 0x7f0d0051;
    public static int notification_action_tombstone = 0x7f0d0052;
    public static int notification_template_custom_big = 0x7f0d0059;
    public static int notification_template_icon_group = 0x7f0d005a;
    public static int notification_template_part_chronometer = 0x7f0d005e;
    public static int notification_template_part_time = 0x7f0d005f;
  }

  public static final class string {
    private string() {}
    public static int status_bar_notification_info_overflow = 0x7f1300c5;
  }

  public static final class style {
    private style() {}
    public static int TextAppearance_Compat_Notification = 0x7f14017d;
    public static int TextAppearance_Compat_Notification_Info = 0x7f14017e;
    public static int TextAppearance_Compat_Notification_Line2 = 0x7f140180;
    public static int TextAppearance_Compat_Notification_Time = 0x7f140183;
    public static int TextAppearance_Compat_Notification_Title = 0x7f140185;
    public static int Widget_Compat_NotificationActionContainer = 0x7f140234;
    public static int Widget_Compat_NotificationActionText = 0x7f140235;
  }

  public static final class styleable {
    private styleable() {}
    public static int ActivityNavigator_action = 1;
    public static int ActivityNavigator_android_name = 0;
    public static int ActivityNavigator_data = 2;
    public static int ActivityNavigator_dataPattern = 3;
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFetchStrategy = 2;
    public static int FontFamily_fontProviderFetchTimeout = 3;
    public static int FontFamily_fontProviderPackage = 4;
    public static int FontFamily_fontProviderQuery = 5;
    public static int FontFamily_fontProviderSystemFontFamily = 6;
    public static int FragmentContainerView_android_name = 0;
    public static int FragmentContainerView_android_tag = 1;
    public static int Fragment_android_id = 1;
    public static int Fragment_android_name = 0;
    public static int Fragment_android_tag = 2;
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    public static int NavAction_android_id = 0;
    public static int NavAction_destination = 1;
    public static int NavAction_enterAnim = 2;
    public static int NavAction_exitAnim = 3;
    public static int NavAction_launchSingleTop = 4;
    public static int NavAction_popEnterAnim = 5;
    public static int NavAction_popExitAnim = 6;
    public static int NavAction_popUpTo = 7;
    public static int NavAction_popUpToInclusive = 8;
    public static int NavArgument_android_defaultValue = 1;
    public static int NavArgument_android_name = 0;
    public static int NavArgument_argType = 2;
    public static int NavArgument_nullable = 3;
    public static int NavDeepLink_android_autoVerify = 0;
    public static int NavDeepLink_uri = 1;
    public static int NavGraphNavigator_startDestination = 0;
    public static int NavInclude_graph = 0;
    public static int Navigator_android_id = 1;
    public static int Navigator_android_label = 0;
    public static int[] ActivityNavigator = { 0x01010003, 0x7f040005, 0x7f0400f2, 0x7f0400f3 };
    public static int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040031, 0x7f04018f };
    public static int[] FontFamily = { 0x7f04014c, 0x7f04014d, 0x7f04014e, 0x7f04014f, 0x7f040150, 0x7f040151, 0x7f040152 };
    public static int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f04014a, 0x7f040153, 0x7f040154, 0x7f040155, 0x7f040324 };
    public static int[] Fragment = { 0x01010003, 0x010100d0, 0x010100d1 };
    public static int[] FragmentContainerView = { 0x01010003, 0x010100d1 };
    public static int[] GradientColor = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
    public static int[] GradientColorItem = { 0x010101a5, 0x01010514 };
    public static int[] NavAction = { 0x010100d0, 0x7f0400fc, 0x7f04011d, 0x7f040120, 0x7f040192, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244 };
    public static int[] NavArgument = { 0x01010003, 0x010101ed, 0x7f040039, 0x7f04021d };
    public static int[] NavDeepLink = { 0x010104ee, 0x7f040327 };
    public static int[] NavGraphNavigator = { 0x7f04029b };
    public static int[] NavInclude = { 0x7f04015a };
    public static int[] Navigator = { 0x01010001, 0x010100d0 };
  }
}
