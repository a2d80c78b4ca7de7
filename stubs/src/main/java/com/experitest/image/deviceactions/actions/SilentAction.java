// Stand-in for the maker's device actions: marks an action done in the background: it gets no button, no status and does not take the focus.
package com.experitest.image.deviceactions.actions;

public interface SilentAction {
}
