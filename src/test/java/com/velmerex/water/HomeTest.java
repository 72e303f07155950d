/*
 * Robolectric tests for the home screen's two tabs and the screens reached from it. They cover the
 * daily total against the target, server error messages, target changes, adding water, profile
 * statistics, the reminder switch, feedback, sharing and about. The helpers open HomeActivity,
 * wait for its loading dialog to close, switch to the mine tab, and pick menu rows by position.
 * Rows 0, 1 and 3 open the reminder, feedback and about screens, and row 2 shows a share popup.
 */
package com.velmerex.water;

import android.app.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.slh.library.help.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.velmerex.water.activity.HomeActivity;
import com.velmerex.water.activity.WaterTxActivity;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends JobTest {

    private HomeActivity home() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        // The tests treat the latest dialog closing as the end of the page's first load.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    private static RecyclerView list(Activity home) {
        return home.findViewById(R.id.recycler_water_fragment);
    }

    private HomeActivity mine() throws Exception {
        login();
        HomeActivity home = home();
        click(home.findViewById(R.id.tv_home_mine));
        return home;
    }

    private Activity menu(int position) throws Exception {
        HomeActivity home = mine();
        clickItem(home.findViewById(R.id.recycler_mine), position);
        return startNext(home);
    }

    @Test
    public void tabsShowEachPage() throws Exception {
        HomeActivity home = mine();
        assertTrue(home.findViewById(R.id.recycler_mine).isShown());
        assertFalse(list(home).isShown());
        click(home.findViewById(R.id.tv_home_water));
        assertTrue(list(home).isShown());
    }

    @Test
    public void waterPageShowsTodayAgainstTarget() throws Exception {
        login();
        // Entries of 250 and 300 ml today against a 2500 ml target give 550 / 2500 = 22 percent,
        // the expected progress, with one list row per entry.
        day(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 250, 300);
        MMKV.mmkvWithID("userInfo").encode("target", "2500");
        HomeActivity home = home();
        assertEquals("2500ml", text(home, R.id.tv_waer_fragment_ml));
        assertEquals(2, list(home).getAdapter().getItemCount());
        assertEquals(22, ((ProgressBar) home.findViewById(R.id.pb_water_fragment)).getProgress());
    }

    @Test
    public void unknownTokenGetsServerMessageOnBothPages() throws Exception {
        // With an unrecognised token, both pages' loads are refused. The test expects one toast
        // per page, each with the server's message, and an empty water list.
        Constant.TOKEN = "unknown";
        HomeActivity home = home();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(home).getAdapter().getItemCount());
        // The remaining clicks have no asserts; they only need to run without throwing while the
        // token is rejected.
        click(home.findViewById(R.id.iv_add_water));
        click(home.findViewById(R.id.btn_water_fragment_update));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_water_dialog));
    }

    @Test
    public void changedTargetIsKeptOnceServerTakesIt() throws Exception {
        login();
        HomeActivity home = home();
        click(home.findViewById(R.id.btn_water_fragment_update));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialog row 3 is expected to read 3000 ml. The label changes at once, but the saved
        // target changes only after the server accepts it, hence the wait before checking MMKV and
        // the backend.
        clickItem(dialog.findViewById(R.id.recycler_water_dialog), 3);
        click(dialog.findViewById(R.id.btn_water_dialog));
        assertEquals("3000ml", text(home, R.id.tv_waer_fragment_ml));
        waitFor(() -> "3000".equals(MMKV.mmkvWithID("userInfo").decodeString("target")));
        assertEquals(3000, backend.days.get("1").target);
    }

    @Test
    public void addedWaterReloadsWaterPage() throws Exception {
        login();
        HomeActivity home = home();
        click(home.findViewById(R.id.iv_add_water));
        Activity submit = startNext(home);
        // The first submit, with the field empty, must be refused with the prompt toast; only the
        // second, with 200, reaches the server.
        click(submit.findViewById(R.id.btn_submit));
        assertEquals("请输入喝水量", ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.et_submit_ml)).setText("200");
        click(submit.findViewById(R.id.btn_submit));
        // The list reaching one row shows the page reloaded after SubmitActivity's success event,
        // and the closing submit screen confirms the 200 path.
        waitFor(() -> list(home).getAdapter().getItemCount() == 1);
        assertTrue(submit.isFinishing());
    }

    @Test
    public void profileShowsNameAndServerStatistics() throws Exception {
        login();
        // With 500 ml on one day and 250 plus 300 ml on another, the expected figures are 2 days,
        // 3 entries over 2 days = 1 once truncated, and (500 + 550) / 2 = 525 ml.
        day("2026-01-01", 500);
        day("2026-01-02", 250, 300);
        // The expected name comes from the locally stored wx_name, not from the server.
        MMKV.mmkvWithID("userInfo").encode("wx_name", "小明");
        HomeActivity home = mine();
        waitFor(() -> text(home, R.id.tv_mine_days).equals("2"));
        assertEquals("1", text(home, R.id.tv_mine_cs));
        assertEquals("525", text(home, R.id.tv_mine_mls));
        assertEquals("小明", text(home, R.id.tv_mine_name));
    }

    @Test
    public void reminderSwitchSchedulesAndCancelsHourlyNotice() throws Exception {
        Activity reminder = menu(0);
        // Turning the switch on must leave an alarm repeating hourly. Firing its PendingIntent by
        // hand and idling the main looper runs WaterTxReceiver, whose notification text is then
        // checked.
        click(reminder.findViewById(R.id.sw_water_tx));
        ShadowAlarmManager alarms = shadowOf(reminder.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该喝水了", shadowOf(reminder.getSystemService(NotificationManager.class)).getAllNotifications().get(0).extras.getString("android.text"));
        // A new WaterTxActivity starts checked from the saved flag, and turning it off must leave
        // no alarm scheduled.
        Switch reopened = start(WaterTxActivity.class).findViewById(R.id.sw_water_tx);
        assertTrue(reopened.isChecked());
        click(reopened);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() throws Exception {
        Activity feedback = menu(1);
        // An empty submit gives the prompt toast, and the typed text must then reach the backend
        // as its only feedback entry.
        click(feedback.findViewById(R.id.btn_feedback));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("很好用");
        click(feedback.findViewById(R.id.btn_feedback));
        waitFor(feedback::isFinishing);
        assertEquals(Collections.singletonList("很好用"), backend.feedback);
    }

    @Test
    public void shareHandsWechatThePageForEachScene() throws Exception {
        HomeActivity home = mine();
        int[] items = {R.id.ll_share_wechat, R.id.ll_share_wechat_circle, R.id.pop_back};
        // The loop index is also the expected scene: 0 and 1 are the SDK's session and timeline
        // values, and 2 is the back item, which only closes the popup and ends the test.
        for (int scene = 0; scene < 3; scene++) {
            clickItem(home.findViewById(R.id.recycler_mine), 2);
            PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
            // Sending waits for the thumbnail load, so clearing lastReq first makes the wait see
            // only the request from this click.
            WXAPIFactory.lastReq = null;
            click(popup.getContentView().findViewById(items[scene]));
            assertFalse(popup.isShowing());
            if (scene == 2) return;
            waitFor(() -> WXAPIFactory.lastReq != null);
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
            assertEquals(scene, req.scene);
            assertEquals("习惯喝水", req.message.title);
            assertEquals("让身体更健康", req.message.description);
            assertEquals("http://share.example/5d75a436d7068_admin_sm_html.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
    }

    @Test
    public void aboutShowsAppName() throws Exception {
        // The about text is expected to start with the app's name.
        assertTrue(text(menu(3), R.id.tv_about).startsWith("喝水记录"));
    }
}
