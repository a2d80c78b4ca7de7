// Stand-in for the maker's support library: the connected support-server clients, one per kind.
package com.experitest.lcmt;

import com.experitest.lcmt.client.LcmtClient;

import java.util.EnumMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ClientRegistry {
    private static final Logger log = Logger.getLogger(ClientRegistry.class);
    private static final Map<ClientKind, Object> clients = new EnumMap<>(ClientKind.class);

    public static synchronized Object getClient(ClientKind kind) {
        return clients.get(kind);
    }

    /** Connects a client of the kind, unless one is connected; failures are logged when quiet is not set. */
    public static synchronized void connect(boolean quiet, ClientKind kind) {
        if (clients.containsKey(kind))
            return;
        try {
            clients.put(kind, new LcmtClient());
        } catch (Exception e) {
            if (quiet)
                log.debug("Could not connect the " + kind + " client", e);
            else
                log.error("Could not connect the " + kind + " client", e);
        }
    }
}
