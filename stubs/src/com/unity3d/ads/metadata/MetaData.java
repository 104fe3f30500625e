// Stand-in for Unity Ads' metadata (ad services are not rebuilt): values gathered with set and
// handed to the ad service on commit; here commit logs them.
package com.unity3d.ads.metadata;

import android.content.Context;

import com.unity3d.ads.log.DeviceLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public MetaData(Context context) {
    }

    protected void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        DeviceLog.debug("metadata " + values);
    }
}
