package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmap cache keeping one PNG file a key in a directory, dropping the least recently used files
 * past its size, with an optional memory LruCache in front.
 */
public class DiskLruCache extends BaseMemoryCache {
	private static final String EXTENSION = ".png";

	private File directory;
	private long maxDiskSize;

	private DiskLruCache(Builder builder) {
		if (builder.memoryCache) {
			memoryCache = new LruCache<String, Bitmap>(builder.maxMemorySize) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
		}
		if (builder.diskCache)
			directory = builder.directory;
		maxDiskSize = builder.maxDiskSize;
	}

	public synchronized CacheEntry get(String key) {
		Bitmap bitmap = memoryCache == null ? null : memoryCache.get(key);
		File file = directory == null ? null : new File(directory, key + EXTENSION);
		if (file != null && file.exists()) {
			file.setLastModified(System.currentTimeMillis());
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null && memoryCache != null)
					memoryCache.put(key, bitmap);
			}
		}
		return bitmap == null ? null : new CacheEntry(bitmap);
	}

	public synchronized void put(String key, Bitmap bitmap) {
		if (memoryCache != null)
			memoryCache.put(key, bitmap);
		if (directory == null)
			return;
		directory.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(directory, key + EXTENSION))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		trim();
	}

	private void trim() {
		File[] files = directory.listFiles((dir, name) -> name.endsWith(EXTENSION));
		if (files == null)
			return;
		Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
		long size = 0;
		for (File file : files) {
			size += file.length();
			if (size > maxDiskSize)
				file.delete();
		}
	}

	public static class Builder {
		private boolean memoryCache;
		private boolean diskCache;
		private File directory;
		private int maxMemorySize;
		private long maxDiskSize;

		public Builder(Context context) {
			directory = context.getCacheDir();
		}

		public Builder setMemoryCache(boolean memoryCache) {
			this.memoryCache = memoryCache;
			return this;
		}

		public Builder setDiskCache(boolean diskCache) {
			this.diskCache = diskCache;
			return this;
		}

		public Builder setDirectory(File directory) {
			this.directory = directory;
			return this;
		}

		/**
		 * Memory layer: an eighth of the heap; disk: 10 MB.
		 */
		public Builder setDefaults() {
			maxMemorySize = (int) (Runtime.getRuntime().maxMemory() / 8);
			maxDiskSize = 10 * 1024 * 1024;
			return this;
		}

		public DiskLruCache build() {
			return new DiskLruCache(this);
		}
	}
}
