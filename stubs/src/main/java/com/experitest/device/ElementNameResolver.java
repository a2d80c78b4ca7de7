// Stand-in for the maker's device library: gives an element of a device's screen a name to be known by.
package com.experitest.device;

import com.experitest.dom.model.DeviceElement;

public class ElementNameResolver {
    private static final ElementNameResolver INSTANCE = new ElementNameResolver();
    private static final String[] NAME_PROPERTIES = {"id", "resource-id", "name", "accessibilityLabel", "text",
            "contentDescription", "placeholder"};

    public static ElementNameResolver getInstance() {
        return INSTANCE;
    }

    /** The first of the element's naming properties that has a value, or null. */
    public String resolveName(DeviceElement element) {
        for (String property : NAME_PROPERTIES) {
            String value = element.getPropertyValue(property);
            if (value != null && !value.trim().isEmpty()) {
                String name = value.trim();
                return name.substring(name.lastIndexOf('/') + 1);
            }
        }
        return null;
    }
}
