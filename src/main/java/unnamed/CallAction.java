/*
 * Menu action that dials through the menu's DirectoryScreen, then shows the shared
 * DirectoryScreen.instance again.
 */
package unnamed;

final class CallAction
implements Action {
    private Menu menu;

    CallAction(Menu menu) {
        this.menu = menu;
    }

    public final String getLabel() {
        return "Llamar";
    }

    public final void execute() {
        this.menu.directoryScreen.dialPhone();
        DirectoryScreen.instance.show();
    }
}
