package unnamed;

import ar.com.solvevia.expo.ExpoMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Menu command that ends the MIDlet through notifyDestroyed.
 */
final class ExitAction implements Action {

    public final String getLabel() {
        return "Salir";
    }

    public final void execute() {
        ((MIDlet)ExpoMidlet.getInstance()).notifyDestroyed();
    }
}
