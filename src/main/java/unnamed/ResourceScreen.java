package unnamed;

import java.io.IOException;

public final class ResourceScreen extends HighlightContainer implements
        Activatable
{
    private int menuType = 0;
    private String url = null;
    private BaseScreen parent = null;
    private Form pending = null;

    /**
     * The title is added only when an icon path is given. An unreadable icon is reported and
     * skipped, but the title is still added.
     */
    public ResourceScreen (String title, String icon, int menuType, String url,
            BaseScreen parent)
    {
        ImageComponent iconLabel = null;
        this.menuType = menuType;
        this.parent = parent;
        this.url = url;
        if (icon != null) {
            try {
                iconLabel = new ImageComponent ();
                iconLabel.loadImage (icon);
                add (iconLabel);
            } catch (IOException ioe) {
                System.err.println ("Cant read "
                        + icon);
            }

            add (new TextLayout (title));
        }
        highlighted = true;
    }

    public final void perform ()
    {
        // Opens a new directory screen for the stored url on every call and replaces pending.
        pending = DirectoryScreen.open (url, menuType, parent);
        pending.show ();
    }
}
