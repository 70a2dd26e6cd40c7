/*
 * Responds to a language pick in one report row's spinner by rewriting that product's entry in the
 * adapter's shared skuModels list. It reads and changes ReportsAdapter's public fields directly:
 * products, skuModels, pendingSkus and selectedSku. If entries were queued in pendingSkus during
 * binding, this call applies them and ignores the spinner's own pick. Otherwise it replaces the
 * row's product entry with the selected language.
 */
package com.alvorio.dailyhoroscope.view.reports.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.alvorio.dailyhoroscope.model.LanguageSkuModel;
import com.alvorio.dailyhoroscope.model.ProductEntry;

import java.util.ArrayList;
import java.util.Locale;

public final class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Row index in the adapter, used to find the product whose languages fill this spinner.
     */
    public final int position;
    public final ReportsAdapter adapter;

    public LanguageSelectedListener(ReportsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // get selected item text
        String selectedItem = adapter.products.get(position).languages.get(pos);

        selectedItem = selectedItem.trim();
        // Shortens the language name to a three-letter upper-case code, so " English " becomes
        // "ENG". The trimmed name must have at least three characters.
        selectedItem = selectedItem.substring(0, 3).toUpperCase(Locale.ROOT);

        // Entries queued by addLanguageSku are applied here. Each one replaces the skuModels entry
        // with the same SKU, and its language is reduced to a code the same way. The queue is then
        // cleared, so the next selection event takes the else branch.
        if (adapter.pendingSkus.size() > 0) {
            for (int k = 0; k < adapter.pendingSkus.size(); k++) {
                for (int i = 0; i < adapter.skuModels.size(); i++) {
                    if (adapter.skuModels.get(i).getProductSku().equals(adapter.pendingSkus.get(k).getProductSku())) {
                        adapter.skuModels.remove(i);
                        adapter.selectedSku = new LanguageSkuModel(adapter.pendingSkus.get(k).getProductSku(),
                                adapter.pendingSkus.get(k).getReportLanguage().trim().substring(0, 3).toUpperCase(Locale.ROOT), adapter.pendingSkus.get(k).getProdName());
                        adapter.skuModels.add(i, adapter.selectedSku);
                    }
                }
            }
            adapter.pendingSkus.clear();
        } else {
            // Here the replaced entry is kept at index i of skuModels.
            for (int i = 0; i < adapter.skuModels.size(); i++) {
                // An entry matches by product SKU. Removing it and adding the new one at the same
                // index keeps skuModels in row order, which onBindViewHolder depends on because it
                // reads the list by position.
                if (adapter.skuModels.get(i).getProductSku().equals(adapter.products.get(position).sku)) {
                    adapter.skuModels.remove(i);
                    adapter.selectedSku = new LanguageSkuModel(adapter.products.get(position).sku, selectedItem, adapter.products.get(position).title);
                    adapter.skuModels.add(i, adapter.selectedSku);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
