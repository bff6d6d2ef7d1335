/* Stand-in for the LinkedME SDK (com.microquation.linkedme, not served on Maven Central): the shared content; generateShortUrl() makes the link here, without LinkedME's servers, as "linkedme://" plus the URL-safe Base64 of the title and link properties as JSON, and hands it over on the main thread. */
package com.microquation.linkedme.android.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microquation.linkedme.android.callback.LMLinkCreateListener;
import com.microquation.linkedme.android.referral.LMError;
import com.microquation.linkedme.android.util.LinkProperties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class LMUniversalObject {
    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void generateShortUrl(Context context, LinkProperties properties, final LMLinkCreateListener listener) {
        String url = null;
        LMError error = null;
        try {
            JSONObject json = new JSONObject()
                    .put("title", title)
                    .put("channel", properties.getChannel())
                    .put("feature", properties.getFeature())
                    .put("tags", new JSONArray(properties.getTags()))
                    .put("params", new JSONObject(properties.getControlParams()));
            url = "linkedme://" + Base64.encodeToString(json.toString().getBytes(Charset.forName("UTF-8")),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (JSONException e) {
            error = new LMError(e.getMessage());
        }
        final String link = url;
        final LMError linkError = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLinkCreate(link, linkError);
            }
        });
    }
}
