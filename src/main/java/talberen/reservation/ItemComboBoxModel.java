package talberen.reservation;

import com.experitest.image.ItemSource;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.talberen.model.ZoneRegistryListener;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model whose selection is mirrored into the shared ZoneRegistry.
 */
public class ItemComboBoxModel extends DefaultComboBoxModel<ItemSource> implements ZoneRegistryListener {
	
	public ItemComboBoxModel(ZoneRegistry model) {
		this.model = model;
		this.model.addListener(this);
	}
	
	@Override
	public void onContentsChanged(ZoneRegistry registry, int startIndex,
			int endIndex) {
		// Relays registry change events so the combo repaints the same index range.
		this.fireContentsChanged(registry, startIndex, endIndex);
	}

	ZoneRegistry model = null;

	// The items and the selection are the registry's zones and its current zone.
	@Override
	public int getSize() {
		return model.getSize();
	}

	@Override
	public ItemSource getElementAt(int index) {
		java.util.List<Zone> zones = model.getZones();
		return index < zones.size() ? zones.get(index) : null;
	}

	@Override
	public Object getSelectedItem() {
		return model.getCurrentZone();
	}

	@Override
	public void setSelectedItem(Object item) {
		// Registry is updated before the Swing model so listeners on either see a consistent
		// selection.
		this.model.setSelectedItem(item);
		super.setSelectedItem(item);
	}
	
	
	/**
	 * Leaves the registry untouched and only tells the combo's listeners of a selection change;
	 * the selection shown is always the registry's current zone.
	 */
	public void setSelectedEntry(Zone model) {
		super.setSelectedItem(model);
	}
	
	
	// The combo's own list is not read (its items are the registry's zones), so this adds nothing shown.
	public void addItem(ItemSource e) {
		super.insertElementAt(e, super.getSize());
	}
}
