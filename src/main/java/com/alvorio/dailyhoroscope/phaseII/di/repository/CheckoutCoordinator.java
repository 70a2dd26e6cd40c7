/*
 * Holds the context and a CheckoutRepository for checkout work. The constructor stores both fields
 * first and then hands this to a DatabaseProvider wrapped in lazy. It pairs a fresh Job with the
 * given main dispatcher. Finally, it asks the repository whether the user is foreign and reads the
 * rupee symbol resource only when the user is not.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository;

import android.content.Context;

import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class CheckoutCoordinator 
{
    public final Context context;
    public final CheckoutRepository checkoutRepository;

    /**
     * The repository must be usable on entry, because isForeignUser is called during construction.
     */
    public CheckoutCoordinator(Context context, CheckoutRepository checkoutRepository, MainCoroutineDispatcher job) 
    {
        this.context = context;
        this.checkoutRepository = checkoutRepository;
        // Both fields are assigned before this is passed on; lazy only keeps the provider and does
        // not run it here.
        DatabaseProvider callback = new DatabaseProvider(this);
        LazyKt.lazy(callback);
        // The new Job has no parent, and plus merges it with the given main dispatcher into one
        // coroutine context.
        CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(JobKt.Job(null), job));
        if (!checkoutRepository.isForeignUser()) 
        {
            context.getString(R.string.rupee_symbol);
        }
        new ArrayList<>();
    }
}
