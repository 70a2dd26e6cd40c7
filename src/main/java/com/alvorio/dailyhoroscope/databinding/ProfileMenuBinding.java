/*
 * Binds an inflated profile menu panel rooted at a ConstraintLayout and exposes fifteen of its
 * children: two MaterialButtons, two plain buttons, two images, a pages row, the profile area and
 * seven text views. bind checks twenty-five child IDs in alphabetical order; fifteen are stored
 * and ten are only required to exist. Any null lookup stops the chain and throws a
 * NullPointerException naming that ID, so a returned binding has no null field. The fields are
 * final and are set only by the constructor.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.button.MaterialButton;

public final class ProfileMenuBinding {
    /**
     * btnAddCart and btnBuyNow are Material Components buttons, while the language and profile
     * buttons are plain Buttons; bind casts each one to exactly these classes.
     */
    public final MaterialButton btnAddCart;
    public final MaterialButton btnBuyNow;
    public final Button btnChangeLanguage;
    public final Button btnChangeProfile;
    public final ImageView imgRemedies;
    public final ImageView imgVedic;
    public final LinearLayout layoutPages;
    /**
     * Kept as a plain View because bind fetches profilelayout without a cast, so that child may be
     * any view class.
     */
    public final View profileLayout;
    /**
     * The same object as the ConstraintLayout passed to bind, widened to View.
     */
    public final View rootView;
    public final TextView txtAuthentic;
    public final TextView txtLanguageName;
    public final TextView txtPages;
    public final TextView txtPdf;
    public final TextView txtProfileName;
    public final TextView txtRemedies;
    public final TextView txtVedic;

    /**
     * Parameter order must match the call at the end of bind. The seven TextViews go in turn to
     * txtAuthentic, txtLanguageName, txtPages, txtPdf, txtProfileName, txtRemedies and txtVedic,
     * and because they share a type a swap would compile and bind the wrong text.
     */
    public ProfileMenuBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, Button button, Button button2, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        this.rootView = constraintLayout;
        this.btnAddCart = materialButton;
        this.btnBuyNow = materialButton2;
        this.btnChangeLanguage = button;
        this.btnChangeProfile = button2;
        this.imgRemedies = imageView;
        this.imgVedic = imageView2;
        this.layoutPages = linearLayout;
        this.profileLayout = view;
        this.txtAuthentic = textView;
        this.txtLanguageName = textView2;
        this.txtPages = textView3;
        this.txtPdf = textView4;
        this.txtProfileName = textView5;
        this.txtRemedies = textView6;
        this.txtVedic = textView7;
    }

    /**
     * Lookups start from the passed view's children, so an ID on the root itself does not satisfy
     * any check.
     */
    public static ProfileMenuBinding bind(ConstraintLayout view) {
        // badgelayout is the first check and is only required to exist; a menu missing it fails
        // here with i still set to R.id.badgelayout.
        int i = R.id.badgelayout;
        if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.badgelayout)) != null) {
            // i is reassigned before each lookup, so whichever check fails, the throw at the end
            // reports the ID tried last.
            i = R.id.btnaddcart;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnaddcart);
            if (materialButton != null) {
                i = R.id.btnbuynow;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnbuynow);
                if (materialButton2 != null) {
                    i = R.id.btnchangelanguage;
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnchangelanguage);
                    if (button != null) {
                        i = R.id.btnchangeprofile;
                        Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btnchangeprofile);
                        if (button2 != null) {
                            i = R.id.img_recycleview;
                            // img_recycleview, imgauthentic, imgpages and imgpdf are checked for
                            // presence and then dropped, so the layout must keep them even though
                            // the binding exposes none of them.
                            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.img_recycleview)) != null) {
                                i = R.id.imgauthentic;
                                if (((ImageView) ViewBindings.findChildViewById(view, R.id.imgauthentic)) != null) {
                                    i = R.id.imgpages;
                                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.imgpages)) != null) {
                                        i = R.id.imgpdf;
                                        if (((ImageView) ViewBindings.findChildViewById(view, R.id.imgpdf)) != null) {
                                            i = R.id.imgremedies;
                                            // imgremedies and imgvedic, by contrast, are kept for
                                            // the imgRemedies and imgVedic fields.
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgremedies);
                                            if (imageView != null) {
                                                i = R.id.imgvedic;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgvedic);
                                                if (imageView2 != null) {
                                                    i = R.id.layout_pages;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_pages);
                                                    if (linearLayout != null) {
                                                        i = R.id.ll_language;
                                                        // ll_language and ll_profile are presence checks
                                                        // only, while layout_pages just above is kept.
                                                        if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_language)) != null) {
                                                            i = R.id.ll_profile;
                                                            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_profile)) != null) {
                                                                i = R.id.profilelayout;
                                                                // The result is used without a cast, so any view
                                                                // class with this ID passes; the other stored
                                                                // children are cast and would throw
                                                                // ClassCastException on a class mismatch.
                                                                View profileLayoutView = ViewBindings.findChildViewById(view, R.id.profilelayout);
                                                                if (profileLayoutView != null) {
                                                                    i = R.id.profileview;
                                                                    // profileview must exist but is not stored.
                                                                    if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.profileview)) != null) {
                                                                        i = R.id.txtauthentic;
                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtauthentic);
                                                                        if (textView != null) {
                                                                            i = R.id.txtlanguage;
                                                                            // txtlanguage and, below, txtprofile are only
                                                                            // checked; the text views kept nearby are
                                                                            // txtlanguagename and txtprofilename, whose IDs
                                                                            // differ from these by the name suffix.
                                                                            if (((TextView) ViewBindings.findChildViewById(view, R.id.txtlanguage)) != null) {
                                                                                i = R.id.txtlanguagename;
                                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtlanguagename);
                                                                                if (textView2 != null) {
                                                                                    i = R.id.txtpages;
                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.txtpages);
                                                                                    if (textView3 != null) {
                                                                                        i = R.id.txtpdf;
                                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.txtpdf);
                                                                                        if (textView4 != null) {
                                                                                            i = R.id.txtprofile;
                                                                                            if (((TextView) ViewBindings.findChildViewById(view, R.id.txtprofile)) != null) {
                                                                                                i = R.id.txtprofilename;
                                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.txtprofilename);
                                                                                                if (textView5 != null) {
                                                                                                    i = R.id.txtremedies;
                                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.txtremedies);
                                                                                                    if (textView6 != null) {
                                                                                                        i = R.id.txtvedic;
                                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.txtvedic);
                                                                                                        if (textView7 != null) {
                                                                                                            // Reached only after all twenty-five lookups
                                                                                                            // returned non-null; the fifteen kept views are
                                                                                                            // handed to the constructor in its parameter order.
                                                                                                            return new ProfileMenuBinding(view, materialButton, materialButton2, button, button2, imageView, imageView2, linearLayout, profileLayoutView, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if txtpdf is missing, every check through txtpages passes, i becomes
        // R.id.txtpdf, its lookup returns null, and the message ends with that ID's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
