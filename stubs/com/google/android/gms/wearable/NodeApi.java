// Stand-in for the Wear data layer's node API (a device, not rebuilt): no node is connected.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.List;

public class NodeApi {

    public Pending<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        return () -> Collections::emptyList;
    }

    public interface GetConnectedNodesResult {
        List<Node> getNodes();
    }

    /** A call's result once it is done. */
    public interface Pending<R> {
        R await();
    }
}
