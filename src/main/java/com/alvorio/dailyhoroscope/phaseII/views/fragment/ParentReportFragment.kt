/*
 * Hosts a tab layout and pager for reports and starts loading them as soon as its view exists. The
 * progress bar is shown, ReportViewModel.reportData is observed through ReportStateObserver, and
 * fetchReports is called. The companion holds selectedTab, isMenuVisible and binding as static
 * state shared by every instance. setSelectedTab stores a tab and moves the pager through
 * refreshTabPager, which leaves the pager alone while binding is null. Paging can be switched on
 * and off through ViewPagerStatusInterface, and onPause sends a screen event.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.databinding.ProgressTabsBinding
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel
import com.alvorio.dailyhoroscope.view.helper.CustomTabLayout
import com.alvorio.dailyhoroscope.view.helper.CustomViewPager
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.freehoroscope.astrology.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ParentReportFragment : HiltFragmentBaseC(),ViewPagerStatusInterface {
    /**
     * Set in onAttach and read later by onPause, which needs it to be non-null.
     */
    @JvmField var context : Context? = null
    /**
     * Created lazily through ViewModelLazy on first access, with this fragment passed as the
     * owner.
     */
    @get:JvmName("reportViewModel") // getViewModel() below is the public accessor
    private val viewModel: ReportViewModel by ViewModelLazy(ReportViewModel::class, ViewModelStoreLambda(lazy { this }), ViewModelProviderFactoryLambda(this, lazy { this }), DefaultCreationExtrasLambda(lazy { this }))
    companion object{
        // Static, so every instance reads and writes one value; it is also the page index passed
        // to the pager.
        @JvmField
        var selectedTab = 0
        // Written by setMenuVisibility of any instance and read by setSelectedTab.
        @JvmField
        var isMenuVisible = false
        // A single static slot: each onCreateView overwrites it, and each onDestroyView clears it.
        @JvmField
        var binding: ProgressTabsBinding? = null

        // Both branches leave selectedTab equal to the argument. For example, calling with 2 while
        // selectedTab is 0 stores 2, and then the pager moves to page 2 if a view exists.
        @Synchronized
        fun setSelectedTab(SelectedTab:Int,howFreequentTime: Int,name:String,subscriptionStatus:String){
            if (isMenuVisible) {
                selectedTab = SelectedTab
            }else{
                if (selectedTab!=SelectedTab){
                    selectedTab = SelectedTab
                }
            }
            refreshTabPager()
        }
        fun refreshTabPager(){
            // Briefly takes the lock of the fragment shown in the selected tab
            when (selectedTab) {
                0 -> {
                    synchronized(PremiumReportsFragment){
                    }
                }
                1 -> {
                    synchronized(HoroscopeFragment){
                    }

                }
                2 -> {
                    synchronized(ConsultDetailFragment){
                    }
                }
            }
            // binding is null before onCreateView and after onDestroyView; in that case only
            // selectedTab changes.
            if (binding != null) {
                binding!!.viewPager.setCurrentItem(selectedTab)
            }
        }
    }

    public fun getViewModel():ReportViewModel{
        return viewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        if(context is AppCompatActivity){

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        val view = inflater.inflate(R.layout.fragment_parent_report, null, false)
        // Each of the three views is required, and a missing one throws with its resource name.
        val progressReport = view.findViewById<ProgressBar>(R.id.progress_report)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.progress_report)))
        val tabsHoroscope = view.findViewById<CustomTabLayout>(R.id.tabs_horoscope)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tabs_horoscope)))
        val viewPagerHoro = view.findViewById<CustomViewPager>(R.id.viewPagerHoro)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.viewPagerHoro)))
        // The layout root must be a ConstraintLayout; any other type makes this cast throw.
        binding = ProgressTabsBinding(view as ConstraintLayout, progressReport, tabsHoroscope, viewPagerHoro)
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Runs on the IO dispatcher within the lifecycle scope. context!! throws if onAttach has
        // not run.
        lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setScreenViewActions(context!!,"Reports","","Home Screen")
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Any exception here, such as binding being null, is swallowed, so the view still
            // starts loading.
            binding!!.progressBar?.visibility = View.VISIBLE
        }catch (e:Exception){}
        // Bound to the view's lifecycle and registered before the fetch starts.
        viewModel.reportData.observe(viewLifecycleOwner,ReportStateObserver(this))
        viewModel.fetchReports()
    }
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        ParentReportFragment.isMenuVisible = menuVisible

    }
    override fun setViewPagerStatus(status: Boolean) {
        // Throws if called while no view binding exists.
        binding!!.viewPager.setPagingEnabled(status)
    }
}
