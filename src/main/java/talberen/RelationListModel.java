/*
 * List model that always shows every ElementType and keeps a separate EnumSet of the chosen ones.
 * Clicks toggle entries by index, and joinNames produces a space-separated string of the chosen
 * names in enum order for saving.
 */
package talberen;

import com.experitest.image.layoutTest.ElementType;

import java.util.EnumSet;

import javax.swing.AbstractListModel;

class RelationListModel extends AbstractListModel {
	EnumSet<ElementType> selectedRelations = EnumSet
			.noneOf(ElementType.class);
	private EnumSet<ElementType> allRelations = EnumSet
			.allOf(ElementType.class);
	final LayoutEditDialog dialog;

	RelationListModel(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	public ElementType getRelationAt(int index) {
		// EnumSet iterates in declaration order, so this index matches the ElementType.values()
		// index that check uses.
		return (ElementType) allRelations.toArray()[index];
	}

	@Override
	public int getSize() {
		return allRelations.size();
	}

	public void toggleRelation(ElementType relation) {
		if (selectedRelations.contains(relation)) {
			selectedRelations.remove(relation);
		} else {
			selectedRelations.add(relation);
		}
		// Only the toggled row is refreshed, since a relation's ordinal is also its row index.
		fireContentsChanged(this, relation.ordinal(), relation.ordinal());
	}

	public void setSelectedRelations(EnumSet<ElementType> selectedRelations) {
		// Keeps the given set itself, so later toggles change that same set.
		this.selectedRelations = selectedRelations;
		fireContentsChanged(this, 0, allRelations.size());
	}

	public void check(int index) {
		if ((index >= 0) && (index < ElementType.values().length)) {
			toggleRelation(ElementType.values()[index]);
		}
	}

	public String joinNames() {
		StringBuilder sb = new StringBuilder();

		// Reads the chosen set through the dialog's model field rather than through this instance.
		for (ElementType l : dialog.relationModel.selectedRelations) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(l.name());
		}
		return sb.toString();
	}

	@Override
	public Object getElementAt(int index) {
		return getRelationAt(index);
	}
}
