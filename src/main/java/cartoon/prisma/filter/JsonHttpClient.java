/*
 * Sends form-encoded parameters by HTTP POST with OkHttp and parses the reply as a JSON object.
 * fetchJson escapes the parameter values in place, sends them through postForm on a fresh client
 * and turns any parse failure into a null result. postForm blocks until the whole body has been
 * read, so it has to run off Android's main thread, which forbids network calls.
 */
package cartoon.prisma.filter;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {
	private OkHttpClient client;

	public JsonHttpClient() {

		// Connecting, writing and reading each get their own 45-second timeout.
		client = new OkHttpClient.Builder()
				.connectTimeout(45, TimeUnit.SECONDS)
				.writeTimeout(45, TimeUnit.SECONDS)
				.readTimeout(45, TimeUnit.SECONDS)
				.build();

	}


	public JSONObject fetchJson(String  url,ArrayList< Param> nameValuePairs){

		final int iend = nameValuePairs.size();
		for(int i = 0; i < iend; ++i) {

			try {
				(nameValuePairs.get(i)).setValue((nameValuePairs.get(i)).getValue().replace("\"", "\\\"").replace("'", "\\'"));
			} catch(Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

		}

		// The post goes through a newly built client, not the one created by this instance's
		// constructor.
		String json = new JsonHttpClient().postForm(url, nameValuePairs);

		Log.e("json", "" + json);
		try {

			Log.e("json", "" + new JSONObject(json));
			// The text is parsed once for the log and again for the result; invalid JSON or a null
			// body from postForm returns null.
			return new JSONObject(json);
		} catch(JSONException | NullPointerException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
			return null;
		}
	}


    public String postForm(String url, ArrayList<Param> params) {

		FormBody.Builder formBuilder = new FormBody.Builder();
		for (int i = 0; i < params.size(); i++) {
			formBuilder.add(params.get(i).key, params.get(i).value);
		}

		Request.Builder requestBuilder = new Request.Builder();

		// Add parameters with builder pattern
		requestBuilder = requestBuilder.url(url).post(formBuilder.build());

		try {
			return client.newCall(requestBuilder.build()).execute().body().string();
		} catch (IOException e) {
		}
		// An IOException or a failed call gives null, and fetchJson turns that into a null result.
		return null;


	}
}
