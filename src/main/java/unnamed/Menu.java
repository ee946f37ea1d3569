package unnamed;

/**
 * Options for a DirectoryScreen. The call and agenda entries appear only when supported; the
 * others always appear, in this order.
 */
final class Menu extends ChoiceScreen {

	final DirectoryScreen directoryScreen;
	
	public Menu(DirectoryScreen screen) {
		super();
		directoryScreen = screen;

		if (screen.getEntryFields().isContact()) {
			addChoice(new CallAction(this));
		}
		if (ContactStore.isAvailable()) {
			addChoice(new AgendaAction(this));
		}
		addChoice(new PreviousAction(this));
		addChoice(new NextAction(this));
		addChoice(new BackAction(this));
		addChoice(new MainMenuAction(this));
		addChoice(new CancelAction(this));
	}
}
