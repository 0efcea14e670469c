/*
 * Lets the user sync map features between the device and a cloud account in one of four
 * directions, which the spinner picks by its item text. The four feature lists and the account
 * credentials come in through the launching Intent. A tap on the sync button runs the chosen mode
 * on a new worker thread through FeatureServlet, and each mode touches only the feature kinds
 * whose checkboxes are ticked. Worker threads talk back only through `handler`: message 1 closes
 * the progress dialog and message 2 shows a network error. The `idle` flag blocks leaving while a
 * worker runs, and on exit the possibly changed lists go back to the caller as the activity
 * result.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.landelix.FeatureServerDB;
import com.landelix.FeatureServlet;
import app.config.EventReporter;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class CouldActivity extends Activity implements View.OnClickListener {
	/**
	 * Account credentials read from the launching bundle in onCreate; they are passed to every
	 * FeatureServlet call and forwarded to CouldInfo.
	 */
	private String userName;
	private String userPwd;

	// 各类要素集合
	private ArrayList<FeatureServerDB> markerList;
	/**
	 * Local features split by kind. After a download, server items land here with local type codes
	 * "0" marker, "1" line, "2" track (guiLine) and "3" polygon. The lists are changed in place by
	 * the worker threads and returned to the caller on back.
	 */
	private ArrayList<FeatureServerDB> lineList;
	private ArrayList<FeatureServerDB> guiList;
	private ArrayList<FeatureServerDB> polygonList;
	// 控件
	private Spinner typeSpinner;
	/**
	 * Checkbox-like rows. Each tap flips its show* flag and swaps the right-hand tick drawable.
	 */
	private TextView markerCheck;
	private TextView guiCheck;
	private TextView polygonCheck;
	private TextView lineCheck;
	// 同步方案
	String syncMode = "从云端中下载并添加入本地标记";
	// 参与同步的要素类型
	private boolean showMarkers = true;
	/**
	 * One flag per kind, all ticked at start. A mode only reads, clears, deletes or uploads the
	 * kinds whose flag is true.
	 */
	private boolean showGuis = true;
	private boolean showPolygons = true;
	private boolean showLines = true;
	
	/**
	 * Progress dialog made fresh on each sync tap. It is dismissed only by handler message 1.
	 */
	private CustomDialog syncDialog;
	/**
	 * False from the sync tap until the worker thread finishes. While false, back shows a toast
	 * instead of returning the lists.
	 */
	private boolean idle = true;
	@Override
	public void onBackPressed() {
		// Routes the system back key through the back button's click handler, so the same `idle`
		// guard and result bundle apply.
		findViewById(R.id.could_back).callOnClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.could_back:
			// Leaving during a sync would return lists that the worker thread is still changing.
			if(idle){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("msg", syncMode);
				bundle.putBoolean("isCould", true);
				// The same list objects the workers changed go back under the keys they came in
				// with, alongside the chosen mode text and an isCould marker.
				bundle.putSerializable("markerList", markerList);
				bundle.putSerializable("lineList", lineList);
				bundle.putSerializable("guiList", guiList);
				bundle.putSerializable("polygonList", polygonList);
				intent.putExtra("otherBundle", bundle);
				// Result code 1 with the bundle under "otherBundle". The caller reads the lists
				// from there.
				setResult(1, intent);
				finish();
			}else{
				Toast.makeText(this, "正在与服务器交互中", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.marker_could:
			// Ticked (true) shows check_tick. Tapping once sets false and shows check_tick_g, and
			// a second tap restores both.
			if (showMarkers) {
				markerCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_tick_g, 0);
				showMarkers = false;
			} else {
				markerCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_tick, 0);
				showMarkers = true;
			}
			break;
		case R.id.line_could:
			if (showLines) {
				lineCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_tick_g, 0);
				showLines = false;
			} else {
				lineCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_tick, 0);
				showLines = true;
			}
			break;
		case R.id.polygon_could:
			if (showPolygons) {
				polygonCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_tick_g, 0);
				showPolygons = false;
			} else {
				polygonCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_tick, 0);
				showPolygons = true;
			}
			break;
		case R.id.gui_could:
			if (showGuis) {
				guiCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_tick_g, 0);
				showGuis = false;
			} else {
				guiCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_tick, 0);
				showGuis = true;
			}
			break;
		case R.id.up_could:
			final ProgressBar dialogPb = new ProgressBar(this);
			// The dialog is shown before the thread starts so the user sees progress at once. Only
			// message 1 closes it.
			syncDialog = new CustomDialog.Builder(this).setContentView(dialogPb)
					.setMessage("正在同步数据").create();
			syncDialog.show();
			// Cleared here on the UI thread before the worker exists. Each worker sets it back to
			// true just before posting message 1.
			idle = false;
			// Matches on the spinner's item text, so the spinner entries must equal these four
			// labels exactly.
			switch (syncMode) {
				case "从云端中下载并添加入本地标记" :
					EventReporter.reportEvent("couldToLocation",this);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Stays null if the download throws. The lists are then left untouched
							// and the thread still reaches message 1 after message 2.
							List<FeatureServerDB> features = null;
							try {
								features = FeatureServlet.downLoadFeature(userName, userPwd);
							} catch (MalformedURLException | JSONException | URISyntaxException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(2);
							}
							if(features != null){
								int count = features.size();
								for(int i = 0 ; i < count; i++){
									FeatureServerDB serverFeature = features.get(i);
									// Server codes are "0" marker, "1" line or track and "2"
									// polygon. The branches below turn them into local codes.
									String serverFeatureType = serverFeature.getFeaturetype();
									// 添加标注
									if(showMarkers && serverFeatureType.equals("0")){
										boolean add = true;
										for(FeatureServerDB feature : markerList){
											if(serverFeature.getGuid().equals(feature.getGuid())){
												add = false;
												break;
											}
										}
										if(add){
											markerList.add(serverFeature);
										}
									}
									// 添加gui
									if (showGuis && serverFeatureType.equals("1") && serverFeature.getFeaturetext().equals("guiLine")) {
										// A server "1" whose text is "guiLine" is recoded to local
										// "2" before it is added. For example, server type "1"
										// with text "guiLine" ends up in guiList as type "2".
										serverFeature.setFeaturetype("2");
										boolean add = true;
										for(FeatureServerDB feature : guiList){
											if(serverFeature.getGuid().equals(feature.getGuid())){
												add = false;
												break;
											}
										}
										if(add){
											guiList.add(serverFeature);
										}
									}
									// 添加线
									if (showLines && serverFeatureType.equals("1") && !serverFeature.getFeaturetext().equals("guiLine")) {
										// Other server "1" items stay "1" and go to lineList. The
										// guiLine test keeps each item in at most one of the two
										// lists.
										serverFeature.setFeaturetype("1");
										boolean add = true;
										for(FeatureServerDB feature : lineList){
											if(serverFeature.getGuid().equals(feature.getGuid())){
												add = false;
												break;
											}
										}
										if(add){
											lineList.add(serverFeature);
										}
									}
									// 添加面
									if (showPolygons && serverFeatureType.equals("2")) {
										// Server polygons "2" become local "3".
										serverFeature.setFeaturetype("3");
										boolean add = true;
										for(FeatureServerDB feature : polygonList){
											if(serverFeature.getGuid().equals(feature.getGuid())){
												add = false;
												break;
											}
										}
										if(add){
											polygonList.add(serverFeature);
										}
									}
								}
							}
							// Set before posting message 1, so by the time the dialog closes, back
							// is allowed again.
							idle = true;
							handler.sendEmptyMessage(1);
						}
					}).start();
					break;
				case "从云端中下载并覆盖本地标记" :
					EventReporter.reportEvent("couldOvLocation",this);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The ticked lists are cleared only once the download has come back, so
							// a failed download leaves them as they were.
							List<FeatureServerDB> features = null;
							try {
								features = FeatureServlet.downLoadFeature(userName, userPwd);
								// Clearing happens inside the try after a successful download, and
								// only for ticked kinds. Unticked lists keep their local items.
								if(features != null){
									// 首先删除客户端的所有标记
									if(showMarkers){
										markerList.clear();
									}
									if(showPolygons){
										polygonList.clear();
									}
									if(showLines){
										lineList.clear();
									}
									if(showGuis){
										guiList.clear();
									}
									// The lists were just emptied, so the GUID check here only
									// drops duplicates within the download itself.
									int count = features.size();
									for(int i = 0 ; i < count; i++){
										FeatureServerDB serverFeature = features.get(i);
										String serverFeatureType = serverFeature.getFeaturetype();
										// 添加标注
										if(showMarkers && serverFeatureType.equals("0")){
											boolean add = true;
											for(FeatureServerDB feature : markerList){
												if(serverFeature.getGuid().equals(feature.getGuid())){
													add = false;
													break;
												}
											}
											if(add){
												markerList.add(serverFeature);
											}
										}
										// 添加gui
										if (showGuis && serverFeatureType.equals("1") && serverFeature.getFeaturetext().equals("guiLine")) {
											serverFeature.setFeaturetype("2");
											boolean add = true;
											for(FeatureServerDB feature : guiList){
												if(serverFeature.getGuid().equals(feature.getGuid())){
													add = false;
													break;
												}
											}
											if(add){
												guiList.add(serverFeature);
											}
										}
										// 添加线
										if (showLines && serverFeatureType.equals("1") && !serverFeature.getFeaturetext().equals("guiLine")) {
											serverFeature.setFeaturetype("1");
											boolean add = true;
											for(FeatureServerDB feature : lineList){
												if(serverFeature.getGuid().equals(feature.getGuid())){
													add = false;
													break;
												}
											}
											if(add){
												lineList.add(serverFeature);
											}
										}
										// 添加面
										if (showPolygons && serverFeatureType.equals("2")) {
											serverFeature.setFeaturetype("3");
											boolean add = true;
											for(FeatureServerDB feature : polygonList){
												if(serverFeature.getGuid().equals(feature.getGuid())){
													add = false;
													break;
												}
											}
											if(add){
												polygonList.add(serverFeature);
											}
										}
									}
								}
							} catch (MalformedURLException | JSONException | URISyntaxException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(2);
							}
							idle = true;
							handler.sendEmptyMessage(1);
						}
					}).start();
					break;
				case "将本地标记添加到云端" :
					EventReporter.reportEvent("locationToCould",this);
					// 从服务器中下载数据，并且根据GUID进行更新,如果不存在，则新增。
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<FeatureServerDB> features = null;
							try {
								// Fetches the server's feature list used below to choose between
								// update and upload for each local item.
								features = FeatureServlet.queFeature(userName, userPwd);
							} catch (MalformedURLException | JSONException | URISyntaxException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(2);
							}
							// With no server list (empty answer or failure), every item of each
							// ticked kind is uploaded as new.
							if(features == null){
								if(showMarkers){
									Iterator<FeatureServerDB> markerItr = markerList.iterator();
									while (markerItr.hasNext()) {
										FeatureServerDB markerNew = markerItr.next();
										try {
											FeatureServlet.upLoadFeature(userName, userPwd, markerNew);
										} catch (MalformedURLException | URISyntaxException | JSONException e) {
											e.printStackTrace();
											handler.sendEmptyMessage(2);
										}
									}
								}
								if(showGuis){
									Iterator<FeatureServerDB> lineItr = guiList.iterator();
									while (lineItr.hasNext()) {
										FeatureServerDB lineNew = lineItr.next();
										try {
											FeatureServlet.upLoadFeature(userName, userPwd, lineNew);
										} catch (MalformedURLException | URISyntaxException | JSONException e) {
											e.printStackTrace();
											handler.sendEmptyMessage(2);
										}
									}
								}
								if(showLines){
									Iterator<FeatureServerDB> lineItr = lineList.iterator();
									while (lineItr.hasNext()) {
										FeatureServerDB lineNew = lineItr.next();
										try {
											FeatureServlet.upLoadFeature(userName, userPwd, lineNew);
										} catch (MalformedURLException | URISyntaxException | JSONException e) {
											e.printStackTrace();
											handler.sendEmptyMessage(2);
										}
									}
								}
								if(showPolygons){
									Iterator<FeatureServerDB> polygonItr = polygonList.iterator();
									while (polygonItr.hasNext()) {
										FeatureServerDB polygonNew = polygonItr.next();
										try {
											FeatureServlet.upLoadFeature(userName, userPwd, polygonNew);
										} catch (MalformedURLException | URISyntaxException | JSONException e) {
											e.printStackTrace();
											handler.sendEmptyMessage(2);
										}
									}
								}
								
							}else{
								if (showMarkers) {
									// Aliases the field, so this loop walks the live markerList.
									ArrayList<FeatureServerDB> newMakers = markerList;
									int markerCount = newMakers.size();
									if(markerCount > 0){
										// Markers match only server entries of the same type as
										// the first local marker.
										String type = newMakers.get(0).getFeaturetype();
										loop:for (int i = 0; i < markerCount; i++) {
											FeatureServerDB markerNew = newMakers.get(i);
											// Re-read on every outer pass because matched server
											// entries are removed from `features` below.
											int serverCount = features.size();
											String guid = markerNew.getGuid();
											for (int j = 0; j < serverCount; j++) {
												FeatureServerDB serFeatureServerDB = features.get(j);
												// A server entry matches when its GUID is a suffix
												// of the local GUID. For example, a local "ab-12"
												// matches a server "12" if the types also agree.
												if (serFeatureServerDB.getFeaturetype().equals(type)&&guid.endsWith(serFeatureServerDB.getGuid())) {
													// An update is sent only when the state ids differ.
													// An equal state id means the server copy is already
													// current.
													if (!markerNew.getStateid().equals(serFeatureServerDB.getStateid())) {
														try {
															FeatureServlet.updateFeature(userName, userPwd, markerNew);
														} catch (MalformedURLException | URISyntaxException | JSONException e) {
															handler.sendEmptyMessage(2);
															e.printStackTrace();
														}
													}
													// Removing the matched entry means it cannot pair
													// with a later local item. The labelled continue
													// skips the upload below.
													features.remove(serFeatureServerDB);
													continue loop;
												}
											}
											// Reached only when no server entry matched, so the
											// item is sent as new.
											try {
												FeatureServlet.upLoadFeature(userName, userPwd, markerNew);
											} catch (MalformedURLException | URISyntaxException | JSONException e) {
												e.printStackTrace();
												handler.sendEmptyMessage(2);
											} 
										}
									}
								}
								// The server's list (mode 5) carries no type, so tracks, lines and polygons
								// are matched by GUID alone.
								if (showGuis) {
									ArrayList<FeatureServerDB> newMakers = guiList;
									int markerCount = newMakers.size();
									if(markerCount > 0){
										String type = newMakers.get(0).getFeaturetype();
										loop:for (int i = 0; i < markerCount; i++) {
											FeatureServerDB markerNew = newMakers.get(i);
											int serverCount = features.size();
											String guid = markerNew.getGuid();
											for (int j = 0; j < serverCount; j++) {
												FeatureServerDB serFeatureServerDB = features.get(j);
												// Tracks, lines and polygons all match against the
												// same shrinking `features` list, so one server
												// entry pairs with at most one local item across all
												// kinds.
												if (guid.endsWith(serFeatureServerDB.getGuid())) {
													if (!markerNew.getStateid().equals(serFeatureServerDB.getStateid())) {
														try {
															FeatureServlet.updateFeature(userName, userPwd, markerNew);
														} catch (MalformedURLException | URISyntaxException | JSONException e) {
															handler.sendEmptyMessage(2);
															e.printStackTrace();
														}
													}
													features.remove(serFeatureServerDB);
													continue loop;
												}
											}
											try {
												FeatureServlet.upLoadFeature(userName, userPwd, markerNew);
											} catch (MalformedURLException | URISyntaxException | JSONException e) {
												e.printStackTrace();
												handler.sendEmptyMessage(2);
											} 
										}
									}
								}
								if (showLines) {
									ArrayList<FeatureServerDB> newMakers = lineList;
									int markerCount = newMakers.size();
									if(markerCount > 0){
										String type = newMakers.get(0).getFeaturetype();
										loop:for (int i = 0; i < markerCount; i++) {
											FeatureServerDB markerNew = newMakers.get(i);
											int serverCount = features.size();
											String guid = markerNew.getGuid();
											for (int j = 0; j < serverCount; j++) {
												FeatureServerDB serFeatureServerDB = features.get(j);
												if (guid.endsWith(serFeatureServerDB.getGuid())) {
													if (!markerNew.getStateid().equals(serFeatureServerDB.getStateid())) {
														try {
															FeatureServlet.updateFeature(userName, userPwd, markerNew);
														} catch (MalformedURLException | URISyntaxException | JSONException e) {
															handler.sendEmptyMessage(2);
															e.printStackTrace();
														}
													}
													features.remove(serFeatureServerDB);
													continue loop;
												}
											}
											try {
												FeatureServlet.upLoadFeature(userName, userPwd, markerNew);
											} catch (MalformedURLException | URISyntaxException | JSONException e) {
												e.printStackTrace();
												handler.sendEmptyMessage(2);
											} 
										}
									}
								}
								if (showPolygons) {
									ArrayList<FeatureServerDB> newMakers = polygonList;
									int markerCount = newMakers.size();
									if(markerCount > 0){
										String type = newMakers.get(0).getFeaturetype();
										loop:for (int i = 0; i < markerCount; i++) {
											FeatureServerDB markerNew = newMakers.get(i);
											int serverCount = features.size();
											String guid = markerNew.getGuid();
											for (int j = 0; j < serverCount; j++) {
												FeatureServerDB serFeatureServerDB = features.get(j);
												if (guid.endsWith(serFeatureServerDB.getGuid())) {
													if (!markerNew.getStateid().equals(serFeatureServerDB.getStateid())) {
														try {
															FeatureServlet.updateFeature(userName, userPwd, markerNew);
														} catch (MalformedURLException | URISyntaxException | JSONException e) {
															handler.sendEmptyMessage(2);
															e.printStackTrace();
														}
													}
													features.remove(serFeatureServerDB);
													continue loop;
												}
											}
											try {
												FeatureServlet.upLoadFeature(userName, userPwd, markerNew);
											} catch (MalformedURLException | URISyntaxException | JSONException e) {
												e.printStackTrace();
												handler.sendEmptyMessage(2);
											} 
										}
									}
								}
							}
							// Reached even after failures, so the dialog always closes once every
							// update and upload attempt is done.
							idle = true;
							handler.sendEmptyMessage(1);
						}
					}).start();
					break;
				case "将本地标记覆盖到云端" :
					EventReporter.reportEvent("locationOvCould",this);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 首先删除服务器上所勾选类型的标注，然后添加本地标注；未勾选的类型留在服务器上。
							if (showMarkers && showGuis && showLines && showPolygons) {
								// With all four kinds ticked, one call clears the account instead
								// of deleting item by item.
								FeatureServlet.deleteAll(userName, userPwd);
							} else {
								try {
									List<FeatureServerDB> features = FeatureServlet.downLoadFeature(userName, userPwd);
									if (features != null) {
										// the server's kinds as the download reads them: 0 marker, 1 line or
										// track (guiLine), 2 polygon
										for (FeatureServerDB serverFeature : features) {
											String type = serverFeature.getFeaturetype();
											boolean gui = serverFeature.getFeaturetext().equals("guiLine");
											if ((showMarkers && type.equals("0")) || (showGuis && type.equals("1") && gui)
													|| (showLines && type.equals("1") && !gui) || (showPolygons && type.equals("2"))) {
												// Deletion is by GUID, one request per server
												// feature of a ticked kind.
												FeatureServlet.deleteFeature(userName, userPwd, serverFeature.getGuid());
											}
										}
									}
								} catch (MalformedURLException | JSONException | URISyntaxException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(2);
								}
							}
							// The uploads run after the deletions, so the server ends up holding
							// the local items of each ticked kind.
							if(showMarkers){
								Iterator<FeatureServerDB> markerItr = markerList.iterator();
								while (markerItr.hasNext()) {
									FeatureServerDB markerNew = markerItr.next();
									try {
										FeatureServlet.upLoadFeature(userName, userPwd, markerNew);
									} catch (MalformedURLException | URISyntaxException | JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(2);
									}
								}
							}
							if(showGuis){
								Iterator<FeatureServerDB> lineItr = guiList.iterator();
								while (lineItr.hasNext()) {
									FeatureServerDB lineNew = lineItr.next();
									try {
										FeatureServlet.upLoadFeature(userName, userPwd, lineNew);
									} catch (MalformedURLException | URISyntaxException | JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(2);
									}
								}
							}
							if(showLines){
								Iterator<FeatureServerDB> lineItr = lineList.iterator();
								while (lineItr.hasNext()) {
									FeatureServerDB lineNew = lineItr.next();
									try {
										FeatureServlet.upLoadFeature(userName, userPwd, lineNew);
									} catch (MalformedURLException | URISyntaxException | JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(2);
									}
								}
							}
							if(showPolygons){
								Iterator<FeatureServerDB> polygonItr = polygonList.iterator();
								while (polygonItr.hasNext()) {
									FeatureServerDB polygonNew = polygonItr.next();
									try {
										FeatureServlet.upLoadFeature(userName, userPwd, polygonNew);
									} catch (MalformedURLException | URISyntaxException | JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(2);
									}
								}
							}
							idle = true;
							handler.sendEmptyMessage(1);
						}
					}).start();
					break;
			}
			break;
		case R.id.could_info:{
			EventReporter.reportEvent("could_info",this);
		// Opens the account info screen with the same credentials.
		Intent intent = new Intent(this,CouldInfo.class);
		intent.putExtra("userName", userName);
		intent.putExtra("userPwd", userPwd);
		startActivity(intent);
		break;
	}
	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		markerList = new ArrayList<FeatureServerDB>();
		lineList = new ArrayList<FeatureServerDB>();
		guiList = new ArrayList<FeatureServerDB>();
		polygonList = new ArrayList<FeatureServerDB>();
		// The caller must supply "couldBundle" with the credentials and the four lists.
		Bundle bundle = this.getIntent().getBundleExtra("couldBundle");
		userName = bundle.getString("userName");
		userPwd = bundle.getString("userPwd");
		// These replace the empty lists allocated above with the caller's lists.
		markerList = (ArrayList<FeatureServerDB>) bundle.getSerializable("markerList");
		lineList = (ArrayList<FeatureServerDB>) bundle.getSerializable("lineList");
		guiList = (ArrayList<FeatureServerDB>) bundle.getSerializable("guiList");
		polygonList = (ArrayList<FeatureServerDB>) bundle.getSerializable("polygonList");
		
		// 实现透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
		    Window window = getWindow();
		  window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.could_serverlet);
		findViewById(R.id.could_back).setOnClickListener(this);
		findViewById(R.id.up_could).setOnClickListener(this);
		findViewById(R.id.could_info).setOnClickListener(this);
		// 复选框监听
		markerCheck = (TextView) findViewById(R.id.marker_could);
		markerCheck.setOnClickListener(this);
		guiCheck = (TextView) findViewById(R.id.gui_could);
		guiCheck.setOnClickListener(this);
		polygonCheck = (TextView) findViewById(R.id.polygon_could);
		polygonCheck.setOnClickListener(this);
		lineCheck = (TextView) findViewById(R.id.line_could);
		lineCheck.setOnClickListener(this);
		
		typeSpinner = (Spinner) findViewById(R.id.spinner);
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
									   int pos, long arg3) {
				// Only records the mode text. Nothing runs until the sync button is tapped.
				syncMode = parent.getItemAtPosition(pos).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Analytics session tracking is paired with onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread. That lets worker threads close the dialog and show toasts through it.
	 */
	Handler handler = new Handler() {

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					// Sent once at the end of every worker run, success or not.
					syncDialog.dismiss();
					Toast.makeText(CouldActivity.this, "同步完成", Toast.LENGTH_LONG)
							.show();
				}
				break;
				
				case 2:{
					// Can arrive several times in one run, once for each failed request, before
					// message 1.
					Toast.makeText(CouldActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_LONG)
					.show();
				}
				break;
		
			}
		}
	};
}
