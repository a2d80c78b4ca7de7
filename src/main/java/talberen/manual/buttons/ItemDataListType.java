package talberen.manual.buttons;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of a saved item list.
 */
class ItemDataListType extends TypeToken<List<ItemData>> {
}
