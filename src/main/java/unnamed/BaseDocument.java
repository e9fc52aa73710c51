/*
 * Base of parcelable documents that are identified by a file path. The Parcel constructor reads
 * the path as the first string, so a subclass's writeToParcel must write it first. Subclasses
 * supply the page renderer and inherit a cache key derived from the path.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class BaseDocument implements Parcelable {
	private String path;

	public BaseDocument(String path) {
		this.path = path;
	}

	protected BaseDocument(Parcel in) {
		this.path = in.readString();
	}

	public String getPath() {
		return path;
	}

	/**
	 * Cache key of the document: the MD5 of its path in hex, safe as a file name.
	 */
	public String getKey() {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
			// A BigInteger with signum 1 reads the 16 digest bytes as non-negative, and %032x pads
			// the result to 32 hex digits. A digest that starts with zero bytes therefore keeps
			// its full length.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The renderer of the document's pages.
	 */
	public abstract PdfCore getCore();
}
