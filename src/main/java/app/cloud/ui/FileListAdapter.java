/*
 * Lists cloud file entries from JsonDatas rows in a swipe-menu RecyclerView, each with an icon, a
 * shortened name, a size or feature label, and a checkbox. onBindViewHolder turns the byte count
 * into a whole-number G, M, KB or B string, cuts the node name down to its last path segment
 * without ".zip", and passes these values with the checkable flag to FileViewHolder.bind. It then
 * sets the name and the checked state. The checkable flag, fixed at construction, decides whether
 * the second text shows the size or a feature-type label. Row taps go to the ShareItemListener's
 * openShare and taps on the check area go to its toggleItem, through the listener copied into each
 * holder when it is created.
 */
package app.cloud.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import app.share.callback.ShareItemListener;
import app.share.callback.ShareMenuListener;

import java.util.List;

public class FileListAdapter extends SwipeMenuAdapter<FileListAdapter.FileViewHolder> {
    public List<JsonDatas> items;
    public ShareItemListener itemListener;
    /**
     * Switches the second text of every row between the formatted size (false) and the feature
     * label (true); it is set only by the constructor.
     */
    public boolean checkable = false;
    public ShareMenuListener operationListener;


    public FileListAdapter(List<JsonDatas> items, boolean checkable) {
        this.items = items;
        this.checkable = checkable;
    }

    @Override
    public void onBindViewHolder( FileViewHolder holder, int position) {
        // A null entry or name (NullPointerException), or a bad position
        // (IndexOutOfBoundsException), ends the bind silently and leaves whatever the recycled
        // holder showed before.
        try {
            String nodeName = items.get(position).getNodeName();
            int type = items.get(position).getNodeType();
            int size = items.get(position).getFileSize();
            int featureType = items.get(position).getFeaturetype();

            String byteToKb;
            // Integer division rounds down at each step, e.g. 1,572,864 bytes gives 1,536 KB and
            // then 1, so the text is "1M", while 2,048 bytes gives "2KB" and 900 bytes gives
            // "900B".
            if ((size / 1024 / 1024 / 1024) >= 1) {
                byteToKb = size / 1024 / 1024 / 1024 + "G";
            } else if ((size / 1024 / 1024) >= 1) {
                byteToKb = size / 1024 / 1024 + "M";
            } else if ((size / 1024) >= 1) {
                byteToKb = size / 1024 + "KB";
            } else {
                byteToKb = size + "B";
            }
            if (nodeName.contains("/")) {
                String[] split = nodeName.split("/");
                nodeName = split[split.length - 1];
            }
            // Both separators are handled: "dir/sub\file.shp.zip" becomes "sub\file.shp.zip" after
            // the slash step and "file.shp.zip" here.
            String[] str = nodeName.split("\\\\");
            String name = str[str.length - 1];
            // The ".zip" suffix is removed before bind, so "file.shp.zip" is shown and iconed as
            // "file.shp".
            if (name.contains(".zip"))
                name = name.replace(".zip", "");

            holder.bind(name,type,byteToKb,checkable,featureType);
            holder.setName(FileUtil.changStringLength(name, 18, 8, 8));
            // The checkbox state is reapplied from the item on every bind, so a recycled row never
            // keeps another item's tick.
            holder.setChecked(items.get(position).getIsChecked());
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }

    }



    @Override
    public FileViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        FileViewHolder vh=new FileViewHolder(realContentView);

        // Listeners are copied at creation, so setItemListener and setOperationListener must be
        // called before the list is first laid out to reach every row.
        vh.itemListener=itemListener;
        vh.operationListener=operationListener;
        return vh;
    }


    public void setItemListener(ShareItemListener b) {
        itemListener = b;
    }
    public void setOperationListener(ShareMenuListener c) {
        operationListener=c;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public static class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name;
        public TextView size;
        public ShareMenuListener operationListener;
        public ShareItemListener itemListener;
        public CheckBox checkBox;
        public ImageView icon;
        public LinearLayout checkContainer;

        public FileViewHolder(View itemView) {
            super(itemView);
            // A tap anywhere on the row opens the item, while taps on the check area are consumed
            // by its own listener below.
            itemView.setOnClickListener(this);
            name = itemView.findViewById(R.id.item_name);
            checkBox=itemView.findViewById(R.id.item_check);
            icon=itemView.findViewById(R.id.item_imge);
            size=itemView.findViewById(R.id.item_size);


            checkContainer=itemView.findViewById(R.id.item_check_linear);
            checkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling is left to the listener, which is expected to update the item's
                    // checked flag so the next bind redraws the box.
                    itemListener.toggleItem(getAdapterPosition());
                }
            });
        }
        public void setChecked(boolean checked){
            checkBox.setChecked(checked);
        }
        public void bind(String itemName, int type, String itemSize, boolean current_checkable, int featureType){
            try {
                // Node types 1 and 3 always get the wenjianjia icon. Other names take the first
                // extension found anywhere in them, in this order, and fall back to wu.
                if (type==3||type==1){
                    icon.setImageResource(R.drawable.wenjianjia);
                } else {
                    if (itemName.contains(".cad")) {
                        icon.setImageResource(R.drawable.cad);
                    } else if (itemName.contains(".dian")) {
                        icon.setImageResource(R.drawable.dian);
                    } else if (itemName.contains(".kml")) {
                        icon.setImageResource(R.drawable.kml);
                    } else if (itemName.contains(".lsv")) {
                        icon.setImageResource(R.drawable.lsv);
                    } else if (itemName.contains(".mian")) {
                        icon.setImageResource(R.drawable.mian);
                    } else if (itemName.contains(".shp")) {
                        icon.setImageResource(R.drawable.shp);
                    } else if (itemName.contains(".tuceng")) {
                        icon.setImageResource(R.drawable.tuceng);
                    } else if (itemName.contains(".xian")) {
                        icon.setImageResource(R.drawable.xian);
                    } else {
                        icon.setImageResource(R.drawable.wu);}
                }
            } catch (IndexOutOfBoundsException e) {
                icon.setImageResource(R.drawable.wu);
            }
            // In plain mode, node types 1 and 3 show no size and every other type shows the
            // formatted byte string.
            if (!current_checkable){
                size.setText(type==1||type==3? "":itemSize);
            }else {
                // In checkable mode only type 4 gets a label, chosen by featureType 0 to 3. Type 3
                // is cleared, and any other type or feature value leaves the text view unchanged.
                if (type==4){
                    if (featureType==0){
                        size.setText("点");
                    }else if (featureType==1){
                        size.setText("线");
                    }else if (featureType==3){
                        size.setText("轨迹");
                    }else if (featureType==2){
                        size.setText("面");
                    }

                } else if (type==3){
                    size.setText("");
                }
            }



        }

        public void setName(String message) {
            name.setText(message);
        }

        @Override
        public void onClick(View view) {
            // The row tap is ignored when no item listener was present at holder creation.
            if (itemListener!=null)
            itemListener.openShare(getAdapterPosition());
        }

        public void setTextColor(int color) {
            name.setTextColor(color);
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
    }
}
