/*
 * Inflates pdf_view_pager with no parent, requires its pdf_view_pager child and returns both, so
 * callers get a ready PDFViewPager or an exception, never a null field.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import es.voghdev.pdfviewpager.library.PDFViewPager;

/**
 * Holds the root layout and the PDF pager of pdf_view_pager; inflate looks the pager up.
 */
public final class PdfViewPagerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PDFViewPager pdfViewPager;

    public PdfViewPagerBinding(
            @NonNull LinearLayout rootView,
            @NonNull PDFViewPager pdfViewPager) {
        this.rootView = rootView;
        this.pdfViewPager = pdfViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller adds the returned root to its own container or
        // window.
        View rootView = inflater.inflate(R.layout.pdf_view_pager, null, false);
        int id = R.id.pdf_view_pager;
        PDFViewPager pdfViewPager = ViewBindings.findChildViewById(rootView, id);
        // The message carries the full resource name of the missing id, for example
        // package:id/pdf_view_pager.
        if (pdfViewPager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a LinearLayout, else ClassCastException.
        return new PdfViewPagerBinding((LinearLayout) rootView, pdfViewPager);
    }
}
