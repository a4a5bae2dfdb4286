/*
 * Hosts a storefront in two WebViews: a main page view and a bottom navigation bar loaded from a
 * local asset, kept in step by JavaScript calls in both directions. Each navigation in the main
 * view is appended to urlList, and the URL's category decides whether the bottom bar shows and
 * which item showItem highlights. The bar page calls clickOnAndroid through the "bottom" bridge to
 * switch sections, and the Back key pops urlList to work out the bar state again. Layout resize
 * events go through a Handler, which hides the bar while the keyboard is up and restores it by the
 * same URL rules once it closes.
 */
package cn.ny.nyapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {
    private WebView webview;
    private WebView webview_bottom;
    /**
     * One map per grid item; SimpleAdapter binds its "image" and "name" keys to item_image and
     * item_name.
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private GridView gridView;
    /**
     * URLs in the order they were opened, with the last entry as the current page; the main view's
     * client, clickOnAndroid, onKeyDown and InputHandler all read or change it.
     */
    List<String> urlList = new ArrayList<String>();
    /**
     * Written by InputHandler from the end of urlList; it keeps its old value, or the initial
     * empty string, whenever urlList is empty.
     */
    String backUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("http://shop.example/");

        // This client uses webview_bottom, which is assigned further down in onCreate; that works
        // because the client runs only when a link is followed, after onCreate has returned.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order: an exact home match, then substrings menu, cart and
                // manager. For example, ".../order/cart.jsp" highlights cart, and a URL containing
                // both "menu" and "cart" gets menu.
                urlList.add(url);
                if (url.equals("http://shop.example/")) {
                    findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                    webview_bottom.loadUrl("javascript:showItem('home')");
                } else if (url.contains("menu")) {
                    findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                    webview_bottom.loadUrl("javascript:showItem('menu')");
                } else if (url.contains("cart")) {
                    findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                    webview_bottom.loadUrl("javascript:showItem('cart')");
                } else if (url.contains("manager")) {
                    findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                    webview_bottom.loadUrl("javascript:showItem('manager')");
                } else {
                    findViewById(R.id.bottom_menu).setVisibility(View.GONE);
                }
                // Returning true means the app handles this navigation itself, so the URL has to
                // be loaded here explicitly or nothing would open.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Picks a local error page by the failing URL; "cart" is matched in both cases,
                // and anything unmatched gets the home error page.
                if (failingUrl.equals("http://shop.example/")) {
                    webview.loadUrl("file:///android_asset/404_home.html");
                } else if (failingUrl.contains("cart") || failingUrl.contains("Cart")) {
                    webview.loadUrl("file:///android_asset/404_cart.html");
                } else if (failingUrl.contains("user")) {
                    webview.loadUrl("file:///android_asset/404_user.html");
                } else {
                    webview.loadUrl("file:///android_asset/404_home.html");
                }
            }
        });

        webview_bottom = findViewById(R.id.webview_bottom);
        webview_bottom.getSettings().setJavaScriptEnabled(true);
        webview_bottom.loadUrl("file:///android_asset/foot.html");
        // Exposes this activity's @JavascriptInterface methods to the bar page as the object
        // "bottom", so its script can call bottom.clickOnAndroid(name).
        webview_bottom.addJavascriptInterface(this, "bottom");
        webview_bottom.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link followed inside the bar reloads foot.html instead, so the bar never
                // moves to another page.
                view.loadUrl("file:///android_asset/foot.html");

                return true;
            }
        });

        ResizeLayout rootLayout = findViewById(R.id.root_layout);
        rootLayout.setOnResizeListener(new ResizeLayout.OnReSizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A shrinking layout means the soft keyboard has opened
                int change = KEYBOARD_DOWN;
                if (h < oldh) {
                    change = KEYBOARD_UP;
                }

                // mHandler was created with no Looper, so it is bound to the thread that
                // constructed the activity, and the visibility changes happen there.
                Message msg = new Message();
                msg.what = MSG_RESIZE;
                msg.arg1 = change;
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Bridge calls come in on a WebView background thread, so the work is posted with
     * runOnUiThread. Names other than the four known items do nothing. Each chosen URL is added to
     * urlList here as well, so Back can step over it.
     */
    @JavascriptInterface
    public void clickOnAndroid(final String itemName) {
        runOnUiThread(new Runnable() {
            String bottomUrl;

            @Override
            public void run() {
                if (itemName.equals("home")) {
                    bottomUrl = "http://shop.example/";
                    webview.loadUrl(bottomUrl);
                    urlList.add(bottomUrl);
                } else if (itemName.equals("menu")) {
                    bottomUrl = "file:///android_asset/menu.html";
                    webview.loadUrl(bottomUrl);
                    urlList.add(bottomUrl);
                } else if (itemName.equals("cart")) {
                    bottomUrl = "http://shop.example/order/cart.jsp";
                    webview.loadUrl(bottomUrl);
                    urlList.add(bottomUrl);
                } else if (itemName.equals("manager")) {
                    bottomUrl = "http://shop.example/user_manager.shtm";
                    webview.loadUrl(bottomUrl);
                    urlList.add(bottomUrl);
                }
            }
        });
    }

    private void initData() {
        int[] ICON = {R.drawable.menu_homepage, R.drawable.menu_backward_enable,
                R.drawable.menu_forward_enable, R.drawable.menu_quit};
        String[] NAME = {"主页", "分类", "购物车", "我的"};
        for (int i = 0; i < ICON.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("image", ICON[i]);
            item.put("name", NAME[i]);
            data.add(item);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.item_menu,
                new String[]{"image", "name"},
                new int[]{R.id.item_image, R.id.item_name});
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                switch (position) {
                    case 0:
                        webview.loadUrl("http://shop.example/");
                        break;
                    case 1:
                        webview.loadUrl("file:///android_asset/menu.html");
                        break;
                    case 2:
                        webview.loadUrl("http://shop.example/order/cart.jsp");
                        break;
                    case 3:
                        webview.loadUrl("http://shop.example/user_manager.shtm");
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is_super_back = true;
        // Back is handled here only while the main view has history; otherwise the default
        // handling runs and its result is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            int size = urlList.size();
            // With a single entry, the list is cleared and home is highlighted. With [home, cart],
            // size is 2, so index 0 (home) decides the bar state and cart is removed, leaving
            // [home].
            if (size - 1 == 0) {
                findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                webview_bottom.loadUrl("javascript:showItem('home')");
                urlList.clear();
            } else if (size > 1) {
                // This local variable hides the backUrl field, so the handler's copy is not
                // updated here.
                String backUrl = urlList.get(size - 2);
                Log.e("backUrl", backUrl);
                if (backUrl.equals("http://shop.example/")) {
                    findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                    webview_bottom.loadUrl("javascript:showItem('home')");
                } else if (backUrl.contains("menu")) {
                    findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                    webview_bottom.loadUrl("javascript:showItem('menu')");
                } else if (backUrl.contains("cart")) {
                    findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                    webview_bottom.loadUrl("javascript:showItem('cart')");
                } else if (backUrl.contains("manager")) {
                    findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                    webview_bottom.loadUrl("javascript:showItem('manager')");
                } else {
                    findViewById(R.id.bottom_menu).setVisibility(View.GONE);
                }

                // Only the newest entry is removed, keeping urlList one step behind in step with
                // goBack.
                urlList.remove(size - 1);
            }
        } else {
            is_super_back = super.onKeyDown(keyCode, event);
        }
        return is_super_back;
    }


    /**
     * MSG_RESIZE goes in Message.what; KEYBOARD_DOWN or KEYBOARD_UP goes in arg1.
     */
    private static final int MSG_RESIZE = 1;
    private static final int KEYBOARD_DOWN = 1;
    private static final int KEYBOARD_UP = 2;

    private InputHandler mHandler = new InputHandler();

    class InputHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESIZE:
                    // When the keyboard closes, the bar is shown again only for the home, menu,
                    // cart or manager pages, the same categories used on navigation; an empty
                    // history counts as home. Any other arg1 hides the bar.
                    if (msg.arg1 == KEYBOARD_DOWN) {
                        int size = urlList.size();

                        if (size > 0) {
                            backUrl = urlList.get(size - 1);
                        }
                        if (size == 0 || backUrl.equals("http://shop.example/") || backUrl.contains("menu") || backUrl.contains("cart") || backUrl.contains("manager")) {
                            findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.bottom_menu).setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.bottom_menu).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }
}
