// Stand-in for the maker's UFT add-in: the automation library's cache of test objects, by object id.
package com.experitest.image.agent.qtpaddin.web;

import com.experitest.image.agent.qtpaddin.TestableFactory.TestableFinder;

import java.util.HashMap;
import java.util.Map;

public class MAutoLib {

    private static final Map<String, Long> ids = new HashMap<>();

    /** The id of the object the finder identifies in the script's scope; one object keeps one id. */
    public static synchronized long findObjectID(TestableFinder finder, Object scope) {
        String key = System.identityHashCode(scope) + ":" + finder;
        Long id = ids.get(key);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(key, id);
        }
        return id;
    }
}
