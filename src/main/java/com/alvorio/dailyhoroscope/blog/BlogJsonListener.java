/*
 * Turns a successful web response into a purchase dialog on the blog page, passing the stored blog
 * id, product details built from the raw response and the response's title field.
 */
package com.alvorio.dailyhoroscope.blog;

import com.alvorio.dailyhoroscope.data.network.WebServiceListener;

import org.json.JSONObject;

public final class BlogJsonListener implements WebServiceListener.ResponseCallback {
    public final BlogDetailsPage page;
    public final String blogId;

    public BlogJsonListener(BlogDetailsPage fragment, String str) {
        page=fragment;
        blogId=str;
    }

    @Override
    public final void onSuccess( String s) {

        // Invalid JSON or an absent title is only printed, and no dialog appears.
        try {
            JSONObject json = new JSONObject(s);
            this.page.showPurchaseDialog(this.blogId, BlogDetailsPage.buildProductDetailsJson(this.page, s), json.getString("title"));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {

    }

}
