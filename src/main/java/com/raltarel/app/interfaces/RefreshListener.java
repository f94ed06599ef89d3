/*
 * Callback interface with one no-argument method that the implementer runs to refresh.
 */
package com.raltarel.app.interfaces;

public interface RefreshListener {

    void refresh();
}
