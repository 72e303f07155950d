/*
 * Robolectric tests that check the login path as it starts from the launcher. They assert that the
 * login screen appears, and that a WeChat login stores the profile, sets the session values and
 * opens HomeActivity.
 */
package com.velmerex.water;

import android.app.Activity;
import android.content.Context;

import com.slh.library.help.Constant;
import com.tencent.mmkv.MMKV;
import com.velmerex.water.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its launcher does: `mvn -q test -Dtest=AppStartTest`. */
public class AppStartTest extends JobTest {

    private Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage takes the activity from the manifest's launcher entry, so no
        // class name is fixed here.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        assertTrue(launch().findViewById(R.id.wcl_img).isShown());
    }

    @Test
    public void wechatLoginKeepsUserAndOpensHome() throws Exception {
        Activity login = launch();
        click(login.findViewById(R.id.wcl_img));
        startNext(login);
        // Login counts as done once the login activity is finishing. The asserts then check the
        // saved nickname, the stored token against Constant.TOKEN, the user id 1, and HomeActivity
        // as the next activity started.
        waitFor(login::isFinishing);
        MMKV mmkv = MMKV.mmkvWithID("userInfo");
        assertEquals("微信用户", mmkv.decodeString("wx_name"));
        assertEquals(Constant.TOKEN, mmkv.decodeString("token"));
        assertEquals("1", Constant.UID);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
