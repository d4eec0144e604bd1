package com.galletra.opbms.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the selected student's name and class, asks the service for the progress card URL,
 * downloads that PDF into Download/ProgressCard and opens it on request.
 */
public class ProgressCardActivity extends BaseActivity {

    private static final String TAG = "ProgressCardActivity";

    private TextView mStuName,mStuClass;
    String mStrProgressURL;
    private boolean mHasNetworkConnection,mIsFileAvailable,mIsDownload,mIsFileDownloadedSuccessfully;
    private File pdfFile;


    private ProgressDialog mProgressDialog;


    private TextView mProgressCardName;
    private Button mBtnView;
    Toolbar mtoolbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_card);

        mStuName = findViewById(R.id.txt_progress_name);
        mStuClass = findViewById(R.id.txt_Progress_class);
        mProgressCardName = findViewById(R.id.progrs_card_tv);


        mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setTitle(Helpers.studentName);
        setSupportActionBar( mtoolbar);
        mtoolbar.setNavigationIcon(R.drawable.left_arrow);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        // Set student name on text views
        mStuName.setText(Helpers.studentName);
        mStuClass.setText(Helpers.classSectionName);

        // check the network connection
        mHasNetworkConnection = NetworkConnection.hasNetworkConnection(this);



        // Do this only if there is a network connection
        if (mHasNetworkConnection){
            // execute AsyncTask ‘GetProgressCardData’.
            new GetProgressCardData().execute();
        }else{
            Toast.makeText(this, "Internet Connection Failed", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Starts HomeActivity instead of calling super, so Back pushes a new home screen rather than
     * just finishing this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.home_logout,menu);
        Log.e(TAG, "entered in options_Menu");
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.home_button:
                Intent i = new Intent(ProgressCardActivity.this , HomeActivity.class);
                startActivity(i);
                break;

            case R.id.home_menu_logout:
                LogoutConfirmation.alertDialogShow(this);
                break;

        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * Reads the file at the path DownloadFile writes to; File collapses the doubled slash, and
     * DIRECTORY_DOWNLOADS is "Download", so both paths name the same file.
     */
    public void view(View v) {


        try
        {


           pdfFile = new File(Environment.getExternalStorageDirectory() + "/" +
                    Environment.DIRECTORY_DOWNLOADS + "//" + "ProgressCard/"+"ProgressCard.pdf" );



            Uri path = Uri.fromFile(pdfFile);
            // length() is 0 both when the file is missing and when it is empty, so these cases get
            // the same message.
            if (pdfFile.length() == 0) {
                Toast.makeText(this, "Please download progress card to view", Toast.LENGTH_SHORT).show();
                if (!FileDownloader.downloadFailed){
                    Toast.makeText(this, "Please download progress card to view", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "Please download progress card to view", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The PDF opens only when FileDownloader.downloadFailed is false, the same flag state
                // DownloadFile.onPostExecute counts as a successful download.
                if (!FileDownloader.downloadFailed) {

                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                    pdfIntent.setDataAndType(path, "application/pdf");
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(pdfIntent);
                } else {
                    Toast.makeText(this, "No progress card to view ", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG,"Exception" + e.getMessage());
        }
    }

    //Reports whether the progress card was downloaded
            public void download(View view) {
                // Stays false until DownloadFile.onPostExecute sees a successful download, so a
                // tap made while the download runs reports failure.
                if(mIsFileDownloadedSuccessfully){
                    Toast.makeText(this, "Progress card downloaded successfully", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(this, "Progress card downloading failed", Toast.LENGTH_SHORT).show();
                }

            }





    // GetProgressCardData class to execute asynctask... here we get the pdf url from the web service. After getting pdf url file will be downloaded
     private class GetProgressCardData extends AsyncTask<String, Void, String>{
        //Before executing lets view progressdialog
         @Override
         protected void onPreExecute() {
             super.onPreExecute();
             // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
             mProgressDialog = ProgressDialog.show(ProgressCardActivity.this,"Loading...", "Please wait data is loading...");
             mProgressDialog.setCancelable(false);
         }


         // After onPreExecute the second method is doInBackground()
         // in doInBackground() to make connection with service and get json values


         @Override
        protected String doInBackground(String... params) {

            String strMethodName = "GetProgresscard";

            // API Url
            final String strURL = ServiceName.strWebServiceName+strMethodName+"/"+
                    ServiceName.getnTokenNumber() + "/"+ServiceName.getnSubscriptionId()+ "/"+Helpers.studentId;

            JSONObject jsonObject = new JSONObjectFromService().GetJSONObjectFromUrl(strURL,"GET", "");
            // the url carries the token, so only the method name is logged
            Log.e(TAG, "strURL:-: " + strMethodName);
            Log.e(TAG, "jsonObject" + jsonObject);

            // condition to check whether json object has value or not
            if (jsonObject!=null){
                try {
                    // checking key for value (whether key has value or empty)
                    if (!(jsonObject.isNull("Progresscard"))){
                        //get pdf url from json object and store in string
                        mStrProgressURL = jsonObject.getString("Progresscard");
                        Log.e(TAG, "mStrProgressURL:-: " + mStrProgressURL);
                    }
                } catch (JSONException e) {
                    Log.e(TAG,"JSONException" + e.getMessage());
                }
                }else  {
                // Toast must be shown on the UI thread, and doInBackground runs on a worker
                // thread.
                ProgressCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ProgressCardActivity.this, "Progress card not available", Toast.LENGTH_SHORT).show();

                    }
                });
                }
            // The result goes through the mStrProgressURL field, not through the return value.
            return null;
        }


        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            // Dismissed before branching, so the dialog closes whether or not a URL came back.
            mProgressDialog.dismiss();

            // condition to check mStrProgressURL object has value or not
            if (mStrProgressURL!=null && !mStrProgressURL.equals("")){
                // Start downloading the pdf file
                Log.e(TAG,"entered in onPost in GetProgressData");
                // The file name must stay "ProgressCard.pdf" because view() opens that exact name.
                new DownloadFile().execute(mStrProgressURL,"ProgressCard.pdf");
            }else{
                //if mStrProgressURL object has no value lets write no progress card available
                mProgressCardName.setText("No progress card available");
                Toast.makeText(ProgressCardActivity.this, "Progress card not available", Toast.LENGTH_SHORT).show();

            }

        }
    }

        private class DownloadFile extends AsyncTask<String, Void, Void> {

            @Override
            protected Void doInBackground(String... strings) {

                String fileUrl = strings[0];   // -> url
                String fileName = strings[1];  // -> file name
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

                //save progress card in the external storage folder "Download"
                File folder = new File(extStorageDirectory, "Download/ProgressCard");

                //make a directory with name progresscard
                folder.mkdir();
                //file to save the download in
                File pdfFile = new File(folder, fileName);

                try
                {
                    //Attach new file to folder
                    pdfFile.createNewFile();
                    // calling helper class with url and path where to save and name of file
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                }
                catch (IOException e)
                {
                    Log.e(TAG,"IOException" + e.getMessage());

                }

                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.e(TAG,"FileDownloader.fileLen"+FileDownloader.fileLen);
                Log.e(TAG,"FileDownloader.downloadFailed"+FileDownloader.downloadFailed);

                //  condition to check file length from file downloader

                if(FileDownloader.fileLen!=0 && !(FileDownloader.downloadFailed))
                {
                    Log.e(TAG, "entered in onPost in downloadFile if");

                    //If condition true the pdf was downloaded successfully
                    //set the value of mStrProgressURL to the textview on xml
                    mProgressCardName.setText(mStrProgressURL);
                    // To track the pdf existence we are using this boolean variable
                    mIsFileDownloadedSuccessfully = true;
                }
                else
                {
                    Log.e(TAG,"entered in onPost in downloadFile : else");
                    //If pdf not downloaded... lets view No Progress Card Available
                    mProgressCardName.setText("No progress card available");
                }

            }
        }
    }
