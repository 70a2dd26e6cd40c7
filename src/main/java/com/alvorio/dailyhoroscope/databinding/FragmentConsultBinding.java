/*
 * Collects the five child views of the consultation list screen into one object. inflate builds
 * fragment_consult without a parent and passes it to bind. bind searches the root's descendants in
 * alphabetical id order, casts the root to FrameLayout and returns the binding.
 * FragmentConsultFilterBinding is bound on the same FrameLayout root and finds the filter panel's
 * inner views itself, so this class keeps only the panel container.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the consultation list (fragment_consult): the astrologer list, the no-result state and
 * the filter panel, whose inner views FragmentConsultFilterBinding binds.
 */
public final class FragmentConsultBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final Button btnNoResult;
    @NonNull
    public final RecyclerView consultRecycler;
    /**
     * Only the filter panel's container; its spinners and buttons are not fields here.
     */
    @NonNull
    public final LinearLayout layoutFilter;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    public final TextView tvNoData;

    public FragmentConsultBinding(@NonNull FrameLayout rootView, @NonNull Button btnNoResult,
                                  @NonNull RecyclerView consultRecycler,
                                  @NonNull LinearLayout layoutFilter,
                                  @NonNull SwipeRefreshLayout swipeContainer,
                                  @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.btnNoResult = btnNoResult;
        this.consultRecycler = consultRecycler;
        this.layoutFilter = layoutFilter;
        this.swipeContainer = swipeContainer;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConsultBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null as the parent means layout params declared on the FrameLayout root stay
        // unapplied until a container adds the view.
        return bind(inflater.inflate(R.layout.fragment_consult, null, false));
    }

    @NonNull
    public static FragmentConsultBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Lookup runs btn_no_result, consult_recycler, layout_filter, swipe_container, tv_no_data,
        // and the first null one breaks out and is named. For example, a layout without the swipe
        // container but with everything else yields a message ending in id/swipe_container.
        missingId: {
            id = R.id.btn_no_result;
            Button btnNoResult = ViewBindings.findChildViewById(rootView, id);
            if (btnNoResult == null) {
                break missingId;
            }

            id = R.id.consult_recycler;
            RecyclerView consultRecycler = ViewBindings.findChildViewById(rootView, id);
            if (consultRecycler == null) {
                break missingId;
            }

            id = R.id.layout_filter;
            LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFilter == null) {
                break missingId;
            }

            id = R.id.swipe_container;
            SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            // The FrameLayout cast happens after every lookup, so a layout whose root changed type
            // fails with ClassCastException, not with a missing-view message.
            return new FragmentConsultBinding((FrameLayout) rootView, btnNoResult, consultRecycler,
                    layoutFilter, swipeContainer, tvNoData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
