/*
 * Runs a screen that lists astrologers, filters them and opens one astrologer's details.
 * onCreateView inflates one layout and binds the filter panel to that same root. onViewCreated
 * then sets up the recycler, observes the view model's result, error and loading data, and starts
 * a fetch when the network is available. The swipe container, the no-result button and the filter
 * panel's back, reset and apply buttons each rerun or reshape that flow. onDestroyView nulls both
 * bindings, so the `!!` accesses hold only between view creation and view destruction.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.databinding.FragmentConsultBinding
import com.alvorio.dailyhoroscope.databinding.FragmentConsultFilterBinding
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.runConsultFetch
import com.alvorio.dailyhoroscope.phaseII.views.activity.AstrologerDetailsActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.MultiActionClickListener
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ConsultAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsultFragment : HiltRefreshFragmentBase() {

    companion object

    var binding: FragmentConsultBinding? = null
    var filterBinding: FragmentConsultFilterBinding? = null
    /**
     * Set in onAttach; reading it before attach throws, because the property is lateinit.
     */
    private lateinit var context: Context
    /**
     * A tap serializes the clicked model to JSON under "CONSULTANT_DATA", starts
     * AstrologerDetailsActivity, then launches a tracking job on the IO dispatcher.
     */
    val consultAdapter = ConsultAdapter { model ->
        val intent = Intent(getContext(), AstrologerDetailsActivity::class.java)
        intent.putExtra("CONSULTANT_DATA", Gson().toJson(model))
        context.startActivity(intent)
        lifecycleScope.launch(Dispatchers.IO, block = AstrologerTrackingJob(this@ConsultFragment, model))
    }

    /**
     * Created lazily on first access, with this fragment passed to the store, factory and
     * creation-extras lambdas.
     */
    val consultViewModel by ViewModelLazy(ConsultViewModel::class, ViewModelStoreLambda(lazy { this }), ViewModelProviderFactoryLambda(this, lazy { this }), DefaultCreationExtrasLambda(lazy { this }))
    var areaList = ArrayList<String>()
    var languageList = ArrayList<String>()
    var specializationList = ArrayList<String>()
    val tracker = FirebaseTracker()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        if (context is AppCompatActivity) {
            val compatActivity = context as AppCompatActivity
        }

        // FragmentHolder keeps this instance from attach until onDestroyView clears it.
        FragmentHolder.fragment = this


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConsultBinding.inflate(inflater)
        // The filter panel views are looked up inside the same root layout
        filterBinding = FragmentConsultFilterBinding.bind(binding!!.root)


        return binding!!.root
    }

    private fun loadConsultants() {
        // Results are not returned here; they arrive through the observers registered in
        // onViewCreated.
        lifecycleScope.launch(Dispatchers.Main, block = HideProgressJob(this@ConsultFragment))
        runConsultFetch(consultViewModel)
    }


    /** Stops the swipe container's refresh spinner, the screen's loading indicator. */
    fun hideIndicator() {
        // Uses a safe call because it also runs from a delayed post, which can fire after
        // onDestroyView has nulled the binding.
        binding?.swipeContainer?.isRefreshing = false
    }

    /**
     * The opposite of showNoResult; hideFilterPanel reads tvNoData's visibility to tell which of
     * the two states to restore.
     */
    fun showResults() {
        binding!!.apply {
            tvNoData.visibility = View.GONE
            btnNoResult.visibility = View.GONE
            consultRecycler.visibility = View.VISIBLE
        }
    }

    fun showNoResult() {
        binding!!.apply {
            tvNoData.visibility = View.VISIBLE
            btnNoResult.visibility = View.VISIBLE
            consultRecycler.visibility = View.GONE
        }
    }

    fun hideFilterPanel() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_down)
        binding!!.layoutFilter.visibility = View.GONE
        // If the no-data text is showing, the retry button comes back instead of the list.
        if (binding!!.tvNoData.visibility != View.VISIBLE)
            binding!!.consultRecycler.visibility = View.VISIBLE
        else
            binding!!.btnNoResult.visibility = View.VISIBLE

        binding!!.layoutFilter.startAnimation(animation)
        // Restores the launcher's FAB and bottom bar that the filter panel covers.
        LauncherActivity.getInstance().fab.visibility = View.VISIBLE
        LauncherActivity.getInstance().bottomBarLayout.visibility = View.VISIBLE


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later `!!` on these bindings throws until onCreateView runs again.
        binding = null
        filterBinding = null
        if(FragmentHolder.fragment != null)
            FragmentHolder.fragment = null
    }

    override fun setMenuVisibility(menuVisible: Boolean) = super.setMenuVisibility(menuVisible)
    override fun onPause() {
        super.onPause()
        lifecycleScope.launch(Dispatchers.IO) {
            // On pause, records a screen view with MoEngage off the main thread.
            MoEngageEventTracker.setScreenViewActions(
                context,
                "Consultancy",
                "",
                "Home Screen"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            // On resume, sends a Firebase visit event for the consultancy screen.
            tracker.track(
                context,
                FirebaseTracker.MCA_VISIT,
                arrayOf("none", "scr_consultancy"))
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch(Dispatchers.Main, block = ReportFragmentLoader(this@ConsultFragment))
        StaticMethods.getDefaultUser(context)
        binding!!.consultRecycler.layoutManager = LinearLayoutManager(context)
        binding!!.consultRecycler.adapter = consultAdapter
        // Observers, the first fetch and the swipe listener are set up only when the network is
        // available at this moment. Offline, only the retry prompt is shown.
        if (StaticMethods.isNetworkAvailable(context)) {
            // A null result shows the no-result state. A non-null one hides the shimmer and stops
            // the spinner after 500 ms.
            consultViewModel.result.observe(viewLifecycleOwner, {
                if (it != null) {
                    LauncherActivity.hideShimmerLayout()
                    Handler(Looper.getMainLooper()).postDelayed({
                        hideIndicator()
                    }, 500)
                    // The adapter is refilled from the database handler's astrologer list, not
                    // from the observed value.
                    consultAdapter.updateAstrologers(consultViewModel.currencySymbol, consultViewModel.getMDatabaseHandler().astrologerList)
                    showResults()
                    // The filter panel's spinners take their lists from the stored answer, once.
                    if (filterBinding!!.languageSpinner.adapter == null) ConsultStatusHandler(this).invoke(it)
                } else {
                    showNoResult()
                }
            })

            // Any error hides the shimmer and shows a network error whose action calls retry.
            consultViewModel.errorLiveData.observe(viewLifecycleOwner, {
                LauncherActivity.hideShimmerLayout()
                StaticMethods.networkError(
                    context,
                    LauncherActivity.getInstance().internetErrorText
                ) {
                    StaticMethods.retry(context, LauncherActivity.getInstance().internetErrorText)
                }
            })

            consultViewModel.loading.observe(viewLifecycleOwner, { isLoading ->
                if (!isLoading) {
                    // When loading ends, the shimmer and spinner stop at once, without the result
                    // path's 500 ms delay.
                    LauncherActivity.hideShimmerLayout()
                    hideIndicator()
                }
            })
            loadConsultants()
            // A pull-to-refresh does not fetch directly; it calls retry after 300 ms.
            binding!!.swipeContainer.setOnRefreshListener {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    StaticMethods.retry(context, LauncherActivity.getInstance().internetErrorText)
                }, 300)

            }
        } else {
            StaticMethods.retry(context, LauncherActivity.getInstance().internetErrorText)
        }


        // A separate network check gates the button listeners.
        if (StaticMethods.isNetworkAvailable(context)) {
            // Clears the no-result state, sets every spinner back to entry 0, shows the spinner
            // and shimmer, and fetches again.
            binding!!.btnNoResult.setOnClickListener {
                binding!!.btnNoResult.visibility = View.GONE
                binding!!.tvNoData.visibility = View.GONE
                binding!!.swipeContainer.isRefreshing = true
                LauncherActivity.getInstance().showShimmerLayout()
                filterBinding!!.apply {
                    areaSpinner.setSelection(0)
                    languageSpinner.setSelection(0)
                    specializationSpinner.setSelection(0)
                }
                loadConsultants()



            }

            filterBinding!!.backImage.setOnClickListener { hideFilterPanel() }
            // Sets every spinner back to entry 0, closes the panel, then fetches again while
            // showing the list, the spinner and the shimmer.
            filterBinding!!.btnReset.setOnClickListener {
                filterBinding!!.apply {
                    areaSpinner.setSelection(0)
                    languageSpinner.setSelection(0)
                    specializationSpinner.setSelection(0)
                }
                hideFilterPanel()
                loadConsultants()
                binding!!.swipeContainer.isRefreshing = true
                showResults()
                LauncherActivity.getInstance().showShimmerLayout()

            }
            // Apply lists the stored astrologers that match the chosen spinner entries.
            filterBinding!!.btnApply.setOnClickListener(MultiActionClickListener(this, 1))
        } else {
            // Offline, retry is given the swipe container rather than the launcher's error text.
            StaticMethods.retry(context, binding!!.swipeContainer)
        }
    }


}
