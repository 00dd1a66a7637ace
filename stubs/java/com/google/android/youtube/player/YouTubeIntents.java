// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served by
// any package registry). Builds the view intent for a video's watch URL and tells whether anything
// on the device resolves it.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YouTubeIntents {

    public static boolean canResolvePlayVideoIntentWithOptions(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v="));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullScreen,
            boolean finishOnEnd) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        intent.putExtra("force_fullscreen", fullScreen);
        intent.putExtra("finish_on_ended", finishOnEnd);
        return intent;
    }
}
