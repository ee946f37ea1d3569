/*
 * Menu action with a back caption whose execute shows the screen held in
 * DirectoryScreen.returnScreen.
 */
package unnamed;

final class BackAction
implements Action {
    private Menu menu;

    BackAction(Menu menu) {
        this.menu = menu;
    }

    public final String getLabel() {
        return "Atras";
    }

    public final void execute() {
        DirectoryScreen.returnScreen.show();
    }
}
