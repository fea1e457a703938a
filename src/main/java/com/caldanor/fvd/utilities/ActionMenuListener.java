/*
 * Callback that receives the id of the action picked from an ActionMenu.
 */
package com.caldanor.fvd.utilities;

public interface ActionMenuListener {

    void onActionSelected(int actionId);
}
