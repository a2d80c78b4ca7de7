/*
 * Queued by saveItemsAsync; dir holds the list name, which run passes to ButtonUtils.writeItems on
 * the shared executor thread.
 */
package talberen.manual.buttons;

import talberen.manual.buttons.infrastructure.ListItemButton;

import java.util.List;

class ItemsSaver implements Runnable {
    private String dir;
    private List<ListItemButton> items;

    public ItemsSaver(String dir, List<ListItemButton> items) {
        this.dir = dir;
        this.items = items;
    }

    @Override
    public void run() {
        ButtonUtils.writeItems(dir, items);
    }
}
