/*
 * Shows one combo product passed in intent extras: its title, HTML description, image and
 * available languages, plus the items in the combo, parsed from a JSON string and listed in a
 * RecyclerView through ComboAdapter. The buy button forwards the sku and languages to
 * ConfirmProfileActivity when the network is available.
 */
package com.alvorio.dailyhoroscope.view.reports;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.ComboItem;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.ConfirmProfileActivity;
import com.alvorio.dailyhoroscope.view.reports.adapter.ComboAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboListActivity extends BaseActivity implements View.OnClickListener{
    private String sku = "";
    private String title = "";
    private String description = "";
    private String languageText = "";
    /**
     * JSON string whose keys each map to one combo item; parsed in onCreate.
     */
    private String comboDetails = "";
    private String imageUrl = "";
    private TextView titleView, descriptionView,languagesView;
    private ImageView productImage;
    private Button buyNowButton;
    /**
     * Starts empty and is replaced by the extra; the same list goes to the adapter and to the
     * purchase intent.
     */
    private ArrayList<String> languages;
    private ArrayList<ComboItem> combos;
    private RecyclerView recyclerView;
    private ComboAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.combo_list_activity);
        languages = new ArrayList<>();
        Intent in = getIntent();
        Bundle extras = in.getExtras();
        // When launched with both category_id and deepLinkData, or with no extras at all, every
        // field keeps its empty default and no combo items are listed.
        if((in.hasExtra("category_id") && in.hasExtra("deepLinkData")) || extras == null){

        } else {
            sku = extras.getString("sku");
            title = extras.getString("title");
            description = extras.getString("description");
            imageUrl = extras.getString("imageUrl");
            comboDetails = extras.getString("combosetdetails");
            languages = extras.getStringArrayList("availablelanguages");
            // Each language is appended with a leading ", ", so "English" and "Tamil" give ",
            // English, Tamil".
            for(int i=0;i<languages.size();i++)
                languageText = languageText+", "+languages.get(i);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.features));
        }
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new ComboBackClickListener(this));

        productImage = (ImageView)findViewById(R.id.product_image);
        buyNowButton = (Button) findViewById(R.id.btnbuynow);
        descriptionView = (TextView)findViewById(R.id.combo_description);
        titleView = (TextView) findViewById(R.id.combotitle);
        languagesView = (TextView)findViewById(R.id.combo_languages);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        titleView.setText(title);
        descriptionView.setText(Html.fromHtml(description));
        // substring(1) drops only the first comma, so the example above is shown as " English,
        // Tamil" with a leading space.
        languagesView.setText(languageText.isEmpty() ? "" : languageText.substring(1));
        // Exceptions thrown while setting up the image load are logged and the screen still opens.
        try {
            Picasso.get()
                    .load(imageUrl)
                    .into(productImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        buyNowButton.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        combos = new ArrayList<>();
        JSONObject comboObj;
        try {
            // Each key becomes a ComboItem from its entry's name, description and
            // imagePath.square; a malformed entry stops parsing and keeps the items read before
            // it, and an empty comboDetails yields none.
            comboObj = new JSONObject(comboDetails);
            Iterator<String> keys = comboObj.keys();
            while(keys.hasNext()) {
                String key = (String)keys.next();
                JSONObject combo = comboObj.getJSONObject(key);
                String comboTitle = combo.getString("name");
                String comboDescription = combo.getString("description");
                String imageObject = (combo.getJSONObject("imagePath")).getString("square");
                ComboItem item = new ComboItem(key, comboTitle, comboDescription, imageObject);
                combos.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter receives the same sku and languages that the buy button forwards.
        adapter = new ComboAdapter(this, sku, combos,languages);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnbuynow) {
            // Without a network connection a snackbar is shown instead of opening the profile
            // screen.
            if(AppUtils.isNetworkAvailable(this)) {
                Intent i = new Intent(this, ConfirmProfileActivity.class);
                // The intent carries "from" set to "features" alongside the sku and the language
                // list.
                i.putExtra("from", "features");
                i.putExtra("sku", sku);
                i.putExtra("language", languages);
                startActivity(i);
            } else {
                String message = getResources().getString(R.string.snackbar_text);
                AppUtils.showSnackbar(this, buyNowButton, message);
            }
        }
    }
}
