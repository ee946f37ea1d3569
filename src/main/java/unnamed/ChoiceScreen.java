/*
 * A menu form of ChoiceItem rows with an OK right soft key; select runs the current row and back
 * returns to homeScreen. Up and down navigation wraps around at the ends of the list.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class ChoiceScreen extends Form
{
    public BaseScreen homeScreen = null;

    public ChoiceScreen ()
    {
        // Starts on the first row and marks the form dirty if the inherited selection was
        // elsewhere.
        if (this.selectedIndex != 0) {
            this.selectedIndex = 0;
            this.dirty = true;
        }
        setSoftKeys (null, "OK");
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
     * Only ChoiceItem and DelegatingComponent rows act on select. The row is selected before it is
     * activated.
     */
    protected final void onSelect ()
    {
        Widget item;
        int index = getSelectedIndex ();
        if ((item = itemAt (index)) instanceof ChoiceItem) {
            ChoiceItem choiceItem = (ChoiceItem) item;

            setSelectedIndex (index);
            choiceItem.activate ();
        } else if (item instanceof DelegatingComponent) {
            DelegatingComponent delegatingComponent = (DelegatingComponent) item;

            setSelectedIndex (index);
            delegatingComponent.activate ();
        }
        super.onSelect ();
    }

    protected final void onKeyDown (int direction)
    {
        // firstItem asks for a jump to row 0, and lastItem asks for a jump to the last row.
        boolean firstItem = false;
        boolean lastItem = false;

        // Wrap targets are decided before super.onKeyDown moves the selection. With 5 rows at
        // index 4, DOWN sets firstItem and the selection ends at 0. UP from index 0 wraps only
        // when there are at least two rows.
        if (direction == -Canvas.DOWN) {
            if (getSelectedIndex () == (items.size () - 1)) {
                firstItem = true;
            }
        } else {
            if (direction == -Canvas.UP) {
                if (getSelectedIndex () == 0) {
                    if (items.size () > 1) {
                        lastItem = true;
                    }
                }
            }
        }

        super.onKeyDown (direction);
        if (firstItem) {
            setSelectedIndex (0);
        } else {
            if (lastItem) {
                setSelectedIndex (items.size () - 1);
            }
        }
    }
}
