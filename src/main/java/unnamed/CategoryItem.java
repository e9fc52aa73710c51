/*
 * A title and an image URL. The title has no getter, so only code in this package can read it.
 */
package unnamed;

public class CategoryItem {
	String title;
	private String imageUrl;

	public CategoryItem(String title, String imageUrl) {
		this.title = title;
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
