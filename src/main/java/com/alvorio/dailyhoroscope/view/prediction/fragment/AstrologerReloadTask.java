package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.os.Handler;

import com.alvorio.dailyhoroscope.view.consultancy.adapters.AstrologerAdapter;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;

import java.util.ArrayList;

/**
 * ConsultancyFragment2's reload: reads the stored astrologers off the main thread, then shows them
 * in the grid on the handler's (main) thread.
 */
public final class AstrologerReloadTask implements Runnable {
    public final ConsultancyFragment2 fragment;
    public final Handler handler;

    public AstrologerReloadTask(ConsultancyFragment2 fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList<AstrologerModel> astrologers = fragment.databaseHandler.getAstrologerList();
        handler.post(() -> ConsultancyFragment2.recyclerGridView.setAdapter(new AstrologerAdapter(fragment.context, astrologers)));
    }
}
