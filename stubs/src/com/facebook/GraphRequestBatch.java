// Stand-in for the Facebook SDK's Graph request batch (a sign-in service, not rebuilt): runs each
// request in turn, then tells the batch callbacks, later on the main thread.
package com.facebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Device;

public class GraphRequestBatch {
    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    private final List<GraphRequest> requests;
    private final List<Callback> callbacks = new ArrayList<Callback>();

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = Arrays.asList(requests);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void executeAsync() {
        Device.post(new Runnable() {
            @Override
            public void run() {
                for (GraphRequest request : requests) {
                    request.executeAndCallBack();
                }
                for (Callback callback : callbacks) {
                    callback.onBatchCompleted(GraphRequestBatch.this);
                }
            }
        });
    }
}
