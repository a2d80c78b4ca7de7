/*
 * Combo box that refuses to select items listed as disabled, whether by click, by setSelectedIndex
 * or by the UP and DOWN keys, which it binds to actions that skip disabled entries with
 * wrap-around. setSelectedIndex stores in selectionAllowed whether its last request named a
 * selectable item, and setPopupVisible reads that flag to keep the popup open after a disabled
 * item was picked.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;

class FilteredComboBox extends JComboBox<Object> {

		private boolean selectionAllowed = true;
		
		private List<String> disabledItems;
		
		private ActionListener[] savedActionListeners;

		final void restoreActionListeners() {
			if (savedActionListeners != null) {
				for (ActionListener actionListener : savedActionListeners) {
					addActionListener(actionListener);
				}

				savedActionListeners = null;
			}
		}

		/**
		 * detach ActionListeners
		 */
		final void detachActionListeners() {
			// Calls must pair with restoreActionListeners: a second detach before a restore
			// overwrites the saved array with the listeners still attached, losing the ones
			// already removed.
			savedActionListeners = getActionListeners();

			if (savedActionListeners != null) {
				for (ActionListener actionListener : savedActionListeners) {
					removeActionListener(actionListener);
				}
			}
		}

		
	    /**
	     * Find the next selectable item, stepping from the current selection by the given increment
	     * @return the index of the item, or -1 if there is none
	     */
	    final int findEnabledIndex(int incrementValue) {

	        int currentIndex = getSelectedIndex();
	        	
	        for (int i = 1; i <= getItemCount(); i++) {
	            // Adding the item count keeps the sum non-negative for a step of -1; with 5 items,
	            // current 0 and step -1 give (0-1+5)%5 = 4, and no selection (-1) with step 1
	            // tries 0 first. The current item is tried last.
	            int testIndex = (currentIndex + incrementValue * i + getItemCount()) % getItemCount();
	            if (isSelectable(getItemAt(testIndex))) {
	                return testIndex;
	            }
	        }
	        return -1;
	    }

	
		private AbstractAction downAction  = new DownAction(this, "downAction");
		private AbstractAction upAction    = new UpAction(this, "upAction");
		
		/** Returns true if the item is not null and not disabled
		 */
		final boolean isSelectable(Object o) {
			return o != null && !disabledItems.contains(o);
		}
		
		/**
		 * Constructor for filtering combobox 
		 */
		public FilteredComboBox (List<String> disablesList) {
			
			this.disabledItems = (disablesList == null)?new ArrayList<String>():disablesList;
			
			setRenderer(new StepCellRenderer( this));
				
			getInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
				put(KeyStroke.getKeyStroke("DOWN"), "down");
			   		    
			getActionMap().put("down", downAction);
		
			getInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
				put(KeyStroke.getKeyStroke("UP"), "up");
			   		    
			getActionMap().put("up", upAction);
		}
				
		@Override
		public void setSelectedIndex(int index) {
			// Out-of-range indexes, including -1, are ignored, so the selection cannot be cleared
			// through this method.
			if (index < 0 || index >= getItemCount()) {
				return;
			} else {
				selectionAllowed = isSelectable(getItemAt(index));
				if (selectionAllowed) {
					super.setSelectedIndex(index);
				}				
			}
		}
		
		@Override
		public void setPopupVisible(boolean v) {
			if (!v && !selectionAllowed) {
				return;
			} else {
				super.setPopupVisible(v);
			}
		}
	}
