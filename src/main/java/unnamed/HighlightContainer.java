/*
 * Focusable list container that moves focus between its children with left and right, passes other
 * keys to the selected child, and can forward activation to that child. A focus change also calls
 * setFullScreen on the current screen through UiManager.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class HighlightContainer extends ListPanel implements Activatable {
	
	    public boolean highlighted = false;

	    /**
	     * Creates a new HighlightContainer.
	     */
	    public HighlightContainer() {
	        super(1);
	    }

	    protected final boolean moveFocus(boolean forward) {
	        final boolean changed;
	        if (changed = super.moveFocus(forward)) {
	            UiManager.getCurrentScreen().setFullScreen();
	        }
	        return changed;
	    }
	    public final void onKeyPress(final int key) {
	    	System.err.println("ContainerComponent keyPressed " + key);
	        if (key == -Canvas.LEFT) {
	            moveFocus(false);
	        } else if (key == -Canvas.RIGHT) {
	            moveFocus(true);
	        } else {
	            final Widget component = this.get(getSelected());
	            if (component != null) {
		            component.onKeyPress(key);
		            // Returning here stops a key the child handled from reaching the list's own
		            // handling. Left, right and keys with no selected child fall through to it.
		            return;
	            }
	        }
	        super.onKeyPress(key);
	    }

	    public final boolean isSelectable() {
	        return true;
	    }

	    protected final void paintContent(Graphics g, Fonts fonts, int width, int height, boolean highlighted) {
	    	// Only when both the caller's flag and this container's own field are set is the area
	    	// filled with 0x80FF and the children painted 3 px narrower and shorter, so that
	    	// colour shows along the right and bottom edges.
	    	if (highlighted && this.highlighted) {
	    		g.setColor(0x80FF);
	    		g.fillRect(0, 0, width, height);
	    		super.paintContent(g, fonts, width -3 , height-3, highlighted);
	    		return;
	    	}
	        super.paintContent(g, fonts, width, height, highlighted);
	    }

		public void perform() {
			Widget selected = this.get(getSelected());
			// An Activatable child runs its own perform; any other child gets a simulated FIRE key
			// press.
			if (selected != null) {
				if (selected instanceof Activatable) {
					((Activatable) selected).perform();
					return;
				}
				selected.onKeyPress(-Canvas.FIRE);
			}
		}

	}
