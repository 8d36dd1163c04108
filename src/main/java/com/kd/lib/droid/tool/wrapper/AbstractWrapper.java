/*
 * Base class for the wrapper utilities, fetching system services through AbstractApp's context.
 */
package com.kd.lib.droid.tool.wrapper;

import com.kd.lib.droid.AbstractApp;

class AbstractWrapper {
    final static Object getSystemService(String name) {
        return AbstractApp.getContext().getSystemService(name);
    }
}
