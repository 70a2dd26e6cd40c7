package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.os.Handler;

import com.alvorio.dailyhoroscope.view.consultancy.adapters.AstrologerAdapter;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;

import java.util.ArrayList;

/**
 * AstrologerListFragment's reload: reads the stored astrologers off the main thread, then shows them
 * in the grid on the handler's (main) thread.
 */
public final class AstrologerReloadTask implements Runnable {
    public final AstrologerListFragment fragment;
    public final Handler handler;

    public AstrologerReloadTask(AstrologerListFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList<AstrologerModel> astrologers = fragment.databaseHandler.getAstrologerList();
        handler.post(() -> AstrologerListFragment.recyclerGridView.setAdapter(new AstrologerAdapter(fragment.context, astrologers)));
    }
}
