/*
 * Opens the details screen for one astrologer card. On click it copies the record at the stored
 * position into a new AstrologerModel and sends it as the "astro-list" extra to AstrologerDetails.
 * It then logs a click event through the adapter's FirebaseTracker and records the astrologer's
 * name with MoEngageEventTracker.
 */
package com.alvorio.dailyhoroscope.view.consultancy.adapters;

import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.view.consultancy.activity.AstrologerDetails;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;

public final class AstrologerClickListener implements View.OnClickListener
{

    public final AstrologerAdapter astrologerAdapter;
    /**
     * The row index captured in onBindViewHolder; each get below reads the adapter's list at this
     * index, so the list must still hold that row when clicked.
     */
    public final int position;

    public AstrologerClickListener(AstrologerAdapter astrologerAdapter, int position) {
        this.astrologerAdapter = astrologerAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent(astrologerAdapter.context, AstrologerDetails.class);
        // Copies the record field by field through its 16 getters. The argument order has to match
        // the AstrologerModel constructor, or values land in the wrong fields.
        intent.putExtra("astro-list", new AstrologerModel(
                astrologerAdapter.astrologers.get(position).getAstrologer_version_code(),
                astrologerAdapter.astrologers.get(position).getAstrologer_id(),
                astrologerAdapter.astrologers.get(position).getAstrologer_status(),
                astrologerAdapter.astrologers.get(position).getAstrologer_name(),
                astrologerAdapter.astrologers.get(position).getAstrologer_description(),
                astrologerAdapter.astrologers.get(position).getAstrologer_image(),
                astrologerAdapter.astrologers.get(position).getAstrologer_detail_description(),
                astrologerAdapter.astrologers.get(position).getAstrologer_expertise(),
                astrologerAdapter.astrologers.get(position).getAstrologer_education(),
                astrologerAdapter.astrologers.get(position).getAstrologer_achievement(),
                astrologerAdapter.astrologers.get(position).getAstrologer_language(),
                astrologerAdapter.astrologers.get(position).getAstrologer_service(),
                astrologerAdapter.astrologers.get(position).getAstrologer_category(),
                astrologerAdapter.astrologers.get(position).getAstrologer_area(),
                astrologerAdapter.astrologers.get(position).getAstrologer_experience(),
                astrologerAdapter.astrologers.get(position).getAstrologer_consultation_type()));
        astrologerAdapter.context.startActivity(intent);
        // The event is logged only after the details screen has been started, with
        // "select_astrologer" and "tab_consultancy" as its labels.
        astrologerAdapter.tracker.track(astrologerAdapter.context, FirebaseTracker.MCA_CLICK, new String[]{"select_astrologer", "tab_consultancy"});
        MoEngageEventTracker.setAstrologer(astrologerAdapter.context, astrologerAdapter.astrologers.get(position).getAstrologer_name());
    }
}
