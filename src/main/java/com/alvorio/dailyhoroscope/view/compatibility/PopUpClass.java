/*
 * Shows a love compatibility result as a popup over the given activity. showPopupWindow inflates
 * love_match_result, fills the title and the paired male and female fields from the two signs in
 * the response model, sizes the window from the visible display frame, shows it centred, dims what
 * lies behind it and wires the close button to PopupCloseListener. Everything runs inside one try,
 * so any exception, such as a null sign, leaves the screen without a popup and without an error.
 */
package com.alvorio.dailyhoroscope.view.compatibility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.freehoroscope.astrology.R;

public class PopUpClass {
    public void showPopupWindow(final Activity activity, View view, LoveCompatibilityResponseModel loveCompatibilityResponseModel, String LoveCompatibilityText) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's own layout sizes are ignored; the
            // PopupWindow constructor sets the size instead.
            @SuppressLint("InflateParams") View inflate = layoutInflater.inflate(R.layout.love_match_result, null);
            Toolbar toolbar = inflate.findViewById(R.id.popuptoolbar);
            TextView loveCompText = inflate.findViewById(R.id.lovecompatibilitypred);
            TextView manSign = inflate.findViewById(R.id.mansign);
            TextView womanSign = inflate.findViewById(R.id.womansign);
            TextView manQuality = inflate.findViewById(R.id.manquality);
            TextView womanQuality = inflate.findViewById(R.id.womanquality);
            TextView manElement = inflate.findViewById(R.id.manelement);
            TextView womanElement = inflate.findViewById(R.id.womanelement);
            TextView manPlanet = inflate.findViewById(R.id.manruler);
            TextView womanPlanet = inflate.findViewById(R.id.womanruler);
            TextView manSymbol = inflate.findViewById(R.id.mansymbol);
            TextView womanSymbol = inflate.findViewById(R.id.womansymbol);
            Button closeButton = inflate.findViewById(R.id.closepopup);

            // The title is the malesign name, an ampersand, the femalesign name, then the matching
            // string appended with no separator added here.
            toolbar.setTitle(loveCompatibilityResponseModel.getMalesign().getName() + " & " + loveCompatibilityResponseModel.getFemalesign().getName() + activity.getResources().getString(R.string.matching));
            loveCompText.setText(LoveCompatibilityText);
            // The space-newline-space puts the sign name and the man or women label on two lines.
            String male= loveCompatibilityResponseModel.getMalesign().getName() +" \n "+activity.getString(R.string.man);
            manSign.setText(male);
            String female= loveCompatibilityResponseModel.getFemalesign().getName() +" \n "+activity.getString(R.string.women);
            womanSign.setText(female);
            manQuality.setText(loveCompatibilityResponseModel.getMalesign().getQuality());
            womanQuality.setText(loveCompatibilityResponseModel.getFemalesign().getQuality());
            manElement.setText(loveCompatibilityResponseModel.getMalesign().getElement());
            womanElement.setText(loveCompatibilityResponseModel.getFemalesign().getElement());
            manPlanet.setText(loveCompatibilityResponseModel.getMalesign().getRuler());
            womanPlanet.setText(loveCompatibilityResponseModel.getFemalesign().getRuler());
            manSymbol.setText(loveCompatibilityResponseModel.getMalesign().getSymbol());
            womanSymbol.setText(loveCompatibilityResponseModel.getFemalesign().getSymbol());

            // Calculate the popup width and height
            Rect displayRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRect);
            // The int casts truncate: a visible frame of 1080 by 2000 pixels yields a popup of 972
            // by 1400.
            int width = (int) (displayRect.width() * 0.9f);
            int height = (int) (displayRect.height() * 0.7f);

            // Create a popup window
            boolean focusable = true;
            // Focusable lets the popup take input focus away from the activity window.
            final PopupWindow popupWindow = new PopupWindow(inflate, width, height, focusable);

            // Show the popup window at the center of the screen
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            popupWindow.setBackgroundDrawable(activity.getDrawable(R.drawable.background));

            // The content view only has a parent after showAtLocation has attached the popup
            // window, so this step must follow the show call; that parent carries the window's
            // WindowManager.LayoutParams.
            if (popupWindow.getContentView() != null) {
                // Apply dim behind effect
                View container = (View) popupWindow.getContentView().getParent();
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // A dimAmount of 0.9 darkens the content behind the popup to 90 percent.
                params.dimAmount = 0.9f;
                // updateViewLayout applies the changed flags to the window that is already on
                // screen.
                windowManager.updateViewLayout(container, params);
            }

            // Closing goes through PopupCloseListener, which also opens the profile chooser.
            closeButton.setOnClickListener(new PopupCloseListener(popupWindow, activity));
        } catch (Exception e) {
        }
    }
}
