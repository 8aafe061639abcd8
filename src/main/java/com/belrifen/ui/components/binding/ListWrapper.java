/*
 * Swing ListModel and List in one, delegating every List call to an underlying list. The add,
 * remove and clear overloads that take notifiable=true fire ListDataEvents for JLists. The add and
 * remove ones also bracket the change with WrapperListener pre and post calls. The plain List
 * methods change the underlying list silently, and DirectListWrapper overrides them to notify.
 * Serialization writes only the underlying list.
 */
package com.belrifen.ui.components.binding;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ListWrapper<T> implements ListModel, List<T>, Serializable {

  /**
   * Holds both ListDataListener and WrapperListener entries in one list, keyed by class.
   */
  private EventListenerList listeners = new EventListenerList();
  private List<T> originalList;

  public ListWrapper() {
    this.originalList = new ArrayList<>();
  }

  public ListWrapper(List<T> originalList) {
    // Rejects a wrapper as the underlying list, so wrapped lists never nest. A null list is
    // replaced by an empty ArrayList.
    if (originalList instanceof ListWrapper) {
      throw new IllegalArgumentException("Original list can't be a ListWrapper");
    }
    this.originalList = originalList == null ? new ArrayList<T>() : originalList;
  }

  public void addListDataListener(final ListDataListener l) {
    listeners.add(ListDataListener.class, l);
  }

  public void removeListDataListener(ListDataListener l) {
    listeners.remove(ListDataListener.class, l);
  }

  public void addWrapperListener(final WrapperListener l) {
    listeners.add(WrapperListener.class, l);
  }

  public void removeWrapperListener(WrapperListener l) {
    listeners.remove(WrapperListener.class, l);
  }

  /**
   * ListModel accessors read straight from the underlying list, so a JList always sees its current
   * contents.
   */
  public Object getElementAt(int index) {
    return originalList.get(index);
  }

  public int getSize() {
    return originalList.size();
  }

  public List<T> getOriginalList() {
    return originalList;
  }

  public void add(int index, T element) {
    this.add(index, element, false);
  }

  /**
   * The order is pre-insert, then the change, then the interval event, with post-insert in
   * finally. Post-insert therefore fires even if the add throws, while intervalAdded fires only on
   * success.
   */
  public void add(int index, T element, boolean notifiable) {
    if (notifiable) {
      firePreInsert();
    }
    try {
      originalList.add(index, element);
      if (notifiable) {
        fireIntervalAdded(index, index);
      }
    } finally {
      if (notifiable) {
        firePostInsert();
      }
    }
  }

  public boolean add(T o) {
    return this.add(o, false);
  }

  public boolean add(T o, boolean notifiable) {
    if (notifiable) {
      firePreInsert();
    }
    try {
      // The size is taken before adding, so the new element's index is that size: on a 3-element
      // list it is 3, and the event covers 3..3.
      int index = getSize();
      boolean b = originalList.add(o);
      if (notifiable) {
        fireIntervalAdded(index, index);
      }
      return b;
    } finally {
      if (notifiable) {
        firePostInsert();
      }
    }
  }

  /**
   * Neither addAll overload fires events.
   */
  public boolean addAll(int index, Collection<? extends T> c) {
    return originalList.addAll(index, c);
  }

  public boolean addAll(Collection<? extends T> c) {
    return originalList.addAll(c);
  }

  public boolean addAll(Collection<? extends T> c, boolean notifiable) {
    if (notifiable) {
      firePreInsert();
    }
    try {
      int index = getSize();
      boolean b = originalList.addAll(c);
      // An empty collection returns false, so no interval event fires, but pre and post still do.
      // Adding 3 items to a 2-item list reports interval 2..4.
      if (notifiable && b) {
        fireIntervalAdded(index, getSize() - 1);
      }
      return b;
    } finally {
      if (notifiable) {
        firePostInsert();
      }
    }
  }

  public void clear() {
    this.clear(false);
  }

  public void clear(boolean notifiable) {
    // The last index is taken before clearing. An empty list gives -1, and then no event fires.
    // Clear never sends WrapperListener pre or post calls.
    int index = originalList.size() - 1;

    originalList.clear();
    if (notifiable && index >= 0) {
      fireIntervalRemoved(0, index);
    }
  }

  public boolean contains(Object o) {
    return originalList.contains(o);
  }

  public boolean containsAll(Collection<?> c) {
    return originalList.containsAll(c);
  }

  public T get(int index) {
    return originalList.get(index);
  }

  public int hashCode() {
    return originalList.hashCode();
  }

  public int indexOf(Object o) {
    return originalList.indexOf(o);
  }

  public boolean isEmpty() {
    return originalList.isEmpty();
  }

  public Iterator<T> iterator() {
    return originalList.iterator();
  }

  public int lastIndexOf(Object o) {
    return originalList.lastIndexOf(o);
  }

  public ListIterator<T> listIterator() {
    return originalList.listIterator();
  }

  public ListIterator<T> listIterator(int index) {
    return originalList.listIterator(index);
  }

  public T remove(int index) {
    return remove(index, false);
  }

  public T remove(int index, boolean notifiable) {
    if (notifiable) {
      firePreRemove();
    }
    try {
      // An index past the end returns null instead of throwing. A negative index still reaches the
      // underlying list.
      if (index < originalList.size()) {
        T object = originalList.remove(index);

        if (notifiable) {
          fireIntervalRemoved(index, index);
        }
        return object;
      } else {
        return null;
      }
    } finally {
      if (notifiable) {
        firePostRemove();
      }
    }
  }

  public boolean remove(Object o) {
    return remove(o, false);
  }

  public boolean remove(Object o, boolean notifiable) {
    if (notifiable) {
      firePreRemove();
    }
    try {
      // The index is found before removal, and it is the first occurrence, the same element that
      // List.remove(Object) removes.
      int index = originalList.indexOf(o);
      boolean b = originalList.remove(o);

      if (notifiable && b) {
        fireIntervalRemoved(index, index);
      }
      return b;
    } finally {
      if (notifiable) {
        firePostRemove();
      }
    }
  }

  /**
   * Removes silently. The overload below can notify for each removed item.
   */
  public boolean removeAll(Collection<?> c) {
    return originalList.removeAll(c);
  }

  public boolean removeAll(Collection<?> c, boolean notifiable) {
    boolean changed = false;
    // Iterates over a copy, so passing this list itself, or a view of it, does not break the loop.
    // Each duplicate is removed separately, with its own events.
    for (Object object : new ArrayList<Object>(c)) {
      while (this.remove(object, notifiable)) {
        changed = true;
      }
    }
    return changed;
  }

  public boolean retainAll(Collection<?> c) {
    return originalList.retainAll(c);
  }

  /**
   * set, subList and the iterators change the underlying list without any events.
   */
  public T set(int index, T element) {
    return originalList.set(index, element);
  }

  public int size() {
    return originalList.size();
  }

  public List<T> subList(int fromIndex, int toIndex) {
    return originalList.subList(fromIndex, toIndex);
  }

  public Object[] toArray() {
    return originalList.toArray();
  }

  public <E> E[] toArray(E[] a) {
    return originalList.toArray(a);
  }

  public String toString() {
    return originalList.toString();
  }

  private void fireIntervalAdded(int index1, int index2) {
    // getListeners returns a fresh array, so a listener may unregister while the event is being
    // dispatched.
    ListDataListener[] listeners = this.listeners.getListeners(ListDataListener.class);

    ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index1, index2);
    for (ListDataListener listener : listeners) {
      listener.intervalAdded(event);
    }
  }

  private void fireIntervalRemoved(int index1, int index2) {
    ListDataListener[] listeners = this.listeners.getListeners(ListDataListener.class);

    ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index1, index2);
    for (ListDataListener listener : listeners) {
      listener.intervalRemoved(event);
    }

  }

  private void firePreInsert() {
    WrapperListener[] listeners = this.listeners.getListeners(WrapperListener.class);

    for (WrapperListener listener : listeners) {
      listener.preInsert();
    }
  }

  private void firePostInsert() {
    WrapperListener[] listeners = this.listeners.getListeners(WrapperListener.class);

    for (WrapperListener listener : listeners) {
      listener.postInsert();
    }
  }

  private void firePreRemove() {
    WrapperListener[] listeners = this.listeners.getListeners(WrapperListener.class);

    for (WrapperListener listener : listeners) {
      listener.preRemove();
    }
  }

  private void firePostRemove() {
    WrapperListener[] listeners = this.listeners.getListeners(WrapperListener.class);

    for (WrapperListener listener : listeners) {
      listener.postRemove();
    }
  }

  protected Object writeReplace() throws ObjectStreamException {
    // Serialization writes the underlying list instead of the wrapper, so listeners are dropped
    // and reading the stream back yields the plain list.
    return getOriginalList();
  }
  
}
