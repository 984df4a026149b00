/*
 * Binds scheduled call and SMS history records to list rows showing a circular photo, name, date,
 * shortened phone and a delete icon. The records are held as four parallel lists of name, phone,
 * date and type. For each row, getView looks up an image path in MySQLiteHelper by the record's
 * date string, fetches the MediaStore micro thumbnail for that path and crops it to a circle with
 * getRoundedRectBitmap. The delete icon opens a confirm dialog that removes the record from the
 * database and from all four lists, then installs a fresh adapter on the ListView kept by
 * SingletonClass. The static helpers resolve drawables and resource ids by name.
 */
package com.almefen.generalclasses;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrorex.fakecallsimulator.MySQLiteHelper;
import com.lanrorex.fakecallsimulator.R;
import com.lanrorex.fakecallsimulator.SingletonClass;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ViewHolder") public  class Adapter_show_History extends ArrayAdapter<String>
{


	private Context context;
	static ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList<String> schedule_name_lst=new ArrayList<String>();
    ArrayList<String> schedule_phone_lst=new ArrayList<String>();
    ArrayList<String> schedule_date_lst=new ArrayList<String>();
    ArrayList<String> schedule_type_lst=new ArrayList<String>();

   
    String mUrl;
    int selected_file_pos=0;
    
    SingletonClass obj=SingletonClass.getInstance();
 
	/**
	 * The name list goes to the superclass, so the row count follows its size. The phone, date and
	 * type lists are read at the same index, so they must be at least as long and kept in the same
	 * order. The fields hold the caller's list objects, so removals made by the delete dialog
	 * change the caller's lists too.
	 */
	public Adapter_show_History(Context context, int textViewResourceId,ArrayList<String> _schedule_name_lst,ArrayList<String> _schedule_phone_lst,ArrayList<String> _schedule_date_lst,ArrayList<String> _schedule_type_lst) 
	{
		super(context, textViewResourceId,_schedule_name_lst);
		
		this.context = context;
		this.schedule_name_lst=_schedule_name_lst;
		this.schedule_phone_lst=_schedule_phone_lst;
		this.schedule_date_lst=_schedule_date_lst;
		this.schedule_type_lst=_schedule_type_lst;

	}
	
	
	@SuppressLint("NewApi") public View getView(final int position, View convertView, ViewGroup parent) 
	{
		
		View rowView = convertView;
		
		ViewHolderItem viewHolder;
		
		// A row is inflated only when no recycled view is offered. Its child views are looked up
		// once and kept in a ViewHolderItem stored as the view's tag, which the else branch reads
		// back.
		if (rowView == null) 
		{
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 rowView = inflater.inflate(R.layout.adapter_show_schedule_history, parent, false);
				viewHolder = new ViewHolderItem();
				
				viewHolder.profileIV=rowView.findViewById(R.id.ImageView07);
				viewHolder.deleteIV=rowView.findViewById(R.id.imageView1);
				viewHolder.nameTV=rowView.findViewById(R.id.textView1);
				viewHolder.dateTV=rowView.findViewById(R.id.TextView01);
				viewHolder.phoneTV=rowView.findViewById(R.id.textView2);

				
				
				rowView.setTag(viewHolder);
				
		
		}
	   else
		{
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		
		
		viewHolder.nameTV.setText(""+schedule_name_lst.get(position));
		viewHolder.dateTV.setText(""+schedule_date_lst.get(position));
		 
	 	 Typeface tf2=Typeface.createFromAsset(context.getAssets(), "arial_round_style2.otf");
	 	 
	 	 viewHolder.nameTV.setTypeface(tf2);

		// phone text is cut to 15 characters and always ends with "..."
		String msg=""+schedule_phone_lst.get(position);
		// For example, a 20-character number shows its first 15 characters plus "...", and a
		// 10-character one shows all 10 plus "...".
		if(schedule_phone_lst.get(position).length()>15)
		{
			msg=msg.substring(0, 15);
		}
		viewHolder.phoneTV.setText(msg+"...");
		
		String image_path="";
		MySQLiteHelper db = new MySQLiteHelper(context);
		
		// The date string is the key for the image lookup. Concatenating with "" turns a null
		// result into the text "null", which names no existing file here, so such rows fall back
		// to the gray icon.
		image_path =""+db.Get_Image_Path(""+schedule_date_lst.get(position));
		
		File image_file = new File(image_path);
		if(image_file.exists())
		{
			try {
				// A null thumbnail makes getRoundedRectBitmap throw. The catch then shows the gray
				// icon, so a recycled row does not keep the previous record's photo.
				Bitmap b=getRoundedRectBitmap(getThumbnail(context.getContentResolver(), image_path),100);
				viewHolder.profileIV.setImageBitmap(b);
			}
			catch (Exception e) 
			{
				viewHolder.profileIV.setImageResource(R.drawable.profile_icon_gray_color);
			} 
			
		}
		else
		{
			
			viewHolder.profileIV.setImageResource(R.drawable.profile_icon_gray_color);
		}
		
		
		// The listener is set on every bind, replacing the one left from the row's earlier
		// position, so the captured position matches the record now shown.
		viewHolder.deleteIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
			
				Show_Delete_Option_Dialog(position);
			
			}
		});
		
		
		return rowView;
	
	}
	
	/**
	 * Finds the MediaStore image row whose DATA column equals path, then asks for that id's
	 * micro-size thumbnail. Returns null when no row matches, and the cursor is closed on both
	 * paths.
	 */
	public Bitmap getThumbnail(ContentResolver cr, String path) throws Exception {
        Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.MediaColumns._ID },
                MediaStore.MediaColumns.DATA + "=?", new String[] { path }, null);
        if (ca != null && ca.moveToFirst()) {
            int id = ca.getInt(ca.getColumnIndex(MediaStore.MediaColumns._ID));
            ca.close();
            Bitmap curThumb = MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            return curThumb;
        }
        if (ca != null) {
            ca.close();
        }
        return null;
    }
	
	
	/**
	 * Rows are split into three recycling pools by position modulo 3, so position 4 goes to pool
	 * 1. A convertView handed to getView therefore came from a row whose position has the same
	 * remainder.
	 */
	@Override
    public int getViewTypeCount() {

        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        return position % 3;
    }
    
    /**
     * getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
     * Resources.NotFoundException, so a missing name falls back to the drawable named "us".
     */
    public static Drawable getDrawable_From_Image_Name(Context mycontext,String img_name)
	{
		Drawable img=null;
		try
		{
			img=mycontext.getResources().getDrawable(mycontext.getResources().getIdentifier(img_name, "drawable", mycontext.getPackageName()));
		}
		catch(Resources.NotFoundException e)
		{
			img=mycontext.getResources().getDrawable(mycontext.getResources().getIdentifier("us", "drawable", mycontext.getPackageName()));

		}
		
		return img;
	}

	
	public void Show_Delete_Option_Dialog(final int position)
	{
		final Dialog dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_show_record_delete_option);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	
		TextView yesTV=dialog.findViewById(R.id.textView1);
		TextView noTV=dialog.findViewById(R.id.TextView01);
		
		yesTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				MySQLiteHelper db = new MySQLiteHelper(v.getContext());
				showtoast("Record deleted successfuly.");
				
				// The record is deleted by its date key, from the SMS table when the type equals
				// "sms" in any case and from the call table otherwise. The same index is then
				// removed from all four lists so they stay aligned.
				if(schedule_type_lst.get(position).equalsIgnoreCase("sms"))
				{
					db.deleteSMSRecord(schedule_date_lst.get(position));
				}
				else
				{
					db.deleteCallRecord(schedule_date_lst.get(position));
				}
				
				
				schedule_name_lst.remove(position);
				schedule_phone_lst.remove(position);
				schedule_date_lst.remove(position);
				schedule_type_lst.remove(position);
				
				// A new adapter over the shortened lists is set on the ListView held by
				// SingletonClass, so every row is rebuilt and each delete listener captures its
				// row's new position.
				Adapter_show_History adapter=new Adapter_show_History(v.getContext(), 0,schedule_name_lst,schedule_phone_lst,schedule_date_lst,schedule_type_lst);
		  		
		  		ListView lstvw=SingletonClass.getInstance().getListViewObject();
		  		lstvw.setAdapter(adapter);
		  		
		  		adapter.notifyDataSetChanged();
		  		
		  		
				dialog.dismiss();
			}
		});
		
		noTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	
	/**
	 * On success the loaded bitmap is cropped to a 100-pixel circle before being shown; before
	 * loading and on failure the ImageView keeps what it already showed.
	 */
	private void setImagesUsingPicasso(String URL,final ImageView imgVW)
	{
	    Picasso.with(context).load(URL).into(new Target() {
	        @Override
	        public void onPrepareLoad(Drawable placeHolderDrawable) {

	        }
	        @Override
	        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) 
	        {
	            Bitmap ii=getRoundedRectBitmap(bitmap,100);
	            
	            imgVW.setImageBitmap(ii);
	        }
	        
	        @Override
	        public void onBitmapFailed(Drawable arg0) {

	        }
	    });
	}

	
	/**
	 * The input must be non-null, or getWidth throws. A bitmap that is not already pixels by
	 * pixels is stretched to that square without filtering, so non-square images are distorted
	 * rather than cropped. The result is a new ARGB_8888 bitmap with transparent corners.
	 */
	public static Bitmap getRoundedRectBitmap(Bitmap bitmap, int pixels)
	{
	    
	    
	    
	    Bitmap finalBitmap=null;
	    if (bitmap.getWidth() == pixels && bitmap.getHeight() == pixels)
	    {
	    	
	    	finalBitmap = bitmap;
	    }
	    else
	    {
	        finalBitmap = Bitmap.createScaledBitmap(bitmap, pixels, pixels,false);
	    }

	    Bitmap rounder = Bitmap.createBitmap(finalBitmap.getWidth(),finalBitmap.getHeight(), Bitmap.Config.ARGB_8888); 
	    Canvas canvas = new Canvas(rounder);

	    Paint xferPaint = new Paint();
	    Rect rect = new Rect(0, 0, finalBitmap.getWidth(),finalBitmap.getHeight());

	    xferPaint.setAntiAlias(true);

	    xferPaint.setFilterBitmap(true);

	    xferPaint.setDither(true);

	    // Clearing to zero alpha leaves everything outside the circle empty, and SRC_IN keeps it
	    // empty.
	    canvas.drawARGB(0, 0, 0, 0);

	    // The circle's color never shows; only its opaque alpha matters as a mask.
	    xferPaint.setColor(Color.parseColor("#BAB399"));

	    // circle mask; SRC_IN keeps only the bitmap pixels inside it
	    canvas.drawCircle(finalBitmap.getWidth() / 2 + 0.7f,finalBitmap.getHeight() / 2 + 0.7f, finalBitmap.getWidth() / 2 + 0.1f, xferPaint);

	    // For pixels 100, integer division gives 100 / 2 = 50, so the mask above is centred at
	    // (50.7, 50.7) with radius 50.1. SRC_IN then copies each bitmap pixel only where that mask
	    // is opaque.
	    xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

	    canvas.drawBitmap(finalBitmap, rect, rect, xferPaint);
	   
	    return rounder;
	}
	
	/**
	 * Returns 0 when no resource matches. Any exception from the lookup is rethrown as a
	 * RuntimeException carrying it as the cause.
	 */
	public static int getResourseId(final Context pContext,
			final String pVariableName, final String pResourcename,
			final String pPackageName) throws RuntimeException 
	{
		try 
		{
			return pContext.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
		} 
		catch (Exception e) 
		{
			throw new RuntimeException("Error getting Resource ID.", e);
		}
	}
	
	public void showtoast(String _msg) 
	{
		Toast.makeText(context, _msg, Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * Caches one row's child views so a recycled row skips findViewById.
	 */
	static class ViewHolderItem 
	{
		ImageView profileIV,deleteIV;
	    TextView nameTV,dateTV,phoneTV;
	   
	}
	
	
}
