/*
 * Maps layout resource ids and root-view tags to generated binding classes for the data binding
 * library. A layout id is first turned into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder switches on that number. It then checks the root
 * view's tag against the expected tag strings and constructs the matching binding class, throwing
 * if the tag does not match. LAYOUT_ID_BY_TAG goes the other way, from a tag to a layout id, for
 * getLayoutId. Both tables are filled once in static initialisers and only read afterwards.
 * Layouts outside them are left to the mappers returned by collectDependencies.
 */
package com.alvorio.dailyhoroscope;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.databinding.AstrologerItemBindingImpl;
import com.alvorio.dailyhoroscope.databinding.CartItemBindingImpl;
import com.alvorio.dailyhoroscope.databinding.CartProductBindingImpl;
import com.alvorio.dailyhoroscope.databinding.CartProductItemBinding;
import com.alvorio.dailyhoroscope.databinding.ComboLanguageBinding2;
import com.alvorio.dailyhoroscope.databinding.ComboLanguageBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ComboReportBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ComboReportBindingImpl2;
import com.alvorio.dailyhoroscope.databinding.CouponBindingImpl;
import com.alvorio.dailyhoroscope.databinding.LanguageItemBindingImpl;
import com.alvorio.dailyhoroscope.databinding.PaymentOptionBindingImpl;
import com.alvorio.dailyhoroscope.databinding.PaymentOptionItemBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ProductCartItemAltBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ProductCartItemBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ProductCartItemSecondBindingImpl;
import com.alvorio.dailyhoroscope.databinding.PurchaseItemBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ReportItemBinding;
import com.alvorio.dailyhoroscope.databinding.SampleReportBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ServiceItemBindingImpl;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as not in the table. Each number has to be unique, since each one is
     * a case label in the switch.
     */
    private static final int LAYOUT_ADAPTERASTROLOGERSERVICEITEM = 1;
    private static final int LAYOUT_ADAPTERCARTCMLTITEM = 2;

    private static final int LAYOUT_ADAPTERCARTLANGUAGECHILD = 3;

    private static final int LAYOUT_ADAPTERCARTPRODUCTITEM = 4;

    private static final int LAYOUT_ADAPTERCARTTOTALITEM = 5;

    private static final int LAYOUT_ADAPTERCMLTSELLANG = 6;

    private static final int LAYOUT_ADAPTERCONSULTITEM = 7;

    private static final int LAYOUT_ADAPTERCOUPONLISTITEM = 8;

    private static final int LAYOUT_ADAPTERLANGUAGEITEM = 9;

    private static final int LAYOUT_ADAPTERPAYMENTITEM = 10;

    private static final int LAYOUT_ADAPTERPAYMENTITEMNEW = 11;

    private static final int LAYOUT_ADAPTERPRODUCTCOMBOITEM = 12;

    private static final int LAYOUT_ADAPTERPRODUCTDETAILSCOMBOITEM = 13;

    private static final int LAYOUT_ADAPTERPRODUCTITEM = 14;

    private static final int LAYOUT_ADAPTERSAMPLEREPORTITEM = 15;

    private static final int LAYOUT_ADAPTERYOURORDERS = 16;

    /**
     * Sixteen entries, one per layout. The locale variants of one layout share its resource id, so
     * they need no separate entry here and are told apart by tag instead.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

    static {
        // A layout added to the app must be put here and given a case in the switch, or
        // getDataBinder returns null for it. It also needs its tags in LAYOUT_ID_BY_TAG, or
        // getLayoutId cannot find it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_astrologer_service_item, LAYOUT_ADAPTERASTROLOGERSERVICEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cart_cmlt_item, LAYOUT_ADAPTERCARTCMLTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cart_language_child, LAYOUT_ADAPTERCARTLANGUAGECHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cart_product_item, LAYOUT_ADAPTERCARTPRODUCTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cart_total_item, LAYOUT_ADAPTERCARTTOTALITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cmlt_sel_lang, LAYOUT_ADAPTERCMLTSELLANG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_consult_item, LAYOUT_ADAPTERCONSULTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_coupon_list_item, LAYOUT_ADAPTERCOUPONLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_language_item, LAYOUT_ADAPTERLANGUAGEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_payment_item, LAYOUT_ADAPTERPAYMENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_payment_item_new, LAYOUT_ADAPTERPAYMENTITEMNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_product_combo_item, LAYOUT_ADAPTERPRODUCTCOMBOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_product_details_combo_item, LAYOUT_ADAPTERPRODUCTDETAILSCOMBOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_product_item, LAYOUT_ADAPTERPRODUCTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_sample_report_item, LAYOUT_ADAPTERSAMPLEREPORTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_your_orders, LAYOUT_ADAPTERYOURORDERS);
    }

    /**
     * Root tag of each layout in the table, for DataBindingUtil.bind: a view bound without its
     * layout id is found by the tag its layout gives the root.
     */
    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<>(19);

    static {
        // There are nineteen tags for sixteen layouts, because adapter_cart_product_item has four,
        // one per resource folder, all mapped to the same id. A capacity of 19 gives a table of 32
        // slots with a resize threshold of 24, so filling it never rehashes.
        LAYOUT_ID_BY_TAG.put("layout/adapter_astrologer_service_item_0",
                R.layout.adapter_astrologer_service_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_cart_cmlt_item_0", R.layout.adapter_cart_cmlt_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_cart_language_child_0",
                R.layout.adapter_cart_language_child);
        LAYOUT_ID_BY_TAG.put("layout/adapter_cart_product_item_0",
                R.layout.adapter_cart_product_item);
        // The -ta, -or and -bn folders each hold their own version of this layout. Their tags
        // differ only in the folder prefix.
        LAYOUT_ID_BY_TAG.put("layout-ta/adapter_cart_product_item_0",
                R.layout.adapter_cart_product_item);
        LAYOUT_ID_BY_TAG.put("layout-or/adapter_cart_product_item_0",
                R.layout.adapter_cart_product_item);
        LAYOUT_ID_BY_TAG.put("layout-bn/adapter_cart_product_item_0",
                R.layout.adapter_cart_product_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_cart_total_item_0", R.layout.adapter_cart_total_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_cmlt_sel_lang_0", R.layout.adapter_cmlt_sel_lang);
        LAYOUT_ID_BY_TAG.put("layout/adapter_consult_item_0", R.layout.adapter_consult_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_coupon_list_item_0",
                R.layout.adapter_coupon_list_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_language_item_0", R.layout.adapter_language_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_payment_item_0", R.layout.adapter_payment_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_payment_item_new_0",
                R.layout.adapter_payment_item_new);
        LAYOUT_ID_BY_TAG.put("layout/adapter_product_combo_item_0",
                R.layout.adapter_product_combo_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_product_details_combo_item_0",
                R.layout.adapter_product_details_combo_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_product_item_0", R.layout.adapter_product_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_sample_report_item_0",
                R.layout.adapter_sample_report_item);
        LAYOUT_ID_BY_TAG.put("layout/adapter_your_orders_0", R.layout.adapter_your_orders);
    }

    /**
     * These two library mappers are consulted alongside this one, so layouts that belong to those
     * libraries resolve through them rather than here.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.github.islamkhsh.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id not in the table gives 0 and goes straight to the null return. That lets the other
        // mappers in the merged set try it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A tag is needed before any class is chosen. A view from a known layout that carries
            // no tag fails here with a RuntimeException, not a wrong binding.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: layoutId R.layout.adapter_consult_item maps to 7. The tag must equal
            // layout/adapter_consult_item_0, and an AstrologerItemBindingImpl is returned. Any
            // other tag throws IllegalArgumentException naming the layout and the received tag.
            switch (localizedLayoutId) {
                case LAYOUT_ADAPTERASTROLOGERSERVICEITEM: {
                    if ("layout/adapter_astrologer_service_item_0".equals(tag)) {
                        return new ServiceItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_astrologer_service_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCARTCMLTITEM: {
                    if ("layout/adapter_cart_cmlt_item_0".equals(tag)) {
                        return new CartProductItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_cart_cmlt_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCARTLANGUAGECHILD: {
                    if ("layout/adapter_cart_language_child_0".equals(tag)) {
                        return new ComboLanguageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_cart_language_child is invalid. Received: " + tag);
                }
                // Four variants of one layout id, each with its own binding class. Tags are
                // compared exactly, so the order of the checks does not change the result. A tag
                // from any other folder throws.
                case LAYOUT_ADAPTERCARTPRODUCTITEM: {
                    if ("layout-ta/adapter_cart_product_item_0".equals(tag)) {
                        return new ProductCartItemSecondBindingImpl(bindingComponent, view);
                    }
                    if ("layout/adapter_cart_product_item_0".equals(tag)) {
                        return new ProductCartItemBindingImpl(bindingComponent, view);
                    }
                    if ("layout-or/adapter_cart_product_item_0".equals(tag)) {
                        return new ProductCartItemAltBindingImpl(bindingComponent, view);
                    }
                    if ("layout-bn/adapter_cart_product_item_0".equals(tag)) {
                        return new CartProductBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_cart_product_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCARTTOTALITEM: {
                    if ("layout/adapter_cart_total_item_0".equals(tag)) {
                        return new CartItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_cart_total_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCMLTSELLANG: {
                    if ("layout/adapter_cmlt_sel_lang_0".equals(tag)) {
                        return new ComboLanguageBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_cmlt_sel_lang is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCONSULTITEM: {
                    if ("layout/adapter_consult_item_0".equals(tag)) {
                        return new AstrologerItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_consult_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCOUPONLISTITEM: {
                    if ("layout/adapter_coupon_list_item_0".equals(tag)) {
                        return new CouponBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_coupon_list_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERLANGUAGEITEM: {
                    if ("layout/adapter_language_item_0".equals(tag)) {
                        return new LanguageItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_language_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERPAYMENTITEM: {
                    if ("layout/adapter_payment_item_0".equals(tag)) {
                        return new PaymentOptionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_payment_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERPAYMENTITEMNEW: {
                    if ("layout/adapter_payment_item_new_0".equals(tag)) {
                        return new PaymentOptionItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_payment_item_new is invalid. Received: " + tag);
                }
                // The combo item and the product-details combo item are separate layouts with
                // separate binding classes, even though the class names are alike; the tag decides
                // which one is built.
                case LAYOUT_ADAPTERPRODUCTCOMBOITEM: {
                    if ("layout/adapter_product_combo_item_0".equals(tag)) {
                        return new ComboReportBindingImpl2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_product_combo_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERPRODUCTDETAILSCOMBOITEM: {
                    if ("layout/adapter_product_details_combo_item_0".equals(tag)) {
                        return new ComboReportBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_product_details_combo_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERPRODUCTITEM: {
                    if ("layout/adapter_product_item_0".equals(tag)) {
                        return new ReportItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_product_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERSAMPLEREPORTITEM: {
                    if ("layout/adapter_sample_report_item_0".equals(tag)) {
                        return new SampleReportBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_sample_report_item is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERYOURORDERS: {
                    if ("layout/adapter_your_orders_0".equals(tag)) {
                        return new PurchaseItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_your_orders is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each of the sixteen
        // cases either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is read only when it
        // exists.
        if (views.length == 0) {
            return null;
        }
        // No layout in the table has a case for several root views, so a known id with a tagged
        // first view still ends at null. The only effect of a known id here is the tag check,
        // which throws when views[0] has no tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is the not-found value for both a null tag and an unknown tag. No valid resource id is
        // 0, so callers can tell it apart from a real layout.
        if (tag == null) {
            return 0;
        }
        // Example: layout-or/adapter_cart_product_item_0 and layout/adapter_cart_product_item_0
        // both return R.layout.adapter_cart_product_item.
        Integer layoutId = LAYOUT_ID_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    // The app declares no binding variables (it has no BR ids), so no id has a name.
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
