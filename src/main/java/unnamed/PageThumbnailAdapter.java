/*
 * Shows page thumbnails of a MuPDF document for the pages listed by a cursor, whose rows carry a
 * "pageno" column and an "_id" that serves as the stable id. Each row's page renders in the
 * background through a task paired with an AsyncDrawable: a rebound view cancels a task for
 * another page, and a finished task sets its bitmap only if it is still attached. Taps translate
 * the row position back to the cursor's page number for the PageClickListener. swapCursor replaces
 * the data and refreshes the whole list.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.artifex.mupdfdemo.MuPDFCore;

import java.io.File;
import java.lang.ref.WeakReference;

import photoginc.pdfreader.R;

public class PageThumbnailAdapter extends RecyclerView.Adapter{
	
	public static interface PageClickListener{
		public void onPageClick(int pageNo);
	}
	
	private Cursor cursor;
	private LayoutInflater inflater;
	MuPDFCore core;
	MuPDFCore.Cookie cookie;
	ThumbnailCache cache;
	private Context context;
	private PageClickListener listener;
	private Bitmap placeholder;
	
	public PageThumbnailAdapter(MuPDFCore core, Context context, String path, Cursor cursor){
		this.core = core;
		this.cookie = this.core.new Cookie();
		this.context = context;
		this.cache = new ThumbnailCache(this.core, this.cookie,  this.context,  path);
		inflater = LayoutInflater.from(this.context);
		this.setHasStableIds(true);
		this.placeholder = null;
		this.cursor = cursor;
	}
	
	@Override
	public long getItemId(int position) {
		// Moves the shared cursor, so column reads that follow see this row; ids come from "_id",
		// not from the position.
		cursor.moveToPosition(position);
		return cursor.getLong(cursor.getColumnIndex("_id"));
	}
	
	@Override
	public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPageViewHolder(parent, viewType);
	}
	
	public PageViewHolder createPageViewHolder(ViewGroup parent, int viewType) {
    	 View v = inflater.inflate(R.layout.thumbnail, parent, false);
         return new PageViewHolder(v);
   }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((PageViewHolder) holder, position);
	}
	
	public void bindViewHolder(PageViewHolder holder, int position){
		AQuery view = new AQuery(holder.itemView);
		// Shows the stored zero-based page number plus one, read from the cursor's current row.
		view.id(R.id.page_no).text(""+ (cursor.getInt(cursor.getColumnIndex("pageno")) + 1));
	    loadBitmap(view.id(R.id.thumbnail).getImageView(), position);
	}
	
	@Override
	public int getItemCount() {
		// A null or closed cursor shows an empty list rather than failing.
		return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
	}
	
	/**
	 * Here page is a document page number from the cursor, not a row position. A view with a live
	 * task for the same page is left alone; a task for a different page is cancelled and replaced.
	 */
	public static boolean shouldLoadBitmap(ImageView imageView, int page)
    {
		boolean should = true;
		PageRenderTask task = getBitmapTask(imageView);
		if (task != null){
			if (task.page != page ) {
				task.cancel(true);
			} else {
				should = false;
			}
		}
		return should;
    }
	
	private void loadBitmap(ImageView view, int position) {
		if (shouldLoadBitmap(view, cursor.getInt(cursor.getColumnIndex("pageno")))) {
            cursor.moveToPosition(position);
			// The task renders the page number stored in the row at this position.
			final PageRenderTask task = new PageRenderTask(view, cursor.getInt(cursor.getColumnIndex("pageno")));
            // The drawable keeps a reference to its task so a recycled view can cancel a stale render
            view.setImageDrawable(new AsyncDrawable(context.getResources(), placeholder, task));
            task.execute();
        }
    }
	
	private static PageRenderTask getBitmapTask(ImageView imageView)
    {
       	Drawable image = imageView != null ? imageView.getDrawable() : null;
       	if(image instanceof AsyncDrawable){
       		return ((AsyncDrawable)image).getTask();
       	}
       	return null;
    }
	
	public Bitmap renderPage(int page){
		Bitmap thumb;
		PointF pageSize = core.getPageSize(page);
    	int w;
    	int h = ScreenUtils.dpToPx(200);
    	// Zero from dpToPx falls back to a 190-pixel height.
    	if ( h == 0 )
    		h = 190;
        // s is width over height: a 612x792 page gives s ≈ 0.7727, and with h = 400 the width
        // becomes 309.
        float s = pageSize.x / pageSize.y;
    	w = (int)(s * h);
    	Point size = new Point( w, h );
    	
    	thumb = Bitmap.createBitmap( size.x, size.y, Bitmap.Config.ARGB_4444 );
    	// Renders the whole page at the bitmap's size, using the adapter's shared cookie.
    	core.drawPage( thumb, page, size.x, size.y, 0, 0, size.x, size.y, cookie);
    	
		return thumb;
	}
	
	public void setListener(PageClickListener listener){
		this.listener = listener;
	}
	
	static class AsyncDrawable extends BitmapDrawable
    {
        private final WeakReference<PageRenderTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                PageRenderTask task)
        {
            super(res, bitmap);
            taskRef = new WeakReference<PageRenderTask>(task);
        }

        public PageRenderTask getTask()
        {
            return taskRef.get();
        }
    }
	
	class PageRenderTask extends AsyncTask<Integer, Void, File>{
		private Bitmap bitmap;
		private int page;
		private ImageView imageView;
		private final WeakReference<ImageView> imageViewRef;
		private AQuery viewHelper;
		private Drawable drawable;
		public PageRenderTask(ImageView imageView, int page){
			bitmap = null;
			drawable = null;
			imageViewRef = new WeakReference<ImageView>(imageView);
			this.page = page;
			this.imageView = imageView;
			viewHelper = new AQuery(context);
		}
		@Override
		protected File doInBackground(Integer... params) {
			// The bitmap reaches onPostExecute through this field; the File result is always null.
			bitmap = renderPage(page);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(File result){
			applyBitmap(result);
		}
		
		protected void applyBitmap(File file){
			// A cancelled task keeps nothing, so a stale page never reaches the view.
			if(isCancelled()){
				bitmap = null;
			}
			
			if(imageViewRef != null && bitmap!=null){
				final ImageView imageView = imageViewRef.get();
				final PageRenderTask task = getBitmapTask(imageView);
				// Only the task still attached to the view may set its image, and it does so with
				// a fade-in.
				if(this == task && imageView != null){
					Animation anim = AnimationUtils.loadAnimation(context, R.anim.fadein);
					viewHelper.recycle(imageView).image(bitmap).animate(anim);
				}
			}
		}
	}
	
	class PageViewHolder extends RecyclerView.ViewHolder{
		ImageView thumbnail;
		TextView pageNumber;
		public PageViewHolder(View v) {
			super(v);
			thumbnail = (ImageView)v.findViewById(R.id.thumbnail);
			pageNumber = (TextView)v.findViewById(R.id.page_no);
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener != null) {
                        // Maps the clicked row back to its document page number before reporting
                        // it.
                        cursor.moveToPosition(getAdapterPosition());
						listener.onPageClick(cursor.getInt(cursor.getColumnIndex("pageno")));
					}
				}
			});
		}

		
	}

    /**
     * The old cursor is neither closed nor kept here. The whole list is refreshed because counts
     * and ids may all change.
     */
    public void swapCursor(Cursor cursor){
        this.cursor = cursor;
        this.notifyDataSetChanged();
    }
}
