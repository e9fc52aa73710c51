/*
 * MuPDFCore subclass that opens a document from a path; open failures propagate.
 */
package unnamed;

import android.content.Context;

import com.artifex.mupdfdemo.MuPDFCore;

public class PdfCore extends MuPDFCore{
    
    public PdfCore(Context context, String path) throws Exception {
        super(context, path);
    }

    
    
}
