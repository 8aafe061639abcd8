/*
 * Table model over a SelectionInList that tracks the selected row as a SelectedItem and, once a
 * StateMachine is set, moves it between VIEW and EDIT. When built undoable, property changes on
 * the selected bean and insertions made through a ListWrapper switch to EDIT. A new selection or a
 * replaced list rolls back an open edit, cancel() rolls back any pending one, and confirm()
 * commits it. ListWrapper pre/post hooks detach the selection-index listener around inserts and
 * removals, so interim index changes are not taken as user selections. Confirm, cancel, remove and
 * update outcomes are sent to ListListeners.
 */
package com.belrifen.ui.components.binding;

import com.jgoodies.binding.beans.BeanAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;
import com.belrifen.state.StateMachine;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

@SuppressWarnings("serial")
public abstract class ListenerTableModel<T> extends AbstractListTableAdapter<T> implements ListChangeListener {

	private EventListenerList listenerList = new EventListenerList();
	/**
	 * True only between a ListWrapper's preInsert and postInsert, so intervalAdded treats only
	 * those insertions as additions that need confirming.
	 */
	private boolean realAdd;
	private SelectedItem selectedItem;
	private PropertyChangeListener indexListener;
	private StateMachine state;
	/**
	 * Set by setStateMachine; until then setState returns at once and none of the listeners change
	 * the state.
	 */
	private boolean controlState;
	private SelectionInList<T> model;
	private WrapperListener wrapperListener;
	private StateListener stateListener;
	/**
	 * Names of bean properties whose changes do not switch VIEW to EDIT.
	 */
	private List<String> ignoredProperties = new ArrayList<String>();

	public ListenerTableModel(String[] columns) {
		this(new SelectionInList<T>(), columns);
	}

	public ListenerTableModel(SelectionInList<T> model, String[] columns) {
		this(model, columns, true);
	}

	public ListenerTableModel(SelectionInList<T> model, String[] columns, boolean undoable) {
		super(model, columns);
		this.model = model;
		if (undoable) {
			// BeanAdapter follows the bean currently selected in the SelectionInList, so this
			// listener sees property changes of whichever row is selected.
			new BeanAdapter(model).addBeanPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Old and new values are compared by reference; a change to an ignored
					// property, or one made while not in VIEW, leaves the state alone.
					if (controlState && evt.getOldValue() != evt.getNewValue()
							&& state.getCurrentState() == State.VIEW
							&& !ignoredProperties.contains(evt.getPropertyName()))
						ListenerTableModel.this.setState(State.EDIT);
				}
			});

			installWrapperListener();
			model.addListDataListener(new ListDataListener() {

				@Override
				public void intervalRemoved(ListDataEvent e) {
					fireRemoveEvent();
				}

				@Override
				public void intervalAdded(ListDataEvent e) {
					// Additions made outside a ListWrapper insert do not create a pending new
					// item.
					if (realAdd) {
						// e.getIndex0() is the inserted row; holding it as a NewSelectedItem lets
						// cancel() remove that row again.
						setSelectedItem(new NewSelectedItem(ListenerTableModel.this.model.getList(), e.getIndex0()));
						if (controlState && state.getCurrentState() == State.VIEW)
							setState(State.EDIT);
					}
				}

				@Override
				public void contentsChanged(ListDataEvent e) {
				}
			});

			model.getListHolder().addValueChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// The whole list was replaced: the wrapper listener moves from the old
					// ListWrapper to the new list, an open edit on the old list is cancelled and
					// the selection is forgotten.
					if (evt.getOldValue() instanceof ListWrapper)
						((ListWrapper<?>) evt.getOldValue()).removeWrapperListener(getWrapperListener());
					installWrapperListener();
					if (selectedItem != null && selectedItem.isInOpenedState())
						cancel();
					selectedItem = null;
				}

			});

			installIndexListener();

			model.addPropertyChangeListener("selectionIndexHolder", new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// The index holder itself was swapped, so the index listener moves to the new
					// holder; removing it from the new holder first prevents a double
					// registration.
					if (evt.getNewValue() != evt.getOldValue()) {
						((ValueModel) evt.getOldValue()).removeValueChangeListener(getIndexListener());
						((ValueModel) evt.getNewValue()).removeValueChangeListener(getIndexListener());
						((ValueModel) evt.getNewValue()).addValueChangeListener(getIndexListener());
					}
				}
			});
		}

	}

	public void addIgnoredProperty(String propertyName) {
		ignoredProperties.add(propertyName);
	}

	/**
	 * Remove-then-add keeps a single registration, because this runs on construction, on list
	 * replacement and after each silent reselection.
	 */
	private void installWrapperListener() {
		if (model.getList() != null) {
			List<T> list = model.getList();
			if (list instanceof ListWrapper) {
				((ListWrapper<?>) list).removeWrapperListener(getWrapperListener());
				((ListWrapper<?>) list).addWrapperListener(getWrapperListener());
			}
		}
	}

	private void uninstallWrapperListener() {
		if (model.getList() != null) {
			List<T> list = model.getList();
			if (list instanceof ListWrapper) {
				((ListWrapper<?>) list).removeWrapperListener(getWrapperListener());
			}
		}
	}

	/**
	 * Created once and reused, so the same instance can be removed later.
	 */
	private WrapperListener getWrapperListener() {
		if (wrapperListener == null)
			wrapperListener = new WrapperListener() {

				@Override
				public void preRemove() {
					// While the wrapper changes the list, the selection-index moves it causes are
					// not handled as selections; the post hooks reattach the listener.
					uninstallIndexListener();
				}

				@Override
				public void preInsert() {
					uninstallIndexListener();
					realAdd = true;
				}

				@Override
				public void postRemove() {
					installIndexListener();
				}

				@Override
				public void postInsert() {
					installIndexListener();
					realAdd = false;
				}
			};
		return wrapperListener;
	}

	private void installIndexListener() {
		model.getSelectionIndexHolder().removeValueChangeListener(getIndexListener());
		model.getSelectionIndexHolder().addValueChangeListener(getIndexListener());
	}

	private void uninstallIndexListener() {
		model.getSelectionIndexHolder().removeValueChangeListener(getIndexListener());
	}

	private PropertyChangeListener getIndexListener() {
		if (indexListener == null)
			indexListener = new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// The value is a model row index, with -1 meaning no selection.
					int newIndex = (int) evt.getNewValue();

					// Indexes past the end, and a cleared selection on an empty list, are ignored.
					if (newIndex >= model.getSize() || (newIndex < 0 && model.getSize() == 0))
						return;

					// A cleared selection on a non-empty list is replaced without reaching this
					// listener again; with 3 rows, index -1 becomes row 2.
					if (newIndex < 0) {
						calculeSelectionSilently();
						return;
					}

					if (selectedItem == null) {
						if (newIndex > -1)
							setSelectedItem(new ExistentSelectedItem(model.getList(), newIndex));
					} else {

						// Reselecting the current row keeps its pending edit open.
						if (newIndex == selectedItem.getIndex())
							return;

						// Moving to another row abandons an unconfirmed edit of the previous row
						// before the new row becomes the selected item.
						if (selectedItem.isInOpenedState())
							cancel();

						setSelectedItem(new ExistentSelectedItem(model.getList(), newIndex));
					}
					setState(State.VIEW);

				}
			};
		return indexListener;
	}

	/**
	 * Commits the pending item, then rebinds the selection at the same index as an
	 * ExistentSelectedItem, so a later cancel no longer removes a row that was just added; the row
	 * is repainted and the state returns to VIEW.
	 */
	public void confirm() {
		if (selectedItem != null)
			selectedItem.confirm();
		if (model.hasSelection()) {
			setSelectedItem(new ExistentSelectedItem(model.getList(), model.getSelectionIndex()));
			fireTableRowsUpdated(model.getSelectionIndex(), model.getSelectionIndex());
		}
		setState(State.VIEW);
		fireConfirmEvent();
	}

	public void cancel() {
		// Detached so that the row removal done by rollback and the reselection below do not reach
		// the index listener.
		uninstallIndexListener();
		if (selectedItem != null) {
			selectedItem.rollback();
			// After a NewSelectedItem rollback the index can be past the end: cancelling new row 4
			// of 5 leaves 4 rows, so calculeSelection moves the selection to row 3 before it is
			// stored.
			if (model.getSelectionIndex() > -1 && model.getSelectionIndex() < model.getSize()) {
				storeCurrentSelection();
			} else {
				calculeSelection();
				storeCurrentSelection();
			}
		}
		setState(State.VIEW);
		fireCancelEvent();
		installIndexListener();
	}

	private void storeCurrentSelection() {
		if (model.getSelectionIndex() == -1)
			setSelectedItem(null);
		else
			setSelectedItem(new ExistentSelectedItem(model.getList(), model.getSelectionIndex()));
	}

	/**
	 * Reselects with both listeners detached so setSelectionIndex does not re-enter the index
	 * listener; the held item is replaced only if the index moved and differs from the one already
	 * held.
	 */
	private void calculeSelectionSilently() {
		uninstallIndexListener();
		uninstallWrapperListener();
		int index = model.getSelectionIndex();
		calculeSelection();
		if (index != model.getSelectionIndex()
				&& (selectedItem == null || model.getSelectionIndex() != selectedItem.getIndex()))
			storeCurrentSelection();
		installWrapperListener();
		installIndexListener();
	}

	/**
	 * Clamps the selection to the list: an index at or past the end drops to the last row (size 3,
	 * index 5 gives 2), and -1 becomes the last row, or stays -1 on an empty list.
	 */
	private void calculeSelection() {

		int index = model.getSelectionIndex();

		while (index >= model.getSize())
			index--;

		model.setSelectionIndex(index == -1 ? model.getSize() - 1 : index);
	}

	@Override
	public void beforeChange() {

	}

	@Override
	public void afterChange() {

	}

	public void addListListener(ListListener l) {
		listenerList.add(ListListener.class, l);
	}

	public void removeListListener(ListListener l) {
		listenerList.remove(ListListener.class, l);
	}

	private void setState(State newState) {
		if (!controlState)
			return;

		// No change is requested for the state that is already current.
		if (state != null && state.getCurrentState() == newState)
			return;

		state.setState(newState);
	}

	private void fireConfirmEvent() {
		fireListEvent(new ListEvent(0));
	}

	private void fireRemoveEvent() {
		fireListEvent(new ListEvent(1));
	}

	private void fireCancelEvent() {
		fireListEvent(new ListEvent(2));
	}

	/**
	 * Protected so subclasses can announce an update; the other events are fired only from this
	 * class.
	 */
	protected void fireUpdateEvent() {
		fireListEvent(new ListEvent(3));
	}

	private void fireListEvent(ListEvent e) {
		Object[] listeners = listenerList.getListeners(ListListener.class);
		for (int i = 0; i < listeners.length; i++)
			((ListListener) listeners[i]).listChanged(e);
	}

	public List<T> getList() {
		return model.getList();
	}

	private void setSelectedItem(SelectedItem item) {
		this.selectedItem = item;
	}

	/**
	 * Only one state machine is followed; the previous one loses the listener. A null argument
	 * throws, since addStateListener is called on it.
	 */
	public void setStateMachine(StateMachine state) {
		if (this.state != null)
			this.state.removeStateListener(getStateListener());
		this.state = state;
		controlState = true;
		state.addStateListener(getStateListener());
	}
	
	private StateListener getStateListener(){
		if(stateListener == null)
			stateListener = new StateListener(){

				@Override
				public void stateChanged(StateEvent event) {
					State newState = event.getNewValue();
					switch (newState) {
					case EDIT:
						// Entering EDIT from any source marks the selected item as needing
						// confirmation, which opens it, so a later selection change or list
						// replacement cancels it.
						if (selectedItem != null)
							selectedItem.needsConfirmation();
						break;
					}
				}
			};
		return stateListener;
	}

}
