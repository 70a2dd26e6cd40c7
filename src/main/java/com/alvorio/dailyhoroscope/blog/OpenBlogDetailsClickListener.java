/*
 * Opens BlogDetailsPage for one list item, passing its full content, image and title as the extras
 * longtext, img and title.
 */
package com.alvorio.dailyhoroscope.blog;

import android.content.Intent;
import android.view.View;

public final class OpenBlogDetailsClickListener implements View.OnClickListener {
    public final BlogAdapter owner;
    public final DataModel item;

    public OpenBlogDetailsClickListener(BlogAdapter fragment, DataModel item) {
        owner=fragment;
        this.item=item;
    }

    @Override
    public final void onClick(View view) {
        BlogAdapter blogAdapter = owner;
        Intent intent = new Intent(blogAdapter.context, BlogDetailsPage.class);
        // The adapter's context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("longtext", item.getFullcontnet());
        intent.putExtra("img", item.getImg());
        intent.putExtra("title", item.getTitle());
        blogAdapter.context.startActivity(intent);
    }
}
