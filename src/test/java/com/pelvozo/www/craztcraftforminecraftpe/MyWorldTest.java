package com.pelvozo.www.craztcraftforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import backend.StandInBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** myWorldFragment as Home shows it, and the detail screens of its installed items. */
public class MyWorldTest extends AppTestBase {
    private static final String EMAIL = "world@example.com";

    @Test
    public void showsTheWorldAndOpensEachInstalledItem() throws Exception {
        signedIn(EMAIL, "pw");
        // Status 2 marks the installed item, and only those rows reach the lists. For example,
        // maps index 0 is 2 and index 1 is 1, and the map list then holds one row, Sky Island.
        backend.setStatus(EMAIL, "mods", 2, 2);
        backend.setStatus(EMAIL, "maps", 0, 2);
        backend.setStatus(EMAIL, "maps", 1, 1);
        backend.setStatus(EMAIL, "miniGames", 1, 2);
        HomeActivity home = openHome();
        assertTrue(backend.requests().contains("/getServerPropertiesJSON.php?email=world%40example.com"));
        assertEquals("IP: 127.0.0.1:" + PORT, text(home, R.id.IPNum));
        assertEquals("PORT: 19132", text(home, R.id.portNum));
        // A new world has running 0, which shows as offline, and gamemode 0, which checks
        // survival.
        assertEquals("Your World is Offline", text(home, R.id.myWorldStatus));
        assertTrue(((RadioButton) home.findViewById(R.id.survivalRadioButton)).isChecked());

        assertEquals("Dragon Riders", openInstalled(home, R.id.MyWorldModListView, myModDetail.class));
        assertEquals("Sky Island", openInstalled(home, R.id.MyWorldMapListView, myMapDetail.class));
        assertEquals("Spleef Arena", openInstalled(home, R.id.MyWorldMiniGameListView, myMiniGameDetail.class));
    }

    @Test
    public void launchesTheWorldAndSwitchesTheGameMode() throws Exception {
        signedIn(EMAIL, "pw");
        HomeActivity home = openHome();
        home.findViewById(R.id.launchWorldButton).performClick();
        // Confirming with Restart calls updateServer, which sets running to 1, and the status text
        // then says online.
        pressInDialog("Restart");
        waitForToast("Your World Has Been Updated");
        assertEquals("Your Minecraft World is Online", text(home, R.id.myWorldStatus));

        home.findViewById(R.id.creativeRadioButton).performClick();
        waitForToast("You are in creative mode");
        // The backend state is read back directly, so the test checks the stored mode and not just
        // the toast.
        assertTrue(backendSays("getServerPropertiesJSON.php?email=" + EMAIL).contains("\"running\":1,\"gamemode\":1"));
        home.findViewById(R.id.survivalRadioButton).performClick();
        waitForToast("You are in survival mode");
        assertTrue(backendSays("getServerPropertiesJSON.php?email=" + EMAIL).contains("\"gamemode\":0"));
    }

    @Test
    public void playerSlotsChangeWithinTheMaxAndAboveItOnlyWithEnoughCoins() throws Exception {
        signedIn(EMAIL, "pw");
        HomeActivity home = openHome();
        // Waits for the slot data to load; the default world gives one current player.
        waitFor(() -> text(home, R.id.multiplayerButton).equals("1 Player"));
        // Two players fit within the default maximum, so no coin dialog appears and the change
        // goes through.
        pickPlayers(home, 2);
        waitForToast("Multiplayer Updated");
        assertEquals("2 Players", text(home, R.id.multiplayerButton));

        // Entry 3 is above the maximum of 2 and the account has too few coins, so the dialog
        // offers Buy Coins instead of Unlock.
        pickPlayers(home, 3);
        pressInDialog("Buy Coins");
        assertEquals(buyCoins.class.getName(), nextScreen(home).getComponent().getClassName());
        // Going to Buy Coins left the world unchanged at 2 of 2.
        assertTrue(backendSays("returnMultiData.php?email=" + EMAIL).startsWith("[{\"mulCurrent\":2,\"mulMax\":2,"));

        // With 10 coins the unlock goes through, and the balance afterwards is 0, so this offer
        // costs 10 and raises both current and maximum to 4.
        backend.setCoins(EMAIL, 10);
        pickPlayers(home, 3);
        pressInDialog("Unlock");
        waitFor(() -> text(home, R.id.multiplayerButton).equals("4 Players"));
        assertEquals(0, backend.coins(EMAIL));
        assertTrue(backendSays("returnMultiData.php?email=" + EMAIL).startsWith("[{\"mulCurrent\":4,\"mulMax\":4,"));
    }

    @Test
    public void aFailedCoinCheckShowsAnErrorAndLeavesTheSlots() throws Exception {
        signedIn(EMAIL, "pw");
        HomeActivity home = openHome();
        waitFor(() -> text(home, R.id.multiplayerButton).equals("1 Player"));
        backend.stop();
        backend = StandInBackend.start(PORT); // knows no account now: countTokens answers an error
        // The coin check comes first, and its error answer must leave the button at 1 Player.
        pickPlayers(home, 3);
        waitForToast("There was an error connecting to the server, please try again later");
        assertEquals("1 Player", text(home, R.id.multiplayerButton));
    }

    @Test
    public void leavingHomeBeforeThePlayerDataArrives() throws Exception {
        signedIn(EMAIL, "pw");
        // Launcher forwards to Home because of the saved login; its intent is reused to build Home
        // here.
        Intent toHome = nextScreen(start(Launcher.class, null));
        PausedExecutorService requests = new PausedExecutorService(); // requests run only when the test runs them
        // All AsyncTasks started from here on wait in the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        // The first round of requests runs; idling the main looper then delivers their results to
        // the screen.
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IP: 127.0.0.1:" + PORT, text(home.get(), R.id.IPNum));
        // Home is destroyed while the follow-up requests are still queued. The next round then
        // runs against a dead activity, and the test passes only if that does not crash and the
        // player-data request still goes out.
        home.pause().stop().destroy();
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.requests().contains("/returnMultiData.php?email=world%40example.com"));
    }

    /** Picks the wheel's entry (1 = one player) in the player slots dialog. */
    private static void pickPlayers(HomeActivity home, int entry) throws Exception {
        home.findViewById(R.id.multiplayerButton).performClick();
        // The dialog may appear only after a request finishes, so the test waits for its picker.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.multiplayerNumberPicker) != null);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.multiplayerNumberPicker)).setValue(entry);
        // The positive button's label comes from the platform's own yes string, so it matches the
        // dialog's text.
        pressInDialog(home.getString(android.R.string.yes));
    }

    private static String openInstalled(HomeActivity home, int listId, Class<?> screen) throws Exception {
        ListView list = home.findViewById(listId);
        // Each list must show exactly one installed row; the seeded statuses give one per kind.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // asSubclass throws if the given screen is not an installedItemDetail, and the screen is
        // started with the intent that Home produced for the clicked row.
        installedItemDetail detail = (installedItemDetail) start(screen.asSubclass(installedItemDetail.class), nextScreen(home));
        return text(detail, R.id.installedItemName);
    }
}
