package com.pelvozo.www.craztcraftforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles.createAccount;

import backend.StandInBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends AppTestBase {

    @Test
    public void startStoresTheThreeCatalogs() throws Exception {
        start(Launcher.class, null);
        SharedPreferences data = context().getSharedPreferences("data.conf", 0);
        // Waits for all three keys (JSONmods, JSONmaps, JSONminiGames) before reading any of them,
        // so no assertion reads a catalog that has not been saved yet.
        waitFor(() -> data.getAll().size() == 3);
        assertTrue(data.getString("JSONmods", "").contains("\"myModName\":\"Simple Tools\""));
        assertTrue(data.getString("JSONmaps", "").contains("Sky Island"));
        assertTrue(data.getString("JSONminiGames", "").contains("Parkour Run"));
    }

    @Test
    public void offlineOrBackendDownGivesTheErrorToast() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored at the second step, after the offline case.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, Launcher reports the offline message before it ever reaches the
        // backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(Launcher.class, null);
        waitForToast("There was an error retrieving data. Please check your Internet connection and try again later.");

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back but the server down, the other message is shown, so the two texts
        // tell a missing network from an unreachable server.
        backend.stop();
        start(Launcher.class, null);
        waitForToast("Error with internet or web server. Please try again later.");
        backend = StandInBackend.start(PORT);
    }

    @Test
    public void savedLoginOpensHome() throws Exception {
        // signedIn stores credentials beforehand, so Launcher goes to Home with no button pressed.
        signedIn("auto@example.com", "pw1");
        Launcher launcher = start(Launcher.class, null);
        assertEquals(HomeActivity.class.getName(), nextScreen(launcher).getComponent().getClassName());
    }

    @Test
    public void facebookLoginCreatesTheUserThenOpensHome() throws Exception {
        Launcher launcher = start(Launcher.class, null);
        launcher.findViewById(R.id.facebookLogInButton).performClick();
        // The id is used as the password: checkLogin with pass=fb-42 answers "correct" below.
        signInResult(launcher, Activity.RESULT_OK, "fb@example.com", "fb-42");
        Intent home = nextScreen(launcher);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("fb@example.com", context().getSharedPreferences("login.conf", 0).getString("email", ""));
        // Home's My World asks for the signed-in user's world
        start(HomeActivity.class, home);
        // Home is started with the intent that Launcher built, and its request carries the email
        // URL-encoded (@ as %40).
        waitFor(() -> backend.requests().contains("/returnMultiData.php?email=fb%40example.com"));
        assertEquals("correct", backendSays("checkLogin.php?email=fb@example.com&pass=fb-42"));
        assertEquals("exists with FB Login", backendSays("checkUser.php?email=fb@example.com&tag=0"));
        assertTrue(backend.requests().contains("/sandbox/insertServer.php?email=fb%40example.com"));

        // known now: the next login goes straight to Home
        launcher.findViewById(R.id.facebookLogInButton).performClick();
        // The account exists now, so this second sign-in must still end on Home.
        signInResult(launcher, Activity.RESULT_OK, "fb@example.com", "fb-42");
        assertEquals(HomeActivity.class.getName(), nextScreen(launcher).getComponent().getClassName());
    }

    @Test
    public void cancelledFacebookLoginStaysOnLauncher() throws Exception {
        Launcher launcher = start(Launcher.class, null);
        launcher.findViewById(R.id.facebookLogInButton).performClick();
        signInResult(launcher, Activity.RESULT_CANCELED, null, null);
        // Waits until exactly three requests are recorded, the count a plain start makes here, and
        // then sleeps briefly so that any later request made by the cancelled sign-in would
        // already be recorded.
        waitFor(() -> backend.requests().size() == 3);
        Thread.sleep(100);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("checkUser")));
    }

    @Test
    public void googleSignInCreatesTheUserThenOpensHome() throws Exception {
        Launcher launcher = start(Launcher.class, null);
        launcher.findViewById(R.id.googleSignInButton).performClick();
        signInResult(launcher, Activity.RESULT_OK, "g@example.com", "g-7");
        assertEquals(HomeActivity.class.getName(), nextScreen(launcher).getComponent().getClassName());
        assertEquals("g-7", context().getSharedPreferences("login.conf", 0).getString("password", ""));
        // The Google path creates the user with tag=2 and the Google id as the password, under the
        // /testing/ prefix.
        assertTrue(backend.requests().contains("/testing/createUser.php?email=g%40example.com&pass=g-7&tag=2"));
    }

    @Test
    public void failedGoogleSignInSaysLoginFailed() throws Exception {
        Launcher launcher = start(Launcher.class, null);
        launcher.findViewById(R.id.googleSignInButton).performClick();
        signInResult(launcher, Activity.RESULT_CANCELED, null, null);
        // Unlike a cancelled Facebook login, which stays on the screen quietly, a failed Google
        // sign-in shows a dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Login Failed", message.getText().toString());
    }

    @Test
    public void buttonsOpenCreateAccountAndLogInAndBackTwiceAsksToExit() throws Exception {
        Launcher launcher = start(Launcher.class, null);
        // A null View is passed because the handler is called directly, not through a click.
        launcher.goToCreateAccount(null);
        assertEquals(createAccount.class.getName(), nextScreen(launcher).getComponent().getClassName());
        // A fresh Launcher for each button, so nextScreen sees only the intent from that button.
        launcher = start(Launcher.class, null);
        launcher.goToLogIn(null);
        assertEquals(logIn.class.getName(), nextScreen(launcher).getComponent().getClassName());

        launcher = start(Launcher.class, null);
        launcher.onBackPressed();
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After the first BACK only the toast appears; any earlier dialog is not an AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        launcher.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** The sign-in screen that the button opened answers with the account of the run (or none). */
    private static void signInResult(Activity activity, int resultCode, String email, String id) {
        // startActivityForResult is recorded in both of Robolectric's lists, so the intent is
        // popped from the for-result list here and from the plain list on the next line.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Without this, a later nextScreen would return the sign-in intent instead of the screen
        // Launcher opens after the result.
        shadowOf(activity).getNextStartedActivity();
        Intent data = new Intent().putExtra("email", email).putExtra("id", id);
        // A cancelled sign-in (email null) returns no data intent at all, as a real cancel does.
        shadowOf(activity).receiveResult(signIn.intent, resultCode, email == null ? null : data);
    }
}
