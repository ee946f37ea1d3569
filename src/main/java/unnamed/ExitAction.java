/*
 * Menu action labelled Salir that ends the application by calling notifyDestroyed on the MIDlet
 * instance.
 */
package unnamed;

import ar.com.solvevia.expo.ExpoMidlet;

final class ExitAction implements Action {

    public final String getLabel() {
        return "Salir";
    }

    public final void execute() {
        ExpoMidlet.getInstance().notifyDestroyed();
    }
}
