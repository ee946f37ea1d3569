package unnamed;

/**
 * Options for a DirectoryScreen. The call and agenda entries appear only when supported; the
 * others always appear, in this order.
 */
final class Menu extends ChoiceScreen {

	final DirectoryScreen owner;
	
	public Menu(DirectoryScreen screen) {
		super();
		owner = screen;

		if (screen.getEntryFields().isAvailable()) {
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
