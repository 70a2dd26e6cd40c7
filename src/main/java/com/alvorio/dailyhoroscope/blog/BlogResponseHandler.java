/*
 * Applies blog fetch results to a BlogDetailsPage. Errors and single-post results both close the
 * progress dialog if it is showing; a post's image, title and full content are then copied onto
 * the page before it is redrawn, and list results are ignored.
 */
package com.alvorio.dailyhoroscope.blog;

import android.app.Dialog;

import java.util.ArrayList;

public final class BlogResponseHandler implements BlogApiListener.ResponseListener {
    public final BlogDetailsPage page;

    public BlogResponseHandler(BlogDetailsPage fragment) {

        page=fragment;
    }

    @Override
    public final void onError() {
        BlogDetailsPage blogDetailsPage = page;

        try {
            Dialog progressDialog = blogDetailsPage.getProgressDialog();
            if (progressDialog.isShowing()) {
                blogDetailsPage.getProgressDialog().dismiss();
            }
        } catch (Exception e) {
              e.printStackTrace();

        }
    }

    @Override
    public final void onListLoaded(ArrayList<DataModel> arrayList) {
    }

    @Override
    public final void onObjectLoaded(DataModel dataModel) {
        BlogDetailsPage blogDetailsPage = page;

        try {
            Dialog progressDialog = blogDetailsPage.getProgressDialog();
            if (progressDialog.isShowing()) {
                blogDetailsPage.getProgressDialog().dismiss();
            }
        } catch (Exception e) {
             e.printStackTrace();
        }

        // The setters run first so that populateBlogContent, which is posted to the main thread
        // because BlogApiListener calls back from its background task, reads this post's values.
        blogDetailsPage.setImageUrl(dataModel.getImg());
        blogDetailsPage.setBlogTitle(dataModel.getTitle());
        blogDetailsPage.setLongText(dataModel.getFullcontnet());
        blogDetailsPage.runOnUiThread(blogDetailsPage::populateBlogContent);

    }

}
