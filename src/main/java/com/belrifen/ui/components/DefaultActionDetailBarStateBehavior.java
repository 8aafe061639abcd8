/*
 * Maps a State to whether each detail bar action is enabled. Add and Remove are enabled only in
 * VIEW, and Confirm and Undo only in NEW and EDIT. Null and unlisted states such as QUERY_LIST
 * return false.
 */
package com.belrifen.ui.components;

import com.belrifen.state.State;

public class DefaultActionDetailBarStateBehavior implements
        ActionDetailBarStateBehavior
{

    public boolean enableActionAdd(State state)
    {
        if (state == null)
        {
            return false;
        }

        switch (state)
        {
            case QUERY:
            case NEW:
            case EDIT:
                return false;

            case VIEW:
                // Unlike New on the master bar, Add is not enabled in QUERY or QUERY_LIST.
                return true;

            default:
                return false;
        }
    }

    public boolean enableActionConfirm(State state)
    {
        if (state == null)
        {
            return false;
        }

        switch (state)
        {
            case QUERY:
            case VIEW:
                return false;

            case NEW:
            case EDIT:
                // Confirm is enabled in NEW and EDIT, the same states as Save on the master bar.
                return true;

            default:
                return false;
        }
    }

    public boolean enableActionRemove(State state)
    {
        if (state == null)
        {
            return false;
        }

        switch (state)
        {
            case QUERY:
            case NEW:
            case EDIT:
                return false;

            case VIEW:
                // Remove follows Add: enabled only in VIEW.
                return true;

            default:
                return false;
        }
    }

    public boolean enableActionUndo(State state)
    {
        if (state == null)
        {
            return false;
        }

        switch (state)
        {
            case QUERY:
            case VIEW:
                return false;

            case NEW:
            case EDIT:
                // Undo follows Confirm: enabled only in NEW and EDIT.
                return true;

            default:
                return false;
        }
    }
}
