/*
 * Tool button split into a click half and a popup half, acting for a RecentItems history that it
 * creates. The constructor builds the history, shares its popup menu, builds the icon states from
 * the scaled image, and attaches the mouse listener. That listener reads splitX, filler, title,
 * iconMap and clickAction from this object. setBounds keeps splitX at half the width, and
 * setEnabled keeps the popup's enabled state in step with the button.
 */
package talberen.history;

import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.ToolButton;
import talberen.Filler;
import talberen.manual.buttons.ButtonMode;
import talberen.manual.buttons.ButtonUtils;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

public class RecentItemsButton<E> extends ToolButton {
	
	private static Logger _log = Logger.getLogger(RecentItemsButton.class);
	protected static final ImageIcon sortDownIcon = TalbeRenAction.loadIcon("/talberen/resources/sort_down");
	public void addSelectionListener(ItemSelectionListener<E> listener) {
		history.addSelectionListener(listener);
	}

	protected RecentItems<E> history;
	
	/**
	 * Optional. When set, fill runs on every popup-side press before the menu is shown.
	 */
	Filler filler = null;
	
	/**
	 * Evaluated during construction, when the width is normally still 0, and updated whenever the
	 * bounds change.
	 */
	int splitX = (int) (getWidth() * 0.5);
	
		
	JPopupMenu popupMenu;
	
	String title = null;
	
	Map<String, Icon> iconMap = null;

	public RecentItems<E> getHistory() {
		return this.history;
	}


	/**
	 * Run by a left-half click, and can be replaced through setClickAction.
	 */
	ActionListener clickAction = new DefaultClickAction(this);

	public RecentItemsButton(ImageIcon imageIcon, int maxSize) {
		 
		
		// The history gets no data file; persistence is added by PersistentRecentItems.
		this.history = new RecentItems<E>(null, maxSize);
		this.popupMenu = history.getPopup();	
		
		Image buttonIcon = ButtonUtils.scaleIcon(this, imageIcon);

		this.loadIcons(buttonIcon);
		
		this.addMouseListener(createMouseListener());
		
	}

	private void loadIcons(Image iconImage) {
		// Icon states are built only once. The mouse listener looks up focused, notFocused,
		// disabledFocused and disabledNotFocused entries here.
		if (iconMap == null) {
		  iconMap  = ButtonUtils.buildIconStates(this, iconImage, ButtonMode.POPUP);
		}
	}

	
	public MouseListener createMouseListener(){
		return new ButtonMouseListener(this);
	}
	


	/**
	 * Goes through onItemSelected, so an existing item moves to the front rather than being
	 * duplicated.
	 */
	public void addToList(E index) {
		history.onItemSelected(index, null);
	}

	public void clear() {
		history.clear();
	}
	
	public Object getCurrentValue() {
		return history.getCurrentValue();
	}
	
	public void setFiller(Filler filler) {
		this.filler  = filler;
	}

	public void setClickAction(ActionListener e) {
		this.clickAction = e;
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		
		if (this.popupMenu != null) {
			this.popupMenu.setEnabled(b);
		}
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Example: a width of 120 gives splitX 60, and an odd width of 121 also gives 60 after
		// truncation.
		splitX = (int) (width * 0.5);
	}

}
