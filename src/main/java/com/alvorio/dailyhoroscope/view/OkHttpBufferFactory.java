package com.alvorio.dailyhoroscope.view;

import android.widget.ProgressBar;

import io.grpc.internal.WritableBufferAllocator;
import io.grpc.okhttp.o;

import okio.c;

/**
 * Allocates write buffers for the OkHttp transport.
 */
public final class OkHttpBufferFactory implements WritableBufferAllocator {


    public static ProgressBar progressBar;


    public static final String[] projectionColumns = {
            android.provider.BaseColumns._ID,
            "gtime",
            "details"
    };

    /**
     * Makes a new buffer whose capacity is the hint clamped to 4096..1048576 bytes.
     *
     * @param capacityHint a suggested capacity for the buffer
     */
    @Override
    public o allocate(int capacityHint) {
        // A hint of 100 or any negative value gives 4096, 2000000 gives 1048576, and 8192 is kept
        // as it is.
        return new o(Math.min(1048576, Math.max(4096, capacityHint)), new c());
    }
}
