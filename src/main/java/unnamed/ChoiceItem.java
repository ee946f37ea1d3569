/*
 * A selectable list row that wraps an Action and runs it on FIRE or on any pointer press. Its
 * label is drawn through a TextLayout whose active state follows the row's activation. computeSize
 * and paintContent both measure the label in a column narrowed by the box width plus 9 pixels, so
 * the row height fits the wrapped label.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ChoiceItem extends Widget
{
    private final Action choice;
    private final TextLayout labelRenderer = new TextLayout ();

    public ChoiceItem (Action choice)
    {
        if (choice == null) {
            throw (new IllegalArgumentException ("choice cannot be null"));
        }
        if (choice.getLabel () == null) {
            throw (new IllegalArgumentException (
                    "choice text cannot be null"));
        }
        this.choice = choice;
    }

    public final void activate ()
    {
        choice.execute ();
    }

    protected final void onActivate ()
    {
        labelRenderer.setActive (true);
        super.onActivate ();
    }

    protected final void onDeactivate ()
    {
        labelRenderer.setActive (false);
        super.onDeactivate ();
    }

    protected final void paintContent (Graphics graphics, Fonts fonts, int width,
            int height, boolean isHighlight)
    {
        if (isHighlight) {
            graphics.setColor (0x80FF);
            graphics.fillRect (0, 0, width, height);
        }
        int boxWidth = boxSize (fonts)[0];
        // The label column is the row width minus the box width and 9 more pixels, and the text is
        // then centred vertically within the row height.
        int textWidth = width - (boxWidth + 9);
        int textHeight = textSize (fonts, textWidth, height)[1];
        int startY = (height - textHeight) / 2;
        int textColor = isHighlight ? 0xFFFFFF : 128;
        labelRenderer.color = textColor;
        labelRenderer.paintAt (graphics, fonts, owner, 3, startY, textWidth,
                textHeight, isHighlight);
    }

    public final int[] computeSize (Fonts fonts, int width, int height)
    {
        int[] boxSize = boxSize (fonts);
        int[] textSize = textSize (fonts, width - (boxSize[0] + 9),
                height);
        // The row height is the taller of label and box plus 6 pixels, and the width is always the
        // full width offered.
        int contentHeight = Math.max (textSize[1], boxSize[1]);
        contentHeight += 6;
        return new int[] { width, contentHeight };
    }

    private int[] textSize (Fonts fonts, int width, int height)
    {
        String label = choice.getLabel ();
        if (label == null) {
            label = "";
        }
        // The label is reloaded on every measurement, so a changed Action label shows at the next
        // layout.
        labelRenderer.setText (label);

        return labelRenderer.preferredSize (fonts, width, height);
    }

    private static int[] boxSize (Fonts fonts)
    {
        int fontHeight = fonts.plainFont.getHeight ();
        // The box height is four fifths of the plain font height, forced to be odd, and the box
        // width is half of it: a font height of 15 gives 12, then 11, with width 5.
        int boxHeight = fontHeight * 4 / 5;
        if (boxHeight % 2 == 0) {
            boxHeight -= 1;
        }
        return new int[] { boxHeight / 2, boxHeight };
    }

    public final boolean isSelectable ()
    {
        return true;
    }

    public final void onKeyPress (int keyCode)
    {
        // Only the negated FIRE code activates the row; every key is still passed on to the base
        // handler.
        if (keyCode == -Canvas.FIRE) {
            activate ();
        }
        super.onKeyPress (keyCode);
    }

    public final void onPointerPress (int x, int y)
    {
        activate ();
        super.onPointerPress (x, y);
    }
}
