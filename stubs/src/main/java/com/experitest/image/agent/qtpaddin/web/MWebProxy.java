// Stand-in for the maker's UFT add-in: the web test classes and the properties that identify their objects.
package com.experitest.image.agent.qtpaddin.web;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MWebProxy {

    private static final Map<String, Map<String, String>> META = new LinkedHashMap<>();

    static {
        Map<String, String> element = new LinkedHashMap<>();
        element.put("id", "the element's id attribute");
        element.put("name", "the element's name attribute");
        element.put("css", "a CSS selector of the element");
        element.put("xpath", "an XPath of the element");
        element.put("tagName", "the element's tag");
        element.put("className", "the element's class attribute");
        element.put("text", "the element's text");
        element.put("devLocation", "the element's place on the device screen");
        META.put("MWebElement", element);
    }

    /** Property name to description for the test class; empty for an unknown class. */
    public static Map<String, String> getPropsMeta(String testClassName) {
        Map<String, String> meta = META.get(testClassName);
        return meta == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(meta);
    }
}
