/*
 * Renders each log entry as one label with its text cut to a maximum length, using selection
 * colors when selected and a per-severity foreground otherwise. The colors are static and shared
 * by every instance; updateColors resets them and is called by the constructor and by
 * FilterPanel.addNotify. The same label is reconfigured and returned for each cell.
 */
package talberen.filter;

import com.experitest.talberen.LogEntry;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

// Cell renderer that renders items based on their severity level.
class SeverityCellRenderer extends JLabel implements ListCellRenderer
{
    private static Color grayColor;
    private static Color blueColor;
    private static Color blackColor ;
    private static Color orangeColor;
    private static Color redColor;
    private static Color  darkRedColor;

    SeverityCellRenderer()
    {
        updateColors();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
        // Each list value must be a LogEntry; any other type throws ClassCastException here.
        LogEntry entry =  (LogEntry) value;
        boolean selected = isSelected;

        String text = entry.toString();

        // Text over 1000 characters keeps its first 1000 and gets "..." added: 1500 characters
        // become 1003.
        if (text.length() > 1000){
            text = text.substring(0, 1000) + "...";
        }

        setText(text);

        if (selected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            // Red is the default, so a severity outside 2 to 7 renders red.
            Color color = redColor;

            if(entry.getSeverity() == 2){
                color = grayColor;
            }else if(entry.getSeverity() == 3){
                color = blueColor;
            }else if(entry.getSeverity() == 4){
                color = blackColor;
            }else if(entry.getSeverity() == 5){
                color = orangeColor;
            }else if(entry.getSeverity() == 6){
                color = redColor;
            }else if(entry.getSeverity() == 7){
                color = darkRedColor;
            }


            setForeground(color);
        }

        setEnabled(list.isEnabled());
        setFont(list.getFont());
        // Opaque so the background set above is painted.
        setOpaque(true);

        return this;
    }

    public void updateColors()
    {
        grayColor = Color.GRAY;
        blueColor = Color.BLUE;
        blackColor = Color.BLACK;
        orangeColor = Color.ORANGE;
        redColor = Color.RED;
        darkRedColor = Color.RED;
    }
}
