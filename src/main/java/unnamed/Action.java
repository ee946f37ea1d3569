/*
 * Contract for a menu entry: the label to show and the work to run when it is chosen.
 */
package unnamed;

public interface Action {

    String getLabel();

    void execute();
}
