/*
 * Holds one selected list element with its index and a confirm or rollback outcome; the outcomes
 * exclude each other, since confirm fails after rollback and rollback fails after confirm.
 */
package com.belrifen.ui.components.binding;

import java.util.List;

public abstract class SelectedItem {
    
    protected int index;
    protected List<?> list;
    protected Object object;
    protected boolean confirmed;
    protected boolean rolledback;
    protected boolean needsConfirmation;
    
    public SelectedItem(int index, List<?> list, Object object)
    {
        this.index = index;
        this.list = list;
        this.object = object;
    }
    
    public boolean confirm()
    {
        if(rolledback)
            return false;
        confirmed = true;
        return true;
    }
    
    public boolean rollback()
    {
        if(confirmed)
            return false;
        rolledback = true;
        return true;
    }
    
    public boolean isInOpenedState()
    {
        // Open means an edit is pending: confirmation was requested and neither outcome has
        // happened yet.
        return !(rolledback|confirmed) && needsConfirmation;
    }
    
    public void needsConfirmation()
    {
        this.needsConfirmation = true;
    }
    
    public int getIndex() {
        return index;
    }
}
