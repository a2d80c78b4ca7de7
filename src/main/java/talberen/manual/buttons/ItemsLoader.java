/*
 * Reads a named list through ButtonUtils.readItems; fetchItems submits it to the shared executor,
 * so it runs after any pending save.
 */
package talberen.manual.buttons;

import talberen.manual.buttons.infrastructure.ListItemButton;

import java.util.List;
import java.util.concurrent.Callable;

class ItemsLoader implements Callable<List<ListItemButton>> {
    private String name;

    public ItemsLoader(String name) {
        this.name = name;
    }

    @Override
    public List<ListItemButton> call() {
        return ButtonUtils.readItems(name);
    }
}
