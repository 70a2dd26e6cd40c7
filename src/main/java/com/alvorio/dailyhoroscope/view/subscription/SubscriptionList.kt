/*
 * Shows three fixed subscription plans as swipeable cards and starts a purchase for the one the
 * user picks. onCreate builds the plan list and hands it to SubscriptionAdapter along with this
 * activity as the MyInterface callback. It can also jump to the card whose sku arrived in the
 * launch intent. The adapter's calls come back into setSubscriptionItem, which stores the price,
 * requests the payment hash and logs the attempt.
 */
package com.alvorio.dailyhoroscope.view.subscription

import android.os.Bundle

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity
import com.alvorio.freehoroscope.astrology.R
import com.github.islamkhsh.CardSliderViewPager

class SubscriptionList:BaseActivity(),MyInterface {

    /**
     * Nullable because it is only assigned after setContentView in onCreate, so every access uses
     * ?.
     */
    var viewPager: CardSliderViewPager?=null
    /**
     * Sent to callGetHash as the screen label for each purchase started here.
     */
    val fragName:String="predictionTab"


    val tracker = FirebaseTracker()

    override fun onBackPressed() {
            super.onBackPressed()
            finish()
            // Runs after finish so this transition replaces the default closing animation.
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        // The order of the add calls below fixes card order and the index used for preselection:
        // one month at 0, six months at 1, one year at 2.
        val arrList= arrayListOf<SubscriptionMode>()

        val option_name1 =this.resources.getString(R.string.onemonth)
        val option_name_disc1 =this.getString(R.string.starterplan)
        // Flags are strings because SubscriptionMode declares every field as String.
        val one_sign="true"
        val moon_sign="true"
        val sookahm="true"
        val daily_pan="true"
        val num1="true"

        val monthlyreport="false"
        val Yearlyreport="false"

        val mant="true"

        val curcost="299"
        val prevcost="899"
        val skuname="dailypredictions_1month"


        val subId="0"
        // Arguments bind to SubscriptionMode by position, so each value fills the parameter in its
        // slot whatever the local is called.
        val obj1_1 = SubscriptionMode(option_name1, option_name_disc1,
            one_sign, moon_sign, sookahm, num1, mant, daily_pan, monthlyreport, Yearlyreport, curcost, prevcost, skuname, subId)

        val option_name2 =this.resources.getString(R.string.sixmonth)
        val option_name_disc2 =this.getString(R.string.saverplan)
        val curcost1="349"
        val prevcost1="1794"
        val skuname2="dailypredictions_6month"
        val one_sign1="true"
        val moon_sign1="true"
        val sookahm1="true"
        val daily_pan1="true"
        val Yearlyreport1="false"
        val daily_horo="true"
        val detailed_horo="true"
        val detailed_horo_match="true"
        val subId1="1"

        val obj11_1 = SubscriptionMode(option_name2, option_name_disc2,
                one_sign1, moon_sign1, sookahm1, daily_pan1,
                daily_horo, detailed_horo, detailed_horo_match, Yearlyreport1, curcost1, prevcost1, skuname2, subId1)



        val option_name3 =this.resources.getString(R.string.twelvemonth)
        val option_name_disc3 =this.getString(R.string.supersaver)
        val curcost2="1249"
        val prevcost2="3588"
        val skuname3="dailypredictions_1year"
        val one_sign3="true"
        val moon_sign3="true"
        val sookahm3="true"
        val daily_pan3="true"
        val numreport="true"
        val matchreport="true"
        val dailyppredreport="true"
        val Yearlyreport3="true"
        val subId3="2"

        val obj1_3 = SubscriptionMode(option_name3, option_name_disc3,
                one_sign3, moon_sign3, sookahm3, daily_pan3,
                numreport, matchreport, dailyppredreport, Yearlyreport3, curcost2, prevcost2, skuname3, subId3)

        viewPager = findViewById(R.id.viewPager)

        arrList.add(obj1_1)
        arrList.add(obj11_1)
        arrList.add(obj1_3)

        viewPager?.adapter = SubscriptionAdapter(arrList, applicationContext,this)
        // Preselect the plan whose sku was passed in the intent
        if (intent!=null && intent.hasExtra("sku")){
            val subname=intent.extras?.getString("sku")
            // When the extra holds null, subname.equals("") is false, so the loop still runs,
            // matches nothing and leaves the first card shown.
            if (!subname.equals("",false)){
                for (i in arrList.indices){
                    if (arrList[i].skuname == intent.extras?.getString("sku")) {
                        viewPager?.currentItem = i
                        // Returning ends onCreate at the first matching sku; with no match the
                        // pager stays on page 0.
                        return
                    }
                }
            }
        }
    }

    override fun setSubscriptionItem( sku: String,price:String) {

        // Epoch milliseconds, a dash, then the server user id: millis 5000 and user 42 give
        // "5000-42".
        val orderId = System.currentTimeMillis().toString() + "-" + StaticMethods.GetServerUserId(this)
        val defaultUser = StaticMethods.getDefaultUser(this)
        val db = DatabaseHandler.getInstance(this)
        // Earlier temp entries are deleted before the default user is stored for this purchase.
        db.deleteTempUsers()
        db.addTempNewUser(defaultUser)
        // The shown price and the real price both get the value the adapter passed in.
        StaticMethods.setProductPrice(sku, price);
        StaticMethods.setProductRealPrice(sku, price);
        val lang = StaticMethods.getLanguageCode(this)
        SharedPreferenceMethods.removeBoolean(this, "consultancyPurchase")
        StaticMethods.callGetHash(this, sku, orderId, lang, "today", fragName, 1)
        tracker.track(
            this, FirebaseTracker.MCA_PURCHASE_ATTEMPT,
            arrayOf(tracker.getInstallSource(this), "scr_predictions", sku)
        )
    }

    override fun closeActivity() {
        finish()
    }


}
