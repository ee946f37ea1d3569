package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The UI entry point for the application.
 */
public final class UiManager {

    /**
     * Built when the class loads and shared by all painting.
     */
    private static Fonts fonts = new Fonts();

	private static Display display;

	// Keeps current screen
	private static BaseScreen currentScreen;
	
	/**
     * Binds the UI to the display of the given MIDlet.
     *
     * @param midlet the Midlet instance
     */
    public static void init(MIDlet midlet) {
        if (midlet == null) {
            throw new IllegalArgumentException();
        }
        display = Display.getDisplay(midlet);
    }

    /**
     * Returns the fonts to use for painting.
     *
     * @return the fonts to use for painting
     */
    public static Fonts getFonts() {
        return fonts;
    }

    /**
     * Shows the specified top-level {@code Displayable} and makes the
     * given screen the current one.
     *
     * @param screen the screen that becomes current
     * @param displayable the object to be shown
     */
    protected static void show(BaseScreen screen, Displayable displayable) {
        // init must have run before any screen can be shown.
        if (display == null) {
            throw new IllegalStateException("Must first call UIManager.init");
        }
        if (displayable == null) {
            throw new IllegalArgumentException();
        }
        // Hiding the old screen, switching and showing the new one run as one step under the
        // display lock. Exceptions from onHide and onShow are swallowed so the switch still
        // happens. When onShow shows another screen in its place (the sponsor splash), that one
        // stays displayed and current.
        synchronized (display) {
            if (currentScreen != null) {
                try {
                    currentScreen.onHide();
                } catch (Throwable t) {
                    // Ignore any problems experienced.
                }
            }
            // Set before onShow, so code in onShow already sees the new screen from
            // getCurrentScreen.
            currentScreen = screen;
            try {
            	screen.onShow();
            } catch (Throwable t) {
                // Ignore any problems experienced.
            }
            if (currentScreen == screen) {
                display.setCurrent(displayable);
                screen.setFullScreen();
            }
        }     
    }

    /**
     * Returns information about the screen that's currently shown.
     *
     * @return  the currently displayed {@code BaseScreen}
     */
    public static BaseScreen getCurrentScreen() {
        return currentScreen;
    }

}
