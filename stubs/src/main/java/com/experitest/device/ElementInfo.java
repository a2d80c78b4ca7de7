// Stand-in for the maker's device library: an element of a device's screen with its web view and context.
package com.experitest.device;

import java.util.Map;

import org.openqa.selenium.WebElement;

public class ElementInfo {

    private final ElementInfo container;
    private final WebElement webViewElement;
    private final String context;
    private final Map<String, String> properties;

    /** An element inside container (null for a top element), shown by webViewElement, in context. */
    public ElementInfo(ElementInfo container, WebElement webViewElement, String context, Map<String, String> properties) {
        this.container = container;
        this.webViewElement = webViewElement;
        this.context = context;
        this.properties = properties;
    }

    /** The element holding this one, such as the web view of a web element. */
    public ElementInfo getContainer() {
        return container;
    }

    public WebElement getWebViewElement() {
        return webViewElement;
    }

    /** The context the element was found in, such as "WEB" or "NATIVE". */
    public String getContext() {
        return context;
    }

    /** The value of the named property, or null when the element has none. */
    public String getPropertyValue(String name) {
        return properties.get(name);
    }
}
