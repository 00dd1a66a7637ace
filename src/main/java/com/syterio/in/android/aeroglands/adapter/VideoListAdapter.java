/*
 * Parses a playlist JSON string into the static videos list when constructed. Each entry is shown
 * as a row: a title over a translucent background, and a thumbnail loaded through ImageLoader.
 * Because the list is static, building any new adapter clears and refills the data seen by every
 * adapter.
 */
package com.syterio.in.android.aeroglands.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterio.in.android.aeroglands.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class VideoListAdapter extends BaseAdapter {

    /**
     * Static and shared. getCount and getView read it directly, so it must not change without
     * notifying the adapter.
     */
    public static final ArrayList<HashMap<String, String>> videos = new ArrayList<HashMap<String, String>>();

    private Context context;
    private String playlistJson = null;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = new ImageLoader();
    private HashMap<String, String> lastVideo;

    class VideoHolder {
        ImageView imageView;
        TextView titleView;
        LinearLayout titleLayout;
    }

    public VideoListAdapter(Context context, String playlistJson, Document dom) {
        this.context = context;
        this.playlistJson = playlistJson;
        // Parsing happens once here, so the rows reflect the JSON given to the constructor until a
        // new adapter is built.
        this.lastVideo = parseVideos();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reads items[].snippet into maps keyed TITLE, IMGURL, MEDIAURL and VIDEO_DESC. It returns the
     * last parsed entry, or null if none was parsed. A JSONException stops the loop but keeps the
     * entries added before it. An entry without a high thumbnail or a resourceId is skipped.
     */
    private HashMap<String, String> parseVideos(){
        String videoId, title, imageUrl, description;
        // Cleared first, so a second adapter replaces the entries instead of appending to them.
        videos.clear();

        try {
            JSONObject json = new JSONObject(playlistJson);
            JSONArray items = json.getJSONArray("items");

            for (int i = 0; i < items.length(); i++) {

                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                // getString throws when title or description is missing, which ends parsing at
                // that item.
                title = snippet.getString("title");
                description = snippet.getString("description");
                JSONObject thumbnails = snippet.optJSONObject("thumbnails");
                if (thumbnails == null || !thumbnails.has("high") || !snippet.has("resourceId")) {
                    continue;
                }
                JSONObject high = thumbnails.getJSONObject("high");
                imageUrl = high.getString("url");
                JSONObject resourceId = snippet.getJSONObject("resourceId");
                videoId = resourceId.getString("videoId");
                lastVideo = new HashMap<String, String>();
                lastVideo.put("TITLE", title);
                lastVideo.put("IMGURL", imageUrl);
                lastVideo.put("MEDIAURL", videoId);
                lastVideo.put("VIDEO_DESC", description);
                videos.add(lastVideo);
            }
        } catch (JSONException e) {
        }
        return lastVideo;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entry; callers read the entry's map from videos by that
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoHolder holder;
        // Row views are inflated only when no recycled view is given, and a recycled view keeps
        // its VideoHolder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_row, null);
            holder = new VideoHolder();
            holder.titleView = convertView.findViewById(R.id.videotitle);
            holder.imageView = convertView.findViewById(R.id.videoimg);
            holder.titleLayout = convertView.findViewById(R.id.title_ly);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }
        // A drawable is fetched for every row, and alpha 180 of 255 makes the title background
        // about 70% opaque.
        Drawable titleBackground = context.getResources().getDrawable(R.drawable.video_txt_bg);
        titleBackground.setAlpha(180);
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.titleLayout.setBackground(titleBackground);
        } else {
            holder.titleLayout.setBackgroundDrawable(titleBackground);
        }
        holder.titleView.setText(videos.get(position).get("TITLE"));
        // For a recycled row, this cancels the previous row's download if it was for another URL
        // before loading this one.
        imageLoader.displayImage(videos.get(position).get("IMGURL"), holder.imageView);
        return convertView;
    }
}
