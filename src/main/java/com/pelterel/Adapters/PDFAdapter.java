/*
 * Lists PDF notices by title and creation date, and on a card tap either opens a local copy or
 * starts a background download of it. The local path is built from the row position,
 * Pelterel<position>.pdf under a Pelterel folder on external storage, so the same name is checked
 * before opening and passed to DownloadFile when downloading. Opening goes through the
 * FileProvider authority com.pelterel.provider with a read grant so an external viewer can read
 * the file.
 */
package com.pelterel.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.Model.PDF_model;
import com.pelterel.R;
import com.pelterel.util.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PDFAdapter extends BaseAdapter{

	Context context;
	ArrayList<PDF_model> arr;
	public PDFAdapter(Context context,ArrayList<PDF_model>arr){
		this.context=context;
		this.arr=arr;
	}
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position, not the PDF_model.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		view=LayoutInflater.from(context).inflate(R.layout.pdf_item,null,true);
		final TextView notice=(TextView)view.findViewById(R.id.txt_notice);
		TextView txtdate=(TextView)view.findViewById(R.id.txt_date);

		 ImageView img=(ImageView)view.findViewById(R.id.img);
		CardView card=(CardView)view.findViewById(R.id.card);
		txtdate.setText(arr.get(position).getCreated());
		notice.setText(arr.get(position).getTitle());

		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Example: tapping row 3 looks for Pelterel/Pelterel3.pdf, and a download started
				// from row 3 is renamed to that same path once fetched.
				file=new File(Environment.getExternalStorageDirectory()+"/Pelterel/Pelterel"+position+".pdf");
				try
				{
					if(file.exists())
					{
						Uri path = FileProvider.getUriForFile(context, "com.pelterel.provider", file);

						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Prepare the Intent

						intent.setDataAndType(path, "application/pdf");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Without this read grant the viewer app could not open the content URI
						// handed to it.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						//start the activity to view the PDF
						context.startActivity(intent);

					}
					else
					{
						Toast.makeText(context, "Download Start...", Toast.LENGTH_SHORT).show();
						// Argument order matters: doInBackground reads index 0 as the URL and
						// index 1 as the bare file name.
						new DownloadFile().execute(arr.get(position).getPdf(), "Pelterel"+position+".pdf");
					}
				}
				catch (ActivityNotFoundException e) {
					//no application to view the PDF
					Toast.makeText(context, "No Viewer Application Found",
							Toast.LENGTH_SHORT).show();
				}
				catch(Exception e){
					e.printStackTrace();
					Toast.makeText(context, ""+e.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
		});


		return view;
	}
	/**
	 * Holds the file from the latest tap; each click reassigns it and reads it only inside that
	 * click's handler.
	 */
	File file;
	private class DownloadFile extends AsyncTask<String, Void, Void> {


		@Override
		protected Void doInBackground(String... strings) {
			String fileUrl = strings[0];
			String fileName = strings[1];
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			File folder = new File(extStorageDirectory, "Pelterel");
			// The result of mkdir is ignored, since the folder may already exist from an earlier
			// download.
			folder.mkdir();

			// Fetched under a working name; only a whole download takes the name that a tap opens.
			File pdfFile = new File(folder, fileName + ".part");

			try{
				pdfFile.createNewFile();
			}catch (IOException e){
				e.printStackTrace();
			}
			FileDownloader.downloadFile(fileUrl, pdfFile);
			pdfFile.renameTo(new File(folder, fileName));
			return null;
		}

	}
}
