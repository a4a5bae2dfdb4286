/*
 * Drives MainActivity under Robolectric and checks how its two WebViews and the bottom menu react
 * to links, bottom-bar taps, load errors, the back key and the soft keyboard. Each test gets a
 * freshly set up activity and acts through the WebViewClient the activity installed. Assertions
 * read the URLs and history the shadows record, since no page is rendered.
 */
package cn.ny.nyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected start page; the other page URLs extend it.
     */
    private static final String HOME = "http://shop.example/";

    private MainActivity activity;
    private WebView webview;
    private WebView bottom;
    private View bottomMenu;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        webview = activity.findViewById(R.id.webview);
        bottom = activity.findViewById(R.id.webview_bottom);
        bottomMenu = activity.findViewById(R.id.bottom_menu);
    }

    /**
     * Fetches the client the activity installed, so tests can call its callbacks directly.
     */
    private WebViewClient client(WebView view) {
        return shadowOf(view).getWebViewClient();
    }

    private void open(String url) {
        client(webview).shouldOverrideUrlLoading(webview, url);
    }

    /**
     * null means the menu is hidden; otherwise it is visible and the bottom view's last load must
     * be the showItem call for that tab.
     */
    private void assertMenu(String item) {
        if (item == null) {
            assertEquals(View.GONE, bottomMenu.getVisibility());
        } else {
            assertEquals(View.VISIBLE, bottomMenu.getVisibility());
            assertEquals("javascript:showItem('" + item + "')", shadowOf(bottom).getLastLoadedUrl());
        }
    }

    @Test
    public void startShowsShopAndBottomMenu() {
        assertEquals(HOME, shadowOf(webview).getLastLoadedUrl());
        assertTrue(webview.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/foot.html", shadowOf(bottom).getLastLoadedUrl());
        assertTrue(bottom.getSettings().getJavaScriptEnabled());
        assertSame(activity, shadowOf(bottom).getJavascriptInterface("bottom"));
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());
    }

    @Test
    public void linksOpenInPlaceAndLightTheirTab() {
        // The goods page has no tab, so the menu is expected hidden there.
        String[][] pages = {{HOME, "home"}, {HOME + "menu.jsp", "menu"},
                {HOME + "order/cart.jsp", "cart"}, {HOME + "user_manager.shtm", "manager"},
                {HOME + "goods/1.jsp", null}};
        for (String[] page : pages) {
            // True means the activity handled the URL itself, loading it into the same view and
            // appending it to urlList.
            assertTrue(client(webview).shouldOverrideUrlLoading(webview, page[0]));
            assertEquals(page[0], shadowOf(webview).getLastLoadedUrl());
            assertEquals(page[0], activity.urlList.get(activity.urlList.size() - 1));
            assertMenu(page[1]);
        }
    }

    @Test
    public void bottomTapsOpenTheirPage() throws Exception {
        String[][] taps = {{"home", HOME}, {"menu", "file:///android_asset/menu.html"},
                {"cart", HOME + "order/cart.jsp"}, {"manager", HOME + "user_manager.shtm"},
                {"other", HOME + "user_manager.shtm"}};
        for (final String[] tap : taps) {
            // The call comes from another thread, as a JavaScript bridge call does; joining and
            // then idling the main looper runs what it posted before the check.
            Thread bridge = new Thread(() -> activity.clickOnAndroid(tap[0]));
            bridge.start();
            bridge.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tap[1], shadowOf(webview).getLastLoadedUrl());
        }
        // Five taps leave four entries in urlList, so one tap adds none.
        assertEquals(4, activity.urlList.size());

        // The bottom view's own links are swallowed: the call returns true and foot.html stays
        // loaded.
        assertTrue(client(bottom).shouldOverrideUrlLoading(bottom, HOME + "x.jsp"));
        assertEquals("file:///android_asset/foot.html", shadowOf(bottom).getLastLoadedUrl());
    }

    @Test
    public void failedLoadsShowOfflinePages() {
        // Cart and addCart pages map to 404_cart, the user manager to 404_user, home and any other
        // page to 404_home.
        String[][] fails = {{HOME, "404_home"}, {HOME + "order/cart.jsp", "404_cart"},
                {HOME + "addCart.do", "404_cart"}, {HOME + "user_manager.shtm", "404_user"},
                {HOME + "goods/1.jsp", "404_home"}};
        for (String[] fail : fails) {
            client(webview).onReceivedError(webview, WebViewClient.ERROR_HOST_LOOKUP, "offline", fail[0]);
            assertEquals("file:///android_asset/" + fail[1] + ".html", shadowOf(webview).getLastLoadedUrl());
        }
    }

    @Test
    public void backKeyFollowsHistory() {
        ShadowWebView shadow = shadowOf(webview);
        // The shadow keeps its own history, so each opened page is pushed to it too, for canGoBack
        // and goBack.
        shadow.pushEntryToHistory(HOME);
        String[] urls = {HOME + "order/cart.jsp", HOME + "goods/1.jsp", HOME + "user_manager.shtm"};
        for (String url : urls) {
            open(url);
            shadow.pushEntryToHistory(url);
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // Each press returns true, steps back one page and relights that page's tab; after three
        // presses urlList is empty.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(urls[1], webview.getOriginalUrl());
        assertMenu(null);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertMenu("cart");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(HOME, webview.getOriginalUrl());
        assertMenu("home");
        assertTrue(activity.urlList.isEmpty());

        // With no history left, a full down-and-up back key finishes the activity without another
        // goBack call.
        assertFalse(webview.canGoBack());
        activity.dispatchKeyEvent(back);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(3, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyboardHidesAndRestoresBottomMenu() {
        keyboard(true);
        assertMenu(null);
        keyboard(false);
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());

        open(HOME + "goods/1.jsp");
        keyboard(true);
        keyboard(false);
        assertMenu(null);

        open(HOME + "menu.jsp");
        keyboard(true);
        assertMenu(null);
        keyboard(false);
        assertMenu("menu");
    }

    /** The window shrinks above a soft keyboard, as adjustResize does, and grows back. */
    private void keyboard(boolean shown) {
        // The 200 pixels of padding are taken from root_layout's height; idling the main looper
        // runs the layout pass first.
        View root = activity.findViewById(R.id.root_layout);
        int height = root.getHeight();
        activity.findViewById(android.R.id.content).setPadding(0, 0, 0, shown ? 200 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Calls must alternate shown and hidden, or this height check fails.
        assertEquals(shown ? height - 200 : height + 200, root.getHeight());
    }

    @Test
    public void assetPagesArePackaged() throws Exception {
        // read() gives -1 on an empty asset, so a first byte above zero shows each page is
        // packaged and not empty.
        String[] pages = {"foot.html", "menu.html", "404_home.html", "404_cart.html", "404_user.html"};
        for (String page : pages) {
            try (InputStream in = activity.getAssets().open(page)) {
                assertTrue(page, in.read() > 0);
            }
        }
    }
}
