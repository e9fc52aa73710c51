/*
 * Holds one listed app's name, package, icon and banner URLs, rating and download count, all as
 * plain strings set field by field. The package name is what a tapped row turns into a store link.
 */
package unnamed;

public class AppInfo {
	private String appName;
	private String packageName;
	private String iconUrl;
	private String bannerUrl;
	/**
	 * Kept as text and shown as is, so no number parsing or formatting happens here.
	 */
	private String rate;
	private String downloads;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getDownloads() {
		return downloads;
	}

	public void setDownloads(String downloads) {
		this.downloads = downloads;
	}
}
