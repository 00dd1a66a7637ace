/*
 * A JVM run of the app's launch under Robolectric. The run first links the data directory, then
 * launch() builds each activity and idles the main looper for a second. The loop in start() keeps
 * launching whatever intent the current activity started, until one starts nothing. The last
 * activity's fragment tree is printed by the recursive print(), and its decor view is drawn into a
 * bitmap and written out as PNG.
 */
package com.syterio.in.android.aeroglands.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on the JVM: Robolectric plays Android. It launches the manifest's launcher
 * activity through the manifest's Application on a phone-sized screen, lets the splash hand over,
 * prints what is on screen and saves a screenshot to target/screenshot.png. Run it with
 * {@code mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        // The link is made before any activity exists, so it is in place when the launched code
        // first touches the data directory.
        AndroidData.link(context);
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // launch() would then fail on getComponent().
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(launch);
        // getNextStartedActivity hands back each started intent once and then null. Each intent
        // becomes the new current activity, so the loop ends on the first activity that starts no
        // other.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = launch(next);
        }
        System.out.println("Activity on screen: " + activity.getClass().getName());
        // Only a FragmentActivity has a support fragment manager, so other activities print no
        // fragment tree.
        if (activity instanceof FragmentActivity) {
            print(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ");
        }
        View root = activity.getWindow().getDecorView();
        // The decor view already has its size from setup() and the qualifier screen. createBitmap
        // rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the JVM's working directory.
        File file = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Work posted to the main looper for up to one second runs here, so an activity that
        // starts the next one after a delay has done so before the loop reads its started intents.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static void print(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            // The indent grows by two spaces per level of child fragment manager.
            System.out.println(indent + fragment.getClass().getName() + (fragment.isVisible() ? " (visible)" : ""));
            print(fragment.getChildFragmentManager().getFragments(), indent + "  ");
        }
    }
}
