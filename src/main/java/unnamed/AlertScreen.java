/*
 * A form that shows a title and a message capped at four lines, with an OK left soft key; going
 * back shows the owner screen when one was given.
 */
package unnamed;

public final class AlertScreen extends Form
{
    private BaseScreen owner = null;
    private TextLayout message = new TextLayout ();

    public AlertScreen (String title, String content, BaseScreen owner)
    {
        super ();
        setTitle (title);
        this.message.setMaxLines (4);
        message.setText (content);
        add (message);
        setSoftKeys ("OK", null);
        this.owner = owner;
    }

    public final void onBack ()
    {
        if (owner != null) {
            owner.show ();
        }
    }

    public final void onShow ()
    {
        super.onShow ();
    }
}
