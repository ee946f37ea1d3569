package unnamed;

/**
 * Single action hook. Implementations carry out their effect in invalidate.
 */
public interface Activatable {
	public void invalidate();
}
