/*
 * Lists the orders of a combo purchase, one row per entry in orderIds, with name and label text
 * read from comboNames and comboLabels at the same index. Each bind stores the order id and
 * position on the holder and shows the label only when the view model's multi-combo product list
 * contains filter. It also switches the download area between share text and download/view text,
 * depending on whether the report file for that order id already exists. Taps are handled in
 * ComboViewHolder, which passes the order id, an action and the position to the callback given
 * here.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alvorio.dailyhoroscope.databinding.ComboItemBinding;
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.YourOrdersViewModel;
import com.alvorio.freehoroscope.astrology.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ComboOrdersAdapter extends RecyclerView.Adapter {
    public final Function3<String, String, Integer, Unit> callback;
    public final Context context;
    public String filter;
    public PurchaseModel purchase;
    /**
     * Not set by the constructor; onBindViewHolder dereferences it, so it must be assigned before
     * the first row is bound.
     */
    public YourOrdersViewModel viewModel;
    /**
     * comboNames and comboLabels are indexed by row position, so each must be at least as long as
     * orderIds or binding throws ArrayIndexOutOfBoundsException. comboLabels is read only when the
     * label is shown.
     */
    public String[] comboNames = new String[0];
    public String[] comboLabels = new String[0];
    public List orderIds = EmptyList.INSTANCE;

    public ComboOrdersAdapter(Context context, Function3<String, String, Integer, Unit> function3) {
        this.context = context;
        this.callback = function3;
        // With an empty filter, the label is shown only if the multi-combo list contains the empty
        // string.
        this.filter = "";
    }

    @Override
    public final int getItemCount() {
        return this.orderIds.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComboViewHolder comboViewHolder = (ComboViewHolder) holder;
        String str = (String) this.orderIds.get(position);
        comboViewHolder.selectedId = str;
        comboViewHolder.position = position;
        ComboItemBinding comboItemBinding = comboViewHolder.binding;
        if (this.viewModel.getMultiComboProducts().contains(this.filter)) {
            comboItemBinding.txtOrderId.setVisibility(android.view.View.VISIBLE);
            TextView textView = comboItemBinding.txtOrderId;
            String[] strArr = this.comboLabels;
            textView.setText(strArr[position]);
        } else {
            comboItemBinding.txtOrderId.setVisibility(android.view.View.GONE);
        }
        // Removes every case-sensitive occurrence of Combo from the name. For example, Love Combo
        // becomes Love with a trailing space, while combo in lower case is kept.
        comboItemBinding.txtPrdName.setText(StringsKt.replace(this.comboNames[position], "Combo", "", false));
        // An existing report hides the download icon and labels the area as share; otherwise the
        // icon and the download/view text both show. Both branches set every view they touch, so
        // recycled rows keep no stale state.
        if (this.viewModel.reportFileExists(str)) {
            comboItemBinding.imgDownload.setVisibility(android.view.View.GONE);
            TextView textView2 = comboItemBinding.txtDownload;
            textView2.setVisibility(android.view.View.VISIBLE);
            textView2.setText(textView2.getContext().getString(R.string.txt_share));
            return;
        }
        comboItemBinding.imgDownload.setVisibility(android.view.View.VISIBLE);
        TextView textView3 = comboItemBinding.txtDownload;
        textView3.setVisibility(android.view.View.VISIBLE);
        textView3.setText(textView3.getContext().getString(R.string.txt_download_view));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_your_orders_combo, parent, false);
        // i always holds the id being looked up, so when a lookup returns null the exception names
        // that missing view.
        int i = R.id.img_download;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_download);
        if (imageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            i = R.id.layout_download;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layout_download);
            if (linearLayout != null) {
                i = R.id.txt_download;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_download);
                if (textView != null) {
                    i = R.id.txt_orderid;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_orderid);
                    if (textView2 != null) {
                        i = R.id.txt_prd_layout;
                        // txt_prd_layout must exist, but it is not stored in the binding.
                        if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.txt_prd_layout)) != null) {
                            i = R.id.txt_prd_name;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_prd_name);
                            if (textView3 != null) {
                                return new ComboViewHolder(new ComboItemBinding(constraintLayout, imageView, constraintLayout, linearLayout, textView, textView2, textView3), this.callback);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
