/*
 * Fetches one JSON object from an HTTP service. It appends params to the URL as an extra path
 * segment and rebuilds the URL as an encoded URI. It then sends a GET or POST with JSON headers
 * through Apache HttpClient and parses the response body. Exceptions are logged and give a null
 * return, so callers must check for null.
 */
package com.galletra.opbms.json;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JSONObjectFromService {

	public JSONObject GetJSONObjectFromUrl(String url, String method,
			String params) {

		JSONObject jsonObj = null;

		try {
			// Fully qualified: this package has its own empty DefaultHttpClient
			HttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();
			HttpResponse response = null;

			if(params!=null && params.length()!=0)
			url = url + "/" + (params);
			

			Log.d("params", "" + (params != null ? params.length() : 0));

			URL requestUrl = new URL(url);

			// The multi-argument URI constructor quotes illegal characters such as spaces in the
			// path and query. It quotes '%' too, so the callers' percent-escapes are put back.
			// The authority keeps the URL's port.
			URI requestURI = new URI(new URI(requestUrl.getProtocol(), requestUrl.getAuthority(),
					requestUrl.getPath(), requestUrl.getQuery(), null).toString().replace("%25", "%"));

			// Method names match case-sensitively; any other value leaves response null, so the
			// log call below throws NullPointerException and the method returns null.
			if("POST".equals(method)) {

				HttpPost httpPost = new HttpPost(requestURI);
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");

				response = httpClient.execute(httpPost);


			} else if("GET".equals(method)) {
				HttpGet httpGetRequest = new HttpGet(requestURI);

				httpGetRequest.setHeader("Accept", "application/json");
				httpGetRequest.setHeader("Content-type", "application/json");

				response = httpClient.execute(httpGetRequest);
			}

			Log.d("response", "" + response.toString());
			// Reads the whole body as one string.
			String jsonText = EntityUtils.toString(response.getEntity());
			Log.d("Output", "" + jsonText);
			// A body that is not a JSON object, such as an array, throws JSONException, which the
			// generic catch logs.
			jsonObj = new JSONObject(jsonText);
			Log.d("jsonObj while conting", "" + jsonText);

		} catch (NullPointerException e) {
			Log.d("Null Pointer Exception",e.getMessage());
		} catch (URISyntaxException e) {
				Log.d("URI Syntax Exception", e.getReason());
		} catch (Exception e) {		
			StringWriter errors = new StringWriter();
			PrintWriter pw = new PrintWriter(errors);
			e.printStackTrace(pw);
			Log.d("Exception in httpGet", errors.toString());
		}

		// Null unless every step above succeeded.
		return jsonObj;

	}

}
