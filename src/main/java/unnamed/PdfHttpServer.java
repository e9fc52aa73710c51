/*
 * Runs an HTTP server on port 8080 that lets clients browse, download and upload PDFs. An empty
 * path returns an HTML page built from a raw template, with one entry per PDF in the media store.
 * A path ending in the JPG extension returns a JPEG thumbnail of the matching PDF, and any other
 * path streams that PDF. Both file routes answer only for paths whose canonical form matches a PDF
 * listed in the media store. A POST first copies the uploaded temp file into the public Documents
 * folder and asks the media scanner to index it, then falls through to the same path handling.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

import photoginc.pdfreader.R;

public class PdfHttpServer extends NanoHTTPD implements Serializable{

    Context context;

    public PdfHttpServer(Context context) {
        super(8080);
        this.context = context;
    }

    /**
     * Appends a newline after every line, the last included, and returns null if reading fails;
     * the reader is always closed.
     */
    public static String readRawResource(final Context context, final int resource) {
        final InputStream inputStream = context.getResources().openRawResource(resource);
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String line;
        final StringBuilder text = new StringBuilder();

        try {
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        }
        catch (final IOException e) {
            return null;
        }
        finally {
            try {
                bufferedReader.close();
            } catch (final IOException e) {
            }
        }

        return text.toString();
    }

    private String buildFileListing(){
        // Queries external files with the PDF MIME type; the extension check below filters again
        // by name.
        Uri collection = MediaStore.Files.getContentUri(context.getString(R.string.files_content_uri_external));
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
        String mimeType = context.getString(R.string.pdf_mime_type);
        String[] selectionArgs = {mimeType};
        Cursor cursor = context.getContentResolver().query(collection, null,
                selection, selectionArgs, null);

        StringBuilder html = new StringBuilder();
        String template = readRawResource(context, R.raw.listdirectory);

        while(cursor.moveToNext()){
            try {
                // Each entry fills the nanohttpd_html resource with the escaped path, that path
                // with its PDF extension swapped for the JPG one (the thumbnail URL served below),
                // and the escaped display name. A row whose data is null or fails to format is
                // skipped by the catch.
                if (cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)).endsWith(context.getString(R.string.pdf_extension))) {
                    String filename = TextUtils.htmlEncode(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                    html.append(context.getString(R.string.nanohttpd_html, filename, filename.substring(0, filename.lastIndexOf(context.getString(R.string.pdf_extension))) + context.getString(R.string.jpg_extension), TextUtils.htmlEncode(AppUtils.getDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))))));
                }
            }catch(Exception e){

            }
        }
        cursor.close();

        return template.replace(context.getString(R.string.nanohttpd_replace_text_string), html.toString());
    }

    /**
     * True only if the canonical form of path equals the canonical path of some media-store row
     * with the PDF MIME type and extension. Resolving both sides makes two spellings of the same
     * file, such as one containing "..", compare equal.
     */
    private boolean isListedPdf(String path) {
        String requested;
        try {
            requested = new File(path).getCanonicalPath();
        } catch (IOException e) {
            return false;
        }
        Uri collection = MediaStore.Files.getContentUri(context.getString(R.string.files_content_uri_external));
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
        String[] selectionArgs = {context.getString(R.string.pdf_mime_type)};
        Cursor cursor = context.getContentResolver().query(collection, null,
                selection, selectionArgs, null);
        if (cursor == null) {
            return false;
        }
        try {
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                if (data == null || !data.endsWith(context.getString(R.string.pdf_extension))) {
                    continue;
                }
                try {
                    if (new File(data).getCanonicalPath().equals(requested)) {
                        return true;
                    }
                } catch (IOException e) {
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * True only when the canonical file path lies strictly below the folder; adding the separator
     * stops a sibling folder whose name merely starts with the same text from matching, and the
     * folder itself does not match.
     */
    private static boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Response serve(IHTTPSession session) {

        String uri = session.getUri();
        Uri uriParsed = Uri.parse(uri);

        String path = uriParsed.getPath();
        // The path starts with a slash, and everything up to the first slash is dropped:
        // "/sdcard/a.pdf" becomes "sdcard/a.pdf", and "/" becomes empty, which selects the
        // listing.
        int sepPos = path.indexOf("/", 0);
        String file = path.substring(sepPos + 1);

        Response response = null;
        FileInputStream inputStream = null;
        if(session.getMethod() == Method.POST){
            Map<String, String> files = new HashMap<String, String>();
            try {
                // NanoHTTPD stores each uploaded part as a temporary file and maps the form field
                // name to that temp path.
                session.parseBody(files);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ResponseException e1) {
                e1.printStackTrace();
            }

            String upload = files.get(context.getString(R.string.nanohttpd_file_query_parameter));
            if (upload == null) {
                return newChunkedResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, null);
            }
            File src = new File(upload);
            // The target name comes from the query parameter of the same name, not from the
            // uploaded part.
            String filename = session.getParms().get(context.getString(R.string.nanohttpd_file_query_parameter));
            File dst = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + filename);
            // The copy happens only when the resolved destination stays inside Documents; either
            // way the request continues to the GET handling.
            if (isInsideFolder(dst, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath())) {
                try {
                    AppUtils.copyFile(src, dst);
                    MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + session.getParms().get(context.getString(R.string.nanohttpd_file_query_parameter))}, new String[]{context.getString(R.string.pdf_mime_type)}, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if(file.endsWith(context.getString(R.string.jpg_extension))){
            try {
                // A thumbnail request maps back to the PDF with the same base name, which must be
                // listed before it is rendered.
                file = file.substring(0, file.lastIndexOf(context.getString(R.string.jpg_extension))) + context.getString(R.string.pdf_extension);
                if (isListedPdf(file)) {
                    // Page 0 is rendered through the shared bitmap cache and sent as JPEG at
                    // quality 90. On failure or an unlisted file, file already holds the PDF name,
                    // so the branch below handles it.
                    Bitmap thumbnail = FileBitmapCache.getInstance().load(150, 200, new ParcelablePdfDocument(file), 0);
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                    return newChunkedResponse(Response.Status.OK, context.getString(R.string.jpg_mime_type), new ByteArrayInputStream(jpeg.toByteArray()));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        if(file != null && file.length() != 0){
            if(isListedPdf(file)){
                try{
                    inputStream = new FileInputStream(file);
                }catch(FileNotFoundException ex){
                    ex.printStackTrace();
                }
            }

            // An unlisted or unopenable file gets 404; otherwise the stream is sent chunked with
            // the PDF type.
            response = inputStream == null ? newChunkedResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, null) : newChunkedResponse(Response.Status.OK, context.getString(R.string.pdf_mime_type), inputStream);
        }else{
            response = newFixedLengthResponse(buildFileListing());
        }
        return response;
    }


}
