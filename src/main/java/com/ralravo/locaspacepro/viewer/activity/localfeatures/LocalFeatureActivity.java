/*
 * Shows the locally stored point, line, area and track features in four tabs, grouped into one
 * level of folders, and lets the user show or hide, locate, edit, delete and move them. On
 * creation it copies the feature lists held by MainActivity, takes out the features that sit
 * inside a folder, and puts folder rows at the top. The tab listener then binds one list to the
 * swipe-menu RecyclerView and points currentFeatures, allFeatures, currentDataset and
 * sourceDataset at that tab's data. Opening a folder replaces the contents of currentFeatures in
 * place and keeps the root rows in previousFeatures until the back bar restores them. Changes are
 * saved to the folder and source datasets and sent to the map as broadcasts with action
 * SAVE_FEATURE_ACTION, and checkbox state in selectedFeatures drives the bulk move and delete
 * buttons.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.ui.ListDividerDecoration;
import app.map.core.ui.adapter.FeatureAdapter;
import app.map.core.ui.adapter.FolderAdapter;
import app.geo.measure.DensityUtils;
import app.map.listener.ActionListener;
import app.map.listener.PageListener;
import app.map.listener.ViewListener;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJGeometry;
import com.SolneVia.Globe.LSJMarkerStyle3D;
import com.SolneVia.Globe.LSJTextStyle;
import com.SolneVia.Globe.LSJVariant;
import com.google.android.material.tabs.TabLayout;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示本地要素界面
 */
public class LocalFeatureActivity extends BaseActivity implements
		View.OnClickListener, ViewListener, ActionListener, PageListener {
	/**
	 * Display copies built in loadMainLists; after loadTabFeatures each holds folder rows followed
	 * by root-level features of one type, and the matching tab hands it to the adapter.
	 */
	public List<FeatureServerDB> lineFeatures;// 线要素列表
	public List<FeatureServerDB> pointFeatures;// 点要素列表
	public List<FeatureServerDB> areaFeatures;// 面要素列表
	public List<FeatureServerDB> trackFeatures;// 轨迹要素列表
	/**
	 * The source lists are references to MainActivity's lists, not copies, so a remove through
	 * allFeatures also changes the data MainActivity holds.
	 */
	public List<FeatureServerDB> lineSource;// 用于接收线要素源数据列表
	public List<FeatureServerDB> areaSource;// 用于接收区要素源数据列表
	public List<FeatureServerDB> trackSource;// 用于接收轨迹要素源数据列表
	public List<FeatureServerDB> pointSource;// 用于接收点要素源数据列表
	/**
	 * Root rows saved when a folder is opened; the back bar copies them back into currentFeatures,
	 * and moving a feature to the root appends it here so it reappears there.
	 */
	public List<FeatureServerDB> previousFeatures = new ArrayList<>();
	/**
	 * Folder names offered by the move dialog and checked for duplicates when creating a folder;
	 * buildFolderNames puts the root entry first.
	 */
	public List<String> folderNames = new ArrayList<>();
	/**
	 * Points at the display list of the selected tab, which is also the list the adapter holds, so
	 * in-place edits here show up after a notify call.
	 */
	public List<FeatureServerDB> currentFeatures;// 用于接收点、线、面、轨迹要素的当前的数据
	/**
	 * Points at the source list of the selected tab; folder children are looked up here because
	 * the display list leaves them out.
	 */
	public List<FeatureServerDB> allFeatures;
	public Button allMoveButton, allRemoveButton, unusedButton;
	public ImageView addDirView;
	public FeatureAdapter adapter;
	public TabLayout tabLayout;
	public SwipeMenuRecyclerView recyclerView;
	public LinearLayout backFeatureLayout;
	public RelativeLayout featureListBack;
	public int featureType = 0;// 0代表点，1代表线，2代表面，3代表轨迹
	public SwipeMenuCreator swipeMenuCreator;
	public static final String SAVE_FEATURE_ACTION = "isSaveFeature";
	/**
	 * Folder records of the selected type, looked up and written by their LSVA_NAME value; the tab
	 * listener resets this with each selection.
	 */
	public LSJFeatureDataset currentDataset = null;
	/**
	 * Feature records of the selected type; moveSelectedTo writes the parent and level fields
	 * here.
	 */
	public LSJFeatureDataset sourceDataset = null;
	public List<FeatureServerDB> selectedFeatures = new ArrayList<FeatureServerDB>();// 当前选中的要素
	public CustomDialog listDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// buildFolderNames must come after initViews, because it reads currentFeatures, which only
		// the tab selection in initViews sets.
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_feature);
		MyWidget.showToast(LocalFeatureActivity.this, "向左滑动列表项，可调出删除和编辑功能", 3000L);
		loadMainLists();
		loadAllTabs();
		initViews();
		folderNames = buildFolderNames();
	}

	/**
	 * 加载各类型要素首页数据
	 */
	private void loadMainLists() {
		// Each display list is a fresh copy, so loadTabFeatures can clear and refill it without
		// touching MainActivity's lists.
		pointFeatures = new ArrayList<>();
		pointFeatures.addAll(MainActivity.markerList);
		lineFeatures = new ArrayList<>();
		lineFeatures.addAll(MainActivity.lineList);
		areaFeatures = new ArrayList<>();
		areaFeatures.addAll(MainActivity.polygonFeatures);
		trackFeatures = new ArrayList<>();
		trackFeatures.addAll(MainActivity.guiList);
		// 源数据的引用
		pointSource = MainActivity.markerList;
		lineSource = MainActivity.lineList;
		areaSource = MainActivity.polygonFeatures;
		trackSource = MainActivity.guiList;
	}

	/**
	 * 加载不同类型的二级文件夹数据
	 */
	private void loadAllTabs() {
		// Each call also sets currentDataset and sourceDataset as a side effect, so after these
		// four calls both hold the track datasets until a tab callback resets them.
		loadTabFeatures(pointFeatures, 0);
		loadTabFeatures(lineFeatures, 1);
		loadTabFeatures(areaFeatures, 2);
		loadTabFeatures(trackFeatures, 3);
	}

	/**
	 * 加载tab项的数据：根目录文件夹与根目录文件夹之外的要素区别开来
	 */
	private void loadTabFeatures(List<FeatureServerDB> tabFeatures, int type) {
		// 每个item的文件夹名称
		ArrayList<String> itemFolderNames = new ArrayList<String>();
		// Starts as a copy of every feature; features found under a named folder are removed,
		// which leaves only root-level features.
		ArrayList<FeatureServerDB> itemNoFolders = new ArrayList<FeatureServerDB>();
		itemNoFolders.addAll(tabFeatures);
		switch (type) {
		case 0:
			currentDataset = MainActivity.markerFolderDataset;
			sourceDataset = MainActivity.markerDataset;
			break;
		case 1:
			currentDataset = MainActivity.lineFolderDataset;
			sourceDataset = MainActivity.lineDataset;
			break;
		case 2:
			currentDataset = MainActivity.polygonFolderDataset;
			sourceDataset = MainActivity.polygonDataset;
			break;
		case 3:
			currentDataset = MainActivity.guiFolderDataset;
			sourceDataset = MainActivity.featureDatasetQuaternary;
			break;
		}
		// Each record in the folder dataset is one folder, and its LSVA_NAME value is the folder
		// name; if the dataset is null, no folder rows are added and the list stays unchanged.
		if (currentDataset != null) {
			int size = currentDataset.getAllFeatures(false).GetCount();
			for (int i = 0; i < size; i++) {
				LSJFeature itemFeature = currentDataset.getFeatureByIndex(i);
				LSJVariant var = itemFeature.getValue("LSVA_NAME");
				String lsnNM = var.getString();
				// 获取文件夹的名称
				itemFolderNames.add(lsnNM);
				// 从列表中去掉文件夹内的子要素
				if(!lsnNM.equals("")){
					for (FeatureServerDB db : tabFeatures) {
						if (db.getParentName().equals(lsnNM)) {
							itemNoFolders.remove(db);
						}
					}
				}
			}
		}
		// The list passed in is refilled in place, so the caller's field now holds root features
		// with the folder rows put in front.
		tabFeatures.clear();
		tabFeatures.addAll(itemNoFolders);
		addFolderEntries(itemFolderNames, tabFeatures);
	}

	/**
	 * 向现有的列表中添加每一项是文件夹的列表项
	 */
	private void addFolderEntries(ArrayList<String> folderNames,
			List<FeatureServerDB> target) {
		// Each entry is inserted at index 0, so the folders appear in reverse order: names A, B, C
		// end up as rows C, B, A above the features.
		for (String folderEntry : folderNames) {
			// A folder row is a bare FeatureServerDB marked with isDir "true" and carrying only
			// the folder name.
			FeatureServerDB folderItem = new FeatureServerDB();
			folderItem.setFeaturename(folderEntry);
			folderItem.setIsDir("true");
			target.add(0, folderItem);
		}
	}

	/**
	 * 为选中的tab绑定列表数据
	 */
	public void setupRecycler(List<FeatureServerDB> features, int type) {
		// The adapter is created around the list passed in, without a copy, so later in-place
		// changes to that list are what the adapter shows.
		recyclerView.removeAllViews();
		adapter = new FeatureAdapter(features);
		adapter.setViewListener(this);
		adapter.setActionListener(this);
		adapter.setPageListener(this);
		recyclerView.setAdapter(adapter);
		// 轨迹没有编辑
		if (type != 3) {
			// Menu positions 0 and 1 are opened here, and position 0 is skipped for the track
			// type.
			recyclerView.smoothOpenRightMenu(0);
		}
		recyclerView.smoothOpenRightMenu(1);
		// A new layout manager and divider decoration are set on each call, which happens with
		// every tab selection.
		recyclerView.setLayoutManager(new LinearLayoutManager(
				MyApplication.getAppContext(), LinearLayout.VERTICAL, false));
		// 添加一条水平线分隔view
		recyclerView.addItemDecoration(new ListDividerDecoration(
				MyApplication.getAppContext(),
				LinearLayoutManager.VERTICAL, R.drawable.divider_bg));
		recyclerView.setLongPressDragEnabled(false);
	}

	/**
	 * 初始化相关view
	 */
	private void initViews() {
		allMoveButton = (Button) findViewById(R.id.feature_all_move);
		allMoveButton.setOnClickListener(this);
		allRemoveButton = (Button) findViewById(R.id.feature_all_remove);
		allRemoveButton.setOnClickListener(this);
		addDirView = (ImageView) findViewById(R.id.feature_add_dir);
		addDirView.setOnClickListener(this);
		recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.feature_recycler);
		// Changes the list's bottom constraint with scroll state: when it comes to rest showing
		// the last item, it sits above the add-folder button; during a fling it sits above the
		// bulk move button.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager manager = (LinearLayoutManager) recyclerView
						.getLayoutManager();
				switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					// 获取最后一个完全显示的ItemPosition
					int lastVisibleItem = manager
							.findLastCompletelyVisibleItemPosition();
					// 判断是否滚动到底部
					if (lastVisibleItem == manager.getItemCount() - 1) {
						// 列表约束锚定到添加文件夹按钮
						ConstraintLayout.LayoutParams lp_idleState = (ConstraintLayout.LayoutParams) recyclerView
								.getLayoutParams();
						lp_idleState.bottomToTop = R.id.feature_add_dir;
						recyclerView.setLayoutParams(lp_idleState);
					}
					break;
				case RecyclerView.SCROLL_STATE_SETTLING:
					// 快速滑动时列表约束锚定到批量移动按钮
					ConstraintLayout.LayoutParams lp_dragState = (ConstraintLayout.LayoutParams) recyclerView
							.getLayoutParams();
					lp_dragState.bottomToTop = R.id.feature_all_move;
					recyclerView.setLayoutParams(lp_dragState);
					break;
				}
			}
		});
		backFeatureLayout = (LinearLayout) findViewById(R.id.back_feature);
		backFeatureLayout.setOnClickListener(this);
		featureListBack = (RelativeLayout) findViewById(R.id.feature_list_back);
		featureListBack.setOnClickListener(this);
		initSwipeMenu();
		tabLayout = (TabLayout) findViewById(R.id.feature_tablayout);
		// 监听tab切换
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// 清空选中后的缓存要素列表
				if (selectedFeatures.size() != 0) {
					selectedFeatures.clear();
				}
				// An unmatched label leaves the previous tab's bindings in place.
				String tabName = tab.getText().toString();
				switch (tabName) {
				case "点":
					setupRecycler(pointFeatures, 0);
					// 0点，1线，2面，3轨迹
					featureType = 0;
					// 点击单个文件夹的缓存列表
					currentFeatures = pointFeatures;
					allFeatures = pointSource;
					currentDataset = MainActivity.markerFolderDataset;
					sourceDataset = MainActivity.markerDataset;
					break;
				case "线":
					setupRecycler(lineFeatures, 1);
					featureType = 1;
					currentFeatures = lineFeatures;
					allFeatures = lineSource;
					currentDataset = MainActivity.lineFolderDataset;
					sourceDataset = MainActivity.lineDataset;
					break;
				case "面":
					setupRecycler(areaFeatures, 2);
					featureType = 2;
					currentFeatures = areaFeatures;
					allFeatures = areaSource;
					currentDataset = MainActivity.polygonFolderDataset;
					sourceDataset = MainActivity.polygonDataset;
					break;
				case "轨迹":
					setupRecycler(trackFeatures, 3);
					featureType = 3;
					currentFeatures = trackFeatures;
					allFeatures = trackSource;
					currentDataset = MainActivity.guiFolderDataset;
					sourceDataset = MainActivity.featureDatasetQuaternary;
					break;
				}
				// Rebuilt from the new currentFeatures so the move dialog lists this tab's
				// folders.
				folderNames = buildFolderNames();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// Leaving a tab while inside a folder runs the back bar's handler first, so the
				// display list gets its root rows back before another tab is bound.
				if (featureListBack.getVisibility() == View.VISIBLE) {
					featureListBack.callOnClick();
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Only the point tab is rebound on reselect; selecting the first tab below ends in
				// either onTabSelected or this method, and both bind the point list.
				String tabTag = tab.getText().toString();
				if (tabTag.equals("点")) {
					setupRecycler(pointFeatures, 0);
					featureType = 0;
					// 点击单个文件夹的缓存列表
					currentFeatures = pointFeatures;
					allFeatures = pointSource;
					currentDataset = MainActivity.markerFolderDataset;
					sourceDataset = MainActivity.markerDataset;
				}
			}
		});
		// Selecting the first tab fills currentFeatures and the other tab fields that the rest of
		// the activity reads.
		TabLayout.Tab tabIndex = tabLayout.getTabAt(0);
		tabIndex.select();
	}

	/**
	 * 初始化侧滑菜单布局
	 */
	public void initSwipeMenu() {
		// Each row gets two right-side items, edit at menu position 0 and delete at position 1,
		// sized 60 by 50 dp and converted to pixels.
		swipeMenuCreator = new SwipeMenuCreator() {
			@Override
			public void onCreateMenu(SwipeMenu swipeLeftMenu,
					SwipeMenu swipeRightMenu, int viewType) {
				int width = DensityUtils.dpToPx(MyApplication.getAppContext(),
						60.0F);
				int height = DensityUtils.dpToPx(MyApplication.getAppContext(),
						50.0F);
				SwipeMenuItem editItem = new SwipeMenuItem(MyApplication.getAppContext())
						.setBackgroundColor(Color.parseColor("#cfcfcf"))
                		.setTextColor(Color.WHITE).setTextSize(16).setText("编辑")
                		.setWidth(width).setHeight(height);
				swipeRightMenu.addMenuItem(editItem);
				SwipeMenuItem deleteItem = new SwipeMenuItem(MyApplication.getAppContext())
                		.setBackgroundColor(Color.parseColor("#ff3535")).setText("删除")
                		.setTextColor(Color.WHITE).setTextSize(16).setWidth(width)
                		.setHeight(height);
				swipeRightMenu.addMenuItem(deleteItem);
			}
		};
		recyclerView.setSwipeMenuCreator(swipeMenuCreator);
		recyclerView
				.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
					@Override
					public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
						// adapterPosition indexes currentFeatures, which is the list the adapter
						// holds, so the row and the object match.
						final FeatureServerDB itemFeature = currentFeatures.get(adapterPosition);
						// 编辑
						if (menuPosition == 0) {
							//轨迹要素或点要素
							if (itemFeature.getFeaturetype().equals("2")
                            		|| itemFeature.getFeaturetype().equals("0")) {
								//当前的要素是轨迹要素还是点要素
								if (itemFeature.getFeaturetype().equals("2")) {
									MyWidget.showToast(
											LocalFeatureActivity.this,
											"轨迹暂时不支持修改属性", 2000L);
								} else {
									//判断当前选中的是文件夹还是文件夹中的要素
									if (itemFeature.getIsDir().equals("true")) {
										// Children come from allFeatures, since the display list
										// holds only the folder row.
										List<FeatureServerDB> childrenList = getChildFeatures(
												getAllFeatures(LocalFeatureActivity.this),
												itemFeature.getFeaturename());
										openFolder(LocalFeatureActivity.this, childrenList);
									} else{
										// 跳到要素属性显示界面，显示此要素的属性信息
										Intent automicIntent = new Intent(
												LocalFeatureActivity.this,
												MarkerFeatureActicity.class);
										Bundle map=new Bundle();
										map.putSerializable("featureDB", itemFeature);
										//不能提交要素，只作为展示的目的
										map.putBoolean("isCommit", false);
										automicIntent.putExtra(
												"markerFeature", map);
										startActivity(automicIntent);
										setResult(3);
										finish();
									}
									
								}
							} else {
								Intent automicIntent = null;
								if (itemFeature.getIsDir().equals("true")) {
									List<FeatureServerDB> childrenList = getChildFeatures(
                                    		getAllFeatures(LocalFeatureActivity.this), itemFeature.getFeaturename());
									openFolder(LocalFeatureActivity.this, childrenList);
								} else {
									automicIntent = new Intent(
											LocalFeatureActivity.this,
											FeatureActivity.class);
									// 要素参数
									Bundle feature = new Bundle();
									feature.putSerializable("featureDB",
											itemFeature);
									automicIntent.putExtra("featureBundle",
											feature);
									startActivity(automicIntent);
									// 要素管理属性显示的resultCode
									setResult(1);
									finish();
								}
							}
						} else {// 删除，不仅删除当前列表项本身，还要删除文件夹中的要素
							try {
								// A plain feature is removed at once; a folder needs confirmation
								// because its children are removed from the map too.
								if (itemFeature.getIsDir().equals("false")) {
									// 删除item显示
									getCurrentFeatures(LocalFeatureActivity.this).remove(adapterPosition);
									getAdapter(LocalFeatureActivity.this).notifyItemRemoved(adapterPosition);
									// 删除在地球上的显示
									broadcastDeleteItem(itemFeature);
									// 删除本地源要素数据
									getAllFeatures(LocalFeatureActivity.this).remove(itemFeature);
									getSelectedFeatures(LocalFeatureActivity.this).remove(itemFeature);
									// When the last selected item is gone, the bulk buttons are
									// hidden and the add-folder button comes back.
									if (getSelectedFeatures(LocalFeatureActivity.this).size() == 0) {
										setButtonsVisible(LocalFeatureActivity.this, false);
									}
								} else {
									CustomDialog dialog = new CustomDialog.Builder(LocalFeatureActivity.this)
											.setMessage("移除" + itemFeature.getFeaturename()+ "文件夹会移除其中所有的要素，是否继续？")
											.setPositiveButton("确定",new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// 文件夹项从列表中移除
													getCurrentFeatures(LocalFeatureActivity.this).remove(adapterPosition);
													getAdapter(LocalFeatureActivity.this).notifyItemRemoved(adapterPosition);
													// An unnamed folder row is removed from the list
													// only; no children are searched and no record is
													// deleted.
													if (!itemFeature.getFeaturename().equals("")) {//删除的是文件夹
														for (FeatureServerDB db : allFeatures) {
															//查找文件夹的要素：文件夹名称相匹配并且不为自身
															if (db.getParentName().equals(itemFeature.getFeaturename())
                                                            		&& !db.getNodeLevel().equals("0")) {
																//发送删除文件夹的广播，并从选中列表移除
																broadcastDeleteItem(db);
																getSelectedFeatures(LocalFeatureActivity.this).remove(db);
															}
														}
														if (getSelectedFeatures(LocalFeatureActivity.this).size() == 0) {
															setButtonsVisible(LocalFeatureActivity.this, false);
														}
														//删除数据库里面的文件记录
														currentDataset.getFeatureByFieldValue("LSVA_NAME",
                                                                		itemFeature.getFeaturename(),false).GetAt(0).delete();
														currentDataset.save();
														// Keeps the move dialog and duplicate check from
														// offering the deleted folder.
														getFolderNames(LocalFeatureActivity.this).remove(itemFeature.getFeaturename());
													}
												}
											}).setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
													dialog.dismiss();
												}
											}).create();
									dialog.setCanceledOnTouchOutside(true);
									dialog.show();
								}
							} catch (Exception e) {
							}
						}
						// Runs right after the branch, so the menu closes before any dialog is
						// answered.
						recyclerView.smoothCloseMenu();
					}
				});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}

	/**
	 * 显示文件夹中的要素
	 */
	private void showFolderContents(List<FeatureServerDB> folderContents){
		// 若批量操作的布局按钮显示的话，则先隐藏
		if (allMoveButton.getVisibility() == View.VISIBLE) {
			// The bulk buttons and the add-folder button are hidden while a folder is open;
			// setTabButtonsVisible shows them again.
			allMoveButton.setVisibility(View.GONE);
			allRemoveButton.setVisibility(View.GONE);
		}
		if (addDirView.getVisibility() == View.VISIBLE) {
			addDirView.setVisibility(View.GONE);
		}
		// 备份下出文件夹的list
		previousFeatures.clear();
		previousFeatures.addAll(currentFeatures);
		// 显示文件夹中的要素
		currentFeatures.clear();
		currentFeatures.addAll(folderContents);
		adapter.notifyDataSetChanged();
		// Shows the back bar; it is flipped again when the user returns, so calls must pair up.
		toggleListBackVisibility();
	}

	/**
	 * 删除地球上的要素item
	 */
	private void broadcastDeleteItem(FeatureServerDB deleteItem) {
		// 发送广播通知地图界面层
		Intent intent = new Intent();
		// The map side reads the deleted item from key localFeatureDelete inside the localFeature
		// extra, under the action shared by all broadcasts here.
		Bundle bundle = new Bundle();
		// 回传item要素信息，唯一的guid和名称
		bundle.putSerializable("localFeatureDelete", deleteItem);
		intent.setAction(SAVE_FEATURE_ACTION);
		intent.putExtra("localFeature", bundle);
		sendBroadcast(intent);
	}

	/**
	 * 移动item要素
	 */
	private void moveSelectedTo(String destFolderName) {
		// Folder rows in the selection are skipped; each selected feature is matched by name in
		// allFeatures and gets its parent and level changed in memory and in sourceDataset.
		LSJFeatureDataset localFeatureDataset = null;
		List<FeatureServerDB> removedFeatures = new ArrayList<>();
		for (FeatureServerDB removeFeature : selectedFeatures) {
			String isDir = removeFeature.getIsDir();
			if (isDir.equals("false")) {
				// A feature already under the target folder gets a message instead; for example
				// parent "A" with target "A".
				if (!removeFeature.getParentName().equals(destFolderName)) {
					//已在根目录下
					if(removeFeature.getParentName().equals("")&&destFolderName.equals("根目录")){
						MyWidget.showToast(LocalFeatureActivity.this, "已经在选中文件夹内", 2000L);
						continue;
					}
					String removeFeatureName = removeFeature.getFeaturename();
					//从当前列表中移除要素对象
					currentFeatures.remove(removeFeature);
					// Matching is by name, so every entry in allFeatures with the selected
					// feature's name is moved and its record updated.
					for (FeatureServerDB allFeature : allFeatures) {
						if (removeFeatureName.equals(allFeature
								.getFeaturename())) {
							removedFeatures.add(allFeature);
							localFeatureDataset = sourceDataset;
							// Takes the first dataset record whose LSVA_NAME equals the feature
							// name.
							LSJFeature targetLocalFeature = localFeatureDataset.getFeatureByFieldValue("LSVA_NAME", removeFeatureName, false).GetAt(0);
							LSJVariant parentLSJV = new LSJVariant();
							LSJVariant nodeLevelLSJV = new LSJVariant();
							//移动到目标文件夹，否则复原到根目录下
							if(!destFolderName.equals("根目录")){
								allFeature.setParentName(destFolderName);
								allFeature.setNodeLevel("1");
								allFeature.setChecked(false);
								parentLSJV.setString(destFolderName);
								nodeLevelLSJV.setString("1");
							}else{
								allFeature.setParentName("");
								allFeature.setNodeLevel("0");
								allFeature.setChecked(false);
								parentLSJV.setString("");
								nodeLevelLSJV.setString("0");
								//根目录列表中添加移回的要素
								previousFeatures.add(allFeature);
							}
							targetLocalFeature.setValue("LSVA_PARENTNODE", parentLSJV);
							targetLocalFeature.setValue("LSVA_NODELEVEL", nodeLevelLSJV);
							// Saved after each record, so features already moved stay moved if a
							// later one fails.
							localFeatureDataset.save();
						}
					}
				} else {
					MyWidget.showToast(this, "已经在选中文件夹内", 2000L);
				}
			}
		}
		// This notify reflects the removals from currentFeatures, which is the list the adapter
		// holds.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 判断当前创建文件夹名称是否存在 
	 */
	private boolean isFolderName(String newName){
		boolean isFolder = false;
		// Exact, case-sensitive match; the scan goes through every name without stopping early,
		// and the root entry counts as an existing name.
		for(String folderName : folderNames){
			if(folderName.equals(newName)){
				isFolder = true;
			}
			
		}
		return isFolder;
	}
	
	/**
	 * 从allFeatures中返回文件夹下的所有子要素
	 */
	private List<FeatureServerDB> getChildFeatures(List<FeatureServerDB> allFeatures,String parentName) {
		List<FeatureServerDB> children = new ArrayList<>();
		for (FeatureServerDB feature : allFeatures) {
			// Both tests are needed: the parent name must equal the folder name and the level must
			// not be "0". For example parent "X" with level "1" is a child of X, but parent "X"
			// with level "0" is not.
			if (feature.getParentName().equals(parentName)&&!feature.getNodeLevel().equals("0")) {
				children.add(feature);
			}
		}
		return children;
	}

	/**
	 * 列表项单击：打开文件夹或定位要素
	 */
	@Override
	public void onIndexChanged(int pos) {
		Intent intent = null;
		Bundle bundle = null;
		intent = new Intent();
		bundle = new Bundle();
		// 判断点击对象是文件夹还是要素类型
		bundle.putBoolean("isMarkerManager", true);
		intent.setAction(SAVE_FEATURE_ACTION);
		// Folder tap opens the folder when it has children; feature tap asks the map to locate the
		// feature by guid and closes this screen.
		if (currentFeatures.get(pos).getIsDir().equals("true")) {
			// 打开文件夹
			List<FeatureServerDB> childList = getChildFeatures(allFeatures,currentFeatures.get(pos).getFeaturename());
			if (childList.size() == 0) {
				MyWidget.showToast(this, "当前文件夹为空", 2000L);
			} else {
				// 文件夹内子要素全部为非选中状态
				clearSelection();
				showFolderContents(childList);
			}
		} else {
			// 点击要素所在地球上进行gps定位用到
			final String currentGuid = currentFeatures.get(pos).getGuid();
			// The map side gets the tab type and guid under key featureDetial, and result code 2
			// marks this path.
			bundle.putInt("featureType", featureType);
			bundle.putString("guid", currentGuid);
			intent.putExtra("featureDetial", bundle);
			sendBroadcast(intent);
			// 从要素管理界面返回resultCode=2
			 setResult(2);
			finish();
		}
	}

	@Override
	public void onViewClicked(View target, int pos) {
		final FeatureServerDB currentFeature = currentFeatures.get(pos);
		// Visibility is the string "true" or "false"; any other value counts as hidden and becomes
		// "true" on tap.
		if (currentFeature.getVisibility().equals("true")) {
			currentFeature.setVisibility("false");
		} else {
			currentFeature.setVisibility("true");
		}
		adapter.notifyItemChanged(pos);
		// A feature gets one broadcast; a folder gets one broadcast per child and no broadcast of
		// its own.
		if (currentFeature.getIsDir().equals("false")) {// 点击的为要素
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// 回传item要素信息，唯一的guid和名称
			bundle.putSerializable("localFeatureVisible", currentFeature);
			intent.setAction(SAVE_FEATURE_ACTION);
			intent.putExtra("localFeature", bundle);
			sendBroadcast(intent);
		} else {// 点击文件夹
			// Children are looked up in allFeatures, because the visible root list does not hold
			// them.
			List<FeatureServerDB> folderContents = getChildFeatures(allFeatures,currentFeature.getFeaturename());
			for (FeatureServerDB item : folderContents) {
				// 点击文件夹，传递文件夹下面要素的guid，供地球界面找寻每个要素对象
				// Each child takes the folder's new visibility.
				item.setVisibility(currentFeature.getVisibility());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// 回传item要素信息，唯一的guid和名称
				bundle.putSerializable("localFeatureVisible", item);
				intent.setAction(SAVE_FEATURE_ACTION);
				intent.putExtra("localFeature", bundle);
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * 各个列表的复选框选中状态通知，即每个对象是否被选中
	 */
	@Override
	public void onPageChanged(int pos, boolean isChecked) {
		// The bulk buttons are shown before the change when the selection is empty, and hidden
		// after it when the selection is empty again. For example the first check shows them, and
		// unchecking the last item hides them.
		if (this.currentFeatures != null) {
			currentFeatures.get(pos).setChecked(isChecked);
			if (selectedFeatures.size() == 0) {
				setTabButtonsVisible(true);
			}
			if (isChecked) {
				// The contains checks keep the selection free of duplicates and make an unmatched
				// uncheck do nothing.
				if (!selectedFeatures.contains(currentFeatures.get(pos))) {
					selectedFeatures.add(currentFeatures.get(pos));
				}
			} else {
				if (selectedFeatures.contains(currentFeatures.get(pos))) {
					selectedFeatures.remove(currentFeatures.get(pos));
				}
			}
			if (selectedFeatures.size() == 0) {
				setTabButtonsVisible(false);
			}
		}
	}

	/**
	 * 列表项-复选框反选
	 */
	@Override
	public void onCancel() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 批量删除列表项
	 */
	private void deleteSelected() {
		// Folders are collected here for one confirmation dialog, while plain features are deleted
		// at once without asking.
		List<FeatureServerDB> removeItems = new ArrayList<>();
		for (FeatureServerDB removeFeature : selectedFeatures) {
			if (removeFeature.getIsDir().equals("true")) {
				removeItems.add(removeFeature);
			} else {
				// 从当前列表中移除要素对象，并且通知地图界面移除
				broadcastDeleteItem(removeFeature);
				currentFeatures.remove(removeFeature);
				allFeatures.remove(removeFeature);
			}
		}
		if (removeItems.size() != 0) {
			CustomDialog dialog = new CustomDialog.Builder(LocalFeatureActivity.this)
					.setMessage("移除文件夹会移除其中所有的要素，是否继续？")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										public void onClick(
                                                DialogInterface dialog,int which) {
											// Runs only on confirm, after clearSelection below has
											// already emptied selectedFeatures, which is why the
											// folders are kept in this separate list.
											for (FeatureServerDB removeItem : removeItems) {
												if (!removeItem.getFeaturename().equals("")) {
													for (FeatureServerDB db : allFeatures) {
														// Children are sent to the map for removal, then the
														// folder's record is deleted by its LSVA_NAME value
														// and saved.
														if (db.getParentName().equals(removeItem.getFeaturename())&&!db.getNodeLevel().equals("0")) {
															// 发送删除文件夹的广播
															broadcastDeleteItem(db);
														}
													}
													currentDataset.getFeatureByFieldValue("LSVA_NAME",removeItem.getFeaturename(),false).GetAt(0).delete();
													currentDataset.save();
												}
											}
											// Removes every confirmed folder row in one pass, then
											// rebuilds the folder names so deleted folders leave
											// the move dialog.
											getCurrentFeatures(LocalFeatureActivity.this).removeAll(removeItems);
											getAdapter(LocalFeatureActivity.this).notifyDataSetChanged();
											folderNames = buildFolderNames();
										}
									}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									}).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
		// Runs as soon as the dialog is shown, without waiting for the answer.
		clearSelection();
	}

	/**
	 * 返回键触发事件
	 */
	@Override
	public void onBackPressed() {
		// First back press with a root-level selection unchecks everything; inside a folder it
		// returns to the root rows; otherwise it closes the screen.
		if (selectedFeatures.size() != 0 && featureListBack.getVisibility() == View.GONE) {
			unselectFeatures(selectedFeatures);
			// 让按钮隐藏
			setTabButtonsVisible(false);
			adapter.notifyDataSetChanged();
		} else if (featureListBack.getVisibility() == View.VISIBLE) {
			featureListBack.callOnClick();
		} else {
			finish();
		}
	}

	/**
	 * 按钮单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feature_all_move:// 移动文件夹
			showMoveDialog();
			break;
		case R.id.feature_all_remove://左下角按钮-删除
			// The bulk buttons are hidden here directly, while the add-folder button is left as it
			// was.
			deleteSelected();
			adapter.notifyDataSetChanged();
			allMoveButton.setVisibility(View.GONE);
			allRemoveButton.setVisibility(View.GONE);
			break;
		case R.id.back_feature:
			onBackPressed();
			break;
		case R.id.feature_list_back:// 返回到根目录
			// Return to root: the selection is cleared, the saved root rows are copied back when
			// there are any, and the back bar is flipped off.
			clearSelection();
			if (previousFeatures != null && previousFeatures.size() != 0) {
				currentFeatures.clear();
				currentFeatures.addAll(previousFeatures);
			}
			adapter.notifyDataSetChanged();
			toggleListBackVisibility();
			setTabButtonsVisible(false);
			break;
		case R.id.feature_add_dir: {// 新建文件夹
			final EditText editText = new EditText(LocalFeatureActivity.this);
			
			editText.setTextColor(getResources().getColor(R.color.text_Grey));
			editText.setTextSize(15.0F);
			editText.setHint("新建文件夹名");
			CustomDialog dialog = new CustomDialog.Builder(LocalFeatureActivity.this)
					.setContentView(editText)
					.setTitle("新建文件夹")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
									// An empty name gives a message; a name already in
									// folderNames, the root label included, returns without a
									// message.
									String newName = editText.getText().toString();
									if (newName.equals("")) {
										MyWidget.showToast(LocalFeatureActivity.this,
	                                            "文件夹名称不能为空", 2000L);
									} else {
										if(containsFolderName(LocalFeatureActivity.this, newName)){
											return;
										}else{
											FeatureServerDB newFolder = new FeatureServerDB();
											newFolder.setFeaturename(newName);
											newFolder.setIsDir("true");
											// Level "0" marks the row as root-level, and the
											// folder row goes to index 0 of both the list and the
											// names, so names ["根目录", "A"] become [new, "根目录",
											// "A"].
											newFolder.setNodeLevel("0");
											// 显示在文件夹的列表中
											getCurrentFeatures(LocalFeatureActivity.this).add(0, newFolder);
											// 文件夹名称
											getFolderNames(LocalFeatureActivity.this).add(0,newName);
											getAdapter(LocalFeatureActivity.this).notifyDataSetChanged();
											// 将文件夹加入要素数据结构中
											LSJFeature recordFeature = currentDataset.createFeature();
											currentDataset.addFeature(recordFeature);
											// 让文件夹显示在地球上
											LSJGeometry geoMarker = new LSJGeoMarker();
											geoMarker.setName(newName);
											LSJMarkerStyle3D markerStyle3D = new LSJMarkerStyle3D();
											markerStyle3D.setTextVisible(true);
											markerStyle3D.setTextAvoidance(true);
											LSJTextStyle textStyle = new LSJTextStyle();
											textStyle.setFontSize(15.0);
											textStyle.setAlignment(EnumAlign.MiddleRight);
											markerStyle3D.setTextStyle(textStyle);
											markerStyle3D.setIconScale(1.0F);
											geoMarker.setStyle(markerStyle3D);
											recordFeature.setGeometry(geoMarker);
											LSJVariant lv3 = new LSJVariant();
											lv3.setString(newName);
											recordFeature.setValue("LSVA_NAME", lv3);
											currentDataset.save();
										}
									}

								}
							})
					.setNegativeButton("取消",new DialogInterface.OnClickListener() {
										public void onClick(
	                                            DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			break;
		}
		}
	}

	/**
	 * 列表返回icon的显示
	 */
	private void toggleListBackVisibility() {
		// 列表返回
		if (featureListBack.getVisibility() == View.VISIBLE) {
			// Flips the back bar each call, so it depends on callers pairing the enter and leave
			// calls.
			featureListBack.setVisibility(View.GONE);
		} else {
			featureListBack.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 清空选择要素
	 */
	private void clearSelection(){
		// 文件夹内全部为非选中状态
		if (selectedFeatures.size() != 0) {
			// Check marks are cleared on the rows first, then the list of selected objects is
			// emptied.
			unselectFeatures(selectedFeatures);
			selectedFeatures.clear();
		}
	}

	/**
	 * 设置tab下面移动和删除按钮的显示和隐藏
	 */
	private void setTabButtonsVisible(boolean isVisible){
		// The bulk move and delete buttons and the add-folder button are never shown together.
		allMoveButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		allRemoveButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		addDirView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}
	
	/**
	 *  反选要素
	 */
	private void unselectFeatures(List<FeatureServerDB> unselectedFeatures){
		// Matches by name against currentFeatures, so every row sharing a selected feature's name
		// is unchecked, whether or not that row was itself selected.
		for (FeatureServerDB selectedFeature : unselectedFeatures) {
			String currentSelectedFeatureName = selectedFeature.getFeaturename();
			int size = currentFeatures.size();
			for (int i = 0; i < size; i++) {
				if (currentSelectedFeatureName.equals(currentFeatures.get(i).getFeaturename())) {// 当前的要素对象没有选中
					currentFeatures.get(i).setChecked(false);
				}
			}
		}
	}

	/**
	 * 根据当前列表重建文件夹名称列表
	 */
	private void refreshFolderNames(){
		// Refills the field in place from the folder rows of currentFeatures and adds no root
		// entry.
		if (folderNames.size() != 0) {
			folderNames.clear();
		}
		for(FeatureServerDB feature : currentFeatures){
			if (feature.getIsDir().equals("true")) {
				folderNames.add(feature.getFeaturename());
			}
		}
	}
	
	/**
	 * 建立文件夹列表数据
	 */
	private List<String> buildFolderNames(){
		// Returns a new list with the root label added at index 0, so ["A", "B"] from the rows
		// becomes ["根目录", "A", "B"].
		List<String> folderNames = new ArrayList<>();
		for(FeatureServerDB feature : currentFeatures){
			if (feature.getIsDir().equals("true")) {
				folderNames.add(feature.getFeaturename());
			}
		}
		folderNames.add(0, "根目录");
		return folderNames;
	}

	/**
	 * 选择目标文件夹并移动选中的要素
	 */
	private void showMoveDialog() {
		// An empty name list shows a message and opens no dialog.
		if(folderNames.size() != 0){
			final ListView listView = new ListView(this);
			// The local adapter belongs to the folder list in the dialog and hides the field of
			// the same name inside this method.
			FolderAdapter adapter = new FolderAdapter(LocalFeatureActivity.this, folderNames);
			adapter.setOnItemSelectListener(new FolderAdapter.OnItemSelectListener() {
				@Override
				public void onItemSelected(int position) {
					// The tapped position indexes folderNames, so position 0 moves the selection
					// to the root.
					String folderName = folderNames.get(position);
					moveSelectedTo(folderName);
					// The dialog is dismissed through the field, which is set below before show()
					// is called.
					if(listDialog != null){
						listDialog.dismiss();
					}
					// 文件夹内子要素全部为非选中状态
					clearSelection();
					setButtonsVisible(LocalFeatureActivity.this, false);
				}
			});
			listView.setAdapter(adapter);
			listDialog = new CustomDialog.Builder(LocalFeatureActivity.this).setMessage("请选择需要移动到的文件夹").setContentView(listView).create();
			listDialog.show();
		}else{
			MyWidget.showToast(LocalFeatureActivity.this, "当前没文件夹存在", 2000L);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page "feature" begun in onResume, so page starts and ends stay
		// paired.
		MobclickAgent.onPageEnd("feature");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("feature");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * These static helpers take an activity and read or call its members, which is how the
	 * anonymous listener classes above reach its state.
	 */
	public static List getSelectedFeatures(LocalFeatureActivity instance){
		return instance.selectedFeatures;
	}
	
	public static List getFolderNames(LocalFeatureActivity instance){
		return instance.folderNames;
	}
	
	/**
	 * Returns the value just assigned.
	 */
	public static int setFeatureType(LocalFeatureActivity instance,int type){
		return instance.featureType = type;
	}
	
	public static void moveToFolder(LocalFeatureActivity instance,String folderName){
		instance.moveSelectedTo(folderName);
	}
	
	public static CustomDialog getListDialog(LocalFeatureActivity instance){
		return instance.listDialog;
	}
	
	public static void clearSelectionFor(LocalFeatureActivity instance){
		instance.clearSelection();
	}
	
	public static boolean containsFolderName(LocalFeatureActivity instance,String folderName){
		return instance.isFolderName(folderName);
	}
	
	public static List getCurrentFeatures(LocalFeatureActivity instance){
		return instance.currentFeatures;
	}
	
	/**
	 * Replaces the reference without telling the adapter, which keeps the list it was given.
	 */
	public static List setCurrentFeatures(LocalFeatureActivity instance,List currentFeatures){
		return instance.currentFeatures = currentFeatures;
	}
	
	public static List getAllFeatures(LocalFeatureActivity instance){
		return instance.allFeatures;
	}
	
	public static List setAllFeatures(LocalFeatureActivity instance,List allFeatures){
		return instance.allFeatures = allFeatures;
	}
	
	public static List findChildFeatures(LocalFeatureActivity instance,List allFeatures,String parentName){
		return instance.getChildFeatures(allFeatures, parentName);
	}
	
	public static void openFolder(LocalFeatureActivity instance,List folderContents){
		instance.showFolderContents(folderContents);
	}
	
	public static FeatureAdapter getAdapter(LocalFeatureActivity instance){
		return instance.adapter;
	}
	
	public static void broadcastDelete(LocalFeatureActivity instance,FeatureServerDB deleteItem){
		instance.broadcastDeleteItem(deleteItem);
	}
	
	public static void setButtonsVisible(LocalFeatureActivity instance,boolean isVisible){
		instance.setTabButtonsVisible(isVisible);
	}
	
	public static SwipeMenuRecyclerView getFeatureRecycler(LocalFeatureActivity instance){
		return instance.recyclerView;
	}

}
