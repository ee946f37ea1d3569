/*
 * A single perform callback for objects that can be triggered.
 */
package unnamed;

public interface Activatable {
	public void perform();
}
