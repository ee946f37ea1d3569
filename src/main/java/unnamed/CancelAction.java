/*
 * Menu action that ignores its Menu and simply shows DirectoryScreen.instance again.
 */
package unnamed;

final class CancelAction
implements Action {
    CancelAction(Menu menu) {
    }

    public final String getLabel() {
        return "Cancelar";
    }

    public final void execute() {
        DirectoryScreen.instance.show();
    }
}
