/*
 * Document type that opens a PdfCore on its path when constructed and exposes it through getCore;
 * its Parcelable side passes the core through Parcel values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import photoginc.pdfreader.BookReaderApplication;

public class ParcelablePdfDocument extends BaseDocument {

    private PdfCore core;

    /**
     * Throws if the core cannot open the path; the widget loader, for one, catches this and skips
     * the file.
     */
    public ParcelablePdfDocument(String path) throws Exception {
        super(path);

        core = new PdfCore(BookReaderApplication.getAppContext(), path);
    }


	@Override
	public PdfCore getCore() {
		return core;
	}

	protected ParcelablePdfDocument(Parcel in) {
        super(in);
        core = (PdfCore)in.readValue(PdfCore.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(core);
	}

	/**
	 * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<ParcelablePdfDocument> CREATOR = new Parcelable.Creator<ParcelablePdfDocument>() {
	    public ParcelablePdfDocument createFromParcel(Parcel in) {
	        return new ParcelablePdfDocument(in);
	    }

	    public ParcelablePdfDocument[] newArray(int size) {
	        return new ParcelablePdfDocument[size];
	    }
	};
}
