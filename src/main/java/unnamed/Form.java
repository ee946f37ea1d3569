/*
 * A scrolling vertical list of Widgets drawn on a BaseScreen. computeLayout stacks the items into
 * itemTops. paint draws only the rows that overlap the visible window at scrollOffset, and marks
 * each item active or inactive. Key and pointer events go first to the selected item and are then
 * used to move the selection and scroll. Any change that can alter sizes sets dirty, so the next
 * paint lays everything out again. Layout is lazy: needsScrollbar also builds the layout, so many
 * methods call it before they read itemTops.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class Form extends BaseScreen {

	public Vector items;
	/**
	 * -1 means nothing is selected yet; getSelectedIndex reports that as 0. computeLayout turns -1
	 * into 0.
	 */
	public int selectedIndex;

	private int margin;
	int gap;
	private int scrollOffset;

	private int[] itemWidths;
	/**
	 * Holds one entry more than there are items. Item i covers itemTops[i] up to itemTops[i+1] -
	 * gap, and the last entry is the total content height. For example, with margin 5, gap 5 and
	 * item heights 20 and 30, the tops are 5, 30 and 65.
	 */
	private int[] itemTops;

	/**
	 * Set by any change that can alter layout. paint clears it after recomputing the layout.
	 */
	public boolean dirty;
	
	public Form() {
		items = new Vector();
		selectedIndex = -1;

		margin = gap = 5;
		scrollOffset = 0;

		itemWidths = null;
		itemTops = null;
		
		setSoftKeys("Cancel", "OK");
	}

	/**
	 * Every item is deactivated when the form is hidden; paint turns the visible ones back on.
	 */
	public final void onHide() {
		Enumeration e = items.elements();
		while (e.hasMoreElements()) {
			((Widget)e.nextElement()).setActive(false);
		}
		super.onHide();
	}

	public final void add(Widget item) {
		dirty = true;
		items.addElement(item);
	}
	
	public final Widget itemAt(int index) {
		Widget item = null;
		if (index >= 0 && index < items.size()) {
			item = (Widget)items.elementAt(index);
		}
		return item;
	}

	public final int getSelectedIndex() {
		return (selectedIndex < 0) ? 0 : selectedIndex;
	}

	/**
	 * Throws for any index outside 0..size-1. Otherwise it scrolls the item to one gap below the
	 * top of the view.
	 */
	public final void setSelectedIndex(int index) {
		if (index < 0 || index >= items.size()) {
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}
		
		selectedIndex = index;
	
		if (itemTops == null) {
			computeLayout(
					UiManager.getFonts(), 
					getContentWidth(),
					getContentHeight());
		}
		if (index == 0) {
			scrollOffset = 0;
		}
		else {
			scrollOffset = itemTops[index] - gap;
		}

		// The scroll offset is clamped to 0..range. If everything fits, range is 0 or less and the
		// offset stays 0.
		int range = itemTops[itemTops.length - 1] - getContentHeight();
		if (range <= 0) {
			scrollOffset = 0;
		}
		else if (scrollOffset > range) {
			scrollOffset = range;
		}
	}
	
	protected final synchronized void paint(Graphics g) {
		if (dirty) {
			recomputeLayout();
			dirty = false;
		}
		
		Fonts fnt = UiManager.getFonts();
		
		int height = getContentHeight();
		
		// Draw scrollbars if necessary
		if (needsScrollbar()) {
			Fonts.drawGradient(
					g, 
					super.getContentWidth() - 6, 0, 
					6, height, 
					false, 
					0x00000080, 0x00C0C0C0, 0.8);
			g.setColor(0x00000080);
			g.drawLine(
					super.getContentWidth() - 6, 0, 
					super.getContentWidth() - 6, height);
						
			int total = itemTops[itemTops.length - 1];
			int range = total - height;
			// The thumb length is the visible fraction of the track, with a minimum of 12 pixels.
			// For example, height 100 and total 400 give a thumb of 25 and a margin of 24. At
			// scrollOffset 150 of a range of 300, thumbTop is round(0.5*76) = 38, and the thumb is
			// drawn from y = 12+38-12 = 38.
			int thumbSize = (int)MathUtil.round(height * ((double)height / total));
			thumbSize = Math.max(thumbSize, 12);
			int thumbMargin = (thumbSize >> 1) << 1;
			int thumbTop = (int)MathUtil.round(
					(scrollOffset / (double)range) *
					(height - thumbMargin));
			
			Fonts.drawGradient(
					g,
					super.getContentWidth() - 6,
					(thumbMargin >> 1) + thumbTop - (thumbSize >> 1),
					6, thumbSize,
					false,
					0x000080FF, 0x00000080, 0.8);
		}
		
		int rightEdge = getContentWidth();
		int bottomEdge = scrollOffset + height;
		
		int i = 0;
		Enumeration e = items.elements();
		// This walks the items alongside itemTops. Rows that are entirely above or below the
		// window are deactivated, and the others are activated even if the clip then skips
		// painting them.
		while (i < itemTops.length - 1) {
			Widget item = (Widget)e.nextElement();
			
			int top = itemTops[i];
			int bottom = itemTops[i + 1] - gap;

			if (top >= bottomEdge) {
				item.setActive(false);
			}
			else if (bottom <= scrollOffset) {
				item.setActive(false);
			}
			else {
				item.setActive(true);

				int x = margin;
				int y = top - scrollOffset;
				int width = rightEdge;
				int itemHeight = bottom - top;

				if (isVisible(g, x, y, width, itemHeight)) {
					item.paintAt(g, fnt,
							this,
							x, y, width, itemHeight,
							i == selectedIndex);
				}
			}
			i++;
		}
	}

	public final int getContentWidth() {
		// Subtracts the margin on both sides, plus 6 more pixels whenever a scrollbar is shown.
		int w = super.getContentWidth() - (margin << 1);
		if (needsScrollbar()) {
			w -= 6;
		}
		return w;
	}
	
	/**
	 * Builds the layout if it is missing or dirty, and reports whether the content is taller than
	 * the view. When it has just laid the items out at full width and they overflow, it lays them
	 * out again 6 pixels narrower to leave room for the bar. It does not check the narrower layout
	 * a second time.
	 */
	private synchronized boolean needsScrollbar() {
		int height = getContentHeight();
		int width = super.getContentWidth() - (margin << 1);
		
		Fonts fnt = UiManager.getFonts();

		boolean recomputed = false;
		if (dirty || itemTops == null) {
			computeLayout(fnt, width, height);
			recomputed = true;
		}

		if (itemTops[itemTops.length - 1] > height) {
			if (recomputed) {
				computeLayout(fnt, width - 6, height);
			}
			
			return true;
		}

		return false;
	}
	
	/**
	 * Keeps the selected item at the same spot on screen after the layout is rebuilt. It saves the
	 * item's top minus scrollOffset, lays out again, and sets scrollOffset to the new top minus
	 * that saved position. With no earlier layout, or with item 0 selected, the offset stays 0.
	 */
	private synchronized void recomputeLayout() {
		int index = 0;
		int pos = 0;
		if (itemTops != null) {
			index = (selectedIndex < 0) ? 0 : selectedIndex;
			pos = itemTops[index] - scrollOffset;
		}

		itemWidths = null;
		itemTops = null;
		scrollOffset = 0;
		
		needsScrollbar();
		
		if (index != 0) {
			selectedIndex = index;

			scrollOffset = itemTops[index] - pos;
		}
	}
	
	/**
	 * Stacks the items from the top margin. Each one advances y by its preferred height plus gap.
	 * Widths are kept for pointer hit-testing.
	 */
	private synchronized void computeLayout(Fonts fnt, int width, int height) {
		itemWidths = new int[1 + items.size()];
		itemTops = new int[itemWidths.length];
		
		int y = margin;
		
		int i = 0;
		Enumeration e = items.elements();
		while (e.hasMoreElements()) {
			itemTops[i] = y;			
			Widget item = (Widget)e.nextElement();
			int[] bbox = item.preferredSize(fnt, width, height);
			itemWidths[i] = bbox[0];
			y += bbox[1] + gap;
			i++;
		}
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		itemTops[itemTops.length - 1] = y;
	}
	
	/**
	 * Moves the selection and the view by up to 90% of the content height. Scrolling down walks
	 * forward from the item after the selection. It stops at the first selectable item, or at the
	 * first item whose bottom passes the target. That item is taken if it is the next one;
	 * otherwise the one before it is taken.
	 */
	private void scrollBy(boolean down) {
		if (itemTops == null) {
			needsScrollbar();
		}
		if (items.size() == 0) {
			return;
		}
		
		int height = getContentHeight();
		int range = itemTops[itemTops.length - 1] - height;
		int bottomEdge = scrollOffset + height;
		
		int amount = 0;

		int amountToScroll = (9 * height) / 10;
		int oldSelection = selectedIndex;
		if (down) {
			if (selectedIndex < 0) {
				amount = scrollOffset + amountToScroll;
			}
			else {
				// When an item is selected, the target for moving down also counts the current
				// view height, so the search goes past the visible page.
				amount = scrollOffset + getContentHeight() + amountToScroll;
			}

			int i = selectedIndex + 1;
			int max = items.size();
			while (i < max) {
				if (itemTops[i + 1] > amount) {
					if (i - 1 == selectedIndex) {
						selectedIndex = i;
					}
					else {
						selectedIndex = i - 1;
					}
					break;
				}
				if (itemAt(i).isSelectable()) {
					selectedIndex = i;
					break;
				}
				i++;
			}
			// Running past the end selects the last item; an empty form returned earlier.
			if (i >= max) {
				selectedIndex = max - 1;
			}
		}
		else {
			// Scrolling up mirrors scrolling down, going back from the item before the selection.
			// With nothing or item 0 selected, it just selects item 0.
			if (selectedIndex > 0) {
				amount = scrollOffset - amountToScroll;

				int i = selectedIndex - 1;
				while (i >= 0) {
					if (itemTops[i] < amount) {
						if (i + 1 == selectedIndex) {
							selectedIndex = i;
						}
						else {
							selectedIndex = i + 1;
						}
						break;
					}
					if (itemAt(i).isSelectable()) {
						selectedIndex = i;
						break;
					}
					i--;
				}
				if (i < 0) {
					selectedIndex = 0;
				}
			}
			else {
				selectedIndex = 0;
			}
		}

		if (needsScrollbar()) {
			int offset;
			if (down) {
				// If the old selection ran past the bottom edge, the view scrolls a full step.
				// Otherwise it scrolls only enough to show the new item, and not at all if that
				// item is already fully inside the view. With no previous selection, oldSelection
				// + 1 reads itemTops[0].
				int selBottom = itemTops[oldSelection + 1];
				if (selBottom > bottomEdge) {
					offset = amountToScroll;
				}
				else {
					int top = itemTops[selectedIndex];
					int bottom = itemTops[selectedIndex + 1];
					if (top > scrollOffset && bottom < bottomEdge) {
						offset = 0;
					}
					else {
						offset = bottom - selBottom;
					}
				}
			}
			else {
				if (oldSelection >= 0 && itemTops[oldSelection] < scrollOffset) {
					offset = amountToScroll;
				}
				else if (selectedIndex == 0) {
					offset = scrollOffset;
				}
				else {
					int top = itemTops[selectedIndex] - gap;
					offset = scrollOffset - top;
					if (top >= scrollOffset) {
						offset = 0;
					}
				}
			}

			// The shift is capped at one step, then the offset is clamped to 0..range.
			if (offset > amountToScroll) {
				offset = amountToScroll;
			}
			if (!down) {
				offset = -offset;
			}
			scrollOffset += offset;

			if (scrollOffset < 0) {
				scrollOffset = 0;
			}
			else if (scrollOffset > range) {
				scrollOffset = range;
			}
		}
		setFullScreen();
	}

	public final void setPaused(boolean paused) {
		super.setPaused(paused);
		dirty = true;
	}
	
	public final void setSoftKeys(String leftText, String rightText) {
		super.setSoftKeys(leftText, rightText);
		dirty = true;
	}
	
	public final void setTitle(String title) {
		super.setTitle(title);
		dirty = true;
	}

	protected void onKeyDown(int key) {
		Widget item = itemAt(selectedIndex);
		if (item != null) {
			item.onKeyPress(key);
		}
		// The selected item sees each key before the form scrolls. Up and down are matched as the
		// negated Canvas.UP and Canvas.DOWN values.
		if (key == -Canvas.UP) {
			scrollBy(false);
		}
		else if (key == -Canvas.DOWN) {
			scrollBy(true);
		}
		super.onKeyDown(key);
	}

	protected final void onKeyUp(int key) {
		Widget item = itemAt(selectedIndex);
		if (item != null) {
			item.onKeyRelease(key);
		}
		super.onKeyUp(key);
	}

	protected final void onKeyRepeat(int key) {
		Widget item = itemAt(selectedIndex);
		if (item != null) {
			item.onKeyRepeat(key);
		}
		super.onKeyRepeat(key);
	}
	
	protected void onPointerPressed(int x, int y) {
		boolean consumed = false;
		if (needsScrollbar()) {
			// A tap in the right 6 pixels of the canvas pages up if it lands above the thumb
			// centre, and pages down otherwise. It does not go on to hit-test the items.
			int sbOffset = canvas.getWidth() - 6;
			if (x >= sbOffset) {
				consumed = true;
				
				int height = getContentHeight();
				int total = itemTops[itemTops.length - 1];
				int range = total - height;

				int thumbSize = (int)MathUtil.round(height * ((double)height / total));
				thumbSize = Math.max(thumbSize, 12);
				
				int top = (thumbSize >> 1) + (int)MathUtil.round(
						(scrollOffset / (double)range) * 
						(height - ((thumbSize >> 1) << 1)));
				if (y < top) {
					scrollBy(false);
				}
				else {
					scrollBy(true);
				}
			}
		}
		
		if (!consumed) {
			// The tap is hit-tested in content coordinates against each row's height, minus the
			// gap, and its laid-out width. The search stops at the first row whose next top lies
			// past the tap.
			int pos = scrollOffset + y;
			int newSelectedIndex = -1;
			
			int i = 0;
			while (i < itemTops.length - 1) {
				int top = itemTops[i];
				int next = itemTops[i + 1];
				int bottom = next - gap;

				int left = margin;
				int right = left + itemWidths[i];
				
				if (pos >= top && pos < bottom && x >= left && x < right) {
					newSelectedIndex = i;
				}
				if (pos < next) {
					break;
				}
				i++;
			}

			// A tap that hits no item clears the selection to -1. That item then receives
			// coordinates relative to its boundX and boundY.
			selectedIndex = newSelectedIndex;
			
			Widget item = itemAt(selectedIndex);
			if (item != null) {
				item.onPointerPress(
						x -item.boundX, 
						y - item.boundY
						);
			}
		}
		super.onPointerPressed(x, y);
	}
	
	protected final void onPointerDragged(int x, int y) {
		Widget item = itemAt(selectedIndex);
		if (item != null) {
			item.onPointerDrag(x, y);
		}
		
		super.onPointerDragged(x, y);
	}
	
	protected final void onPointerReleased(int x, int y) {
		super.onPointerReleased(x, y);
	}
	
}
