/*
 * Stand-in for the phone's PIM API (JSR-75), which no registry serves: the error of a PIM call.
 */
package javax.microedition.pim;

public class PIMException extends Exception {

    public PIMException(String message) {
        super(message);
    }
}
