// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc;

import java.util.concurrent.ConcurrentMap;

/** State of one conversation, kept across its restarts. */
public interface IContext {
    /** The state map under the key; null when there is none and create is false. */
    ConcurrentMap<String, Object> getStateMap(String key, boolean create);
}
