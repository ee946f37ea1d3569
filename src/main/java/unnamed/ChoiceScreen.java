package unnamed;

public class ChoiceScreen extends Form
{
    public BaseScreen homeScreen = null;

    public ChoiceScreen ()
    {
        // Starts on the first item and marks the screen dirty only if that changes the selection.
        if (this.selected != 0) {
            this.selected = 0;
            this.dirty = true;
        }
        setSubtitles (null, "OK");
    }

    public final void addChoice (Action choice)
    {
        add (new ChoiceItem (choice));
    }

    public final void onBack ()
    {
        if (homeScreen != null) {
            homeScreen.show ();
        }
        super.onBack ();
    }

    /**
     * Only ChoiceItem and ActionComponent rows act on select. The row is selected before it is
     * activated.
     */
    protected final void onSelect ()
    {
        Widget item;
        int index = getCurrentIndex ();
        if ((item = get (index)) instanceof ChoiceItem) {
            ChoiceItem choiceItem = (ChoiceItem) item;

            select (index);
            choiceItem.activate ();
        } else if (item instanceof ActionComponent) {
            ActionComponent actionComponent = (ActionComponent) item;

            select (index);
            actionComponent.activate ();
        }
        super.onSelect ();
    }

    /**
     * Wraps around: -6 on the last item jumps to the first, and -1 on the first jumps to the last
     * when there are at least two items. The decision is made before the base class moves the
     * selection.
     */
    protected final void onKeyNavigate (int direction)
    {
        boolean firstItem = false;
        boolean lastItem = false;

        if (direction == -6) {
            if (getCurrentIndex () == (widgets.size () - 1)) {
                firstItem = true;
            }
        } else {
            if (direction == -1) {
                if (getCurrentIndex () == 0) {
                    if (widgets.size () > 1) {
                        lastItem = true;
                    }
                }
            }
        }

        super.onKeyNavigate (direction);
        if (firstItem) {
            select (0);
        } else {
            if (lastItem) {
                select (widgets.size () - 1);
            }
        }
    }
}
