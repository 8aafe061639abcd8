/*
 * Holds one item event type as an int, one of the four ITEM_ codes. The constructor does not check
 * the range.
 */
package com.belrifen.ui.components.binding;

public class ListEvent {

  public static final int ITEM_CONFIRMED = 0;
  public static final int ITEM_DELETED = 1;
  public static final int ITEM_CANCELED = 2;
  public static final int ITEM_UPDATED = 3;
  private int eventType;

  public int getEventType() {
    return eventType;
  }

  public ListEvent(int eventType) {
    this.eventType = eventType;
  }
}
