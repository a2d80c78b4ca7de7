package talberen.app.view.controls;

/**
 * One option of a combo box: the option's key, shown by its text.
 */
class ComboItem {

  final Object key;
  final String text;

  ComboItem(Object key, String text) {
    this.key = key;
    this.text = text;
  }

  @Override
  public boolean equals(Object o) {
    // Items match by key alone, so two texts for one key count as one item.
    return o instanceof ComboItem && key.equals(((ComboItem) o).key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return text;
  }
}
