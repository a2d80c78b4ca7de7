// Stand-in for the maker's UFT add-in: makes test objects, found by their identifying properties.
package com.experitest.image.agent.qtpaddin;

import com.experitest.image.agent.qtpaddin.AbstractTestableObject.Property;

import java.util.ArrayList;
import java.util.List;

public class TestableFactory {

    /** What identifies a test object: its parent and properties; the other parts may be null. */
    public static class TestableFinder {
        public final Object parent;
        public final List<Property> properties;

        public TestableFinder(Object parent, List<Property> properties, Object index, Object location,
                Object creationTime, Object nativeClass) {
            this.parent = parent;
            this.properties = new ArrayList<>(properties);
        }

        @Override
        public String toString() {
            return parent + " " + properties;
        }
    }
}
