/*
 * Holds int constants that name dimension resources for the browser library, one public static
 * final field per resource name. Code refers to them by name and passes them to resource lookups;
 * the class has no methods or state.
 */
package androidx.browser;

/**
 * The class is final and only carries constants, so nothing subclasses it or creates it for its
 * behavior.
 */
public final class R$dimen {

    /**
     * This field and the minimum padding field below are the only ones whose names refer to a
     * browser actions context menu.
     */
    public static final int browser_actions_context_menu_max_width = 2131165974;

    public static final int browser_actions_context_menu_min_padding = 2131165975;

    /**
     * The remaining fields cover compat button, control and notification dimensions; their values
     * are plain ints that matter only as identifiers.
     */
    public static final int compat_button_inset_horizontal_material = 2131165988;
    public static final int compat_button_inset_vertical_material = 2131165989;
    public static final int compat_button_padding_horizontal_material = 2131165990;
    public static final int compat_button_padding_vertical_material = 2131165991;
    public static final int compat_control_corner_material = 2131165992;
    public static final int compat_notification_large_icon_max_height = 2131165993;
    public static final int compat_notification_large_icon_max_width = 2131165994;
    public static final int notification_action_icon_size = 2131166318;
    public static final int notification_action_text_size = 2131166319;
    public static final int notification_big_circle_margin = 2131166320;
    public static final int notification_content_margin_start = 2131166321;
    public static final int notification_large_icon_height = 2131166322;
    public static final int notification_large_icon_width = 2131166323;
    public static final int notification_main_column_padding_top = 2131166324;
    public static final int notification_media_narrow_margin = 2131166325;
    public static final int notification_right_icon_size = 2131166326;
    public static final int notification_right_side_padding_top = 2131166327;
    public static final int notification_small_icon_background_padding = 2131166328;
    public static final int notification_small_icon_size_as_large = 2131166329;
    public static final int notification_subtext_size = 2131166330;
    public static final int notification_top_pad = 2131166331;
    public static final int notification_top_pad_large_text = 2131166332;
}
