/*
 * Shows an editable list of terrain layers received as the parallel names, paths and isHides lists
 * of the launching intent, and hands the edited state back to the caller. onCreate builds one
 * FileEntry per index. Tapping a row opens one shared dialog whose buttons delete, move, toggle or
 * fly to the entry at selectedIndex. The add button starts GetSDTreeActivity with request code 0,
 * and onActivityResult merges its reply. Back returns result code 2 with paths, isHides, Steps,
 * Indexs and deleteList, while flying returns result code 5 with the chosen path and deleteList.
 */
package com.ralravo.locaspacepro.viewer.activity.locallayers;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import app.config.AppUtils;
import app.config.EventReporter;
import app.config.list.AttachmentAdapter;
import app.cloud.ui.ListDividerDecoration;
import app.config.model.FileEntry;
import app.config.list.ItemViewHolder;

import java.io.File;
import java.util.ArrayList;

public class TerrianActivity extends BaseActivity implements View.OnClickListener {

	//当前图层的选项参数
	private boolean dialogOpen = false;
	/**
	 * Created on the first row tap and reused afterwards; every button in it reports to onClick,
	 * which acts on the row that selectedIndex names at that moment.
	 */
	private AlertDialog popupDialog;
	/**
	 * These views are assigned by createDialogView, so they stay null until the first row tap
	 * builds the dialog.
	 */
	private TextView nameText;
	private Button showHideButton, flyButton;
	/**
	 * Set on each row tap before the dialog shows, so delete, move, toggle and fly always read the
	 * row that opened the dialog.
	 */
	private int selectedIndex;  //当前选中的地图索引


	//图层列表的数据集合
	private ArrayList<FileEntry> layerItems;
	private ArrayList<String> layerNames;
	/**
	 * Paths of entries removed in this session; sent back as deleteList and cleared right after
	 * each finish call.
	 */
	private ArrayList<String> deletedPaths = new ArrayList<>();

	AttachmentAdapter layerAdapter;
	RecyclerView layerRecyclerView;

	//当前请求的mode
	public static int mode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terrian_manager);

		//初始化数据集合
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		layerItems = new ArrayList<>();
		// names, isHides and paths are read as parallel lists indexed together, so isHides and
		// paths need at least as many elements as names or get(i) throws.
		layerNames = bundle.getStringArrayList("names");
		ArrayList<Integer> isHide = bundle.getIntegerArrayList("isHides");
		ArrayList<String> paths = bundle.getStringArrayList("paths");

		int length = layerNames.size();
		for (int i = 0; i < length; i++) {
			FileEntry localFileEntry = new FileEntry();
			localFileEntry.setName(layerNames.get(i));
			localFileEntry.setPath(paths.get(i));
			// A step of 0 means the entry has not been moved yet; the move buttons add or subtract
			// from it.
			localFileEntry.setStep(0);
			// Keeps the position the entry had in the incoming lists; it is returned unchanged in
			// Indexs however the rows are reordered.
			localFileEntry.setIndex(i);
			localFileEntry.setIcon(getResources().getDrawable((R.drawable.terrains)));
			// An isHides value of 1 marks the layer visible and any other value hides it, so [1,
			// 0] gives a visible first layer and a hidden second one.
			localFileEntry.setVisible(isHide.get(i) == 1);
			layerItems.add(localFileEntry);
		}

		// 初始化控件
		initViews();
	}

	/**
	 * 初始化控件
	 *
	 */
	private void initViews() {
		findViewById(R.id.line_back).setOnClickListener(this);
		findViewById(R.id.btn_browse).setOnClickListener(this);
		findViewById(R.id.add_locallayer).setOnClickListener(this);
		layerRecyclerView = (RecyclerView) findViewById(R.id.terrian_manager_list);
		layerRecyclerView.setItemAnimator(new DefaultItemAnimator());

		layerAdapter = new AttachmentAdapter<FileEntry>(this, layerItems) {
			@Override
			public int getItemLayoutId(int viewType) {
				return R.layout.item;
			}

			@Override
			public void convert(ItemViewHolder holder, final int position, FileEntry item) {
				// Names containing geterrian show a fixed label instead of the raw name; the
				// dialog title at the row-tap handler follows the same rule.
				if (item.getName().contains("geterrian")) {
					holder.setText(R.id.text_name, "谷歌地形");
				} else {
					holder.setText(R.id.text_name, item.getName());
				}
				holder.setImageResource(R.id.image_type, R.drawable.terrain1);
				try {
					// Visible layers are drawn in black and hidden ones in gray; an exception here
					// is printed and the rest of the row still binds.
					if (item.isVisible()) {
						holder.getTextView(R.id.text_name).setTextColor(Color.BLACK);
					} else {
						holder.getTextView(R.id.text_name).setTextColor(Color.GRAY);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		layerRecyclerView.setAdapter(layerAdapter);
		layerAdapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				TerrianActivity.this.dialogOpen = true;
				selectedIndex = position;

				// 初始化Dialog
				if (popupDialog == null) {

					// 设置自定义对话框的样式
					View myView = createDialogView();
					// Built only once, so the views found by createDialogView stay attached to
					// this single dialog for the life of the activity.
					popupDialog = new AlertDialog.Builder(TerrianActivity.this, R.style.dialog).create();
					popupDialog.setView(myView, 0, 0, 0, 0);
					popupDialog.show();

					// 设置监听
					popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							TerrianActivity.this.dialogOpen = false;

						}
					});
					popupDialog.setCanceledOnTouchOutside(true);

				}

				//初始化显示隐藏按钮状态
				FileEntry item = layerItems.get(position);
				// A hidden layer cannot be flown to: the fly button is disabled and grayed, and
				// the toggle button offers the opposite of the current state.
				if (item.isVisible()) {
					showHideButton.setText("隐藏");
					flyButton.setEnabled(true);
					flyButton.setTextColor(Color.parseColor("#000000"));
				} else {
					showHideButton.setText("显示");
					flyButton.setEnabled(false);
					flyButton.setTextColor(Color.parseColor("#cccccc"));
				}
				if (item.getName().contains("geterrian")) {
					nameText.setText("谷歌地形");
				} else {
					nameText.setText(item.getName());
				}

				popupDialog.show();
				Window popupDialogWindow = popupDialog.getWindow();
				WindowManager.LayoutParams lp = popupDialogWindow.getAttributes();
				// The dialog is 150 pixels narrower than the screen, for example 930 pixels wide
				// on a 1080-pixel screen.
				lp.width = AppUtils.getScreenWidth(TerrianActivity.this) - 150;
				popupDialogWindow.setAttributes(lp);

			}
		});

		layerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		layerRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
	}

	@Override
	public void onActivityResult(int ActivityRequestCode, int ResultCode, Intent data) {
		//首先判断是那个请求结果
		if (ActivityRequestCode == 0 && ResultCode == 1) {
			// Reset because the picker started with mode 1 has returned.
			mode = 0;
			// 返回添加本地图层后的处理
			String sdname = data.getStringExtra("SDname");
			// SDisHide defaults to true and visibility is its negation, so a reply without that
			// extra adds the layer hidden.
			boolean b = data.getBooleanExtra("SDisHide", true);
			String sdpath = data.getStringExtra("SDpath");

			// A reply is expected to carry both SDname and SDpath; if either is empty nothing is
			// inserted, though the list is still refreshed below.
			if (!sdname.equals("") && !sdpath.equals("")) {
				FileEntry localFileEntry = new FileEntry();
				localFileEntry.setName(sdname);
				localFileEntry.setVisible(!b);
				localFileEntry.setPath(sdpath);
				localFileEntry.setIcon(getResources().getDrawable(R.drawable.terrains));
				localFileEntry.setStep(0);
				// The index is taken before the insert, so a new entry gets the current size while
				// it sits at position zero; finishWithResult returns this value unchanged in
				// Indexs.
				localFileEntry.setIndex(layerItems.size());
				// New layers go to the top of the list.
				layerItems.add(0, localFileEntry);
			}
			layerAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.line_back:
				finishWithResult();
				break;
			case R.id.add_locallayer:
				// 友盟统计
				EventReporter.reportEvent("add_localterrian", this);
				MobclickAgent.onEvent(this, "add_localterrian");
				// mode is static, so its value is shared by every instance; it is 1 while the
				// picker is open and returns to 0 on its reply or on destroy.
				mode = 1;
				Intent intent = new Intent(TerrianActivity.this, GetSDTreeActivity.class);
				ArrayList<String> layers = new ArrayList<>();
				// The picker receives the current names in display order under layerName.
				for (int i = 0; i < layerItems.size(); i++) {
					layers.add(layerItems.get(i).getName());
				}
				intent.putStringArrayListExtra("layerName", layers);
				this.startActivityForResult(intent, 0);
				break;

			case R.id.delete_file:
				// 删除文件
				popupDialog.dismiss();
				// The path is read before the entry is removed, since removal shifts later rows
				// up.
				String deleteName = layerItems.get(selectedIndex).getPath();
				layerItems.remove(selectedIndex);
				deletedPaths.add(deleteName);
				layerAdapter.notifyDataSetChanged();
				break;
			case R.id.flyToLocation:
				// 飞到选中的图层
				popupDialog.dismiss();
				// The launching intent is reused, so its original extras travel back alongside the
				// new ones.
				Intent intent1 = getIntent();
				intent1.putExtra("terrainFlytoPosition", layerItems.get(selectedIndex).getPath());
				intent1.putStringArrayListExtra("deleteList", deletedPaths);
				setResult(5, intent1);
				this.finish();
				dialogOpen = false;
				// Cleared after finish so the list starts empty if this instance is used again.
				deletedPaths.clear();
				break;
			case R.id.last:
				// 当前图层上移一层
				popupDialog.dismiss();
				// The top row cannot move up; the dialog still closes.
				if (selectedIndex > 0) {
					FileEntry currentItem = layerItems.get(selectedIndex);
					int step = currentItem.getStep();
					// Step counts net moves: each move up subtracts one and each move down adds
					// one, so two ups and one down leave -1.
					currentItem.setStep(step - 1);
					// Removing and reinserting one place earlier swaps the entry with its upper
					// neighbor.
					layerItems.remove(currentItem);
					layerItems.add(selectedIndex - 1, currentItem);
					layerAdapter.notifyDataSetChanged();
				}
				dialogOpen = false;
				break;
			case R.id.next:
				// 当前图层下移一层
				popupDialog.dismiss();
				// The bottom row cannot move down; the dialog still closes.
				if (selectedIndex < layerItems.size() - 1) {
					FileEntry currentItem = layerItems.get(selectedIndex);
					int step = currentItem.getStep();
					currentItem.setStep(step + 1);
					layerItems.remove(currentItem);
					layerItems.add(selectedIndex + 1, currentItem);
					layerAdapter.notifyDataSetChanged();
				}
				dialogOpen = false;
				break;
			case R.id.show_hide:
				// 显示和隐藏
				FileEntry item = layerItems.get(selectedIndex);
				if (item.isVisible()) {
					item.setVisible(false);
				} else {
					item.setVisible(true);
				}
				// Only this row rebinds, which redraws its name in black or gray.
				layerAdapter.notifyItemChanged(selectedIndex);
				popupDialog.dismiss();
				dialogOpen = false;
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the shared mode so a later instance does not start in picker mode.
		mode = 0;
	}

	/**
	 * 完成地图选择时，组织返回结果
	 */
	private void finishWithResult() {
		// 完成地图选择时，组织返回结果
		Intent intent = getIntent();
		// A fresh bundle replaces these keys in the launching intent, so the caller reads edited
		// values rather than the ones it sent.
		Bundle bundle = new Bundle();

		int length = layerItems.size();
		ArrayList<Integer> isHides = new ArrayList<>();
		ArrayList<String> paths = new ArrayList<>();
		ArrayList<Integer> Steps = new ArrayList<>();
		ArrayList<Integer> Indexs = new ArrayList<>();
		// Lists are built in current display order, so element i of paths, isHides, Steps and
		// Indexs all describe the same entry.
		for (int i = 0; i < length; i++) {
			FileEntry localFileEntry = layerItems.get(i);
			paths.add(localFileEntry.getPath());
			isHides.add(localFileEntry.isVisible() ? 1 : 0);
			int index = localFileEntry.getIndex();
			Steps.add(localFileEntry.getStep());
			Indexs.add(index);
		}
		bundle.putStringArrayList("paths", paths);
		bundle.putIntegerArrayList("isHides", isHides);
		bundle.putIntegerArrayList("Steps", Steps);
		bundle.putIntegerArrayList("Indexs", Indexs);
		bundle.putStringArrayList("deleteList", deletedPaths);
		intent.putExtras(bundle);
		setResult(2, intent);
		this.finish();
		deletedPaths.clear();


	}

	/**
	 * Inflates the dialog layout, stores its name label, toggle and fly button, and routes all its
	 * buttons to onClick; the row-tap handler relies on it running before it touches those views.
	 */
	private View createDialogView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.data_dialog, null);

		nameText = (TextView) dialogView.findViewById(R.id.name);

		//设置对话框的单击事件
		dialogView.findViewById(R.id.delete_file).setOnClickListener(TerrianActivity.this);
		dialogView.findViewById(R.id.last).setOnClickListener(TerrianActivity.this);
		dialogView.findViewById(R.id.next).setOnClickListener(TerrianActivity.this);
		showHideButton = (Button) dialogView.findViewById(R.id.show_hide);
		showHideButton.setOnClickListener(TerrianActivity.this);
		flyButton = (Button) dialogView.findViewById(R.id.flyToLocation);
		flyButton.setOnClickListener(TerrianActivity.this);
		return dialogView;
	}

	/**
	 * 根据获得的路径，返回该目录下的子文件
	 *
	 * @param path 系统路径
	 * @return 所有的子文件
	 */
	private File[] listChildFiles(String path) {
		// listFiles yields null when the path is not a readable directory, which scanLayerFiles
		// passes on as a null result.
		return new File(path).listFiles();
	}

	/**
	 * 根据指定的系统路径，先列出所有子文件，再找出以 .lrp 或 lrc 结尾的文件，返回其文件名
	 *
	 * @param path 系统路径
	 * @return 符合条件的文件名，目录无法读取时为 null
	 */
	private ArrayList<String> scanLayerFiles(String path) {
		File[] files = listChildFiles(path);//遍历指定根目录

		ArrayList<String> childPaths = new ArrayList<>();

		if (files == null) {
			return null;
		} else {
			for (int i = 0; i < files.length; i++) {
				String fileName = files[i].getName();
				// Only plain files count: names ending in .lrp, or in lrc with or without a
				// preceding dot; directories are skipped.
				if (files[i].isFile() && (fileName.endsWith(".lrp") || fileName.endsWith(("lrc")))) {
					childPaths.add(fileName);//添加符合条件的子文件名
				}
			}
		}
		return childPaths;
	}
}
