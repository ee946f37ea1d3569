/*
 * Menu action that returns to the top-level screen held in DirectoryScreen.rootScreen.
 */
package unnamed;

final class MainMenuAction
implements Action {
    private Menu menu;

    MainMenuAction(Menu menu) {
        this.menu = menu;
    }

    public final String getLabel() {
        return "Menu principal";
    }

    public final void execute() {
        DirectoryScreen.rootScreen.show();
    }
}
