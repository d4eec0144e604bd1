/*
 * Shows a student's assignments: it loads the section's subjects from the web service, loads the
 * assignment for the chosen subject and date, downloads its PDF to external storage and opens it
 * in a PDF viewer. Each network step runs in an AsyncTask. GetSubjectsData fills the subject
 * spinner, and picking a subject or a new date starts GetAssignmentsData, which fills the
 * assignment spinner and stores mAssignment. Picking an assignment copies its name and URL into
 * fields; download() then runs downloadAssignmentPdf, which stages them in the static AssgnmntJson
 * and starts DownloadFile. The tasks share state only through activity fields, and each one
 * replaces mProgressDialog with its own dialog.
 */
package com.galletra.opbms.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galletra.opbms.R;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.commons.LogoutConfirmation;
import com.galletra.opbms.commons.Preferences;
import com.galletra.opbms.getset.Assignments;
import com.galletra.opbms.getset.Batch;
import com.galletra.opbms.getset.ServiceName;
import com.galletra.opbms.getset.Subjects;
import com.galletra.opbms.json.JSONObjectFromService;
import com.galletra.opbms.networkconnections.NetworkConnection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves both spinners; onItemSelected tells them apart by the view id of the parent.
 */
public class AssignmentsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener
{

	Spinner subjectSpinner;
	Spinner classSpinner;
	Spinner assignmentSpinner;
	Handler stdAssmntformPdfHandler;
	ProgressDialog mProgressDialog;
	List<Assignments> listAssignments;
	List<Subjects> listSubjects;
	List<Batch> m_lstBatch;
	private ArrayList<String> mStrSubNames;
	private ArrayList<String> mAssignmentNames;
	private static final String TAG = "AssignmentsActivity";
	private TextView mTxtDate;
	private String mSectionId;
	private TextView mTxtClassWithSectionName;
	private TextView dateView;
	private Calendar calendar;
	/**
	 * Set once in onCreate from today's date and passed to the date picker; month is zero-based as
	 * Calendar returns it.
	 */
	private int year, month, day;
	private String selDate;
	private ArrayList<Subjects> mSubjectsArrLst;

	private boolean bHasConnection;
	/**
	 * Stays 0 until a subject is picked; download() and the date listener check it is above 0
	 * before acting.
	 */
	private int mIntSelectedSubId;
	private boolean mBoolIsElective;
	private Assignments mAssignment;
	ArrayList<String> m_sArrBatch;
	Button btnView;
	ArrayList<String> arrayOfSubjects = null;
	ArrayList<String> arrayOfAssignments = null;
	boolean getStatus= false;
	/**
	 * Static and shared by every task: each service call overwrites it, and downloadAssignmentPdf
	 * writes url and fileName into it.
	 */
	static JSONObject AssgnmntJson=null;
	String url=null;

	int selecteClassid=0;
	int selecteSubjectid=0;
	String AssgnMentfile =null;
	String assignmentFileName =null;
	String assignmenturlPath =null;
	String isElectiveSubject = null;
	JSONArray jarray = null;
	Boolean isEleSubject=false;
	/**
	 * An empty name means no assignment is picked yet, and download() then asks the user to select
	 * one.
	 */
	private String mAssignmentFileName="";
	private String mUrlPath="";

	JSONObjectFromService jsonObj;
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assignments);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(Helpers.studentName);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.left_arrow);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// Checked once here; GetSubjectsData.onPostExecute reads it to choose between filling the
		// spinner and showing the offline toast.
		bHasConnection = NetworkConnection.hasNetworkConnection(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Each task's onPreExecute replaces this dialog with one from ProgressDialog.show, so
		// mProgressDialog always refers to the most recent task's dialog.
		mProgressDialog = new ProgressDialog(AssignmentsActivity.this);
		mProgressDialog.setMessage("Please wait.....data is loading");
		mProgressDialog.setTitle("Loading");
		mProgressDialog.setCancelable(false);
		stdAssmntformPdfHandler = new Handler();

		subjectSpinner = findViewById(R.id.Spin_Subject);
		assignmentSpinner = findViewById(R.id.Spin_Assignment);

		mTxtClassWithSectionName = findViewById(R.id.selectClassName);

		Preferences.getString(Preferences.PrefType.CLASSSECTIONNAME, getApplicationContext());

		mSectionId = Preferences.getString(Preferences.PrefType.BATCHID,getApplicationContext());
		mTxtClassWithSectionName.setText(Helpers.classSectionName);

		mTxtDate = findViewById(R.id.selectedDate);
		mTxtDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// showDialog routes id 999 to onCreateDialog, which builds the date picker.
				showDialog(999);
			}
		});
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so month index 2 is shown as 3; the text has no zero
		// padding.
		showDate(year, month + 1, day);
		btnView=findViewById(R.id.assignmentView);

		// The subject spinner gets its listener only after this task sets its adapter, so no
		// selection events arrive before the data does.
		new GetSubjectsData().execute();
	}

	@Override
	public boolean onCreateOptionsMenu
			(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		// With more than one child on record, the menu with the switch entry is inflated.
		if(Helpers.childLength>1){
			inflater.inflate(R.menu.home_logout_switch, menu);
		}else {
			inflater.inflate(R.menu.home_logout, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.home_button:
				Intent i = new Intent(this,HomeActivity.class);
				startActivity(i);
				break;
			case R.id.home_menu_logout:
				LogoutConfirmation.alertDialogShow(this);
				break;
			case R.id.home_menu_switch:
				Intent switchIntent=new Intent(this,SwitchActivity.class);
				startActivity(switchIntent);
				break;
		}
		return super.onOptionsItemSelected
				(item);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		// Both spinners report here, so the branch is chosen by the id of the spinner that fired.
		int spinId = parent.getId();
		switch (spinId) {
		case R.id.Spin_Subject:
			// Position 0 is the "Select Subject" placeholder, so the subject list is offset by
			// one: position 3 maps to mSubjectsArrLst.get(2).
			if (position > 0) {
				// If a subject was already chosen, its assignment entries are cleared before the
				// new subject's entries load.
				if(mIntSelectedSubId > 0) {
					clearAssignments();
				}
				mIntSelectedSubId = mSubjectsArrLst.get(position-1).getSubId();
				mBoolIsElective = mSubjectsArrLst.get(position - 1).isElective();
				Log.e("entered in", "mIntSelectedSubId:---:" + mIntSelectedSubId);
				Log.e("entered in", "mBoolIsElective:---:" + mBoolIsElective);
				// The elective flag is sent as "1" or "0" in the last path segment of the
				// GetAssignment URL.
				if(mBoolIsElective == true){
					isElectiveSubject = "1";
				}else{
					isElectiveSubject = "0";
				}

				if(mIntSelectedSubId >= 1){
					bHasConnection = NetworkConnection.hasNetworkConnection(this);
					new GetAssignmentsData().execute();
				}
			} else {
				// Choosing the placeholder clears the assignment spinner and prompts the user.
				clearAssignments();
				Toast.makeText(getBaseContext(), "Select subject",
						Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.Spin_Assignment:
			// The assignment list holds the placeholder and at most one entry, so any position
			// above 0 refers to the single parsed mAssignment.
			if (position > 0) {

				mAssignmentFileName = mAssignment.getAssignmentName();
				mUrlPath = mAssignment.getURLPath();

			}
		}
	}

	/**
	 * Acts only on a non-empty list; removing the adapter blanks the spinner, while
	 * mAssignmentFileName and mUrlPath keep their earlier values.
	 */
	private void clearAssignments()
	{
		if(mAssignmentNames != null && mAssignmentNames.size() > 0)
		{
			mAssignmentNames.clear();
			assignmentSpinner.setAdapter(null);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Matches the id passed to showDialog from the date label's click listener.
		if (id == 999) {
			return new DatePickerDialog(this, myDateListener, year, month, day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			showDate(year, monthOfYear + 1, dayOfMonth);
			// The assignment request needs a subject id, so a date change reloads only once a
			// subject is chosen.
			if (mIntSelectedSubId > 0) {
				new GetAssignmentsData().execute();
			}
		}
	};

	/**
	 * Writes year-month-day unpadded; GetAssignmentsData sends this text as the date segment of
	 * its URL.
	 */
	private void showDate(int year, int month, int day) {
		mTxtDate.setText(new StringBuilder().append(year).append("-")
				.append(month).append("-").append(day));
	}

	/**
	 * Checks run in order: a subject chosen, then an assignment name, then mounted storage, and
	 * each check has its own toast.
	 */
	public void download(View v) {
		if(mIntSelectedSubId > 0) {
			if (mAssignmentFileName != null && !mAssignmentFileName.equals("")) {
				boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED);
				if (!isSDPresent)
					Toast.makeText(this, "SD card is not available", Toast.LENGTH_SHORT).show();
				else {
					try {
						btnView.setVisibility(View.VISIBLE);
						new downloadAssignmentPdf().execute();
						Log.e("AssignmentsActivity ", "" + AssgnMentfile);
						java.io.File pdfFile = new java.io.File(Environment
								.getExternalStorageDirectory().getAbsoluteFile() + "/Download/Assignment/", (AssgnMentfile));
						// File.length returns 0 for a missing file as well as an empty one, so the
						// View button shows only for an existing, non-empty file.
						if (pdfFile.length() <= 0) {

							btnView.setVisibility(View.INVISIBLE);

						} else {
							btnView.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						Log.e("AssignmentsActivity", "Exception raised while downloading" + e.getMessage());
					}
				}
			}
			else{
				Toast.makeText(this,"Please select assignment to download",Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(this,"Please select subject",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads the file from the same Download/Assignment folder that DownloadFile writes to;
	 * AssgnMentfile is set only by downloadAssignmentPdf.onPostExecute.
	 */
	public void view(View v) {
		boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!isSDPresent)
			Toast.makeText(this , "SD card is not available", Toast.LENGTH_SHORT).show();
		else {
			if (AssgnMentfile == null)
				Toast.makeText(getBaseContext(), "Please select the Assignment",
						Toast.LENGTH_SHORT).show();
			else {
				File pdfFile = new File(Environment.getExternalStorageDirectory()
						+ "/Download//Assignment/" + (AssgnMentfile));
				// A missing file also has length 0, so it falls through to the "No Assignment
				// downloaded" toast.
				if (pdfFile.length() > 0) {
					Uri path = Uri.fromFile(pdfFile);
					Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
					pdfIntent.setDataAndType(path, "application/pdf");
					pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {

						startActivity(pdfIntent);

					} catch (ActivityNotFoundException e) {
						Toast.makeText(this, "PDF reader is not aviable to view the file",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this , "No Assignment downloaded to view PDF",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * The background step makes no network call; the actual download is the DownloadFile task
	 * started from onPostExecute.
	 */
	private class downloadAssignmentPdf extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(AssignmentsActivity.this, "Loading", "Please wait.....data is loading");
			mProgressDialog.setCancelable(false);

		}
		protected String doInBackground(String... params) {

			try {
				// AssgnmntJson is a static filled by an earlier service call, and it is null until
				// then or after a failed one. The url and file name are written into it here and read
				// back in onPostExecute.
				if (AssgnmntJson == null) {
					AssgnmntJson = new JSONObject();
				}
				AssgnmntJson.put("url",mUrlPath);
				AssgnmntJson.put("fileName",mAssignmentFileName);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mAssignmentFileName == null) {
			Toast.makeText(getBaseContext(), "Please select the Assignment",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				// Reads back the values doInBackground put into AssgnmntJson.
				AssgnMentfile = AssgnmntJson.getString("fileName");
				url = AssgnmntJson.getString("url");
				Log.e(TAG, "AssgnMentfile:---:" + AssgnMentfile);
				Log.e(TAG, "url:---:" + url);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// org.json's getString returns the text "null" for a JSON null, and the assignment
			// name came from such a getString call, so that text is treated as no assignment.
			if (!AssgnMentfile.equalsIgnoreCase("null")) {
				if (url != null) {

					try {

						// Names of zero or one character, such as "" or "x", are treated as no
						// assignment.
						if (AssgnMentfile.length() <= 1) {
							clearfiled();
							Toast.makeText(getBaseContext(), "Assignment is not available", Toast.LENGTH_SHORT).show();
						} else {
							// The URL and file name reach DownloadFile as strings[0] and
							// strings[1].
							new DownloadFile().execute(url, AssgnMentfile);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getBaseContext(), "Assignment is not available", Toast.LENGTH_SHORT).show();
					}


				}
			}
			else{
				Toast.makeText(getBaseContext(), "Assignment is not available", Toast.LENGTH_SHORT).show();
			}
		}
		if (mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
}

	/**
	 * Creates the Download/Assignment folder and an empty target file, then has
	 * FileDownloader.downloadFile write the PDF into it.
	 */
	private class DownloadFile extends AsyncTask<String, Void, Void>{

        Boolean isDownloadSuccess = false;
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

            if(isSDPresent) {
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "Download/Assignment");
                // mkdir creates only the last folder level and returns false if it already exists,
                // which is not an error here.
                folder.mkdir();
                File pdfFile = new File(folder, fileName);

                // createNewFile returns false without throwing when the file already exists, so a
                // repeat download still counts as success.
                try{
                    pdfFile.createNewFile();
                    isDownloadSuccess = true;
                }catch (IOException e){
                    e.printStackTrace();
                    isDownloadSuccess = false;
                }
                FileDownloader.downloadFile(fileUrl, pdfFile);
            }else{
				// doInBackground runs on a worker thread, so the toast is posted to the UI thread.
				runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(AssignmentsActivity.this, "SD card is not available", Toast.LENGTH_SHORT).show();
										}
									});
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(isDownloadSuccess){
                // Reset so that the success toast is shown once per download.
                isDownloadSuccess = false;
                Toast.makeText(AssignmentsActivity.this,"File downloaded successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

	/**
	 * Reverses the order of the dash-separated parts: "7-3-5" becomes "5-3-7". Input with fewer
	 * than three parts throws ArrayIndexOutOfBoundsException.
	 */
	private String convertDate(String selectedDate) {
		String temp[] = selectedDate.split("-");
		return temp[2].trim() + "-" + temp[1].trim() + "-" + temp[0].trim();
	}

	public void clearfiled() {
		if(assignmentSpinner.equals("Select Subject")) {
			clearfiled();
		}
	}


	/**
	 * Requests GetSubjectsByBatch with the token, subscription id and Helpers.sectionId, and
	 * parses the reply into parallel subject and name lists.
	 */
	private class GetSubjectsData extends AsyncTask<String, Void, String>
	{
		protected void onPreExecute()
		{
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(AssignmentsActivity.this, "Loading","Please wait.....data is loading");
			mProgressDialog.setCancelable(false);
		}
		protected String doInBackground(String... params)
		{
			try {
				String strMethodName = "GetSubjectsByBatch";
				String strURL = ServiceName.strWebServiceName + strMethodName
						+ "/"+ServiceName.getnTokenNumber()+ "/"+ServiceName.getnSubscriptionId()+"/"+String.valueOf(Helpers.sectionId);

				// The URL carries the token, so only the method name is logged
				Log.e(TAG, "strURL:-" + strMethodName);
				// Storing the reply in the static field replaces whatever an earlier task left
				// there.
				AssgnmntJson = new JSONObjectFromService().GetJSONObjectFromUrl(strURL, "GET", "");
				Log.e(TAG, "AssgnmntJson :-" + AssgnmntJson);
				if (AssgnmntJson != null) {
					getSubjects(AssgnmntJson);
					getStatus = true;
				} else {
					getStatus = false;
				}
			} catch (Exception e) {
				Log.e("Exception ", e.getMessage());
			}
			return null;
		}
		/**
		 * Both lists are rebuilt from scratch. A missing or empty "Subjects" array leaves them
		 * empty, and a parsing error is swallowed, leaving whatever subjects were parsed before
		 * it.
		 */
		private void getSubjects(JSONObject subjectsJson) {
			mSubjectsArrLst = new ArrayList<>();
			mStrSubNames = new ArrayList<String>();

			try {
				if(subjectsJson.isNull("Subjects"))
				{
					// Called from doInBackground, so the toast is posted to the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getBaseContext(),"Data  not available",Toast.LENGTH_SHORT).show();
						}
					});
				}
				else
				{
					JSONArray jsonArr = subjectsJson.getJSONArray("Subjects");
					if (jsonArr.length() < 1)
					{
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getBaseContext(),"Data  not available",Toast.LENGTH_SHORT).show();
							}
						});
					}
					else
					{
						// The leading placeholder is why onItemSelected subtracts one from the
						// spinner position.
						mStrSubNames.add("Select Subject");
						for (int i = 0; i < jsonArr.length(); i++) {
							Subjects subject = new Subjects();
							JSONObject json = jsonArr.getJSONObject(i);
							// Each key is required; a missing one throws JSONException, which ends
							// the loop and keeps the subjects added so far.
							subject.setElective(json.getBoolean("IsElective"));
							subject.setSubId(json.getInt("SubjectId"));
							subject.setSubName(json.getString("SubjectName"));
							subject.setSubNameId(json.getString("SubjectNameId"));

							mSubjectsArrLst.add(subject);
							mStrSubNames.add(subject.getSubName());
						}
					}
				}
			}
			catch (Exception e)
			{
			}

		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if (bHasConnection)
			{
				mProgressDialog.dismiss();
				// With no subjects parsed, the spinner is left without an adapter or listener.
				if (mSubjectsArrLst != null && mSubjectsArrLst.size() != 0) {
					ArrayAdapter<String> adapter = new ArrayAdapter<>(AssignmentsActivity.this,R.layout.spinnertext, mStrSubNames);
					subjectSpinner.setAdapter(adapter);
					subjectSpinner.setOnItemSelectedListener(AssignmentsActivity.this);
				}
			}else {
				mProgressDialog.dismiss();
				Toast.makeText(AssignmentsActivity.this,"Internet or wifi connection not available",Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Requests GetAssignment for the chosen subject and date, stores the single returned
	 * assignment in mAssignment, and fills the assignment spinner.
	 */
	class GetAssignmentsData extends AsyncTask<String, Void, String> {

		String selectedDate="";
		private String mUrlFileName;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The date is read in onPreExecute on the UI thread, because views must not be touched
			// from doInBackground.
			selectedDate = mTxtDate.getText().toString();
			mProgressDialog = ProgressDialog.show(AssignmentsActivity.this, "Loading","Please wait.....data is loading");
			mProgressDialog.setCancelable(false);

		}


		@Override
		protected String doInBackground(String... strings) {
			try {
				String strMethodName = "GetAssignment";
				// Path segments in order: token, subscription id, section id, subject id, date
				// text and the elective flag.
				String strURL= ServiceName.strWebServiceName + strMethodName + "/"+ServiceName.getnTokenNumber()+ "/"+ServiceName.getnSubscriptionId()+"/"+Helpers.sectionId+"/"+mIntSelectedSubId+"/"+selectedDate.trim()+ "/"+isElectiveSubject;
				// The URL carries the token, so only the method name is logged
				Log.e("AssignmentsActivity", "strURL :-" + strMethodName);

				AssgnmntJson = new JSONObjectFromService().GetJSONObjectFromUrl(strURL,"GET","");
				Log.e(TAG, "AssgnmntJson :-"+AssgnmntJson);
				if (AssgnmntJson!= null)
				{
					getAssignments(AssgnmntJson);
					getStatus = true;
				}else {
					getStatus = false;
				}
			} catch (Exception e) {
				Log.e("Exception ", e.getMessage());
			}
			return null;
		}

		/**
		 * "Assignment" is read as a single object, not an array, so the list ends up empty or
		 * holds the placeholder and one name. A missing value shows a toast and leaves the list
		 * empty.
		 */
		private void getAssignments(JSONObject assignmentJson)
		{
			mAssignmentNames = new ArrayList<String>();

			try {
				if (assignmentJson.isNull("Assignment"))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),"Assignment Data not Available",Toast.LENGTH_SHORT).show();
						}
					});
				} else {

					mAssignmentNames.add("Select Assignment");
						Assignments assignments = new Assignments();
						JSONObject json = assignmentJson.getJSONObject("Assignment");
						assignments.setAssignmentDate(json.getString("AssignmentDate"));
						assignments.setAssignmentName(json.getString("AssignmentName"));
						assignments.setFolderName(json.getString("FolderName"));

						if (json.getString("Subjectname") != null) {
							assignments.setSubjectname(json.getString("Subjectname"));
						} else {
							assignments.setSubjectname("");
						}

						assignments.setURLPath(json.getString("URLPath"));

					    mAssignment = assignments;
						mAssignmentNames.add(assignments.getAssignmentName());
						// Backslashes become slashes so lastIndexOf finds the file name;
						// "a\\b\\Empty.pdf" yields "Empty.pdf".
						String assignmentFileUrl = assignments.getURLPath().replace('\\', '/');
						mUrlFileName = assignmentFileUrl.substring(assignmentFileUrl.lastIndexOf("/")+1);

						// A reply naming "Empty.pdf" triggers the not-available toast, yet the
						// entry still appears in the spinner.
						if (mUrlFileName.equalsIgnoreCase("Empty.pdf")) {
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(AssignmentsActivity.this, "Assignments not available", Toast.LENGTH_SHORT).show();
								}
							});
						}

				}
			}catch (Exception e){
				Log.e("",""+ e.getMessage());
			}

		}

		@Override
		protected void onPostExecute(String s) {
			// The adapter is set only while this task's dialog is still showing, inside the same
			// check that dismisses it.
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			if (mAssignmentNames != null) {
				ArrayAdapter<String> assmntArrayAdapter = new ArrayAdapter<>(AssignmentsActivity.this, R.layout.spinnertext, mAssignmentNames);
				assignmentSpinner.setAdapter(assmntArrayAdapter);
				assignmentSpinner.setOnItemSelectedListener(AssignmentsActivity.this);
			}
		}

			super.onPostExecute(s);
		}
	}

}
