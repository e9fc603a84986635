/*
 * Lets a user edit the profile held in default SharedPreferences and send it to the server.
 * onCreate fills the fields from stored values, starts a background download of institute codes
 * into item_data_institute, and wires up the picture and submit taps. Picking a picture opens the
 * crop screen, and a cropped result is uploaded at once by a background task that stores the
 * server's file path in img_str. A submit that passes every field check and matches a downloaded
 * centre code writes the new values to preferences and then calls getUpdate. getUpdate posts them
 * with Retrofit and opens MainActivity when the server replies with success "2".
 */
package com.pelterel.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.Model.Institute_Model;
import com.pelterel.Model.Register_model;
import com.pelterel.R;
import com.pelterel.util.AndroidMultiPartEntity;
import com.pelterel.util.ApiInterface;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateProfile_Activity extends AppCompatActivity{

    RelativeLayout relative;
    CircleImageView img;
    TextView txt_register;

    EditText edit_name,edit_mobileno,edit_email, edit_password,edit_centercode;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    private Uri fileUri;
    ProgressDialog dialog;
    /**
     * Set to 1 once a crop succeeds and 0 until then.
     */
    int isimageselected              = 0;
    /**
     * image is the stored picture address, instituteid the stored centre code, and str_emila the
     * space-stripped email used only for validation. img_str stays null until an upload returns a
     * "file_path".
     */
    String img_str,image,instituteid,str_emila;
    /**
     * Index into item_data_institute of the centre code matched on the last submit tap.
     */
    int id;


    /**
     * Filled by getInstitutCode from the server, and submit compares the typed centre code against
     * each entry's instituteid. After a load that adds at least one entry, both lists are the same
     * object.
     */
    ArrayList<Institute_Model> item_data_institute = new ArrayList<>();
    ArrayList<Institute_Model> arrayList_institute = new ArrayList<>();

    /**
     * status becomes "0" when some entry matches the typed code, and status1 becomes "1" when some
     * entry does not. Both stay null for an empty list.
     */
    String status,status1;
    /**
     * Byte length of the multipart upload, used as the denominator of the progress percentage.
     */
    long totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile_);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        relative       = (RelativeLayout) findViewById(R.id.relative);
        img            = (CircleImageView) findViewById(R.id.img);
        txt_register   = (TextView) findViewById(R.id.txt_register);
        edit_name      = (EditText) findViewById(R.id.edit_name);
        edit_email     = (EditText) findViewById(R.id.edit_email);
        edit_mobileno  = (EditText) findViewById(R.id.edit_mobileno);
        edit_password  = (EditText) findViewById(R.id.edit_password);
        edit_centercode= (EditText) findViewById(R.id.edit_centercode);


        sp             = PreferenceManager.getDefaultSharedPreferences(this);
        ed             = sp.edit();
        image          = sp.getString("image","");
        instituteid    = sp.getString("instituteid","");

        edit_name.setText(sp.getString("name",""));
        edit_password.setText(sp.getString("password",""));
        edit_mobileno.setText(sp.getString("mobile",""));
        edit_email.setText(sp.getString("email",""));
        edit_centercode.setText(instituteid);


        // A user who already has a centre code cannot move focus into the mobile number field, so
        // that value stays as stored.
        if(!instituteid.equals(""))
        {
            edit_mobileno.setFocusable(false);
        }

        // A missing or empty picture address falls back to the bundled profile drawable. Otherwise
        // Picasso loads the address asynchronously into the circle view.
        if (image == null) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.profile));
        }
        else if (image.equals(""))
        {
            img.setImageDrawable(getResources().getDrawable(R.drawable.profile));
        }
        else
        {

            Picasso.with(this).load(image).into(img);
        }


        isStoragePermissionGranted();
        // Tapping either the picture or the layout around it opens the same crop screen.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryIntent();
            }
        });


        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryIntent();
            }
        });


        // The download runs off the main thread, so a submit tapped before it finishes can see an
        // empty list and report an incorrect centre code.
        new getInstitutCode().execute();

        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap checks the centre code as typed now, not as an earlier tap found it.
                status = null;
                status1 = null;
                // Every entry is checked without stopping, so with duplicate codes id ends at the
                // last match. For example, codes ["A1","B2","A1"] and input "A1" give status "0",
                // status1 "1" and id 2.
                for (int i = 0; i < item_data_institute.size(); i++) {
                    if (item_data_institute.get(i).getInstituteid().equals(edit_centercode.getText().toString())) {
                        status = "0";
                        id = i;

                    } else {

                        status1 = "1";

                    }
                }

                str_emila = edit_email.getText().toString().replace(" ", "");


                // Checks run in order and stop at the first failing field, so only one error shows
                // per tap. The mobile number must be exactly 10 characters, so both 9 and 11 fail.
                if(edit_name.getText().toString().length()==0)
                {
                    edit_name.setError("Please Enter Name");
                }
                else if(!isValidEmail(str_emila))
                {
                    edit_email.setError("Please Enter Email");
                }
                else if(edit_mobileno.getText().toString().length()<10||edit_mobileno.getText().toString().length()==0||edit_mobileno.getText().toString().length()>10)
                {
                    edit_mobileno.setError("Please Enter Mobile No");
                }
                else if(edit_password.getText().toString().length()==0)
                {
                    edit_password.setError("Please Enter Password");
                }
                else if(edit_centercode.getText().toString().length()== 0) {
                    edit_centercode.setError("Please Enter Center Code");
                }
                else if(img_str==null)
                {
                    // Only status decides success. A single match gives "0" even when other
                    // entries differ, and no match in a non-empty list leaves only status1 set to
                    // "1".
                    if (status == null && status1 == null) {
                        Toast.makeText(UpdateProfile_Activity.this, "Incorrect Centercode", Toast.LENGTH_SHORT).show();
                    } else if (status == null && status1.equals("1")) {
                        Toast.makeText(UpdateProfile_Activity.this, "Incorrect Centercode", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {

                        // Preferences are committed before the server call, so local values change
                        // even if the request later fails or is rejected.
                        ed.putString("image", image);
                        ed.putString("name", edit_name.getText().toString());
                        ed.putString("email", edit_email.getText().toString());
                        ed.putString("instituteid", "" + item_data_institute.get(id).getInstituteid());
                        ed.putString("institute_name", "" + item_data_institute.get(id).getName());
                        ed.commit();
                        getUpdate(edit_name.getText().toString(), edit_email.getText().toString(), edit_mobileno.getText().toString(), edit_password.getText().toString(), image, item_data_institute.get(id).getInstituteid());


                    }
                }
                else
                {
                    if (status == null && status1 == null) {
                        Toast.makeText(UpdateProfile_Activity.this, "Incorrect Centercode", Toast.LENGTH_SHORT).show();
                    } else if (status == null && status1.equals("1")) {
                        Toast.makeText(UpdateProfile_Activity.this, "Incorrect Centercode", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {

                        // The uploaded file path becomes the stored picture address.
                        ed.putString("image", img_str);
                        ed.putString("name", edit_name.getText().toString());
                        ed.putString("email", edit_email.getText().toString());
                        ed.putString("instituteid", "" + item_data_institute.get(id).getInstituteid());
                        ed.putString("institute_name", "" + item_data_institute.get(id).getName());
                        ed.commit();
                        getUpdate(edit_name.getText().toString(), edit_email.getText().toString(), edit_mobileno.getText().toString(), edit_password.getText().toString(), img_str, item_data_institute.get(id).getInstituteid());

                    }
                }
            }
        });

    }

    private boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is held on API 23 and up. It never asks the user for
     * it.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Opens the cropper with guidelines shown, and its result comes back through onActivityResult
     * with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void galleryIntent() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(UpdateProfile_Activity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop counts. A cancelled crop leaves the picture, fileUri and img_str
        // unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isimageselected = 1;
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                fileUri = result.getUri();

                // The preview shows the local crop at once, before the upload below finishes.
                img.setImageURI(fileUri);
                new UploadFileToServerimage().execute();
            }

        }
    }






    /**
     * Sends the update as the "update_profile" action to the shared base URL, passing mobile and
     * password before email, unlike this method's own parameter order. Each call builds its own
     * Retrofit instance and shows its own dialog, which closes on any response or failure.
     */
    public void getUpdate(String name, String email, String mobile,String password, String image, String instituteid ){

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<Register_model> call = api.getUpdateProfile("update_profile",name,mobile,password,email,image,instituteid);
        call.enqueue(new retrofit2.Callback<Register_model>() {
            @Override
            public void onResponse(Call<Register_model> call, Response<Register_model> response) {
                if(response.code()==200)
                {
                    // Only success code "2" counts as updated. In that case the institute logo
                    // from the reply is stored and MainActivity is opened, and this screen stays
                    // on the back stack. Any other status or code only closes the dialog.
                    if(response.body().getSuccess().equals("2"))
                    {
                        ed.putString("institute_image",response.body().getInst_logo());
                        ed.commit();
                        startActivity(new Intent(UpdateProfile_Activity.this, MainActivity.class));
                        Toast.makeText(UpdateProfile_Activity.this, "Profile Update", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Register_model> call, Throwable t) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Downloads the institute list once per onCreate. onPostExecute does nothing with the returned
     * string, so results reach the screen only through the two list fields.
     */
    private class getInstitutCode extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            return loadList();
        }

        @SuppressWarnings("deprecation")
        private String loadList() {
            String responseString = null;
            // Both lists are replaced first, so a load that fails before adding anything leaves
            // them empty rather than holding older data.
            item_data_institute = new ArrayList<>();
            arrayList_institute = new ArrayList<>();

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(getString(R.string.comman_url)+"Login.php?request_for=get_inst");

            try {

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);

                    JSONObject json1 = new JSONObject(responseString);
                    String success = json1.getString("success");
                    // The reply is one object with a "success" key and entries keyed "1", "2" and
                    // so on. The loop runs to length minus one, so "success" plus three entries
                    // gives length 4 and reads keys "1" to "3". A missing key throws
                    // JSONException, which ends the loop but keeps any entries already added.
                    if (success.equalsIgnoreCase("1")) {
                        for (int i =1; i < json1.length() ; i++) {
                            Institute_Model item_data_temp = new Institute_Model();
                            JSONObject json_data = json1.getJSONObject("" + i);

                            item_data_temp.setId(json_data.getString("id"));
                            item_data_temp.setName(json_data.getString("name"));
                            item_data_temp.setInstituteid(json_data.getString("instituteid"));

                            arrayList_institute.add(item_data_temp);

                            // After the first entry both fields point at the same list, so later
                            // additions show in both.
                            item_data_institute = arrayList_institute;



                        }

                    }
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

        }

    }

    /**
     * Uploads the cropped file as multipart part "image" to the profile-upload URL behind a modal
     * dialog, and onPostExecute closes the dialog.
     */
    private class UploadFileToServerimage extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(UpdateProfile_Activity.this);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(getString(R.string.upload_profile_url));
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Gives the percentage of bytes sent, so 512 of 2048 gives 25.
                                // totalSize is set after the entity is built and before execute,
                                // which is when transfers are reported.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                File file = new File(fileUri.getPath());
                entity.addPart("image", new FileBody(file));
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);


                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);

                    JSONObject json1 = new JSONObject(responseString);
                    // A 200 reply must be JSON with "file_path", and that value becomes img_str
                    // for the next submit. On any error img_str keeps its previous value.
                    img_str = json1.getString("file_path");

                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The task result is img_str, not responseString, so error text never leaves this
            // method.
            return img_str;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Closes the dialog field set in onPreExecute, whether or not the upload worked.
            dialog.dismiss();


        }

        /**
         * Progress percentages arrive here on the main thread but change nothing on screen.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {


        }

    }

}
