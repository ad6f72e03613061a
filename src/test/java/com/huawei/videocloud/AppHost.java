/*
 * Starts the application under Robolectric, reports whether two native libraries are mapped into
 * the process, and starts PlatformServer on the address read from the config center. It then
 * builds PhoneMainActivity, waits for its loading layout to hide and prints the visible view tree
 * under the main container. Output goes to standard out only, and nothing is asserted.
 */
package com.huawei.videocloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.ui.main.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import platform.stub.PlatformServer;

/**
 * The host that starts the app under Robolectric (README's start command) with the platform
 * stand-in, and prints what it shows. Not one of the tests: surefire runs it only when named with
 * -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        System.out.println("== app started: " + RuntimeEnvironment.getApplication().getClass().getName());
        // /proc/self/maps lists every file mapped into the process, so a loaded shared library
        // appears by name; the file exists only on Linux.
        String maps = new String(Files.readAllBytes(Paths.get("/proc/self/maps")));
        for (String lib : new String[] {"libcurl", "libdmpbase.so"}) {
            System.out.println("== native library " + lib + (maps.contains(lib) ? " loaded" : " not loaded"));
        }
        // The address comes from config key cfg_server_address, so the app and the server use the
        // same one.
        String address = (String) ConfigCenterWrapper.getInstance().get("cfg_server_address");
        PlatformServer.start(address);
        System.out.println("== platform stand-in on " + address);

        PhoneMainActivity activity = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        // Polls at most 400 times with 10 ms sleeps, about four seconds plus idling time, then
        // prints whatever is shown even if loading never hid.
        for (int i = 0; i < 400 && !shown(activity); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== home screen:");
        print(activity.findViewById(R.id.main_container), "   ");
        PlatformServer.stop();
    }

    private static boolean shown(PhoneMainActivity activity) {
        View loading = activity.findViewById(R.id.loading_layout);
        // A missing loading layout counts as not shown, so the loop keeps waiting until its limit.
        return loading != null && loading.getVisibility() != View.VISIBLE;
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only positive ids are looked up; a view without an id (View.NO_ID is -1) has no resource
        // name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
