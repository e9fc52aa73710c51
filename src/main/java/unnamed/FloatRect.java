/*
 * Serializable holder for a rectangle's four float edges, set once in the constructor, with no
 * accessors.
 */
package unnamed;

import java.io.Serializable;

public class FloatRect implements Serializable {
	private float left;
	private float top;
	private float right;
	private float bottom;
	
	public FloatRect(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
