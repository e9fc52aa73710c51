/*
 * Contract for moving a view to a page and driving continuous scrolling.
 */
package unnamed;

public interface ScrollController {
	public void scrollToPage(int pageNo, boolean userInitiated, boolean smooth);
	public void setScrollDirection(ScrollDirection direction);
	public void stopScrolling();
}
