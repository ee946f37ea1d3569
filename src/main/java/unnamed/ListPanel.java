/*
 * Container widget that stacks child widgets in a column (orientation 0) or a row (orientation 1),
 * keeps one selected child and routes key and pointer input to it. Layout happens in
 * layoutChildren, reached from computeSize or resetBounds, which caches each child's cell
 * rectangle and the total content size; add clears that cache, so a layout must run before the
 * next paint. paintContent paints each child at its cell through Widget.paintAt, which records the
 * bounds later used for pointer hit tests. Focus moves between selectable children only while no
 * child is selected to take the key.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ListPanel
extends Widget {
    /**
     * Child widgets in layout order; indexes match the rows of cellBounds.
     */
    private Vector items = new Vector();
    /**
     * Index of the selected child, or -1 for none; layout sets it to the first selectable child
     * while it is -1.
     */
    private int selected = -1;
    /**
     * Pixels added after every child along the layout axis, the last one included.
     */
    private int gap = 1;
    /**
     * Per child {x, y, width, height} relative to the panel from the last layout; null after
     * invalidate.
     */
    private int[][] cellBounds;
    /**
     * {width, height} of the laid-out children; paintContent uses the width for alignment.
     */
    private int[] contentSize;
    /**
     * 0 lays children in a column and 1 in a row; any other value leaves every cell at the origin
     * and the content size at zero.
     */
    private int orientation = 0;

    public ListPanel(int layout) {
        // A panel always starts active.
        this.orientation = layout;
        this.setActive(true);
    }

    public final void onDeactivate() {
        // Deactivating the panel deactivates every child, so their paintAt draws nothing until
        // paintContent activates them again.
        Enumeration enumeration = this.items.elements();
        while (enumeration.hasMoreElements()) {
            ((Widget)enumeration.nextElement()).setActive(false);
        }
        super.onDeactivate();
    }

    public final void add(Widget widget) {
        // Adding drops the cached layout; computeSize or resetBounds must run again before
        // paintContent reads cellBounds.
        this.invalidate();
        this.items.addElement(widget);
    }

    public final Widget get(int index) {
        Widget widget = null;
        // Out-of-range indexes, including -1 for no selection, give null, which the input handlers
        // treat as nothing selected.
        if (index >= 0 && index < this.items.size()) {
            widget = (Widget)this.items.elementAt(index);
        }
        return widget;
    }

    public final int getSelected() {
        // Reports 0 when nothing is selected, which callers cannot tell apart from the first
        // child.
        if (this.selected < 0) {
            return 0;
        }
        return this.selected;
    }

    private synchronized void invalidate() {
        this.cellBounds = null;
        this.contentSize = null;
    }

    private synchronized int[] layoutChildren(Fonts fonts, int width, int height) {
        // Fresh arrays each call. Cells advance along the axis with the gap after each, and the
        // cross-axis size is the largest child. A column of 30x10 and 40x20 gives cells
        // (0,0,30,10) and (0,11,40,20) and content 40x32.
        this.contentSize = new int[2];
        this.cellBounds = new int[this.items.size()][4];
        Enumeration enumeration = this.items.elements();
        int y = 0;
        int x = 0;
        int index = 0;
        while (enumeration.hasMoreElements()) {
            Widget widget = (Widget)enumeration.nextElement();
            int[] size = widget.preferredSize(fonts, width, height);
            this.cellBounds[index][0] = x;
            this.cellBounds[index][1] = y;
            this.cellBounds[index][2] = size[0];
            this.cellBounds[index][3] = size[1];
            if (this.orientation == 1) {
                x += size[0] + this.gap;
                if (size[1] + y > this.contentSize[1]) {
                    this.contentSize[1] = size[1] + y;
                }
                this.contentSize[0] = x;
            } else if (this.orientation == 0) {
                y += size[1] + this.gap;
                if (size[0] + x > this.contentSize[0]) {
                    this.contentSize[0] = size[0] + x;
                }
                this.contentSize[1] = y;
            }
            // The first selectable child becomes selected only while nothing is selected, so a
            // later layout keeps the current choice.
            if (this.selected < 0 && widget.isSelectable()) {
                this.selected = index;
            }
            ++index;
        }
        return this.contentSize;
    }

    public final void resetBounds() {
        // Replaces Widget.resetBounds: bounds are kept rather than zeroed and no Form is marked
        // dirty, and layout runs again at the last painted width and height.
        this.invalidate();
        this.layoutChildren(UiManager.getFonts(), this.boundWidth, this.getBoundHeight());
    }

    protected boolean moveFocus(boolean forward) {
        // Searches from the selected index to the next (forward) or previous selectable child and
        // stays put if there is none. With selectable children 1 and 3 and selection 1, forward
        // gives 3; a second forward keeps 3 and returns false. From -1, forward starts at 0 and
        // backward finds nothing.
        int target = this.selected;
        if (forward) {
            int count = this.items.size();
            for (int i = this.selected + 1; i < count; ++i) {
                Widget widget = this.get(i);
                if (!widget.isSelectable()) continue;
                target = i;
                break;
            }
        } else {
            int i = this.selected - 1;
            while (i >= 0) {
                Widget widget = this.get(i);
                if (widget.isSelectable()) {
                    target = i;
                    break;
                }
                --i;
            }
        }
        boolean changed = this.selected != target;
        this.selected = target;
        if (this.active && this.owner != null) {
            if (this.boundHeight != 0) {
                BaseScreen baseScreen = this.owner;
                int width = this.boundWidth;
                int y = this.boundY;
                int x = this.boundX;
                int height = this.boundHeight;
                // Bounds are in content coordinates while canvas repaint needs canvas coordinates,
                // so the title height is added to y.
                if (baseScreen.hasTitleBar()) {
                    Fonts fonts = UiManager.getFonts();
                    y += fonts.getBoldLineHeight();
                }
                baseScreen.canvas.repaint(x, y, width, height);
            } else {
                this.owner.setFullScreen();
            }
        }
        return changed;
    }

    public void onKeyPress(int keyCode) {
        Widget widget;
        // A selected child takes every key; UP and DOWN, mapped by KeyCanvas to -1 and -6, move
        // focus here only when nothing is selected.
        if ((widget = this.get(this.selected)) != null) {
            widget.onKeyPress(keyCode);
            return;
        }
        if (keyCode == -Canvas.UP) {
            this.moveFocus(false);
        } else if (keyCode == -Canvas.DOWN) {
            this.moveFocus(true);
        }
        super.onKeyPress(keyCode);
    }

    public final void onKeyRelease(int keyCode) {
        Widget widget;
        // Same routing as onKeyPress, without any navigation.
        if ((widget = this.get(this.selected)) != null) {
            widget.onKeyRelease(keyCode);
            return;
        }
        super.onKeyRelease(keyCode);
    }

    public final void onKeyRepeat(int keyCode) {
        Widget widget;
        if ((widget = this.get(this.selected)) != null) {
            widget.onKeyRepeat(keyCode);
            return;
        }
        super.onKeyRepeat(keyCode);
    }

    public final void onPointerPress(int x, int y) {
        int hit = -1;
        // The tap, given in panel coordinates, is offset by the panel's own bounds and tested
        // against each child's bounds from its last paintAt; the first child containing it is
        // selected, or -1 on a miss.
        int absoluteY = this.boundY + y;
        int absoluteX = this.boundX + x;
        for (int i = 0; i < this.items.size(); ++i) {
            Widget child = (Widget)this.items.elementAt(i);
            int top = child.boundY;
            int bottom = top + child.getBoundHeight();
            int left = child.boundX;
            int right = left + child.boundWidth;
            if (absoluteY < top || absoluteY >= bottom || absoluteX < left || absoluteX >= right) continue;
            hit = i;
            break;
        }
        this.selected = hit;
        Widget widget;
        if ((widget = this.get(this.selected)) != null) {
            // The child gets the tap relative to its cell origin: a tap at y = 15 on a cell
            // starting at y = 11 arrives as y = 4.
            widget.onPointerPress(x - this.cellBounds[this.selected][0], y - this.cellBounds[this.selected][1]);
            return;
        }
        super.onPointerPress(x, y);
    }

    public final void onPointerDrag(int x, int y) {
        Widget widget;
        // Drags go to the child picked by the last press, with the coordinates as passed in, not
        // shifted to its cell.
        if ((widget = this.get(this.selected)) != null) {
            widget.onPointerDrag(x, y);
            return;
        }
        super.onPointerDrag(x, y);
    }

    public final int[] computeSize(Fonts fonts, int width, int height) {
        // Measuring is laying out, so this also refills the cell cache and may set the selection.
        return this.layoutChildren(fonts, width, height);
    }

    protected void paintContent(Graphics graphics, Fonts fonts, int width, int height, boolean focused) {
        // An empty focused panel draws a frame instead: a rounded outline in 0x80FF with radius
        // min(height/4, 5), 3 for height 12, and an inner rectangle one pixel in, in color 128.
        if (focused && this.items.size() == 0) {
            int frameHeight = height;
            int frameWidth = width;
            int radius = Math.min(frameHeight / 4, 5);
            if (focused) {
                graphics.setColor(0x80FF);
                graphics.drawRoundRect(0, 0, frameWidth - 1, frameHeight - 1, radius, radius);
            }
            graphics.setColor(128);
            frameWidth -= 2;
            frameHeight -= 2;
            graphics.drawRect(1, 1, frameWidth - 1, frameHeight - 1);
        }
        int offsetX = 0;
        // All cells shift by the spare width: a 100-wide panel with 40-wide content gives 60 for
        // RIGHT and 30 for HCENTER; any other alignment gives 0.
        switch (this.alignment) {
            case Graphics.RIGHT: {
                offsetX = width - this.contentSize[0];
                break;
            }
            case Graphics.HCENTER: {
                offsetX = (width - this.contentSize[0]) / 2;
                break;
            }
            default: {
                offsetX = 0;
            }
        }
        for (int i = 0; i < this.items.size(); ++i) {
            // Children are activated on every paint because paintAt skips inactive widgets;
            // setActive fires onActivate only on the first change.
            Widget widget;
            (widget = (Widget)this.items.elementAt(i)).setActive(true);
            boolean childFocused = i == this.selected && focused;
            int cellWidth = this.cellBounds[i][2];
            int cellHeight = this.cellBounds[i][3];
            // Cells stretch across the cross axis: row children take the full panel height, column
            // children the full width.
            if (this.orientation == 1) {
                cellHeight = height;
            } else {
                cellWidth = width;
            }
            // Cells are then cut at the panel edge: a cell at y = 90, 20 high, in a 100-high panel
            // is painted 10 high.
            if (cellWidth + this.cellBounds[i][0] > width) {
                cellWidth = width - this.cellBounds[i][0];
            }
            if (cellHeight + this.cellBounds[i][1] > height) {
                cellHeight = height - this.cellBounds[i][1];
            }
            widget.paintAt(graphics, fonts, this.owner, this.cellBounds[i][0] + offsetX, this.cellBounds[i][1], cellWidth, cellHeight, childFocused);
        }
    }

    public boolean isSelectable() {
        // Selectable when any child is, so moveFocus in an enclosing panel can land on this one.
        Enumeration enumeration = this.items.elements();
        while (enumeration.hasMoreElements()) {
            Widget widget = (Widget)enumeration.nextElement();
            if (!widget.isSelectable()) continue;
            return true;
        }
        return false;
    }
}
