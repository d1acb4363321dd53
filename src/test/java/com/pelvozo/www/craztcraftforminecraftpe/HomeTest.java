/*
 * Checks Home for a signed-in account: the row texts once the statuses arrive, and the fragment in
 * homeMyWorld. It also checks the screens opened by a free row, a costly row and both menu items.
 * It then checks that the instructions screen has its ten images and that the contact screen loads
 * its form URL.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.listView_home_itemComponents;
import com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles.premiumModItemComponent;
import com.pelvozo.www.craztcraftforminecraftpe.FragmentJavaFiles.myWorldFragment;
import com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles.AppInstructionsActivity;
import com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles.ContactUsActivity;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void homeListsTheModsWithTheUsersStatusesAndOpensEachScreen() throws Exception {
        signedIn("home@example.com", "pw");
        // Marks the catalog's second mod as installed (status 2), which row 1 should then show.
        backend.setStatus("home@example.com", "mods", 1, 2);
        HomeActivity home = openHome();
        ListView list = home.findViewById(R.id.homeModListView);
        // Row 1 is awaited because the statuses arrive after the list is first drawn from the
        // stored catalog.
        waitFor(() -> row(list, 1).equals("More Animals -- Installed"));
        // Rows 0 and 2 keep status 0, so they show their prices: free, then 50 coins.
        assertEquals("Simple Tools -- Free", row(list, 0));
        assertEquals("Dragon Riders -- 50 Coins", row(list, 2));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.homeMyWorld) instanceof myWorldFragment);

        // Row 0 costs nothing, so it opens itemDetail with the row object itself as the item.
        shadowOf(list).performItemClick(0);
        Intent free = nextScreen(home);
        assertEquals(itemDetail.class.getName(), free.getComponent().getClassName());
        assertEquals("Simple Tools", ((listView_home_itemComponents) free.getSerializableExtra("item")).name);
        shadowOf(list).performItemClick(2);
        Intent premium = nextScreen(home);
        assertEquals(itemDetailPRM.class.getName(), premium.getComponent().getClassName());
        premiumModItemComponent item = (premiumModItemComponent) premium.getSerializableExtra("item");
        assertEquals("Dragon Riders", item.PRMname);
        // The model ID is copied into PRMModID, 3 for this mod.
        assertEquals(3, item.PRMModID);

        // Menu ids 1 and 2 are the ones HomeActivity adds.
        shadowOf(home).clickMenuItem(1);
        assertEquals(AppInstructionsActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(2);
        assertEquals(ContactUsActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    @Test
    public void instructionsShowTenImagesAndContactUsLoadsItsForm() {
        AppInstructionsActivity instructions = start(AppInstructionsActivity.class, null);
        for (int i = 0; i < 10; i++) {
            // The ids tutorial0 to tutorial9 are looked up by name, and each view must already
            // hold its image.
            int id = instructions.getResources().getIdentifier("tutorial" + i, "id", instructions.getPackageName());
            assertTrue(((SubsamplingScaleImageView) instructions.findViewById(id)).hasImage());
        }
        ContactUsActivity contact = start(ContactUsActivity.class, null);
        WebView form = contact.findViewById(R.id.contactUsWebView);
        assertEquals("https://www.emailmeform.com/builder/form/FORM_ID", shadowOf(form).getLastLoadedUrl());
    }

    /**
     * Asks the adapter for a new row view, so the text reflects the list as it is now and not as
     * the ListView last drew it.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.MWName)).getText().toString();
    }
}
