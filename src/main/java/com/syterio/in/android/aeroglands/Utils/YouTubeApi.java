/*
 * Fetches up to 50 items of a YouTube playlist from the Data API v3 and returns the response body
 * as text. The request runs synchronously on the calling thread, so on Android it must be called
 * off the main thread. The system property youtube.api.base can change the base address.
 */
package com.syterio.in.android.aeroglands.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class YouTubeApi {

    public static String fetchPlaylistItems(String youtubeApiKey, String youtubePlaylistId) {
        // When the request fails with an I/O error, this error document is returned as it is, so
        // callers get it instead of an exception.
        String entryResponse = "<results status=\"error\"><msg>Can't connect to server</msg></results>";

        String YOUTUBE_URL = System.getProperty("youtube.api.base", "https://www.googleapis.com") + "/youtube/v3/playlistItems?part=snippet&maxResults=50&" +
                "playlistId=" + youtubePlaylistId +
                "&key=" + youtubeApiKey;

        try {
            DefaultHttpClient httpclient = YouTubeApi.createHttpClient();
            HttpGet httpget = new HttpGet(YOUTUBE_URL);
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            // The body is returned whatever the HTTP status, so an error reply from the API comes
            // back as its own text.
            entryResponse = EntityUtils.toString(entity);
            httpclient.getConnectionManager().shutdown();
        }
        catch (UnsupportedEncodingException e) {
            e.getMessage();
        }
        catch (MalformedURLException e) {
            e.getMessage();
        }
        catch (IOException e) {
            e.getMessage();
        }
        // Every "&amp;" in the response becomes "~~".
        return entryResponse.replace("&amp;", "~~");
    }

    public static DefaultHttpClient createHttpClient() {
        // This first client only lends its parameters and scheme registry to the thread-safe
        // connection manager of the client that is actually returned.
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        ClientConnectionManager manager = defaultHttpClient.getConnectionManager();
        HttpParams params = defaultHttpClient.getParams();
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, manager.getSchemeRegistry()), params);
    }
}
