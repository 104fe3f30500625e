// Stand-in for the Facebook SDK's Graph request (a sign-in service, not rebuilt). With an access
// token it answers "me" from the current profile and "me/friends" from the friends list that a
// test gives it; without one, or for any other path, the response has no JSON body. Callbacks
// come later on the main thread.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.Device;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    /** The signed-in user's friends, each with "id" and "name". */
    public static JSONArray friends = new JSONArray();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject body = response.getJSONObject();
                callback.onCompleted(body == null ? null : body.optJSONArray("data"), response);
            }
        });
    }

    void executeAndCallBack() {
        JSONObject body = null;
        String path = Uri.parse(graphPath).getPath().replaceFirst("^/", "");
        try {
            if (accessToken != null && path.equals("me")) {
                Profile profile = Profile.getCurrentProfile();
                body = new JSONObject().put("id", accessToken.getUserId()).put("name", profile == null ? null : profile.getName());
            } else if (accessToken != null && path.equals("me/friends")) {
                body = new JSONObject().put("data", friends);
            }
        } catch (JSONException e) {
            body = null;
        }
        callback.onCompleted(new GraphResponse(body));
    }

    public void executeAsync() {
        Device.post(new Runnable() {
            @Override
            public void run() {
                executeAndCallBack();
            }
        });
    }
}
