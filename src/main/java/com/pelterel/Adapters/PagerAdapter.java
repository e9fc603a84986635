/*
 * Builds swipeable pages for premium packages, each showing name, category, image, offer price and
 * a struck-through MRP, with actions to read details or activate the package. instantiateItem
 * creates and attaches a page, destroyItem removes it, and the page View itself serves as the key
 * object. Activating stores is_premium in default shared preferences, posts an insert_package
 * request through Retrofit, and hides the activation card.
 */
package com.pelterel.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.Model.Package_model;
import com.pelterel.Model.Register_model;
import com.pelterel.R;
import com.pelterel.util.ApiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PagerAdapter extends android.support.v4.view.PagerAdapter {

	private LayoutInflater inflater=null;
	private Context context;
	ArrayList<Package_model> arrayListTopic;

	public PagerAdapter(Context context, ArrayList<Package_model> arrayListTopic) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.arrayListTopic=arrayListTopic;

	}

	@Override
	public int getCount() {
		return arrayListTopic.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object returned by instantiateItem is the page View, so comparing the two directly
		// pairs each page with its key.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.premium_item, container, false);
		TextView text_price = (TextView) view.findViewById(R.id.text_price);
		TextView txt_active = (TextView) view.findViewById(R.id.txt_active);
		TextView txt_more = (TextView) view.findViewById(R.id.txt_more);
		TextView txt_category = (TextView) view.findViewById(R.id.txt_category);
		TextView txt_mrp = (TextView) view.findViewById(R.id.txt_mrp);
		TextView txt_pakage = (TextView) view.findViewById(R.id.txt_packgae);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		final CardView card = (CardView) view.findViewById(R.id.card);
		LinearLayout liner = (LinearLayout) view.findViewById(R.id.liner);
		Picasso.with(context).load(arrayListTopic.get(position).getImage()).into(img);

		txt_pakage.setText(arrayListTopic.get(position).getPackage_name());
		text_price.setText("\u20B9"+arrayListTopic.get(position).getOffer_price());
		txt_category.setText(arrayListTopic.get(position).getCategory());
		txt_mrp.setText("MRP \u20B9" + arrayListTopic.get(position).getMrp_price());
		txt_mrp.setPaintFlags(txt_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// Each page gets a random background: every channel is (int)(Math.random()*255), so it
		// ranges 0 to 254, and the color changes whenever the page is re-created.
		int r=(int)(Math.random()*255);
		int g=(int)(Math.random()*255);
		int b=(int)(Math.random()*255);
		liner.setBackgroundColor(Color.rgb(r,g,b));

		// A package_buy value of "1" marks a package already bought, so its activation card is
		// hidden; any other value shows it.
		if(arrayListTopic.get(position).getPackage_buy().equals("1")) {
			card.setVisibility(View.GONE);
		}else {
			card.setVisibility(View.VISIBLE);
		}
		txt_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPremium(position);
			}
		});
		txt_active.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sp = PreferenceManager.getDefaultSharedPreferences(context);
				ed = sp.edit();


				sp = PreferenceManager.getDefaultSharedPreferences(context);
				ed = sp.edit();

				// The premium flag is committed synchronously before the request is sent, so it is
				// set regardless of how the server call later ends.
				ed.putString("is_premium","1");
				ed.commit();
				// Sends the package id, the user id from the "id" preference (empty string when
				// absent) and the offer price.
				getActivePackage(arrayListTopic.get(position).getId(),sp.getString("id", "")
						,arrayListTopic.get(position).getOffer_price());
				card.setVisibility(View.GONE);
			}
		});
		// Adding the view here is what puts the page on screen; destroyItem undoes it by removing
		// the same View.
		container.addView(view, 0);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}



	/**
	 * Shows a progress dialog, builds a Retrofit client on the base URL from the comman_url string
	 * resource, and enqueues the insert_package call; the dialog is dismissed on both response and
	 * failure.
	 */
	public void getActivePackage(String id,String user_id,String price){
		final ProgressDialog dialog=new ProgressDialog(context);
		dialog.setMessage("Loading...");
		dialog.show();

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(context.getString(R.string.comman_url))
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		ApiInterface api = retrofit.create(ApiInterface.class);

		api.getActivePackage("insert_package", id,user_id,price).enqueue(new Callback<Register_model>() {
			@Override
			public void onResponse(Call<Register_model> call, Response<Register_model> response) {
				// Only HTTP 200 produces the success toast; other status codes just close the
				// dialog without a message.
				if (response.code() == 200) {
					Toast.makeText(context, "Package purchased successfully", Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}

			@Override
			public void onFailure(Call<Register_model> call, Throwable t) {
				dialog.dismiss();
			}
		});


	}

	Dialog edtdialog;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	public void showPremium(final int position) {
		edtdialog = new Dialog(context);
		edtdialog.setContentView(R.layout.activity_dialog_pakage);
		// A transparent window background plus MATCH_PARENT width and WRAP_CONTENT height make the
		// dialog span the screen width, centered, with only the layout's own shape visible.
		edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(edtdialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity= Gravity.CENTER;
		edtdialog.getWindow().setAttributes(lp);
		edtdialog.show();

		TextView txtpackage=(TextView)edtdialog.findViewById(R.id.txt_package);
		TextView category=(TextView)edtdialog.findViewById(R.id.txt_category);
		TextView detail=(TextView)edtdialog.findViewById(R.id.txt_detail);
		ImageView imgpackage=(ImageView)edtdialog.findViewById(R.id.img_packge);
		txtpackage.setText(arrayListTopic.get(position).getPackage_name());
		// The description arrives as HTML in the model and is rendered as styled text via
		// Html.fromHtml.
		detail.setText(Html.fromHtml(arrayListTopic.get(position).getDescription()));
		category.setText(arrayListTopic.get(position).getCategory());

		Picasso.with(context).load(arrayListTopic.get(position).getImage()).into(imgpackage);


	}
}
