package com.melsavia.ifiszki.util;

import org.slf4j.LoggerFactory;
import org.slf4j.Logger;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class GcmRegistrar {

    private static Logger LOG = LoggerFactory.getLogger(GcmRegistrar.class);

    private static final Random random = new Random();

    /**
     * Registers the device token on the server, retrying with a doubling
     * backoff on failure.
     *
     * @param context application's context
     * @param regId registration id
     * @param appCode application code sent with the registration
     * @return true if the registration succeeded
     **/
    public static boolean register(Context context, String regId, String appCode) {

        LOG.debug("registering device (regId = " + regId + ")");
        Map<String, String> params = new HashMap<String, String>();

        params.put("deviceToken", regId);
        params.put("appCode", appCode);

        long backoff = random.nextInt(1000) + 2000;

        int MAX_ATTEMPTS = 5;

        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            LOG.debug("Attempt #{} to register", i);

            try {
                post("", params);
                com.google.android.gcm.GCMRegistrar.setRegisteredOnServer(context, true);
                return true;
            } catch (IOException e) {
                LOG.warn("Failed to register on attempt {}, {}", i, e);
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    LOG.debug("Sleeping for {} ms before retry", backoff);
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    LOG.debug("Thread interrupted: abort remaining retries!");
                    Thread.currentThread().interrupt();
                    return false;
                }

                backoff *= 2;
            }
        }

        return false;
    }

    /**
     * Unregisters the device token on the server.
     *
     * @param context application's context
     * @param regId registration id
     **/
    public static void unregister(Context context, String regId) {
        LOG.info("Unregistering device (regId = {})", regId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceToken", regId);
        try {
            post("", params);
            com.google.android.gcm.GCMRegistrar.setRegisteredOnServer(context, false);
        } catch (IOException e) {
            // a failed unregistration is ignored
        }
    }

    /**
     * Issue a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params request parameters.
     * @throws IOException propagated from POST.
     */
    private static void post(String endpoint, Map<String, String> params)
            throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        LOG.debug("Posting '{}' to {}", body, url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
