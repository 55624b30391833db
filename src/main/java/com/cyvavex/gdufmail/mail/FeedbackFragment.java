/*
 * Shows the feedback entries fetched from the app server and lets the user send new feedback.
 * onViewCreated runs initViews, which wires the menu, settings and send buttons and then calls
 * loadFeedbacks. Its JSON array reply goes to FeedbackListListener, and parseFeedbacks turns such
 * an array into rows and installs a new SimpleAdapter. sendFeedback posts the text through
 * FeedbackSubmitRequest, and the submit listeners handle the outcome. The helper listeners reach
 * this fragment through its package-private fields.
 */
package com.cyvavex.gdufmail.mail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 意见反馈
 */
public class FeedbackFragment extends Fragment {
	/**
	 * This is the hosting activity. It is null until onCreateView runs, and both request methods
	 * and the helper listeners depend on it.
	 */
	Context context;

	private View rootView;

	private ListView listView;
	EditText inputEdit;

	/**
	 * Holds the adapter rows, each a map with time, submit, name and reply keys. It is cleared and
	 * refilled on every parse.
	 */
	private List feedbackList = new ArrayList();

	private void initViews() {
		rootView.findViewById(R.id.txtMenu).setOnClickListener(new FeedbackMenuClickListener(this));
		rootView.findViewById(R.id.txtSetting).setOnClickListener(new SettingButtonListener(this));
		((TextView) rootView.findViewById(R.id.txtTitle)).setText("反馈");
		
		listView = (ListView) rootView.findViewById(R.id.listFeedback);
		inputEdit = (EditText) rootView.findViewById(R.id.edtInfo);
		rootView.findViewById(R.id.btnSend).setOnClickListener(new FeedbackSubmitClickListener(this));
		loadFeedbacks();
	}

	final void loadFeedbacks() {
		// A new request queue is made on each call. The three-argument JsonArrayRequest sends a
		// GET.
		Volley.newRequestQueue(context).add(new JsonArrayRequest("http://www.app-server.example:8080/gdufmail/getFeedbacks.action", new FeedbackListListener(this), new FeedbackListErrorListener(this)));
	}

	void parseFeedbacks(JSONArray feedbackListJson) {
		//解析反馈列表
		try {
			feedbackList.clear();
			
			// A missing key or a non-object element throws and ends the loop early. Rows parsed
			// before that point are kept and still shown, because the adapter is built after the
			// catch.
			for (int i = 0; i < feedbackListJson.length(); i++) {
				Map<String, String> feedback = new HashMap<String, String>();
				feedback.put("time", feedbackListJson.getJSONObject(i).getString("time"));
				feedback.put("submit", feedbackListJson.getJSONObject(i).getString("submit"));
				feedback.put("name", feedbackListJson.getJSONObject(i).getString("name"));
				feedback.put("reply", feedbackListJson.getJSONObject(i).getString("reply"));
				feedbackList.add(feedback);
			}
		} catch (Exception ignored) {
		}
		
		// The key and view-id arrays pair by position: time goes to txtSubmitTime, submit to
		// txtSend, name to txtSubmitName, and reply to txtReceive.
		SimpleAdapter adapter = new SimpleAdapter(context,
				feedbackList, 
				R.layout.feedback_list,
				new String[] { "time", "submit", "name", "reply"},
				new int[] { R.id.txtSubmitTime, R.id.txtSend,R.id.txtSubmitName, R.id.txtReceive });
		listView.setAdapter(adapter);
	}
	
	void sendFeedback(String feedback) {
		// The feedback text is passed to FeedbackSubmitRequest, which builds the POST body from
		// it.
		Volley.newRequestQueue(context).add(new FeedbackSubmitRequest(this, Request.Method.POST,
				"http://www.app-server.example:8080/gdufmail/addFeedback.action",
				new FeedbackSubmitListener(this),
				new FeedbackSubmitErrorListener(this), feedback)
		);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
		context = getActivity();
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// This must run after onCreateView, because initViews reads rootView and context and
		// starts the first load.
		initViews();
		super.onViewCreated(view, savedInstanceState);
	}

}
