/*
 * Binds astrologer records to grid cards in a RecyclerView. Each bind fills the name, turns the
 * language JSON into a comma-separated line, loads the photo with Glide and shows the experience
 * in years. It then attaches an AstrologerClickListener, which reads this adapter's context, list
 * and tracker to open the details screen for that row.
 */
package com.alvorio.dailyhoroscope.view.consultancy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class AstrologerAdapter extends RecyclerView.Adapter<AstrologerAdapter.AstrologerViewHolder> {
    /**
     * Not used inside this class; AstrologerClickListener reaches it through the adapter to log
     * card clicks.
     */
    public final FirebaseTracker tracker = new FirebaseTracker();
    public final Context context;
    /**
     * Kept as the list reference passed in. Row count and every click lookup read it by position.
     */
    public final ArrayList<AstrologerModel> astrologers;


    public AstrologerAdapter(Context context, ArrayList<AstrologerModel> astrologers) {
        this.context = context;
        this.astrologers = astrologers;
    }

    public static final class AstrologerViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView expertView;
        public final TextView languageView;
        public final ImageView imageView;
        public final CardView cardView;


        public AstrologerViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.txt_astrologer_name);
            expertView = (TextView) view.findViewById(R.id.txt_astrologer_expert);
            languageView = (TextView) view.findViewById(R.id.txt_astrologer_lang);
            imageView = (ImageView) view.findViewById(R.id.img_astrologer);
            cardView = (CardView) view.findViewById(R.id.cardViewAstrologer);
        }

        /**
         * Example: [{"name":"Hindi"},{"name":"English"}] builds "Hindi, English, ", and the
         * trailing ", " is cut to give "Hindi, English". An empty array sets an empty text.
         */
        public static void setCommaSeparatedNames(TextView textView, String languageDetail) {
            try {
                JSONArray jsonArray = new JSONArray(languageDetail);
                String names = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    names = names + jsonArray.getJSONObject(i).getString("name") + ", ";
                }

                if (names.endsWith(", ")) {
                    textView.setText(names.substring(0, names.length() - 2));
                } else {
                    textView.setText(names);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public AstrologerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.consultancy_grid_item_astrologers, viewGroup, false);
        return new AstrologerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AstrologerViewHolder viewHolder, final int position) {
        // Marking the holder non-recyclable stops RecyclerView from reusing it for another
        // position.
        viewHolder.setIsRecyclable(false);

        AstrologerModel astrologer = astrologers.get(position);

        try {

            viewHolder.nameView.setText(astrologer.getAstrologer_name());
            String languageDetail = astrologer.getAstrologer_language();
            TextView languageView = viewHolder.languageView;
            AstrologerViewHolder.setCommaSeparatedNames(languageView, languageDetail);

            // Glide is not called for an AppCompatActivity that has already been destroyed, since
            // Glide.with rejects a destroyed activity.
            if (context != null && !(context instanceof AppCompatActivity && ((AppCompatActivity) context).isDestroyed())) {
                Glide.with(context).load(astrologer.getAstrologer_image()).into(viewHolder.imageView);
            }

            String expert = astrologer.getAstrologer_expertise();
            String expertiseDetail = "";
            try {
                JSONArray jsonArrayExp = new JSONArray(expert);
                for (int j = 0; j < jsonArrayExp.length(); j++) {
                    expertiseDetail = expertiseDetail + jsonArrayExp.getString(j) + ", ";
                }
            } catch (Exception expertiseError) {
                expertiseError.printStackTrace();
            }

            TextView expertView = viewHolder.expertView;
            String experience = astrologer.getAstrologer_experience();
            // Example: "5" shows "5 years"; a null or empty value hides the view instead.
            boolean items = experience == null || experience.equals("");
            if (items) {
                expertView.setVisibility(View.GONE);
            } else {
                expertView.setVisibility(View.VISIBLE);
                expertView.setText(astrologer.getAstrologer_experience() + " years");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The position is fixed at bind time and is read again on each click.
        AstrologerClickListener astrologerClickListener = new AstrologerClickListener(this, position);
        viewHolder.cardView.setOnClickListener(astrologerClickListener);
    }

    @Override
    public int getItemCount() {
        return astrologers.size();
    }

}
