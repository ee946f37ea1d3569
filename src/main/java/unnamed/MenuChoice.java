/*
 * An Action that opens a screen for a labelled menu entry. Depending on the constructor used, it
 * shows either an AppScreens built lazily and kept across calls, or a fresh DirectoryScreen on
 * each call.
 */
package unnamed;

public final class MenuChoice implements Action
{
    private String label = null;
    private String url = null;
    private BaseScreen owner = null;
    private Form screen = null;
    /**
     * True for the three-argument constructor: execute builds the AppScreens once on first use and
     * shows that same instance afterwards.
     */
    private final boolean deferred;
    private int entryIndex = 0;

    public MenuChoice (String title, String url, BaseScreen owner)
    {
        this.label = title;
        this.owner = owner;
        this.url = url;
        deferred = true;
    }

    /**
     * Immediate form: every execute opens a fresh directory screen for entryIndex.
     */
    public MenuChoice (String title, int entryIndex, String url,
            BaseScreen owner)
    {
        this.label = title;
        this.entryIndex = entryIndex;
        this.owner = owner;
        this.url = url;
        deferred = false;
    }

    public final String getLabel ()
    {
        return label;
    }

    public final void execute ()
    {
        if (deferred) {
            if (screen == null) {
                screen = new AppScreens (label, url, owner);
            }
        } else {
            screen = DirectoryScreen.open (url, entryIndex, owner);
        }
        screen.show ();
    }
}
