/*
 * A worker thread started in onCreate fetches the account's features and posts them to handler as
 * message 1. The handler fills the title and the list. The credentials come from the intent extras
 * and are null if the caller left them out.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landelix.FeatureServerDB;
import com.landelix.FeatureServlet;
import com.ralravo.locaspacepro.viewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud account of the sync screen: started with the user's "userName" and "userPwd", it asks
 * the feature servlet for the features kept under that account and lists their names.
 */
public class CouldInfo extends Activity {
	private String userName;
	private String userPwd;

	private TextView userText;
	private ListView featureListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userName = getIntent().getStringExtra("userName");
		userPwd = getIntent().getStringExtra("userPwd");
		setContentView(R.layout.could_info);
		userText = (TextView) findViewById(R.id.could_info_user);
		userText.setText(userName);
		featureListView = (ListView) findViewById(R.id.could_info_list);
		// 查询云端要素
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(1);
				try {
					msg.obj = FeatureServlet.queFeature(userName, userPwd);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Shows the list the worker fetched; a failed query (null) gives the network error toast.
	 */
	Handler handler = new Handler() {

		@Override
		public final void handleMessage(Message msg) {
			// The no-argument Handler binds to the looper of the thread that created the activity,
			// so this runs on that thread. msg.what is not checked.
			List<FeatureServerDB> features = (List<FeatureServerDB>) msg.obj;
			if (features == null) {
				Toast.makeText(CouldInfo.this, "网络异常，请稍后再试！", Toast.LENGTH_LONG).show();
				return;
			}
			List<String> names = new ArrayList<String>();
			for (FeatureServerDB feature : features) {
				names.add(feature.getFeaturename());
			}
			// For user "demo" with three features the title reads "demo（云端要素 3 个）".
			userText.setText(userName + "（云端要素 " + names.size() + " 个）");
			featureListView.setAdapter(new ArrayAdapter<String>(CouldInfo.this,
					android.R.layout.simple_list_item_1, names));
		}
	};
}
