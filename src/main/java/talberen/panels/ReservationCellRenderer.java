/*
 * Renders reservation cells. Unselected rows whose column 0 owner matches the current owner name
 * on the agent's server get the panel's gray background, and all other unselected rows get white.
 * DateTime values are shown formatted by DateUtils.
 */
package talberen.panels;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.DateTime;

import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.talberen.model.DateUtils;

/**
 * Cell renderer for {@link ReservationsPanel reservations table}. 
 */
class ReservationCellRenderer extends DefaultTableCellRenderer {

    /** Containing ReservationsPanel */
    ReservationsPanel panel;

    /**
     * Creates a new instance of <code>ReservationCellRenderer</code>.
     * 
     * @param panel Containing {@link ReservationsPanel reservations panel}
     */
    ReservationCellRenderer(ReservationsPanel panel) {
        this.panel = panel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
    	int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected rows keep the selection colors set by the superclass call.
        if (!isSelected) {
            CloudAgent agent = CloudAgent.getInstance();
            String currentOwner = agent.getOwnerName(agent.getServerUrl());
            String owner = (String) table.getValueAt(row, 0);
            // A null current owner never matches, so in that case every unselected row stays
            // white.
            boolean currentlyOwned = currentOwner != null && currentOwner.equals(owner);
            setBackground(currentlyOwned ? ReservationsPanel.grayColor : ReservationsPanel.whiteColor);
        }
        if (value instanceof DateTime) {
            setText(null == value ? "" : DateUtils.formatDateForDisplay((DateTime) value));
        }
        
        // This single component is reused for every cell.
        return this;
    }

}
