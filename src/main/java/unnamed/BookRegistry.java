/*
 * Lazily creates and hands out one shared, process-wide list of documents.
 */
package unnamed;

import java.util.ArrayList;

public class BookRegistry{
    private static ArrayList<BaseDocument> books;
    public static ArrayList<BaseDocument> getBooks(){
        if(books == null)
            books = new ArrayList<BaseDocument>();

        return books;
    }
}
