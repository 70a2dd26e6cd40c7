/*
 * Sets up and runs a bottom-sheet style filter for the astrologer list: three spinners for
 * language, specialization and area, plus a view-all checkbox. setupDialog fills each spinner from
 * a JSON array saved in the "version_check" preferences, putting a placeholder at position 0. It
 * then restores spinner positions saved in the "filterPref" preferences. onClick either loads the
 * full astrologer list or queries DatabaseHandler with the chosen values. Either way, the result
 * goes straight into the static recycler view, no-result text and retry button of
 * AstrologerListFragment, so those views must exist while this sheet is open.
 */
package com.alvorio.dailyhoroscope.view.consultancy.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.view.consultancy.adapters.AstrologerAdapter;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;
import com.alvorio.dailyhoroscope.view.consultancy.model.FilterModel;
import com.alvorio.dailyhoroscope.view.prediction.fragment.AstrologerListFragment;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class AstrologerFilterDialog extends com.allattentionhere.fabulousfilter.b implements
        View.OnClickListener {

    /**
     * Captured in onAttach and used by setupDialog for preference reads and spinner adapters; the
     * fragment lifecycle runs onAttach before the dialog is set up, so it is set by then.
     */
    public Context mContext;
    /**
     * Each list holds the placeholder at index 0 and then one FilterModel per JSON object, in the
     * same order as the matching spinner's items, so a spinner position indexes straight into its
     * list.
     */
    public ArrayList<FilterModel> languageFilters;
    public ArrayList<FilterModel> specializationFilters;
    public ArrayList<FilterModel> areaFilters;

    public Spinner spnLanguage;
    public Spinner spnSpecialization;
    public Spinner spnArea;
    /**
     * When checked, the filter button ignores all three spinners and shows every astrologer.
     */
    public CheckBox chkViewAllAstrologer;
    // Set by the launcher: the activity that shows this sheet, and its talk-to-astrologer button.
    public com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity activity;
    public com.google.android.material.floatingactionbutton.FloatingActionButton fabTalk;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {

        // The close button, the filter button and the checkbox all register this same listener in
        // setupDialog, so the view id picks the branch.
        int id = v.getId();

        if (id == R.id.btn_close) {
            // Clearing "filterPref" means the next time the sheet opens, setupDialog restores no
            // spinner positions.
            AppPreferences.clearPreferences(getActivity(), "filterPref");
            this.d();

        } else if (id == R.id.btn_filter) {

            if (chkViewAllAstrologer.isChecked()) {
                // The view-all path skips filtering and loads every astrologer stored in the local
                // database.
                ArrayList<AstrologerModel> astrologerModels = DatabaseHandler.getInstance(getActivity()).getAstrologerList();

                AstrologerAdapter astrologerAdapter = new AstrologerAdapter(getActivity(), astrologerModels);
                // This writes straight into static views of AstrologerListFragment, so those views
                // must already exist when the button is pressed.
                AstrologerListFragment.recyclerGridView.setAdapter(astrologerAdapter);
                astrologerAdapter.notifyDataSetChanged();
                this.d();
                // Saved positions are wiped so a later opening does not restore filters that the
                // full list ignored.
                AppPreferences.clearPreferences(getActivity(), "filterPref");
                // The full list replaces any earlier empty result, so the no-result text and the
                // retry button are hidden.
                AstrologerListFragment.noResultText.setVisibility(View.GONE);
                AstrologerListFragment.retryButton.setVisibility(View.GONE);
            } else {

                // Position 0 is the placeholder in every spinner, so at least one spinner must
                // hold a real choice; otherwise a toast is shown and nothing else in this branch
                // runs.
                if (spnLanguage.getSelectedItemPosition() > 0 || spnSpecialization.getSelectedItemPosition() > 0 || spnArea.getSelectedItemPosition() > 0) {


                    //for updating filter selected state in shared preferences
                    int filterLang = spnLanguage.getSelectedItemPosition();
                    int filterCat = spnSpecialization.getSelectedItemPosition();
                    int filterArea = spnArea.getSelectedItemPosition();

                    // Position 0 is written too, so a spinner put back on its placeholder clears a
                    // value saved earlier under its key.
                    if (filterLang >= 0)
                        AppPreferences.setIntPreference(getActivity(), "filterPref", "spinnerLanguage", filterLang);

                    if (filterCat >= 0)
                        AppPreferences.setIntPreference(getActivity(), "filterPref", "spinnerCategory", filterCat);

                    if (filterArea >= 0)
                        AppPreferences.setIntPreference(getActivity(), "filterPref", "spinnerArea", filterArea);


                    // Example: a language JSON array with entries A and B gives languageFilters
                    // [placeholder, A, B], so spinner position 2 selects B. A spinner left at 0
                    // passes its placeholder's value, whose id is "0".
                    String languageId = languageFilters.get(spnLanguage.getSelectedItemPosition()).getCategoryName();
                    String categoryId = specializationFilters.get(spnSpecialization.getSelectedItemPosition()).getCategoryName();
                    String areaId = areaFilters.get(spnArea.getSelectedItemPosition()).getCategoryName();
                    ArrayList<AstrologerModel> astrologerModels = DatabaseHandler.getInstance(getActivity()).getFilterResult(languageId, categoryId, areaId, getActivity());

                    AstrologerAdapter astrologerAdapter = new AstrologerAdapter(getActivity(), astrologerModels);
                    AstrologerListFragment.recyclerGridView.setAdapter(astrologerAdapter);
                    // An empty result shows the no-result text and the retry button; a non-empty
                    // one hides them, which resets whatever an earlier search left visible.
                    if (astrologerModels.size() == 0) {
                        AstrologerListFragment.noResultText.setVisibility(View.VISIBLE);
                        AstrologerListFragment.retryButton.setVisibility(View.VISIBLE);
                    } else {
                        AstrologerListFragment.noResultText.setVisibility(View.GONE);
                        AstrologerListFragment.retryButton.setVisibility(View.GONE);
                    }
                    astrologerAdapter.notifyDataSetChanged();
                    this.d();
                } else {
                    Toast.makeText(getActivity(), "Please select any filter option to continue", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (id == R.id.chk_view_all_astrologer) {
            // Checking the box disables the spinners and moves them back to the placeholder, so no
            // stale choice stays on screen. Unchecking also wipes the saved positions before
            // enabling the spinners again.
            if (chkViewAllAstrologer.isChecked()) {
                spnArea.setEnabled(false);
                spnSpecialization.setEnabled(false);
                spnLanguage.setEnabled(false);

                spnArea.setSelection(0);
                spnLanguage.setSelection(0);
                spnSpecialization.setSelection(0);

            } else {

                AppPreferences.clearPreferences(getActivity(), "filterPref");
                spnArea.setEnabled(true);
                spnSpecialization.setEnabled(true);
                spnLanguage.setEnabled(true);
            }
        }
    }


    @Override
    public void setupDialog(final Dialog dialog, int style) {

        // The content view is inflated first; the spinner data, the fields handed to the
        // superclass and the restored selection all hang off views found inside it.
        final View contentView = View.inflate(getContext(), R.layout.consultancy_filter_view, null);

        RelativeLayout rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        LinearLayout ll_buttons = (LinearLayout) contentView.findViewById(R.id.ll_buttons);

        String languageFilterList;
        String specializationList;
        String areaList;

        spnLanguage = contentView.findViewById(R.id.spnr_language);
        spnSpecialization = contentView.findViewById(R.id.spnr_specialization);
        spnArea = contentView.findViewById(R.id.spnr_area);

        final AppCompatButton btnFilter = (AppCompatButton) contentView.findViewById(R.id.btn_filter);
        final ImageView btnClose = (ImageView) contentView.findViewById(R.id.btn_close);

        chkViewAllAstrologer = contentView.findViewById(R.id.chk_view_all_astrologer);

        try {
            // Each stored value must be a JSON array whose elements have string "id" and "name"
            // fields; otherwise the JSONArray constructor or getString throws, and the catch below
            // ends the try early.
            languageFilterList = AppPreferences.getStringPreference(mContext, "version_check", "languageList");
            specializationList = AppPreferences.getStringPreference(mContext, "version_check", "specialization");
            areaList = AppPreferences.getStringPreference(mContext, "version_check", "areaExpertize");

            JSONArray jsonArrayLang = new JSONArray(languageFilterList);
            JSONArray jsonArraySpecialization = new JSONArray(specializationList);
            JSONArray jsonArrayArea = new JSONArray(areaList);

            languageFilters = new ArrayList<>();
            specializationFilters = new ArrayList<>();
            areaFilters = new ArrayList<>();

            ArrayList<String> spinnerLanguageList = new ArrayList<>();
            ArrayList<String> spinnerSpecializationList = new ArrayList<>();
            ArrayList<String> spinnerAreaList = new ArrayList<>();

            // The placeholder's id "0" sits at index 0 with the same prompt text that the spinner
            // shows at position 0, which keeps the two lists aligned.
            languageFilters.add(new FilterModel("0", getResources().getString(R.string.select_filter_language)));

            specializationFilters.add(new FilterModel("0", getResources().getString(R.string.select_specialization)));

            areaFilters.add(new FilterModel("0", getResources().getString(R.string.select_area)));

            spinnerLanguageList.add(getResources().getString(R.string.select_filter_language));
            spinnerSpecializationList.add(getResources().getString(R.string.select_specialization));
            spinnerAreaList.add(getResources().getString(R.string.select_area));

            // Each object is read once for its FilterModel and once for its spinner label, so both
            // lists grow in step and share indices.
            for (int i = 0; i < jsonArrayLang.length(); i++) {
                languageFilters.add(new FilterModel(jsonArrayLang.getJSONObject(i).getString("id"), jsonArrayLang.getJSONObject(i).getString("name")));
                spinnerLanguageList.add(jsonArrayLang.getJSONObject(i).getString("name"));
            }

            for (int i = 0; i < jsonArraySpecialization.length(); i++) {
                specializationFilters.add(new FilterModel(jsonArraySpecialization.getJSONObject(i).getString("id"), jsonArraySpecialization.getJSONObject(i).getString("name")));
                spinnerSpecializationList.add(jsonArraySpecialization.getJSONObject(i).getString("name"));
            }

            for (int i = 0; i < jsonArrayArea.length(); i++) {
                areaFilters.add(new FilterModel(jsonArrayArea.getJSONObject(i).getString("id"), jsonArrayArea.getJSONObject(i).getString("name")));
                spinnerAreaList.add(jsonArrayArea.getJSONObject(i).getString("name"));
            }

            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerLanguageList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spnLanguage.setAdapter(dataAdapter1);

            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerSpecializationList);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spnSpecialization.setAdapter(dataAdapter2);

            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerAreaList);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spnArea.setAdapter(dataAdapter3);

            // getActivity() is cast to the superclass's nested type here; a host activity of
            // another type throws ClassCastException, which the catch below only prints, and
            // super.setupDialog is then skipped.
            l = 400;
            k = 300;
            t = (com.allattentionhere.fabulousfilter.b.c) getActivity();
            p = ll_buttons;
            o = rl_content;
            s = contentView;

            // super.setupDialog runs only after all the assignments above. Any exception earlier
            // in the try also skips it, along with any spinner adapters not yet set.
            super.setupDialog(dialog, style);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listeners are attached outside the try, so the buttons and checkbox respond even
        // when building the spinners failed.
        btnClose.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        chkViewAllAstrologer.setOnClickListener(this);


        // These are the positions saved by the last filter run. Only values above 0 are applied,
        // and each one unchecks the view-all box, whatever state the layout gave it.
        int filterLang = AppPreferences.getIntPreference(mContext, "filterPref", "spinnerLanguage");
        int filterCat = AppPreferences.getIntPreference(mContext, "filterPref", "spinnerCategory");
        int filterArea = AppPreferences.getIntPreference(mContext, "filterPref", "spinnerArea");

        if (filterLang > 0) {
            spnLanguage.setSelection(filterLang);
            chkViewAllAstrologer.setChecked(false);
        }

        if (filterCat > 0) {
            spnSpecialization.setSelection(filterCat);
            chkViewAllAstrologer.setChecked(false);
        }

        if (filterArea > 0) {
            spnArea.setSelection(filterArea);
            chkViewAllAstrologer.setChecked(false);
        }

        // A box that is still checked means no filter was restored, so the spinners are disabled
        // to match the state onClick sets when the box is ticked.
        if (chkViewAllAstrologer.isChecked()) {
            spnArea.setEnabled(false);
            spnSpecialization.setEnabled(false);
            spnLanguage.setEnabled(false);
        }
    }
}
