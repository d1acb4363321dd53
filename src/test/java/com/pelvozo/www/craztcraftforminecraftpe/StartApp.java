/*
 * Starts Launcher, waits until the mods catalog is saved in data.conf, and then prints the
 * screen's class and an indented tree of its visible views.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: the stand-in backend, then Launcher under Robolectric; prints what the
 * screen that it reaches shows. Not part of the test run (surefire picks *Test classes only).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Launcher launcher = start(Launcher.class, null);
        waitFor(() -> !context().getSharedPreferences("data.conf", 0).getString("JSONmods", "").isEmpty());
        System.out.println("Screen: " + launcher.getClass().getSimpleName());
        print(launcher.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id or some text get a line, but containers without either are still
        // walked.
        if (view.getId() > 0 || !text.isEmpty()) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            // Each level adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
