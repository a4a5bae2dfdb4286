/*
 * Launches MainActivity once under Robolectric and prints the main and bottom WebViews' last
 * loaded URLs and whether the bottom menu is visible. Nothing is asserted, so it only reports the
 * start state.
 */
package cn.ny.nyapp;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: launches MainActivity in Robolectric and prints what its screen holds. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webview = activity.findViewById(R.id.webview);
        WebView bottom = activity.findViewById(R.id.webview_bottom);
        // Only VISIBLE prints shown; INVISIBLE and GONE both print hidden.
        boolean shown = activity.findViewById(R.id.bottom_menu).getVisibility() == View.VISIBLE;
        System.out.println("main WebView:   " + shadowOf(webview).getLastLoadedUrl());
        System.out.println("bottom WebView: " + shadowOf(bottom).getLastLoadedUrl());
        System.out.println("bottom menu:    " + (shown ? "shown" : "hidden"));
    }
}
