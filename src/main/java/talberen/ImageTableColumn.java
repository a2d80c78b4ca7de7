package talberen;

public enum ImageTableColumn
{
    /**
     * Values are the table column indices used by ExtractedElementsTableModel and must follow the order of
     * its column names.
     */
    SELECTED(0),
    NAME(1),
    IMAGE(2);

    ImageTableColumn(int v) {
        value = v;
    }

    private static final int size;

    public int value;

    static
    {
        ImageTableColumn[] values = values();
        size = values.length;
    }
}
