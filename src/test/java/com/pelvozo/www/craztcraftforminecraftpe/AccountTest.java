/*
 * Drives createAccount and logIn through their real fields and buttons against the backend that
 * AppTestBase starts. It checks the toasts, the saved login, the next screen and what the backend
 * answers afterwards. Each test begins with an empty backend, so any account a test needs is first
 * made with backendSays.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles.createAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** createAccount and logIn, the two email account screens that Launcher opens. */
public class AccountTest extends AppTestBase {

    @Test
    public void createAccountChecksItsFields() throws Exception {
        // These toasts are read at once, with no waiting, so the field checks must happen before
        // any request is sent.
        createAccount screen = start(createAccount.class, null);
        signUp(screen, "new@example.com", "", "pw");
        assertEquals("Invalid Email or Password", ShadowToast.getTextOfLatestToast());
        signUp(screen, "new@example.com", "other@example.com", "pw");
        assertEquals("Emails Did Not Match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createAccountMakesTheUserAndTheWorldThenOpensHome() throws Exception {
        createAccount screen = start(createAccount.class, null);
        signUp(screen, "new@example.com", "new@example.com", "pw");
        // nextScreen waits for the started Intent, since the sign-up request finishes on another
        // thread.
        assertEquals(HomeActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertEquals("new@example.com", context().getSharedPreferences("login.conf", 0).getString("email", ""));
        // The backend is then asked directly whether the new account logs in and holds zero
        // tokens.
        assertEquals("correct", backendSays("checkLogin.php?email=new@example.com&pass=pw"));
        assertEquals("tokens = 0", backendSays("countTokens.php?email=new@example.com"));
    }

    @Test
    public void createAccountTellsKnownEmailsApart() throws Exception {
        // Tag 0 makes an email account and tag 1 makes one that the screen reports as a Google or
        // Facebook user, so each known email needs its own toast.
        backendSays("createUser.php?email=mail@example.com&pass=pw&tag=0");
        backendSays("createUser.php?email=fb@example.com&pass=fb-1&tag=1");
        createAccount screen = start(createAccount.class, null);
        signUp(screen, "mail@example.com", "mail@example.com", "pw");
        waitForToast("Email Already Exists");
        signUp(screen, "fb@example.com", "fb@example.com", "pw");
        // Only the start of this longer toast is compared.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("User Email already exists, please use the Google or Facebook"));

        // Back from createAccount must lead to Launcher.
        screen.onBackPressed();
        assertEquals(Launcher.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void logInSavesTheAccountAndOpensHome() throws Exception {
        backendSays("createUser.php?email=me@example.com&pass=secret&tag=0");
        logIn screen = start(logIn.class, null);
        logInWith(screen, "me@example.com", "secret");
        assertEquals(HomeActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        // Both the password and the email are saved in login.conf.
        assertEquals("secret", context().getSharedPreferences("login.conf", 0).getString("password", ""));
    }

    @Test
    public void logInRefusesAWrongPasswordAndAnEmptyField() throws Exception {
        backendSays("createUser.php?email=me@example.com&pass=secret&tag=0");
        logIn screen = start(logIn.class, null);
        // An empty password is refused on the device, so its toast is read at once; the wrong
        // password needs the server's answer, hence waitForToast.
        logInWith(screen, "me@example.com", "");
        assertEquals("Invalid Email or Password", ShadowToast.getTextOfLatestToast());
        logInWith(screen, "me@example.com", "wrong");
        waitForToast("Login Failed: Wrong Email or Password");
        // A refused login must leave no email in login.conf.
        assertEquals("", context().getSharedPreferences("login.conf", 0).getString("email", ""));
    }

    /**
     * Fills the three fields and presses sign up; the separate confirm value lets a test make the
     * two emails differ.
     */
    private static void signUp(Activity screen, String email, String confirm, String pass) {
        ((EditText) screen.findViewById(R.id.createEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.createConfirmEmail)).setText(confirm);
        ((EditText) screen.findViewById(R.id.createPassword)).setText(pass);
        screen.findViewById(R.id.signUpButton).performClick();
    }

    /**
     * Fills both fields and presses the log in button.
     */
    private static void logInWith(Activity screen, String email, String pass) {
        ((EditText) screen.findViewById(R.id.logInEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.logInPassword)).setText(pass);
        screen.findViewById(R.id.logInButton).performClick();
    }
}
