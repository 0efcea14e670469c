/*
 * Shows download entries from a list of JsonDatas in a swipe-menu RecyclerView. Each row has an
 * icon, a shortened title, a state text, a speed text, and either a circular progress button or a
 * finish button. onCreateContentView inflates the row, onCompatCreateViewHolder wraps it in a
 * DownloadViewHolder and copies the adapter's current listeners into it, and onBindViewHolder
 * trims the node name and passes the item's download flags to the holder's bind. Taps go back out
 * through the holder: the progress button reports start and pause to the ShareMenuListener, and
 * the finish button reports to the ItemSelectCallback, each with the row's adapter position.
 */
package app.cloud.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_uitls.views.ButtonCircleProgressBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import app.share.callback.ItemSelectCallback;
import app.share.callback.ShareItemListener;
import app.share.callback.ShareMenuListener;

import java.util.List;

public class DownloadAdapter extends SwipeMenuAdapter<DownloadAdapter.DownloadViewHolder> {
    /**
     * Backing list, read on every bind; a null list makes getItemCount report zero rows.
     */
    public List<JsonDatas> items;
    public ShareMenuListener operationListener;
    public ShareItemListener itemListener;
    public ItemSelectCallback finishListener;




    /**
     * Must be called before rows are created, because each holder keeps the callback it received
     * in onCompatCreateViewHolder.
     */
    public void setFinishListener(ItemSelectCallback i) {
        finishListener = i;
    }

    public DownloadAdapter(List<JsonDatas> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder,
                                          int position) {
        // A null list entry or null node name raises NullPointerException, which ends the bind
        // quietly and leaves the holder showing its earlier content.
        try {
            String nodeName = items.get(position).getNodeName();
            int type = items.get(position).getNodeType();
            // Keeps only the text after the last slash, e.g. "maps/a/road.kml.zip" becomes
            // "road.kml.zip", and the ".zip" step below then gives "road.kml".
            if (nodeName.contains("/")) {
                String[] split = nodeName.split("/");
                nodeName = split[split.length - 1];
            }
            if (nodeName.contains(".zip"))
                nodeName = nodeName.replace(".zip", "");
            // The backslash split only feeds the title; bind still receives nodeName, so the icon
            // is chosen from the name as it was before this split.
            String[] str = nodeName.split("\\\\");
            String name = str[str.length - 1];
            // The speed shown is always this fixed text, and the 0 passed as position below is not
            // read by bind.
            String size = "0kb/s";

            holder.bind(0, nodeName, type,items.get(position).getIsDownload(),items.get(position).getIsFinished(),items.get(position).getFinishedProgress(), size);
            // The title is set after bind and uses FileUtil.changStringLength on the
            // backslash-trimmed name.
            holder.setTitle(FileUtil.changStringLength(name, 12, 6, 0));
        } catch (NullPointerException e) {
        }

    }

    @Override
    public DownloadViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DownloadViewHolder vh=new DownloadViewHolder(realContentView);
       // Listeners are copied when the holder is created, so a later setOperationListener or
       // setFinishListener call only reaches holders created after it; itemListener is never
       // handed to this holder.
       vh.finishListener=finishListener;
       vh.operationListener=operationListener;
       return vh;
    }
    public void setOperationListener(ShareMenuListener shareMenuListener){
        this.operationListener=shareMenuListener;
    }
    public void setItemListener(ShareItemListener shareItemListener) {
        itemListener = shareItemListener;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }


    /**
     * Holds the row's views and turns taps on its two buttons into callbacks that carry the
     * current adapter position.
     */
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView stateText;
        public TextView speedText;
        public TextView finishButton;
        public ButtonCircleProgressBar progressButton;
        public ImageView icon;
        public LinearLayout container;
        public ShareMenuListener operationListener;
        public ItemSelectCallback finishListener;



        public DownloadViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_download_title);
            icon=itemView.findViewById(R.id.item_download_imageView);
            stateText=itemView.findViewById(R.id.item_download_state);
            speedText=itemView.findViewById(R.id.item_download_speed);
            finishButton=itemView.findViewById(R.id.item_download_finish);
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the row's adapter position to the callback that the adapter copied
                    // in at creation.
                    finishListener.onItemSelected(getAdapterPosition());
                }
            });
            progressButton=itemView.findViewById(R.id.item_download_button);
            progressButton.setOnProgressClick(new ButtonCircleProgressBar.ProgressClickListener() {
                @Override
                public void onProgressStart() {
                    // Start notifies onMenuClicked first and then switches the state text to the
                    // downloading label, without waiting for the listener's result.
                    operationListener.onMenuClicked(getAdapterPosition());
                    updateState(true);
                }

                @Override
                public void onProgressPause() {
                    // Pause reports through onCountChanged and then switches the state text to the
                    // paused label.
                    operationListener.onCountChanged(getAdapterPosition());
                    updateState(false);
                }
            });
        }
        public void bind(int position,String name,int type,boolean isdown,boolean isfinish,int progress,String speed){
            try {
                // Node types 1 and 3 always get the wenjianjia icon. Other types take the first
                // extension found anywhere in the name, checked in this order, and fall back to
                // wu.
                if (type==3||type==1){
                    icon.setImageResource(R.drawable.wenjianjia);
                } else {
                    if (name.contains(".cad")) {
                        icon.setImageResource(R.drawable.cad);
                    } else if (name.contains(".dian")) {
                        icon.setImageResource(R.drawable.dian);
                    } else if (name.contains(".kml")) {
                        icon.setImageResource(R.drawable.kml);
                    } else if (name.contains(".lsv")) {
                        icon.setImageResource(R.drawable.lsv);
                    } else if (name.contains(".mian")) {
                        icon.setImageResource(R.drawable.mian);
                    } else if (name.contains(".shp")) {
                        icon.setImageResource(R.drawable.shp);
                    } else if (name.contains(".tuceng")) {
                        icon.setImageResource(R.drawable.tuceng);
                    } else if (name.contains(".xian")) {
                        icon.setImageResource(R.drawable.xian);
                    } else {
                        icon.setImageResource(R.drawable.wu);}
                }
            } catch (IndexOutOfBoundsException e) {
                icon.setImageResource(R.drawable.wu);
            }
            // A finished item shows the done text ("完成") even if it is still flagged as
            // downloading. Otherwise isdown chooses between downloading ("下载中") and paused
            // ("暂停中").
            stateText.setText(isfinish?"完成":isdown?"下载中":"暂停中");
            speedText.setText(speed);
            // The button status follows isdown alone: Starting while downloading, and End
            // otherwise.
            if (isdown){
                progressButton.setStatus(ButtonCircleProgressBar.Status.Starting);
            } else progressButton.setStatus(ButtonCircleProgressBar.Status.End);
           // An unfinished row shows the progress button with the item's progress. A finished row
           // swaps it for the finish button, and its progress is not updated.
           if (!isfinish){
               finishButton.setVisibility(View.GONE);
                progressButton.setVisibility(View.VISIBLE);
                updateProgress(progress);
           } else{progressButton.setVisibility(View.GONE);
               finishButton.setVisibility(View.VISIBLE);

           }
        }

        public void updateProgress(int progress) {
            progressButton.setProgress(progress);
        }
        public void updateState(boolean b){
            // Uses the same two labels as bind, so a tap changes only the text and leaves the
            // item's stored flags as they were.
            stateText.setText(b?"下载中":"暂停中");
        }

        public void setTitle(String message) {
            title.setText(message);
        }

        public void setTextColor(int color) {
            title.setTextColor(color);
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
    }
}
