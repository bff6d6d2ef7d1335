/* Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served on Maven Central): the microphone is a device, so what is "heard" is the text of the Java system property "lanvedex.voice.input"; a session reports it on the main thread as one final result in iFlytek's dictation JSON ({"sn":1,"ls":true,..."ws":[{"cw":[{"w":text}]}]}). With no such property it reports onError with a "no speech" SpeechError. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final String VOICE_INPUT_PROPERTY = "lanvedex.voice.input";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private Runnable session;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** Sets one parameter; PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** Starts a session; its callbacks follow on the main thread. */
    public int startListening(final RecognizerListener listener) {
        cancel();
        final String heard = System.getProperty(VOICE_INPUT_PROPERTY);
        session = new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                if (heard == null || heard.isEmpty()) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech"));
                    return;
                }
                listener.onVolumeChanged(5, new byte[0]);
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(dictationJson(heard)), true);
            }
        };
        handler.post(session);
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        if (session != null) handler.removeCallbacks(session);
        session = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    /** The text as iFlytek's dictation result: sentence 1, the last one, one word. */
    private static String dictationJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject()
                    .put("sn", 1)
                    .put("ls", true)
                    .put("bg", 0)
                    .put("ed", 0)
                    .put("ws", new JSONArray().put(segment))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
