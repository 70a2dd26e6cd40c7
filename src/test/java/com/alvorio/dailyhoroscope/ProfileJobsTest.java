/*
 * Walks one signed-up user through adding, renaming and deleting a second profile, checking each
 * step both in the app's local database and in the MakerServer's account store. The steps must run
 * in order: the add screen is reached from the profile list, the list reopens from the intent each
 * form starts when it saves, and the edit and delete buttons are found in row 1 of that list. Row
 * 0 is the user's own profile, named Asha at sign-up. The row helper polls for a laid-out row, and
 * names reads the profile names from the database.
 */
package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.next;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.DualModeCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserEditActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.MakerServer;

/**
 * A signed-up user's profiles, from the profile list the drawer opens: a profile is added through
 * the add screen's form, renamed on the edit screen and deleted from the list, each through the
 * server stand-in. Runs as AppStartTest does (its helpers).
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Created before each test and stopped after it, so profile counts start from the sign-up
     * alone.
     */
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStartTest.newInstallWithServer();
    }

    @After
    public void stopServer() {
        AppStartTest.stopServer(server);
    }

    @Test
    public void aSignedUpUserAddsEditsAndDeletesAProfile() {
        LoginActivity login = launch(LoginActivity.class, null);
        AppStartTest.signUp(login, server);
        // The add screen sends an anonymous user to link a Google account first; this one has.
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
        // The id is taken after sign-up, since the server keys the user's profiles by it.
        String userId = StaticMethods.GetServerUserId(login);

        UserListAll list = launch(UserListAll.class, null);
        onMain(() -> list.findViewById(R.id.fab).performClick());
        // next(list) yields the intent that the fab's click started, which opens the add form.
        UserAddActivity add = launch(UserAddActivity.class, next(list));
        onMain(() -> {
            add.binding.txtName.setText("Ravi");
            add.onDateSet(1988, 6, 21);
            new DualModeCallback(add, 0).onTimeSelected(6, 15);
            add.findViewById(R.id.btn_male).performClick();
            add.binding.txtPlace.setText("Koch");
        });
        // Typing "Koch" asks for place suggestions, and a place counts only once one is picked, so
        // the test waits for the list to fill.
        waitFor(() -> !add.getPlaceList().isEmpty());
        // The first suggestion is picked by calling the field's listener directly, with null views
        // and position 0.
        onMain(() -> add.binding.txtPlace.getOnItemClickListener().onItemClick(null, null, 0, 0));
        // The form is submitted only after its progress view is hidden.
        waitFor(() -> add.binding.progressUser.getVisibility() != View.VISIBLE);
        show(add);
        onMain(() -> add.binding.layoutUserAction.performClick());
        // A started activity shows the save has finished, after which both stores are checked.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(List.of("Asha", "Ravi"), names(login));
        assertEquals(2, server.accounts().profiles(userId).size());

        UserListAll afterAdd = launch(UserListAll.class, next(add));
        // Position 1 is the profile just added, since position 0 holds the signed-up user.
        View editButton = row(1, R.id.btnedit);
        onMain(editButton::performClick);
        UserEditActivity edit = launch(UserEditActivity.class, next(afterAdd));
        // The edit screen fills its fields after it opens, so the test waits for the old name to
        // appear.
        waitFor(() -> "Ravi".equals(edit.binding.txtName.getText().toString()));
        show(edit);
        // A place typed without picking one of its suggestions is refused, and nothing is saved.
        String place = edit.binding.txtPlace.getText().toString();
        onMain(() -> {
            edit.binding.txtPlace.setText("Chennai");
            edit.binding.layoutUserAction.performClick();
        });
        // A fixed wait gives a refused save time to show itself: neither a new screen nor an
        // EDIT-USER request should follow.
        AppStartTest.idle(1000);
        assertNull(shadowOf(edit).peekNextStartedActivity());
        assertFalse(server.received().contains("EDIT-USER"));
        // Putting back the exact text of the picked place makes the form accept the place again.
        onMain(() -> edit.binding.txtPlace.setText(place));
        onMain(() -> {
            edit.binding.txtName.setText("Ravindra");
            edit.binding.layoutUserAction.performClick();
        });
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(List.of("Asha", "Ravindra"), names(login));
        // Index 1 of the server's list is the second profile, which now carries the new name.
        assertTrue(server.accounts().profiles(userId).get(1).contains("Ravindra"));

        UserListAll afterEdit = launch(UserListAll.class, next(edit));
        show(afterEdit);
        View deleteButton = row(1, R.id.btndel);
        onMain(deleteButton::performClick);
        // Deleting asks for confirmation, and its positive button carries the delete out.
        onMain(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // The delete finishes asynchronously, so the test waits for the local database to hold one
        // profile.
        waitFor(() -> names(login).size() == 1);
        assertEquals(List.of("Asha"), names(login));
        assertEquals(1, server.accounts().profiles(userId).size());
        System.out.println("Server saw: " + server.received());
        assertTrue(server.received().containsAll(List.of("ADD-PROFILE", "EDIT-USER", "DEL-USER")));
    }

    /** The named button of the profile list's row, once the list has laid it out. */
    private static View row(int position, int button) {
        // A one-element array lets the onMain lambda hand its result back to the waitFor
        // condition.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> {
            // findViewHolderForAdapterPosition returns null until the static list has laid out
            // that row, so this repeats until it is found.
            onMain(() -> holder[0] = UserListAll.cardList.findViewHolderForAdapterPosition(position));
            return holder[0] != null;
        });
        return holder[0].itemView.findViewById(button);
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        // The activity only serves as context for the database, which holds the profiles of every
        // user saved on the device.
        for (UserVarients user : DatabaseHandler.getInstance(activity).ListAllUsers()) names.add(user.getUserName());
        return names;
    }
}
