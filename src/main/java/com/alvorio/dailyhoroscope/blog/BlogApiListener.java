/*
 * Fetches blog posts over HTTP and turns them into DataModel items for a ResponseListener. A
 * caller stores the request (type, post id, page) in fields through getBlogDetails or
 * getCelebrityBlogDetails, and each of these starts a FetchBlogTask. Its doInBackground builds a
 * Retrofit client, asks for one post when the type is 1 and a page of posts otherwise, and hands
 * the body to getObjectJson or getListJson. Those map each post, fetching an image record when a
 * post has no featured image URL. Every listener call is made from the background thread, and any
 * failure ends in onError.
 */
package com.alvorio.dailyhoroscope.blog;

import android.content.Context;
import android.os.AsyncTask;

import com.alvorio.dailyhoroscope.blog.Model.JsonModel;
import com.alvorio.dailyhoroscope.model.ImageModel.ImageUrlModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BlogApiListener {
    /**
     * Per-post working values shared by getListJson and getObjectJson. They are never reset
     * between posts, so a post lacking a title, date, content, excerpt or links keeps the value
     * left by the previous post.
     */
    String title;
    String date;
    String fullContent;
    String shortContent;
    String imgUrl;
    /**
     * Request state written by the two public fetch methods and read later by FetchBlogTask on its
     * background thread, so a second call made before a task reads these fields changes what that
     * task fetches.
     */
    Context mContext;
    String mBlogId = "";
    int mPageIndex = 1;
    /**
     * Sent as per_page, with mPageIndex sent as page.
     */
    String mCount = "10";
    /**
     * Stored only; the task branches on the blogType passed to its constructor, not on this field.
     */
    int mType = 0;
    /**
     * Set by getCelebrityBlogDetails: the task then reads the celebrity blog's routes.
     */
    boolean mCelebrity = false;
    /**
     * Rebuilt by each getListJson call, and this same list object is what the listener receives.
     */
    ArrayList<DataModel> dataList;
    /**
     * Given to ServerAddress.url to form the Retrofit base URL, and stripped from media hrefs so
     * they become paths resolved against that base.
     */
    String baseUrl = "https://www.daily-blog.example/";
    private ResponseListener responseListener;

    public BlogApiListener(ResponseListener listener) {

        responseListener = listener;
    }

    /**
     * Maps a page of posts, in order, to DataModel items and passes the finished list to
     * onListLoaded. Any exception, including a failed image lookup, sends onError instead, and no
     * partial list is delivered.
     */
    private void getListJson(List<JsonModel> jsonModelList, Retrofit retrofit) {
        dataList =new ArrayList<>();
        // Declared once outside the loop, so a post without an id reuses the previous post's id,
        // or the empty string for the first post.
        String id ="";
        try
        {

        for (int i = 0; i < jsonModelList.size(); i++) {

            if(jsonModelList.get(i).getId()!=null) id =jsonModelList.get(i).getId().toString();
            if(jsonModelList.get(i).getTitle()!=null)  title =jsonModelList.get(i).getTitle().getRendered();
            if (jsonModelList.get(i).getDate()!=null) date =jsonModelList.get(i).getDate();
            if(jsonModelList.get(i).getContent()!=null)fullContent = jsonModelList.get(i).getContent().getRendered();
            if(jsonModelList.get(i).getExcerpt()!=null) shortContent = jsonModelList.get(i).getExcerpt().getRendered();

            DataModel dataModel;
            // A non-empty featured image URL is used as is; an empty or absent one falls through
            // to the lookup below.
            if(jsonModelList.get(i).getFeaturedImageUrl()!=null&&!jsonModelList.get(i).getFeaturedImageUrl().equals(""))
            {
                imgUrl= jsonModelList.get(i).getFeaturedImageUrl();
                dataModel = new DataModel(id, title, date, shortContent, fullContent, imgUrl, jsonModelList.get(i).getLink());

            }
            else {

                // Takes the first featured-media href and removes baseUrl from it, so an href of
                // baseUrl + "x/y" becomes "x/y". With no links, imgUrl keeps its earlier value.
                if(jsonModelList.get(i).getLinks()!=null) {

                    imgUrl= jsonModelList.get(i).getLinks().getWpFeaturedmedia().get(0).getHref();
                    imgUrl = imgUrl.replace(baseUrl,"");
                }

                // no featured image URL in the post: resolve it through the media endpoint
                ImageUrlInterface imageUrlInterface = retrofit.create(ImageUrlInterface.class);
                // A synchronous request on this background thread, one for each post without an
                // image URL; the item's image becomes the rendered guid from the response body.
                Response<ImageUrlModel> imageUrlModel = imageUrlInterface.getImage(imgUrl).execute();

                dataModel = new DataModel(id, title, date, shortContent, fullContent, imageUrlModel.body().getGuid().getRendered(), jsonModelList.get(i).getLink());
            }
            dataList.add(dataModel);
        }

            // Reached only after every post has been mapped without an exception.
            responseListener.onListLoaded(dataList);

        }catch (Exception e)
        {
            responseListener.onError();
        }

    }
    /**
     * Same mapping as getListJson for a single post, reported through onObjectLoaded. The id
     * starts empty on each call, while the other per-post fields still hold values from earlier
     * calls on this instance.
     */
    private void getObjectJson(JsonModel jsonModel, Retrofit retrofit) {

        DataModel dataModel;
        String id="";
        try
        {

            if(jsonModel.getId()!=null) id =jsonModel.getId().toString();
            if(jsonModel.getTitle()!=null)  title =jsonModel.getTitle().getRendered();
            if (jsonModel.getDate()!=null) date =jsonModel.getDate();
            if(jsonModel.getContent()!=null)fullContent = jsonModel.getContent().getRendered();
            if(jsonModel.getExcerpt()!=null) shortContent = jsonModel.getExcerpt().getRendered();

            if(jsonModel.getFeaturedImageUrl()!=null&&!jsonModel.getFeaturedImageUrl().equals(""))
            {
                imgUrl= jsonModel.getFeaturedImageUrl();
                dataModel = new DataModel(id, title, date, shortContent, fullContent, imgUrl, jsonModel.getLink());

            }
            else {

                if(jsonModel.getLinks()!=null) {

                    imgUrl= jsonModel.getLinks().getWpFeaturedmedia().get(0).getHref();
                    imgUrl = imgUrl.replace(baseUrl,"");
                }

                // no featured image URL in the post: resolve it through the media endpoint
                ImageUrlInterface imageUrlInterface = retrofit.create(ImageUrlInterface.class);
                Response<ImageUrlModel> imageUrlModel = imageUrlInterface.getImage(imgUrl).execute();

                dataModel = new DataModel(id, title, date, shortContent, fullContent, imageUrlModel.body().getGuid().getRendered(), jsonModel.getLink());
            }
            responseListener.onObjectLoaded(dataModel);

        }catch (Exception e)
        {
            responseListener.onError();
        }

    }
    /**
     * Clears mCelebrity so the task uses the blog routes, stores the request, then starts the
     * task. The empty argument array is ignored by doInBackground.
     */
    public void getBlogDetails(Context context, int type, String blogId, int pageIndex)
    {
        mCelebrity = false;
        mType = type;
        mContext =context;
        mBlogId = blogId;
        mPageIndex = pageIndex;
        new FetchBlogTask(type).execute(new String[0]);

    }
    /**
     * The same fetch from the celebrity blog.
     */
    public void getCelebrityBlogDetails(Context context, int type, String blogId, int pageIndex)
    {
        mCelebrity = true;
        mType = type;
        mContext =context;
        mBlogId = blogId;
        mPageIndex = pageIndex;
        new FetchBlogTask(type).execute(new String[0]);
    }
    /**
     * A raw AsyncTask whose doInBackground performs the whole fetch and reports through the
     * listener itself; its return value and onPostExecute carry nothing.
     */
    public final class FetchBlogTask extends AsyncTask
    {
        public final int blogType;

        public FetchBlogTask(int blogType) {
            this.blogType = blogType;
        }

        @Override
        public final Object doInBackground(Object[] params) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Reads and connects each time out after 30 seconds; a slower server makes execute
            // throw, which ends in onError.
            clientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            OkHttpClient client = clientBuilder.build();
            Objects.requireNonNull(client, "client == null");
            retrofitBuilder.client(client);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.baseUrl(com.alvorio.dailyhoroscope.data.network.ServerAddress.url(baseUrl));
            Retrofit retrofit = retrofitBuilder.build();

            BlogInterface blogInterface = retrofit.create(BlogInterface.class);

            // Type 1 fetches one post by mBlogId; any other value fetches a list page.
            if(blogType==1) {

                try {

                    Response<JsonModel> jsonModel = (mCelebrity ? blogInterface.getCelebrityBlogData(mBlogId) : blogInterface.getBlogData(mBlogId)).execute();
                    // Retrofit gives a null body for unsuccessful responses, which is reported
                    // through onError; IOException from execute is caught below.
                    if(jsonModel.body()!= null) {

                        getObjectJson( jsonModel.body(),retrofit);
                    }
                    else responseListener.onError();
                }catch (Exception e)
                {
                    responseListener.onError();
                }

            }else {
                try {

                    // For example, mCount "10" and mPageIndex 3 request per_page=10 and page=3
                    // from the route mCelebrity selects.
                    Response<List<JsonModel>> jsonModel = (mCelebrity ? blogInterface.getcelebrity(mCount,mPageIndex) : blogInterface.get(mCount,mPageIndex)).execute();
                    if(jsonModel.body()!= null) {

                        getListJson(jsonModel.body(), retrofit);
                    }
                    else responseListener.onError();
                }catch (Exception e)
                {
                    responseListener.onError();
                }

            }
            // The result is ignored; outcomes reach the caller only through the listener.
            return Boolean.TRUE;
        }

        @Override
        public final void onPostExecute(Object result) {

        }
    }
    /**
     * Callbacks arrive on FetchBlogTask's background thread, so implementations must move any view
     * work to the main thread.
     */
    public interface ResponseListener {

        void onObjectLoaded(DataModel dataModel);

        void onListLoaded(ArrayList<DataModel> dataList);

        void onError();
    }

}
