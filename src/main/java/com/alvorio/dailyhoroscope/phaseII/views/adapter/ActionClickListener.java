/*
 * Routes a tap on a list row to the hosting screen's listener, for one of two different lists
 * picked by the action code. The two Object fields change roles with the action: for action 0,
 * holder is a cart row's view holder and item is its CartDataModel. For any other action, holder
 * is the CallCenterAdapter and item is the row's view holder.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem;
import com.alvorio.dailyhoroscope.view.callcenter.views.adapter.CallCenterAdapter;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object item;
    public final int position;

    public ActionClickListener(Object holder, int position, int action, Object item) {
        this.action = action;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        Object item = this.item;
        Object holder = this.holder;
        // Action 0 handles a cart item; any other action handles a call center item.
        switch (action) {
            case 0:
                {
                    RecyclerView.ViewHolder cartHolder = (CartAdapter.CartViewHolder) holder;
                    CartDataModel model = (CartDataModel) item;
                    // A holder position of -1 (RecyclerView.NO_POSITION) means the row is being
                    // removed or is not yet laid out, so the tap is dropped. The item view's
                    // context must implement CartActionListener.
                    if (cartHolder.getAdapterPosition() != -1) {
                        ((CartAdapter.CartActionListener) cartHolder.itemView.getContext()).onItemSelected(model, position);
                    }
                    return;
                }
            default:
                {
                    CallCenterAdapter adapter = (CallCenterAdapter) holder;
                    RecyclerView.ViewHolder viewHolder = (CallCenterAdapter.CallCenterViewHolder) item;
                    int viewType = CallCenterAdapter.viewType;
                    // The call center item is looked up at the holder's current adapter position,
                    // but the position passed on is the one captured when the listener was built.
                    if (viewHolder.getAdapterPosition() != -1) {
                        ((CallCenterAdapter.CallCenterActionListener) adapter.getActivity())
                                .onItemSelected((CallCenterItem) adapter.getItems().get(viewHolder.getAdapterPosition()), position);
                    }
                    return;
                }
        }
    }
}
