/*
 * Collects a support question or feedback, with an optional screenshot attachment. onCreate reads
 * the isFeedback extra and binds the form views into public fields. It then gives each button to a
 * listener object built with this activity and an action number. The visit event goes out through
 * SupportVisitTracker, whose run() reads firebaseTracker from this activity. A picked screenshot
 * comes back through onActivityResult under PICK_IMAGE. It is stored in attachedImage, and its
 * name shows in the attachment row.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.phaseII.views.activity.MultiActionClickHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.MultiActionClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.OrdersNavClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SupportActionClickListener;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.freehoroscope.astrology.R;

import java.io.IOException;

/**
 * The support screen of the drawer: name, email, phone and a question (or feedback), with an
 * optional screenshot. MultiActionClickListener checks the fields and sends them; SupportDataListener
 * shows the answer.
 */
public class GetSupportActivity extends BaseActivity {
    /** Request code of the screenshot pick (SupportActionClickListener starts it). */
    public static final int PICK_IMAGE = 1;

    public static int defaultFlag = 0;

    /**
     * SupportVisitTracker.run reads this on the worker thread that onCreate starts.
     */
    public final FirebaseTracker firebaseTracker = new FirebaseTracker();

    public View rootLayout;
    public EditText nameInput;
    public EditText emailInput;
    public EditText phoneInput;
    public EditText queryInput;
    public ProgressBar progressBar;
    public View attachmentView;
    public TextView attachmentNameText;

    /** The picked screenshot, sent with the question; null when none is attached. */
    public Bitmap attachedImage;

    /** True when the screen is opened for feedback, false for a question. */
    public boolean isFeedback = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_support);
        // A missing extra means a question, not feedback.
        isFeedback = getIntent().getBooleanExtra("isFeedback", false);

        rootLayout = findViewById(R.id.support_root);
        nameInput = findViewById(R.id.support_name);
        emailInput = findViewById(R.id.support_email);
        phoneInput = findViewById(R.id.support_phone);
        queryInput = findViewById(R.id.support_query);
        progressBar = findViewById(R.id.support_progress);
        attachmentView = findViewById(R.id.support_attachment);
        attachmentNameText = findViewById(R.id.support_attachment_name);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new OrdersNavClickListener(this, 1));

        findViewById(R.id.support_submit).setOnClickListener(new MultiActionClickListener(this, 3));
        findViewById(R.id.support_attach).setOnClickListener(new SupportActionClickListener(this, 2));
        findViewById(R.id.support_attachment_remove).setOnClickListener(new MultiActionClickHandler(this, 2));

        // The visit event goes out off the main thread.
        new Thread(new SupportVisitTracker(this, 1)).start();
    }

    public void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, leaves any earlier attachment as it was.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                attachedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // A null bitmap takes the same path as a read error, through the catch below.
                if (attachedImage == null) {
                    throw new IOException();
                }
                // The URI's last path segment is shown as the attachment's name.
                attachmentNameText.setText(uri.getLastPathSegment());
                attachmentView.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                // A failed load also drops any image attached before, so the stored image and the
                // hidden row agree.
                attachedImage = null;
                attachmentView.setVisibility(View.GONE);
            }
        }
    }
}
