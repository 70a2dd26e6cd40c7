package com.alvorio.dailyhoroscope.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import es.voghdev.pdfviewpager.library.PDFViewPager;

/**
 * Holds the root layout and the PDF pager. Nothing is looked up or validated here.
 */
public final class PdfViewPagerBinding {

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
}
