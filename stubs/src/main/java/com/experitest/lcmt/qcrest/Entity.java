// Stand-in for the maker's Quality Center REST client: one entity (a test run) with its named fields.
package com.experitest.lcmt.qcrest;

import java.util.LinkedHashMap;
import java.util.Map;

public class Entity {
    private final String type;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public Entity(String type) {
        this.type = type;
    }

    public String getFieldValue(String name) {
        return fields.get(name);
    }

    public void setFieldValue(String name, String value) {
        fields.put(name, value);
    }

    @Override
    public String toString() {
        return type + fields;
    }
}
