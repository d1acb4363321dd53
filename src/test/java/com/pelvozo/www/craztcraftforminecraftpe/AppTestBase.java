/*
 * Base for the app tests: it starts a fresh StandInBackend for each test on the port given by the
 * standin.port system property. It also gives helpers to wait for work on real threads, start
 * screens, read views, press dialog buttons and send requests straight to the backend. Screens run
 * their requests as AsyncTasks whose results come back on the main looper, which Robolectric runs
 * only when told to. So waitFor idles that looper in a loop until a condition holds.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import backend.StandInBackend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in backend on the port that the proxy setting points at, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The standin.port property must be set: Integer.getInteger returns null without it, and
     * unboxing that null throws while the class loads.
     */
    static final int PORT = Integer.getInteger("standin.port");
    StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start(PORT);
    }

    /** Lets the requests that screens still have queued finish here, not in the next test. */
    @After
    public void stopBackend() throws InterruptedException {
        // A task on the serial executor runs only after the tasks queued before it, so waiting on
        // this latch waits out the screens' pending requests.
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        queued.await();
        // The main looper is then idled so their result callbacks run now, before the backend
        // stops.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop makes up to 500 rounds of about 10 ms each, some five seconds, before it fails.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 500) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Sends a request straight to the stand-in backend, as a user's earlier sessions would have. */
    String backendSays(String endpointAndQuery) throws Exception {
        // The request goes straight to the backend on PORT, with the query passed exactly as
        // written and not encoded.
        try (InputStream in = new URL("http://127.0.0.1:" + PORT + "/" + endpointAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An account with a world on the backend, saved as signed in on the device. */
    void signedIn(String email, String pass) throws Exception {
        // The email and password go into the URL unencoded, so callers pass plain values.
        backendSays("createUser.php?email=" + email + "&pass=" + pass + "&tag=0");
        backendSays("insertServer.php?email=" + email);
        // commit writes the values synchronously, so they are stored before the test goes on.
        context().getSharedPreferences("login.conf", 0).edit()
                .putString("email", email).putString("password", pass).commit();
    }

    /** Launcher with a saved login opens Home, which is shown once My World has loaded. */
    static HomeActivity openHome() throws Exception {
        // Robolectric does not start the next activity itself, so the Intent that Launcher sends
        // is used to build HomeActivity here.
        Intent home = nextScreen(start(Launcher.class, null));
        HomeActivity activity = start(HomeActivity.class, home);
        // The IPNum text stays empty until My World has its data, so it serves as the signal.
        waitFor(() -> text(activity, R.id.IPNum).length() > 0);
        return activity;
    }

    /** Presses the main button of the dialog that shows it, once it shows. */
    static void pressInDialog(String label) throws InterruptedException {
        // The wait checks the label as well as the dialog, because an earlier dialog may still be
        // the latest one shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && positive().getText().toString().equals(label));
        positive().performClick();
    }

    private static Button positive() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the screen that the activity opens next. */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each started screen is returned
        // only once.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a matching toast followed by another one never
        // matches.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
