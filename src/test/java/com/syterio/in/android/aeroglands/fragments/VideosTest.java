/*
 * Runs the videos screen against a local HTTP server started for each test, whose address replaces
 * the API base through a system property. The tests cover a normal list with thumbnails and
 * playback, an unreachable server with its retry dialog, a load ending after the screen was
 * removed, and a reply with no items. The menu is reached through the bottom navigation and videos
 * are opened from it, each step followed by a looper wait.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;
import com.syterio.in.android.aeroglands.AppDriver;
import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.activity.DashboardActivity;
import com.syterio.in.android.aeroglands.adapter.VideoListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import youtube.PlaylistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The videos list, fed by the playlist stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    private HttpServer server;

    @Before
    public void startPlaylistServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // for the property.
        server = PlaylistServer.start(0, Paths.get("stubs/server"));
        System.setProperty("youtube.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopPlaylistServer() {
        server.stop(0);
        // Clearing the property keeps a later test from pointing at this stopped server.
        System.clearProperty("youtube.api.base");
    }

    @Test
    public void listShowsPlaylistRowPlaysItsVideoAndMenuTabClosesIt() throws Exception {
        DashboardActivity dashboard = AppDriver.start();
        tapMenu(dashboard);
        Fragment menu = main(dashboard);
        openVideos(dashboard);
        ListView list = main(dashboard).getView().findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        String[] titles = {"O-ring seal basics", "Reading a dash number", "Backup rings & high pressure"};
        // A ListView only creates the rows it lays out, so the loop checks the visible children
        // against the titles in order, while the adapter count covers all three.
        assertTrue(list.getChildCount() >= 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.videotitle)).getText().toString());
            Drawable thumb = ((ImageView) row.findViewById(R.id.videoimg)).getDrawable();
            assertTrue(thumb instanceof BitmapDrawable && ((BitmapDrawable) thumb).getBitmap() != null);
        }

        // Position 1 is the second row, so the expected watch link carries that entry's video id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent play = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=sealbasic02", play.getDataString());

        tapMenu(dashboard);
        // assertSame shows that the menu tab brings back the same menu fragment instance rather
        // than a new one.
        assertSame(menu, main(dashboard));
    }

    @Test
    public void serverDownShowsRetryDialogWhoseOkClosesVideos() throws Exception {
        // Stopping the server before start makes the first playlist request fail.
        server.stop(0);
        DashboardActivity dashboard = AppDriver.start();
        tapMenu(dashboard);
        openVideos(dashboard);
        assertEquals(View.VISIBLE, main(dashboard).getView().findViewById(android.R.id.empty).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dashboard.getString(R.string.no_connection_try_later),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.wait(1);
        assertTrue(main(dashboard) instanceof MenuFragment);
    }

    @Test
    public void loadEndingAfterVideosWereRemovedDoesNotCrash() throws Exception {
        server.stop(0);
        DashboardActivity dashboard = AppDriver.start();
        tapMenu(dashboard);
        List<Runnable> loads = new ArrayList<>();
        // Overriding after start leaves the launch tasks run inline but queues the videos load, so
        // the test decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        openVideos(dashboard);
        Fragment videos = main(dashboard);
        // The queued load runs, and then the fragment is removed with commitNow before the looper
        // wait. Whatever the load posts back to the main thread therefore arrives after the videos
        // screen is gone.
        loads.get(0).run();
        dashboard.getSupportFragmentManager().beginTransaction().remove(videos).commitNow();
        AppDriver.wait(1);
        assertTrue(main(dashboard) instanceof MenuFragment);
    }

    @Test
    public void playlistAnswerWithoutItemsGivesAnEmptyList() {
        VideoListAdapter adapter = new VideoListAdapter(RuntimeEnvironment.getApplication(),
                "{\"error\":{\"code\":400,\"message\":\"The request is missing a valid API key.\"}}", null);
        assertEquals(0, adapter.getCount());
    }

    private static void tapMenu(DashboardActivity dashboard) {
        dashboard.findViewById(R.id.navigation_menu).performClick();
        AppDriver.wait(1);
    }

    private static void openVideos(DashboardActivity dashboard) {
        main(dashboard).getView().findViewById(R.id.layoutVideos).performClick();
        AppDriver.wait(1);
        // Every opening is checked here, so a refused or failed open shows up at once rather than
        // at a later lookup.
        assertTrue(main(dashboard) instanceof VideosFragment);
    }

    private static Fragment main(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
