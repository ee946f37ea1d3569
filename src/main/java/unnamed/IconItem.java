/*
 * A highlighted container row holding an icon image and a title text; perform opens a directory
 * screen for its url and entryIndex with the given parent and shows it.
 */
package unnamed;

import java.io.IOException;

public final class IconItem extends HighlightContainer implements
        Activatable
{
    private int entryIndex = 0;
    private String url = null;
    private BaseScreen parent = null;
    private Form pending = null;

    public IconItem (String title, String icon, int entryIndex, String url,
            BaseScreen parent)
    {
        ImageComponent iconLabel = null;
        this.entryIndex = entryIndex;
        this.parent = parent;
        this.url = url;
        // With no icon path, neither the image nor the title is added; a failed icon load is only
        // logged, and the title is still added.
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
        pending = DirectoryScreen.open (url, entryIndex, parent);
        pending.show ();
    }
}
