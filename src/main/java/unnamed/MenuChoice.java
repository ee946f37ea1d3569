package unnamed;

public final class MenuChoice implements Action
{
    private String label = null;
    private String url = null;
    private BaseScreen owner = null;
    private Form action = null;
    private final boolean deferred;
    private int menuId = 0;

    /**
     * Deferred form: the AppScreens is built on the first execute and then reused.
     */
    public MenuChoice (String title, String url, BaseScreen owner)
    {
        this.label = title;
        this.owner = owner;
        this.url = url;
        deferred = true;
    }

    /**
     * Immediate form: every execute opens a fresh directory screen for menuId.
     */
    public MenuChoice (String title, int menuId, String url,
            BaseScreen owner)
    {
        this.label = title;
        this.menuId = menuId;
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
            if (action == null) {
                action = new AppScreens (label, url, owner);
            }
        } else {
            action = DirectoryScreen.open (url, menuId, owner);
        }
        action.show ();
    }
}
