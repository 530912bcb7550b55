// Stand-in for the Wear data layer's entry point (a device, not rebuilt): no watch is reachable.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Wearable {
    public static final Object API = new Object();
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();

    public static final class MessageApi {
        public NodeApi.Pending<Boolean> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            return () -> false;
        }
    }
}
