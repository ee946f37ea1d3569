/*
 * Stand-in for the phone's PIM API (JSR-75), which no registry serves: a list of committed items,
 * in memory. Every field is supported.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public abstract class PIMList {

    private final Vector items = new Vector();

    public boolean isSupportedField(int field) {
        return true;
    }

    public Enumeration items() throws PIMException {
        return ((Vector) items.clone()).elements();
    }

    synchronized void store(PIMItem item) {
        if (!items.contains(item)) {
            items.addElement(item);
        }
    }
}
