/*
 * Drives MainActivity through Robolectric lifecycles and checks the messages it leaves under the
 * log tags im360, DBCVRC and MainActivity, compared as plain strings. Each test starts the
 * activity with launch, often clears the log so that only later messages count, then acts on it
 * with intents, broadcasts, frames, touch, back or pause, and reads the log back with calls. Frame
 * tests rely on the CardboardView stub posting frames on the main looper, so they advance that
 * looper instead of waiting for a GL thread.
 */
package com.im360.cardboard.dbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.im360.cardboard.Im360Core;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the messages under tag in the order they were logged, so tests can compare whole
     * call sequences.
     */
    private static List<String> calls(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so every test begins with a
     * resumed activity whose view is attached.
     */
    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void startShowsCardboardViewAndReportsHandleAndNetwork() {
        MainActivity activity = launch(new Intent()).get();

        assertTrue(activity.findViewById(R.id.cardboard_view) instanceof CardboardView);
        assertTrue(new File(activity.getFilesDir(), "dbc360VR").isDirectory());
        // The handle is whatever follows "nativeSetAppInterface " in the first im360 message, so
        // that call must be logged before any other im360 call.
        String handle = calls("im360").get(0).replace("nativeSetAppInterface ", "");
        // TYPE_MOBILE is the network that Robolectric's ConnectivityManager reports as active by
        // default.
        assertEquals("jniSetNetworkStatus " + handle + " " + ConnectivityManager.TYPE_MOBILE, calls("DBCVRC").get(0));
    }

    @Test
    public void viewIntentUrisReachHandleUrlAndIntentsWithoutDataDoNot() {
        // The URI given at launch and the one from onNewIntent must both arrive, while the intent
        // without data must add nothing.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a.mp4")))
                .newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b.mp4")))
                .newIntent(new Intent(Intent.ACTION_VIEW));
        // A second launch checks that an intent without data is also ignored at creation.
        launch(new Intent(Intent.ACTION_VIEW));

        assertEquals(List.of("jniHandleUrl https://example.com/a.mp4", "jniHandleUrl https://example.com/b.mp4"),
                calls("im360").stream().filter(call -> call.startsWith("jniHandleUrl")).collect(Collectors.toList()));
    }

    @Test
    public void networkStatusFollowsBroadcastsAndResumeUntilDestroy() {
        ActivityController<MainActivity> controller = launch(new Intent());
        Context context = controller.get().getApplicationContext();
        // Clearing the log here leaves only the statuses caused by the two broadcasts and the
        // resume.
        ShadowLog.clear();
        for (NetworkInfo network : new NetworkInfo[] {ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED), null}) {
            shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling delivers each broadcast before the next active network is set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Traced through: the Wi-Fi broadcast reports TYPE_WIFI, the null network reports -1, and
        // the resume reports -1 again because the null network is still active, so three statuses
        // in all.
        controller.pause().resume().pause().stop().destroy();

        assertTrue(shadowOf(controller.get().getApplication()).getRegisteredReceivers().isEmpty());
        List<String> statuses = calls("DBCVRC");
        assertEquals(3, statuses.size());
        assertTrue(statuses.get(0).endsWith(" " + ConnectivityManager.TYPE_WIFI));
        assertTrue(statuses.get(1).endsWith(" -1") && statuses.get(2).endsWith(" -1"));
    }

    @Test
    public void framesDrawBothEyesUntilShutdownAndNanEyeViewDrawsNothing() {
        ActivityController<MainActivity> controller = launch(new Intent());
        // At 16 ms per frame, 100 ms gives about six frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        List<String> calls = calls("im360");
        // 1 and 2 are Eye.LEFT and Eye.RIGHT.
        assertTrue(calls.stream().anyMatch(call -> call.startsWith("jniProxyDrawEye 1 ")));
        assertTrue(calls.stream().anyMatch(call -> call.startsWith("jniProxyDrawEye 2 ")));
        // Destroy detaches the view, and the stub then calls onRendererShutdown.
        controller.pause().stop().destroy();
        assertTrue(calls("MainActivity").contains("im360cardboard onRendererShutdown"));

        ShadowLog.clear();
        // Only entry 0 is NaN, so one NaN must be enough to skip the eye; the field of view is
        // null, so calling getPerspective on this Eye would throw.
        float[] nanView = new float[16];
        nanView[0] = Float.NaN;
        controller.get().onDrawEye(new Eye(Eye.LEFT, nanView, 0, null));
        assertTrue(calls("im360").isEmpty());
    }

    @Test
    public void touchTapsWhereHeadLooksAndVibrates() {
        MainActivity activity = launch(new Intent()).get();
        float[] headView = new float[16];
        // In the column-major head view, entries 8 and 9 are x and y of the third column, and the
        // expected tap 0.5 0.25 is their negation.
        headView[8] = -0.5f;
        headView[9] = -0.25f;
        activity.onNewFrame(new HeadTransform(headView));

        // The touch position is 0,0 and does not matter, since the tap point comes from the head
        // view.
        activity.findViewById(R.id.cardboard_view).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

        assertTrue(calls("im360").contains("jniTap 1 0.5 0.25"));
        assertEquals(50, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void pauseAndResumeReachCore() {
        ActivityController<MainActivity> controller = launch(new Intent());
        ShadowLog.clear();
        controller.pause().resume();

        // The exact list also proves that nothing else reaches the core during pause and resume.
        assertEquals(List.of("jniAppPause", "jniAppResume"), calls("im360"));
    }

    @Test
    public void backReachesCoreOnlyAndDoesNotFinish() {
        MainActivity activity = launch(new Intent()).get();
        ShadowLog.clear();
        activity.onBackPressed();

        assertEquals(List.of("jniOnBackButton"), calls("im360"));
        // A non-finishing activity shows that the default back handling, which would finish it, is
        // not run.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void coreKeepsPausedStateForAnyCaller() {
        launch(new Intent());
        // The paused flag round-trips through static calls on Im360Core, not through the activity.
        Im360Core.jniSetPaused(true);
        assertTrue(Im360Core.jniGetPaused());
        Im360Core.jniSetPaused(false);
        assertFalse(Im360Core.jniGetPaused());
    }
}
