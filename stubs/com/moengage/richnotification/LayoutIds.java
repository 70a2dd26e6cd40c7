/*
 * Stand-in for MoEngage rich notifications (not served here): the layouts of the timer and progress
 * templates. Their layouts are not here, so every template uses the platform's two-line layout,
 * which holds the title and the message; RemoteViews skips the actions on views it lacks.
 */
package com.moengage.richnotification;

public final class LayoutIds {
    private static final int PLAIN = android.R.layout.simple_list_item_2;

    public static final int moe_rich_push_progressbar_expanded_with_action_buttons = PLAIN;
    public static final int moe_rich_push_progressbar_expanded_without_action_buttons = PLAIN;
    public static final int moe_rich_push_progressbar_expanded_with_action_buttons_decorated_style = PLAIN;
    public static final int moe_rich_push_progressbar_expanded_without_action_buttons_decorated_style = PLAIN;
    public static final int moe_rich_push_timer_with_title_expanded_with_action_buttons_decorated_style = PLAIN;
    public static final int moe_rich_push_timer_with_title_expanded_without_action_buttons_decorated_style = PLAIN;
    public static final int moe_rich_push_timer_expanded_with_action_buttons = PLAIN;
    public static final int moe_rich_push_timer_expanded_without_action_buttons = PLAIN;
    public static final int moe_rich_push_timer_expanded_decorated_style_with_action_buttons = PLAIN;
    public static final int moe_rich_push_timer_expanded_decorated_style_without_action_buttons = PLAIN;

    private LayoutIds() {
    }
}
