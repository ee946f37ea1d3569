/*
 * Menu action that saves the entry shown on the directory screen to the agenda and then shows that
 * screen again.
 */
package unnamed;

final class AgendaAction implements Action {

	private Menu owner;

	AgendaAction(Menu menu) {
		owner = menu;
	}

	public final String getLabel() {
		String label = "Agendar Contacto";
		// The label follows the entry type: contact when field a is present, otherwise event.
		if (!owner.directoryScreen.getEntryFields().isContact()) {
			label = "Agendar Evento";
		}
		return label;
	}

	public final void execute() {
		owner.directoryScreen.addAgendaEntry();
		DirectoryScreen.instance.show();
	}

}
