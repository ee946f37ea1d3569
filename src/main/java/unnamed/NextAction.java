/*
 * Menu action that advances the menu's DirectoryScreen to its next entry, then shows
 * DirectoryScreen.instance.
 */
package unnamed;

final class NextAction
implements Action {
    private Menu menu;

    NextAction(Menu menu) {
        this.menu = menu;
    }

    public final String getLabel() {
        return "Siguiente";
    }

    public final void execute() {
        this.menu.directoryScreen.nextEntry();
        DirectoryScreen.instance.show();
    }
}
