/*
 * Binds a RecyclerView list of reports. It shows one row per product plus a final one-year
 * prediction row, and each row has a title, an image loaded through Coil and a language spinner.
 * Binding chooses the spinner's first language by comparing three-letter codes with the row's
 * entry in skuModels, then queues that choice in pendingSkus through addLanguageSku.
 * LanguageSelectedListener later writes queued entries, or the user's pick, back into skuModels, a
 * list shared by reference with whoever built the adapter. Binding reads skuModels by position,
 * and any exception during binding is caught and printed.
 */
package com.alvorio.dailyhoroscope.view.reports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.alvorio.dailyhoroscope.model.LanguageSkuModel;
import com.alvorio.dailyhoroscope.model.ProductEntry;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.Locale;

public final class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ReportViewHolder> {
    public ArrayList<ProductEntry> products;

    public Context context;
    /**
     * Per-row language choices, indexed like the rows. The constructor replaces this list with the
     * caller's list, so the caller sees every change made to it here.
     */
    public ArrayList<LanguageSkuModel> skuModels = new ArrayList<>();
    public ArrayList<String> languages;
    /**
     * languages and languageAdapter are rebuilt on every bind, so they describe only the row bound
     * last.
     */
    public ArrayAdapter<String> languageAdapter;
    /**
     * Most recent entry built by addLanguageSku or by LanguageSelectedListener.
     */
    public LanguageSkuModel selectedSku;
    /**
     * Entries queued during binding and cleared by the next LanguageSelectedListener event.
     */
    public final ArrayList<LanguageSkuModel> pendingSkus = new ArrayList<>();
    public static ArrayList<LanguageSkuModel> lastSelectedSkus;

    /**
     * Leaves context and products null, so getItemCount and binding need those fields set first.
     */
    public ReportsAdapter() {
    }

    public ReportsAdapter(Context context, ArrayList<ProductEntry> products, ArrayList<LanguageSkuModel> skuModels) {
        this.context = context;
        this.products = products;
        this.skuModels = skuModels;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_prod_layout, parent, false);
        return new ReportViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView pools holders by
        // type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        ArrayList<LanguageSkuModel> skuModelList = skuModels;
        ArrayList<ProductEntry> productList = products;

        try {
            languages = new ArrayList<>();
            ArrayList<String> newlangs = new ArrayList<>();
            // True only for the last row, where position equals products.size(); with 4 products
            // that is position 4. That row has no ProductEntry and shows a fixed title, a bundled
            // drawable and English only.
            if (productList.size() + 1 == position + 1) {
                viewHolder.titleView.setText(context.getResources().getString(R.string.one_year_prediction));
                // Skips the image request when the context is an activity that has already been
                // destroyed.
                if (!(context instanceof AppCompatActivity) || !((AppCompatActivity) context).isDestroyed()) {
                    ImageLoader imageLoader = Coil.imageLoader(context);
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                    requestBuilder.data(R.drawable.ca_logo_drawer);
                    requestBuilder.target(viewHolder.imageView);
                    imageLoader.enqueue(requestBuilder.build());
                }
                languages = new ArrayList<>();
                languages.add("English");
            } else {
                viewHolder.titleView.setText(productList.get(position).title);
                if (context != null && (!(context instanceof AppCompatActivity) || !((AppCompatActivity) context).isDestroyed())) {
                    ImageLoader imageLoader = Coil.imageLoader(context);
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                    requestBuilder.data(productList.get(position).imageUrl);
                    requestBuilder.target(viewHolder.imageView);
                    imageLoader.enqueue(requestBuilder.build());
                }
                languages.addAll(productList.get(position).languages);
            }
            // Builds a code list parallel to languages, so an index found in newlangs is also a
            // valid spinner position. For example, ["English", "Hindi"] gives ["ENG", "HIN"].
            for (String value : languages) {
                newlangs.add(value.trim().substring(0, 3).toUpperCase(Locale.ROOT));
            }
            languageAdapter = new ArrayAdapter<>(context, R.layout.horoscope_style_spinner_text_view, languages);
            languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            AppCompatSpinner languageSpinner = viewHolder.languageSpinner;
            languageSpinner.setAdapter(languageAdapter);
            String preferencesLan = StaticMethods.getLanguage(context);
            // The row's stored entry supplies the code to preselect.
            String appLang = skuModelList.get(position).getReportLanguage();
            // Preselection follows this order: first the stored code, if the row offers it; then
            // the app's preferred language, matched against full names rather than codes; then
            // Hindi, when the stored code is MAR, ORI or BEN. If none of these applies, nothing is
            // selected or queued.
            if (newlangs.contains(appLang)) {
                addLanguageSku(position, appLang);
                languageSpinner.setSelection(newlangs.indexOf(appLang));
            } else if (languages.contains(preferencesLan)) {
                addLanguageSku(position, preferencesLan);
                languageSpinner.setSelection(languages.indexOf(preferencesLan));
            } else if ((appLang.equals("MAR") || appLang.equals("ORI") || appLang.equals("BEN")) && languages.contains("Hindi")) {
                addLanguageSku(position, "Hindi");
                languageSpinner.setSelection(languages.indexOf("Hindi"));
            }

            // Each bind attaches a new listener holding this row's position.
            languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this, position));
            viewHolder.layout.setOnClickListener(new EmptyClickListener());
            // Stores the same list object, not a copy, in a static field that every adapter
            // instance shares.
            lastSelectedSkus = skuModelList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues an entry for the row's product with lang shortened to its code, for example "Hindi"
     * to "HIN". For the SKU "YG", the entry's title is the one-year prediction string instead of
     * the product title.
     */
    public final void addLanguageSku(int position, String lang) {
        selectedSku = new LanguageSkuModel(products.get(position).sku, lang.trim().substring(0, 3).toUpperCase(Locale.ROOT), products.get(position).title);
        if (products.get(position).sku.equals("YG")) {
            selectedSku = new LanguageSkuModel(products.get(position).sku, lang.trim().substring(0, 3).toUpperCase(Locale.ROOT), context.getResources().getString(R.string.one_year_prediction));
        }
        pendingSkus.add(selectedSku);
    }

    @Override
    public int getItemCount() {
        // One more than the number of products, to make room for the one-year prediction row.
        return products.size() + 1;
    }

    public final class ReportViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final AppCompatSpinner languageSpinner;
        public final ImageView imageView;
        public final LinearLayout layout;

        public ReportViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.single_prod_title);
            languageSpinner = view.findViewById(R.id.select_single_prod_language);
            imageView = view.findViewById(R.id.single_prod_img);
            layout = view.findViewById(R.id.singleprodLayout);
        }
    }

}
