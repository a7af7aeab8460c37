/*
 * Home-screen events: right click, return home, open child with Bundle, menu-open query.
 */
package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

public interface HomeEvent {
    void rightClick();

    void toHome();

    void gotoChild(Bundle bundle);

    boolean isMenuOpen();
}
