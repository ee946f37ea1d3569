package unnamed;

import java.io.IOException;

/**
 * Menu screen filled from a Directory on first showing.
 */
public final class AppScreens extends ChoiceScreen {

	private boolean built;
	static BaseScreen current;

	private Directory content;
	private int tick;
	
	public AppScreens(String title, String rootName) {
		this(title, rootName, null);
		// Only the public constructor registers the screen as current.
		AppScreens.current = this;
	}

	AppScreens(
			String title, 
			String rootName,
			BaseScreen homeScreen) {
		built = false;

		content = new Directory(rootName);
		this.homeScreen = homeScreen;
		setSoftKeys(
				(homeScreen == null) ? null : "Cancel", "OK");
		setTitle(title);
		
		tick = -1;
	}

	public final void onShow() {
		if (!built) {
			built = true;
			
			int last = content.getEntryCount();
			
			// Runs through getEntryCount inclusive, so entryIds must hold count+1 entries.
			for (int i = 0; i <= last; i++) {

				String id = content.entryIds[i];
				
				if (content.isAbsolute(i)) {
					String path = content.getEntryPath(i);

					Action action = new MenuChoice(
							id, 
							path, 
							this);
					addChoice(action);
				}
				else {
					String icon = null;
					// Ids of the form "name::icon" open an IconItem. The index must be > 0,
					// so a leading "::" does not count.
					if (id.indexOf("::") > 0) {
						String[] parts = TextReader.splitKeyValue(id);
						id = parts[0];
						icon = parts[1];
					}

					Action action;

					String path = content.path;
					
					if (icon != null) {
						IconItem item = new IconItem(
								id, icon,
								i, path, this);

						// A Widget row, not an Action: it is added to the form as it is.
						add(new DelegatingComponent(item, item));
						continue;
					}
					else {
						action = new MenuChoice(
								id,
								i, path, this);
					}
					addChoice(action);
				}
			}

			// The root screen gets an exit choice. Nested screens get "Atras" instead.
			if (homeScreen == null) {
				Action action = new ExitAction();
				addChoice(action);
				setSoftKeys("", "OK");
			}
			else {
				setSoftKeys("Atras", "OK");
			}
		}

		// tick starts at -1, so the first showing counts as 0 and shows the splash.
		tick++;
		
		String splashFile = content.splashImage;
		System.err.println("Splash show " + splashFile);
		
		// Every fourth showing goes through the splash image first
		if (splashFile != null && (tick % 4 == 0)) {
			try {
				new SponsorSplashScreen(splashFile, this);
				return;
			}
			catch (IOException e) {
				System.err.println("Problem reading " + splashFile);
			}
		}
		super.onShow();
	}
	
	public final void advance() {
		// Called when the sponsor splash is over: shows the menu again, which counts as a showing.
		show();
	}
}
