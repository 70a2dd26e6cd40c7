/*
 * Logs a share event and then offers one blog item as plain text to any app that handles a send
 * intent.
 */
package com.alvorio.dailyhoroscope.blog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;

public final class ShareBlogClickListener implements View.OnClickListener {
    public final BlogAdapter owner;
    public final DataModel item;

    public ShareBlogClickListener(BlogAdapter fragment, DataModel item) {
        owner=fragment;
        this.item=item;
    }

    @Override
    public final void onClick(View view) {
        Context context =((BlogAdapter) owner).context;
        String className = context.getApplicationInfo().className;
        context =((BlogAdapter) owner).context;
        String title = item.getTitle();
        MoEngageEventTracker.setShareActions(context, className, title);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        String content = item.getTitle();
        // The title and excerpt pass through HTML parsing, so tags and entities in them become
        // plain text. Concatenation keeps only the text of the Spanned, and the post link is
        // appended after it.
        Spanned spanned = Html.fromHtml(content + "\n" + item.getShortcontent());
        String sharedText = spanned + "\nRead more at : " + item.getLinkurl();
        intent.putExtra("android.intent.extra.TEXT", sharedText);
        intent.setType("text/plain");
        Context cntxt = ((BlogAdapter) owner).context;
        cntxt.startActivity(intent);

    }


}
