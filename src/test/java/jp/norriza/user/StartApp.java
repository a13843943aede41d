package jp.norriza.user;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.norriza.user.view.activity.MainActivity;
import webservice.WebServiceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example: Robolectric plays Android, the web-service stand-in plays the server. It starts
 * UserApp and MainActivity as a device would and prints what the screen shows. Not a test (surefire runs it only
 * when asked by name: -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The host's part (stand-in started, Firebase initialised) is done by RobolectricHost.
        System.out.println("web service stand-in at " + WebServiceStub.shared().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = RobolectricHost.launchMainActivity();

        View root = activity.getWindow().getDecorView();
        TabLayout tabs = RobolectricHost.find(root, TabLayout.class);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            titles.append(i == tabs.getSelectedTabPosition() ? "[" + label.getText() + "]" : label.getText()).append(' ');
        }
        System.out.println("application: " + app.getClass().getName());
        System.out.println("screen: " + activity.getClass().getSimpleName());
        System.out.println("tabs: " + titles.toString().trim());
        System.out.println("web view loaded: " + shadowOf(RobolectricHost.find(root, WebView.class)).getLastLoadedUrl());
    }
}
