/*
 * Listener with callbacks before and after each insert and each remove.
 */
package com.belrifen.ui.components.binding;

import java.util.EventListener;

public interface WrapperListener extends EventListener {
    void preInsert();
    void postInsert();

    void preRemove();
    void postRemove();
}
