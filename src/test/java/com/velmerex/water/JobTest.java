/*
 * Base for Robolectric tests that drive the app's activities against an in-memory HTTP backend,
 * started fresh before each test and stopped after it. Activities opened through start are
 * recorded, so that stopBackend can pause, stop and destroy them before the server goes down. The
 * static helpers click views, run the main looper until a condition holds, and call the API
 * directly, so a test can set up backend state. login must run before day, because day sends the
 * token that login stores in Constant.TOKEN.
 */
package com.velmerex.water;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.slh.library.help.Constant;
import com.velmerex.water.backend.BackendServer;
import com.velmerex.water.http.ApiConfigs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.*;
import java.util.concurrent.Callable;

import okhttp3.*;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the jobs against the backend stand-in on the port of ApiConfigs.BASE_URL. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer backend;
    /**
     * Every controller built by start, kept so that stopBackend can end its activity.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // The port comes from BASE_URL, so requests built from ApiConfigs reach this server; the
        // server is new for each test, so no data carries over.
        backend = BackendServer.start(URI.create(ApiConfigs.BASE_URL).getPort());
    }

    @After
    public void stopBackend() {
        // Activities are ended first, while the server can still answer them, in the order they
        // were started.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        backend.stop();
    }

    protected <T extends Activity> T start(Intent intent) throws Exception {
        // The class is read from the intent's component, so the intent must be explicit; setup
        // takes the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T startNext(Activity from) throws Exception {
        // The shadow gives an intent that the activity started and removes it from its record, so
        // a second call does not give the same intent.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Runs the main looper, where OkGo and Glide answer, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, and each round sleeps 10 ms so OkHttp's
        // threads can answer before the looper is idled; 2000 rounds fail the assertion after
        // about 20 seconds.
        for (int i = 0; !condition.call(); i++) {
            assertTrue(i < 2000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted to the main looper, so its effects can be seen
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickItem(RecyclerView recycler, int position) {
        // Before a layout the RecyclerView has no view holders and the lookup gives null; the 1000
        // by 2000 pixel area bounds which positions get one.
        recycler.layout(0, 0, 1000, 2000);
        click(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static JsonObject call(String url, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // params are key and value pairs; an odd count throws on the missing value.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().body().string();
        // Only the data member of the JSON answer is returned, so its code and msg are not
        // checked.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    protected static void login() throws Exception {
        Constant.TOKEN = call(ApiConfigs.WECHAT_LOGIN, "openId", "o1").get("token").getAsString();
    }

    /** Gives the user's day entries of these ml. */
    protected static void day(String date, int... quantities) throws Exception {
        // INDEX gives the id of that date's record, and each quantity is then submitted against
        // that id.
        String id = call(ApiConfigs.INDEX, "token", Constant.TOKEN, "cdate", date).get("id").getAsString();
        for (int ml : quantities) call(ApiConfigs.SUBMIT, "token", Constant.TOKEN, "targetId", id, "quantity", "" + ml);
    }
}
