/*
 * Menu action that moves the menu's DirectoryScreen to its previous entry, then shows
 * DirectoryScreen.instance.
 */
package unnamed;

final class PreviousAction
implements Action {
    private Menu menu;

    PreviousAction(Menu menu) {
        this.menu = menu;
    }

    public final String getLabel() {
        return "Anterior";
    }

    public final void execute() {
        this.menu.directoryScreen.previousEntry();
        DirectoryScreen.instance.show();
    }
}
