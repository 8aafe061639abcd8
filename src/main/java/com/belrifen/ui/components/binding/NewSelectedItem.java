/*
 * A selection for a row just inserted: it needs confirmation from the start, and a rollback before
 * confirm removes that row from the list.
 */
package com.belrifen.ui.components.binding;

import java.util.List;

public class NewSelectedItem extends SelectedItem {

    public NewSelectedItem(List<?> list, int index) {
        super(index, list, list.get(index));
        this.needsConfirmation = true;
    }
    
    @Override
    public boolean rollback() {
        if(confirmed)
            return false;
        
        if(list instanceof ListWrapper<?>)
            ((ListWrapper<?>) list).remove(index, true);
        else
            list.remove(index);
        return super.rollback();
    }

}
