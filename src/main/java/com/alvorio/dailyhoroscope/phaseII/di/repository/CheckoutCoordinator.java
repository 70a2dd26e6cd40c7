package com.alvorio.dailyhoroscope.phaseII.di.repository;

import android.content.Context;

import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlin.l;

import kotlinx.coroutines.b2;
import kotlinx.coroutines.i0;

public final class CheckoutCoordinator 
{
    public final Context context;
    public final CheckoutRepository checkoutRepository;

    /**
     * The repository must be usable on entry, because isCartEmpty is called during construction.
     */
    public CheckoutCoordinator(Context context, CheckoutRepository checkoutRepository, b2 job) 
    {
        this.context = context;
        this.checkoutRepository = checkoutRepository;
        // Created after both fields are assigned, since the callback receives this instance.
        CoordinatorCallback callback = new CoordinatorCallback(this);
        new l<>(callback);
        i0.a(CoroutineContext.DefaultImpls.plus(androidx.browser.customtabs.a.a(), job));
        if (!checkoutRepository.isCartEmpty()) 
        {
            context.getString(R.string.rupee_symbol);
        }
        new ArrayList<>();
    }
}
