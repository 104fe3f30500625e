// Stand-in for the Facebook SDK's CallbackManager (a sign-in service, not rebuilt): hands the
// result of a Facebook screen, started for result with the SDK's request code, to the callback
// registered for that code. RESULT_CANCELED is a cancel; a result without data or with an
// "error" extra is an error; any other result is a success read from the data.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public static final String EXTRA_ERROR = "error";

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Reads a screen's success result from the data that it returned. */
    public interface ResultReader<RESULT> {
        RESULT read(Intent data);
    }

    private interface Delivery {
        void deliver(int resultCode, Intent data);
    }

    private final Map<Integer, Delivery> deliveries = new HashMap<Integer, Delivery>();

    public <RESULT> void registerCallback(int requestCode, final FacebookCallback<RESULT> callback,
                                          final ResultReader<RESULT> reader) {
        deliveries.put(requestCode, new Delivery() {
            @Override
            public void deliver(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (data == null || data.hasExtra(EXTRA_ERROR)) {
                    callback.onError(new FacebookException(data == null ? "no result" : data.getStringExtra(EXTRA_ERROR)));
                } else {
                    callback.onSuccess(reader.read(data));
                }
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Delivery delivery = deliveries.get(requestCode);
        if (delivery == null) {
            return false;
        }
        delivery.deliver(resultCode, data);
        return true;
    }
}
