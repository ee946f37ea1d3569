/*
 * Shows one entry of a directory at a time as a form, and lets the user step between entries, dial
 * the entry's phone number or save it to the agenda. open reuses one shared instance, binds it to
 * a new Directory and rebuilds the form. The entry index, the directory and the return screen are
 * static and shared through that instance. Each entry file is read twice: loadEntries turns its
 * lines into title, image and text items, while EntryFields parses the same file into keyed values
 * for the phone and agenda actions.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one entry of a directory.
 */
public final class DirectoryScreen extends Form {

	/**
	 * Set only in the constructor, so it keeps whichever screen was current when the shared
	 * instance was first built.
	 */
	static BaseScreen rootScreen;
	private static int entryIndex;
	static BaseScreen returnScreen;
	static DirectoryScreen instance;
	private long lastTapTime = 0;
	private static Directory directory;
	private TextReader lineReader = null;
	private EntryFields entryFields = null;
	private ChoiceScreen optionsMenu = null;

	public static DirectoryScreen open(String name, int entry, BaseScreen returnScreen) {
		if (instance == null)
		{
			instance = new DirectoryScreen();
		}
		// These statics are overwritten on every open, so a later open replaces the earlier
		// caller's entry, directory and return screen.
		entryIndex = entry;
		DirectoryScreen.returnScreen = returnScreen;

		directory = new Directory(name);
		directory.readDirectory();
		// Cleared before loading so that getLineReader opens the new entry's file instead of
		// reusing the previous reader.
		instance.entryFields = null;
		instance.loadEntries();
		return instance;
	}
	
	/**
	 * Creates a DirectoryScreen, which is initially not bound to any particular directory.
	 */
	private DirectoryScreen() {
		rootScreen = AppScreens.current;
		setSoftKeys("Atras", "Menu");
	}

	private TextReader getLineReader() {
		// A fresh reader is created whenever the entry changes, because
		// there is no other way to "reset" the line number.
		if (entryFields == null || lineReader == null) {
			final String fileName = directory.getEntryPath(entryIndex);
			lineReader = new TextReader(fileName);
		}
		lineReader.reopen();
		return lineReader;
	}

	final EntryFields getEntryFields() {
		if (entryFields == null) {
			entryFields = new EntryFields(getLineReader());
		}
		return entryFields;
	}

	private void loadEntries() {
		// Rebuilds the form from scratch: all items are removed, nothing is selected and a repaint
		// is requested.
		items.removeAllElements();
		selectedIndex = -1;
		dirty = true;
		setPaused(false);
		TextReader lineReader = getLineReader();
		try
		{
			String line;
			// Line order matters. An optional title line (any line starting with t or T) must come
			// first, then an optional i:: image line. Every remaining line becomes a labelled text
			// item.
			line = lineReader.readLine();
			String[] flagInfo;
			if (line != null && line.toLowerCase().startsWith("t")) {
				flagInfo = TextReader.splitKeyValue(line);
				setTitle(flagInfo[1]);
				line = lineReader.readLine();
			}
			if (line != null && line.toLowerCase().startsWith("i::")) {
				flagInfo = TextReader.splitKeyValue(line);
				System.err.println("add image " + flagInfo[1]);

				String imageFile = flagInfo[1];
				try {
					ImageComponent widget = new ImageComponent();
                    Image image = Image.createImage(imageFile);
					// Images wider than the content width less 2 px are shrunk to that width, with
					// the height kept in proportion. For example, 200x100 with a content width of
					// 122 becomes 120x60. A computed width below 1 falls back to 29.
					if (image.getWidth() > getContentWidth()-2) {
						int origWidth = image.getWidth();
						int origHeight = image.getHeight();
						int newWidth = getContentWidth()-2;
						if (newWidth < 1) {
							newWidth = 29;
						}
						int newHeight = (newWidth*origHeight)/origWidth;

						Image resizeImage = Image.createImage(newWidth, newHeight);
						Graphics graphics = resizeImage.getGraphics();

						// Scale down by drawing one clipped pixel at a time
						for (int y = 0; y < newHeight; y++) {
							for (int x = 0; x < newWidth; x++) {
								graphics.setClip(x, y, 1, 1);
								// Shifts the source so that its pixel at x*origWidth/newWidth
								// lands on the clipped pixel x. From 200 to 120, x = 60 reads
								// source pixel 100 by drawing the image at -40.
								int dx = x - (x * origWidth / newWidth);
								int dy = y - (y * origHeight / newHeight);
								graphics.drawImage(image, dx, dy, Graphics.TOP | Graphics.LEFT);
							}
						}

						// Copies the mutable drawing buffer into an immutable image.
						image =   Image.createImage(resizeImage);

						widget.setImage(image);
                    } else {
                    	widget.setImage(image);
                    }
					
					widget.setAlignment(Graphics.HCENTER);
					add(widget);

				} catch (IOException e) {
					// the image is skipped
				}
				// Reached even when the image fails to load, so the image line is never shown as a
				// text item.
				line = lineReader.readLine();				 
			}
			while (line != null) {
				String[] fields = TextReader.splitKeyValue(line);
				String key = fields[0];
				String keyLabel;
				// A line with an empty key gets a blank label with no colon.
				if (key == null || 0 == key.length()) {
					keyLabel = " "; 
					add(new TextItem(keyLabel, fields[1]));
				}
				else	
				{
					keyLabel = FieldLabels.labelFor(key);
					add(new TextItem(keyLabel + ": ", fields[1]));
				}
				line = lineReader.readLine();
			}
		} catch (IOException e) {
			// ignored
		}
	}

	final void nextEntry() {
		System.err.println("Next, entryNum=" + entryIndex			 
				+ ", dirEntLE= " +directory.getEntryCount() )  
				;
				// getEntryCount reports the index of the last entry, so with three entries
				// entryIndex stops at 2.
				if (directory.getEntryCount() > entryIndex) {
					entryIndex++;
					// Clearing entryFields makes both readers open the new entry's file.
					entryFields = null;
					loadEntries();
					this.show();
				}
	}

	final void previousEntry() {
		System.err.println("Prev, entryNum=" + entryIndex			 
				+ ", dirEntLE= " +directory.getEntryCount() )  
				;
				if (entryIndex > 0) {
					entryIndex--;
					entryFields = null;
					loadEntries();
					this.show();
				}
	}

	protected final void onBack() {
		returnScreen.show();
	}

	protected final void onSelect() {
		showOptionsMenu();
	}

	/**
	 * A fresh Menu bound to this screen is created on each call and replaces the previous one.
	 */
	private void showOptionsMenu() {
		optionsMenu = new Menu(this);
		optionsMenu.show();
	}

	/**
	 * An entry counts as a contact when it has an a field. Otherwise an event is saved only when h
	 * is longer than one character. EntryFields stores h and j as epoch milliseconds, which is why
	 * parseLong is used on them. With no j the event is saved with no end.
	 */
	final void addAgendaEntry() {
		EntryFields ef = getEntryFields();

		if (ef.isContact()) {
			String nombre = ef.getValue("a");
			String direccion = ef.getValue("b"); 
			String email = ef.getValue("c");
			String rubro = ef.getValue("d");
			String telefono = ef.getValue("e"); 
			String web = ef.getValue("f");
			String titulo = ef.getValue("g");
			// Fields a to g are passed positionally in that order. The phone field e goes through
			// TextReader.extractDigits only when it is present.
			new PimSaveThread(nombre, direccion, email,
					rubro, telefono == null ? null : TextReader.extractDigits(telefono), web, titulo).start();
		}
		else
		{	
			String start = ef.getValue("h");
			if (start != null && 1 < start.length()) {
				new PimSaveThread(Long.parseLong(ef.getValue("h")),
						ef.getValue("j") == null ? 0 : Long.parseLong(ef.getValue("j")),
						ef.getValue("k"), ef.getValue("l"), ef.getValue("m")).start();
			}
		}
	}

	final void dialPhone() {
		EntryFields ef = getEntryFields();

		String num = ef.getValue("e"); 
		// A number of one character or less counts as missing, and nothing is dialled.
		if (num != null && 1 < num.length()) {
			ContactStore.dialPhone(TextReader.extractDigits(num));
		}
		else
		{
			System.err.println("No phone to call" );
		}
	}

	protected final void onKeyDown(int key) {
		// Navigation keys are compared as negated Canvas game-action constants, each paired with a
		// keypad key: star or left goes back, pound or right goes forward, 0 or fire dials, and 5
		// saves to the agenda.
		switch (key) {	
		case Canvas.KEY_STAR:
		case -Canvas.LEFT:
			System.err.println("left");
			previousEntry();
			break;
		case Canvas.KEY_POUND:
		case -Canvas.RIGHT:
			System.err.println("right");
			nextEntry();
			break;
		case Canvas.KEY_NUM0:
		case -Canvas.FIRE:
			dialPhone();
			break;
		case Canvas.KEY_NUM5:
			addAgendaEntry();
			break;
		default: // Let the superclass handle all other cases.
			super.onKeyDown(key);
		}
	}

	protected final void onPointerPressed(int x, int y) {
		long now = System.currentTimeMillis();
		long elapsed = now - lastTapTime;
		// Taps less than 500 ms apart open the menu, for example taps at 1000 and 1300 ms, and the
		// second tap is not passed on. lastTapTime is updated in both branches, so a third quick
		// tap opens the menu again.
		if (elapsed < 500) { // a double tap opens the options menu
			lastTapTime = now;
			showOptionsMenu();
		}
		else
		{
			lastTapTime = now;
			super.onPointerPressed(x, y);
		}
	}

}
