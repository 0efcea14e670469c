/*
 * Lists shares from ShareInfo rows in a swipe-menu RecyclerView, showing a shortened share name, a
 * status text and the share code, with a checkbox. onBindViewHolder trims the name to its last
 * path segment without ".zip", shortens it with FileUtil.changStringLength, and passes it with the
 * close flag and the code to ShareViewHolder.bind before setting the checkbox. Row taps call the
 * ShareItemListener's openShare and taps on the check area call toggleItem, through the listener
 * copied into each holder when it is created.
 */
package app.cloud.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.bean.ShareInfo;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import app.share.callback.ShareItemListener;

import java.util.List;

public class ShareAdapter extends SwipeMenuAdapter<ShareAdapter.ShareViewHolder> {
    public List<ShareInfo> items;

    public ShareItemListener itemListener;

    public ShareAdapter(List<ShareInfo> items) {
        this.items = items;
    }



    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        // A null field or a bad position ends the bind silently, so part of the row can keep the
        // values of an earlier item.
        try {
            String nodeName = items.get(position).getShareName();
            String close = items.get(position).getShareClose();
            String shareCode = items.get(position).getShareCode();
            // Only the last slash segment is kept, e.g. "team/a/roads.zip" gives "roads.zip", and
            // the steps below give "roads".
            if (nodeName.contains("/")) {
                String[] split = nodeName.split("/");
                nodeName = split[split.length - 1];
            }
            String[] str = nodeName.split("\\\\");
            String name = str[str.length - 1];
            if (name.contains(".zip"))
                name = name.replace(".zip", "");
            // The name is shortened here with limits 9, 4 and 0, so bind receives display-ready
            // text, unlike the other adapters, which shorten after binding.
            holder.bind(FileUtil.changStringLength(name, 9, 4, 0), close, shareCode);
            // The checkbox follows the item's stored flag on every bind, so recycled rows never
            // keep another share's tick.
            holder.setChecked(items.get(position).getIsChecked());
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }




    @Override
    public ShareViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ShareViewHolder vh=new ShareViewHolder(realContentView);
        // Only the listener present at creation is copied, so setItemListener must be called
        // before the rows are built.
        vh.itemListener=itemListener;

        return vh;

    }


    public void setItemListener(ShareItemListener b) {
        itemListener = b;
    }



    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public static class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView name;
        public TextView state;
        public TextView shareCode;
        public ShareItemListener itemListener;
        public CheckBox checkBox;
        public LinearLayout checkContainer;

        public ShareViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            name = itemView.findViewById(R.id.item_share_name);
            state=itemView.findViewById(R.id.item_share_state);
            shareCode=itemView.findViewById(R.id.item_share_shareCode);
            checkBox=itemView.findViewById(R.id.item_share_checkBox);
            checkContainer=itemView.findViewById(R.id.item_share_check);
            checkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check area reports a toggle instead of opening the share, and the
                    // listener is expected to update the item's flag and rebind the row.
                    itemListener.toggleItem(getAdapterPosition());
                }
            });
        }
        public void setChecked(boolean checked){
            checkBox.setChecked(checked);
        }
        public void bind(String itemName,String itemState,String itemCode){
            name.setText(itemName);
            // Only the exact string "1" counts as sharing ("分享中"); anything else shows paused
            // ("暂停分享"). A null value throws here, after the name is set, and the adapter's catch
            // leaves the state, code and checkbox from the earlier binding.
            state.setText(itemState.equals("1")?"分享中":"暂停分享");
            shareCode.setText(itemCode);


        }



        @Override
        public void onClick(View view) {
            // A row tap is ignored when no listener was present at holder creation.
            if (itemListener!=null){
                itemListener.openShare(getAdapterPosition());
            }
        }

        public void setTextColor(int color) {
            name.setTextColor(color);
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
    }
}
