/*
 * Maps a State to whether each master action bar action is enabled. A null state disables every
 * action. Query, New and Preview are enabled in QUERY, VIEW and QUERY_LIST; Save and Cancel in NEW
 * and EDIT; Delete only in VIEW. Any state not listed in a switch reaches its default branch and
 * returns false.
 */
package com.belrifen.ui.components;

import com.belrifen.state.State;

public class DefaultActionBarStateBehavior implements ActionBarStateBehavior
{
    public boolean enableActionQuery(State state)
    {
        if (state == null)
        {
            return false;
        }
        
        switch (state)
        {
            case QUERY:
            case VIEW:
            case QUERY_LIST:
                return true;

            case NEW:
            case EDIT:
                return false;

            // Reached by any state other than the five named constants.
            default:
                return false;
        }
    }

    public boolean enableActionNew(State state)
    {
        if (state == null)
        {
            return false;
        }

        switch (state)
        {
            case QUERY:
            case VIEW:
            case QUERY_LIST:
                return true;

            case NEW:
            case EDIT:
                return false;

            // Same table as enableActionQuery: New is offered while querying or viewing, never
            // while editing.
            default:
                return false;
        }
    }

    public boolean enableActionSave(State state)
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
                return true;

            // QUERY_LIST is not listed here, so it reaches the default branch and Save stays
            // disabled.
            default:
                return false;
        }
    }

    public boolean enableActionCancel(State state)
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
                return true;

            // Cancel follows Save exactly: enabled only in NEW and EDIT.
            default:
                return false;
        }
    }

    public boolean enableActionDelete(State state)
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
                // VIEW is the only state that enables Delete.
                return true;

            default:
                return false;
        }
    }

    public boolean enableActionPreview(State state)
    {
        if (state == null)
        {
            return false;
        }

        switch (state)
        {
            case QUERY:
            case VIEW:
            case QUERY_LIST:
                return true;

            case NEW:
            case EDIT:
                return false;

            // Preview uses the same enabled states as Query and New.
            default:
                return false;
        }
    }
    
    
}
