/*
 * Builds the RemoteViews for a stylized basic rich notification. The create methods pick a
 * collapsed or big-picture layout based on decorated-style support and the boolean flags passed
 * in. The apply methods set the message view's line limits and then hand root styling to
 * TemplateHelper. Both apply methods do nothing at all when the template has no payload, not even
 * root styling.
 */
package com.moengage.richnotification.internal.builder;

import android.content.Context;
import android.widget.RemoteViews;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.pushbase.internal.model.PushMessage;
import com.moengage.richnotification.LayoutIds;
import com.moengage.richnotification.ViewIds;
import com.moengage.richnotification.internal.StyleSupport;
import com.moengage.richnotification.internal.models.TemplateContent;
import com.moengage.richnotification.internal.models.TemplatePayload;

public final class RemoteViewsBuilder {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final TemplateContent template;
    public final PushMessage pushPayload;

    public RemoteViewsBuilder(Context context, TemplateContent templateContent, PushMessage pushMessage, SdkInstance sdkInstance) {
        this.context = context;
        this.template = templateContent;
        this.pushPayload = pushMessage;
        this.sdkInstance = sdkInstance;
    }

    /**
     * Three cases set the message limit. With actions present and z true, the message is forced to
     * one line. Otherwise it gets 10 lines if messageLines has entries and 13 if not. Example: two
     * actions, z false and no messageLines give 13 lines.
     */
    public final void applyCollapsedMessageLines(TemplateContent templateContent, RemoteViews remoteViews, TemplateHelper templateHelper, boolean z) {
        TemplatePayload templatePayload = templateContent.payload;
        if (templatePayload != null) {
            if (!templatePayload.actions.isEmpty() && z) {
                remoteViews.setBoolean(ViewIds.message, "setSingleLine", true);
                remoteViews.setInt(ViewIds.message, "setMaxLines", 1);
            } else if (!templateContent.payload.messageLines.isEmpty()) {
                remoteViews.setBoolean(ViewIds.message, "setSingleLine", false);
                remoteViews.setInt(ViewIds.message, "setMaxLines", 10);
            } else {
                remoteViews.setBoolean(ViewIds.message, "setSingleLine", false);
                remoteViews.setInt(ViewIds.message, "setMaxLines", 13);
            }
            // Root styling runs after the line limits in every branch.
            templateHelper.applyCollapsedRoot(this.context, remoteViews, this.pushPayload, templateContent);
        }
    }

    /**
     * Uses the same three-way choice for the expanded view, without toggling single-line mode, and
     * z counts the same as non-empty messageLines. Actions with z2 true give 2 lines; otherwise
     * non-empty messageLines or z give 9, and anything else gives 11. Example: no actions, empty
     * messageLines and z true give 9.
     */
    public final void applyExpandedMessageLines(boolean z, TemplateContent templateContent, RemoteViews remoteViews, TemplateHelper templateHelper, boolean z2) {
        TemplatePayload templatePayload = templateContent.payload;
        if (templatePayload != null) {
            if (!templatePayload.actions.isEmpty() && z2) {
                remoteViews.setInt(ViewIds.message, "setMaxLines", 2);
            } else if (!templateContent.payload.messageLines.isEmpty() || z) {
                remoteViews.setInt(ViewIds.message, "setMaxLines", 9);
            } else {
                remoteViews.setInt(ViewIds.message, "setMaxLines", 11);
            }
            templateHelper.applyExpandedRoot(remoteViews, ViewIds.expandedRootView, templateContent, this.pushPayload);
        }
    }

    /**
     * On decorated styles either flag selects the with-action-button layout; otherwise only z
     * does, and z2 is ignored. Example: z false and z2 true give the with-button layout when
     * decorated but the without-button layout when not. The non-decorated layouts pass a normal
     * and a _layout_big variant to StyleSupport.layout along with the sdkInstance.
     */
    public final RemoteViews createBigPictureView(boolean z, boolean z2) {
        RemoteViews remoteViews;
        if (StyleSupport.isDecorated()) {
            remoteViews = (z2 || z) ? new RemoteViews(this.context.getPackageName(), LayoutIds.moe_rich_push_stylized_basic_big_picture_with_action_button_decorated_style) : new RemoteViews(this.context.getPackageName(), LayoutIds.moe_rich_push_stylized_basic_big_picture_without_action_button_decorated_style);
        } else if (z) {
            remoteViews = new RemoteViews(this.context.getPackageName(), StyleSupport.layout(LayoutIds.moe_rich_push_stylized_basic_big_picture_with_action_button, LayoutIds.moe_rich_push_stylized_basic_big_picture_with_action_button_layout_big, this.sdkInstance));
        } else {
            remoteViews = new RemoteViews(this.context.getPackageName(), StyleSupport.layout(LayoutIds.moe_rich_push_stylized_basic_big_picture_without_action_button, LayoutIds.moe_rich_push_stylized_basic_big_picture_without_action_button_layout_big, this.sdkInstance));
        }
        return remoteViews;
    }

    /**
     * Decorated styles pass a small and a regular decorated layout to
     * StyleSupport.decoratedLayout, and other styles pass a normal and a big layout to
     * StyleSupport.layout. Each call returns a fresh, unpopulated view.
     */
    public final RemoteViews createCollapsedView() {
        RemoteViews remoteViews;
        if (StyleSupport.isDecorated()) {
            remoteViews = new RemoteViews(this.context.getPackageName(), StyleSupport.decoratedLayout(LayoutIds.moe_rich_push_stylized_basic_collapsed_small_layout_decorated_style, LayoutIds.moe_rich_push_stylized_basic_collapsed_layout_decorated_style, this.sdkInstance));
        } else {
            remoteViews = new RemoteViews(this.context.getPackageName(), StyleSupport.layout(LayoutIds.moe_rich_push_stylized_basic_collapsed, LayoutIds.moe_rich_push_stylized_basic_collapsed_layout_big, this.sdkInstance));
        }
        return remoteViews;
    }
}
