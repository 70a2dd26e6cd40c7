/*
 * Lets the user search for a birth or current city: typed text goes through PlacesFilter to
 * PlacesViewModel, and the fragment observes the view model's LiveData to fill the dropdown. Each
 * result list replaces places and is formatted into placeNames in the same order, which feeds the
 * suggestion adapter. A navFrom argument decides, through the shared PlacesNavState flag, which
 * header and empty texts appear. An error that comes with no places ends the hosting activity with
 * result code 7.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.EditorActionKeyListener
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PlacesViewModel
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity
import com.alvorio.freehoroscope.astrology.R

class PlacesFragment : Fragment() {

    lateinit var placeInput: AutoCompleteTextView
    lateinit var loadingBar: ProgressBar
    lateinit var emptyView: TextView
    lateinit var headerView: TextView
    lateinit var viewModel: PlacesViewModel
    lateinit var adapter: PlaceSuggestionAdapter
    /**
     * placeNames is rebuilt in the order of places on every result, so dropdown item i describes
     * places[i].
     */
    val placeNames = arrayListOf<String>()
    var places = arrayListOf<PlaceListResponse>()

    /**
     * Joins the long names of the first, third and fourth address components with commas. For
     * example, components A, B, C, D give "A,C,D", or "A,D" when the third name is null or empty.
     * A null component list yields the text null for each part, and a non-null list needs at least
     * four entries.
     */
    fun formatPlace(placeTokenData: PlaceListResponse): String {
        val countryFromApi = placeTokenData.address_components?.get(0)?.long_name
        val stateFromApi = placeTokenData.address_components?.get(2)?.long_name
        val cityFromApi = placeTokenData.address_components?.get(3)?.long_name

        return if (stateFromApi.isNullOrEmpty()) {
            "$countryFromApi,$cityFromApi"
        } else {
            "$countryFromApi,$stateFromApi,$cityFromApi"
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_places, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        placeInput = requireView().findViewById(R.id.actv_input_place)
        loadingBar = requireView().findViewById(R.id.pb_input_place_loading)
        emptyView = requireView().findViewById(R.id.tv_empty)
        headerView = requireView().findViewById(R.id.place_head)

        val args = arguments
        // Only a non-empty navFrom string sets the flag, while a missing, null or empty one clears
        // it, so each view creation overwrites the value left by the previous one.
        if (args != null && args.containsKey("navFrom") && args.getString("navFrom") != "" && args.getString("navFrom")!=null) {
            PlacesNavState.navFromPlaces = true
        } else PlacesNavState.navFromPlaces = false

        if(PlacesNavState.navFromPlaces){
            headerView.text = getString(R.string.text_current_city)
            emptyView.text = getString(R.string.text_current_empty_places)
        }else {
            headerView.text = getString(R.string.text_birth_city)
            emptyView.text = getString(R.string.text_empty_places)
        }
        viewModel = ViewModelProvider(this)[PlacesViewModel::class.java]

        // Handler for the search field.
        placeInput.apply {
            // Suggestions start at three characters, the same minimum that PlacesFilter checks.
            threshold = 3
            setOnEditorActionListener(EditorActionKeyListener())
        }

        adapter = PlaceSuggestionAdapter(PlacesFilter(this),requireContext())

        placeInput.onItemClickListener = PlaceItemClickListener(this)
        adapter.setNotifyOnChange(true)
        placeInput.setAdapter(adapter)
        //Observe the livedata from the view model.
        viewModel.placesLiveData.observe(viewLifecycleOwner,
            LiveDataObserverAdapter {
                loadingBar.visibility = View.GONE
                // The cast below requires the host to be SolarPlacesActivity.
                if ((it.list.isNullOrEmpty()) && it.isError){
                    (requireActivity() as SolarPlacesActivity).setResult(7,null)
                    (requireActivity() as SolarPlacesActivity).finish()
                }else if (it.list.isNullOrEmpty()) {
                    Toast.makeText(requireContext(),
                        getString(R.string.text_no_places),
                        Toast.LENGTH_SHORT
                    ).show()
                    emptyView.visibility = View.VISIBLE
                } else {
                    emptyView.visibility = View.GONE
                    places = it.list as ArrayList<PlaceListResponse>
                    // Clearing the adapter and the names before addAll keeps the dropdown from
                    // mixing old and new results.
                    adapter.clear()
                    placeNames.clear()
                    it.list?.forEach { data ->
                        placeNames.add(formatPlace(data))
                    }
                    adapter.addAll(placeNames)
                    placeInput.setAdapter(adapter)
                    adapter.notifyDataSetChanged()

                    placeInput.showDropDown()
                }
            })
        // Registered last, after the observer and the adapter are in place.
        placeInput.addTextChangedListener(PlaceSearchWatcher(this))
    }
}
