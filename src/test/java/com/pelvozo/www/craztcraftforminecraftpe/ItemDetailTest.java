/*
 * Follows a mod from a Home row through its detail screen. A free mod is unlocked and then
 * installed, and a costly one is bought with enough coins. With too few coins the test goes on to
 * buyCoins, where only a paid billing result credits coins. Each step is checked both on the
 * screen and in the backend's statuses and coin counts.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.listView_home_itemComponents;

import billing.BillingStandIn;

import org.junit.Test;

/** itemDetail and itemDetailPRM reached from Home, with ConfirmationActivity and buyCoins after them. */
public class ItemDetailTest extends AppTestBase {
    /**
     * One account serves every test here; the backend is fresh for each test, so tapMod signs the
     * account in again.
     */
    private static final String EMAIL = "item@example.com";

    @Test
    public void lockedFreeModUnlocksInstallsAndConfirms() throws Exception {
        // tapMod(0) returns the Intent that Home built for the free first mod, reused here to
        // start itemDetail.
        itemDetail screen = start(itemDetail.class, tapMod(0));
        assertEquals("Unlock Mod", text(screen, R.id.PRMitemClickedButton));
        screen.findViewById(R.id.PRMitemClickedButton).performClick();
        pressInDialog("Unlock");
        waitFor(() -> text(screen, R.id.PRMitemClickedButton).equals("INSTALL MOD"));
        // Unlocking sets the mod's status to 1 on the backend, and installing then sets it to 2.
        assertEquals(1, backend.status(EMAIL, "mods", 0));

        installAndConfirm(screen, "Simple Tools");
        assertEquals(2, backend.status(EMAIL, "mods", 0));
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void boughtModOffersInstallAndInstalledModSaysSo() {
        // Built by hand with no backend involved, since only the status decides the button here.
        listView_home_itemComponents item = new listView_home_itemComponents();
        item.name = "Simple Tools";
        item.status = 1;
        itemDetail bought = start(itemDetail.class, new Intent().putExtra("item", item));
        assertEquals("INSTALL MOD", text(bought, R.id.PRMitemClickedButton));
        item.status = 2;
        itemDetail installed = start(itemDetail.class, new Intent().putExtra("item", item));
        assertEquals("Installed", text(installed, R.id.PRMitemClickedButton));
        // An installed mod's button is left unclickable.
        assertFalse(installed.findViewById(R.id.PRMitemClickedButton).isClickable());
    }

    @Test
    public void premiumModWithEnoughCoinsIsBoughtAndInstalled() throws Exception {
        Intent dragonRiders = tapMod(2);
        // Coins are set after tapMod, because the signedIn call inside it makes the account first;
        // 60 less the price of 50 leaves 10.
        backend.setCoins(EMAIL, 60);
        itemDetailPRM screen = start(itemDetailPRM.class, dragonRiders);
        screen.findViewById(R.id.PRMitemClickedButton).performClick();
        pressInDialog("Purchase for 50 coins");
        waitFor(() -> text(screen, R.id.PRMitemClickedButton).equals("Install Mod"));
        assertEquals(10, backend.coins(EMAIL));
        installAndConfirm(screen, "Dragon Riders");
    }

    @Test
    public void tooFewCoinsLeadToBuyCoinsWhereOnlyAPaidPurchaseCredits() throws Exception {
        // The fourth mod costs 120 and a new account holds no coins, so the purchase dialog leads
        // on to a Buy Coins dialog.
        itemDetailPRM screen = start(itemDetailPRM.class, tapMod(3));
        screen.findViewById(R.id.PRMitemClickedButton).performClick();
        pressInDialog("Purchase for 120 coins");
        pressInDialog("Buy Coins");
        Intent intent = nextScreen(screen);
        assertEquals(buyCoins.class.getName(), intent.getComponent().getClassName());
        // Nothing was bought, so the mod's status stays 0.
        assertEquals(0, backend.status(EMAIL, "mods", 3));

        buyCoins coins = start(buyCoins.class, intent);
        // The count first comes from countTokens, which answers 0 for the new account.
        waitFor(() -> text(coins, R.id.coinCount).equals("Coins: 0"));
        ListView packs = coins.findViewById(R.id.coinPackList);
        // BillingStandIn starts out unpaid, so this first tap only shows a toast and credits
        // nothing.
        shadowOf(packs).performItemClick(0);
        waitForToast("The purchase was not completed");
        assertEquals(0, backend.coins(EMAIL));
        // The paid setting is reset in finally, so a failed wait does not leave later tests paid.
        BillingStandIn.setPaid(true);
        try {
            shadowOf(packs).performItemClick(0);
            // The first pack credits 100 coins, and the new count is read back from the answer of
            // addTokens.
            waitFor(() -> text(coins, R.id.coinCount).equals("Coins: 100"));
        } finally {
            BillingStandIn.setPaid(false);
        }
        assertEquals(100, backend.coins(EMAIL));
    }

    /** Signs in, opens Home and taps the mod at that place of the catalog. */
    private Intent tapMod(int position) throws Exception {
        signedIn(EMAIL, "pw");
        HomeActivity home = openHome();
        shadowOf((ListView) home.findViewById(R.id.homeModListView)).performItemClick(position);
        return nextScreen(home);
    }

    /**
     * Presses install, confirms the dialog, and starts ConfirmationActivity from the Intent the
     * screen sent.
     */
    private static void installAndConfirm(android.app.Activity screen, String name) throws Exception {
        screen.findViewById(R.id.PRMitemClickedButton).performClick();
        pressInDialog("Install");
        ConfirmationActivity confirmation = start(ConfirmationActivity.class, nextScreen(screen));
        assertEquals(name + " is installed on your world", text(confirmation, R.id.confirmationName));
        // The IP extra holds the backend's host and PORT together, while the port extra holds
        // 19132.
        assertEquals("IP: 127.0.0.1:" + PORT, text(confirmation, R.id.confirmationIP));
        assertEquals("PORT: 19132", text(confirmation, R.id.confirmationPort));
    }
}
