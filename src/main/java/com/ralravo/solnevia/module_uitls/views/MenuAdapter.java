/*
 * Binds a list of ListItem entries to swipe-menu RecyclerView rows. Each row shows a cleaned-up
 * file name, a type icon, an action button icon and a colour that reflects the item's state. The
 * name is cut to its last path segment and a few known file names get fixed display labels.
 */
package com.ralravo.solnevia.module_uitls.views;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.solnevia.module_uitls.R;
import com.ralravo.solnevia.module_uitls.bean.ListItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class MenuAdapter extends SwipeMenuAdapter<MenuAdapter.DefaultViewHolder> {

    /**
     * The list is held by reference, and null counts as empty.
     */
    private List<ListItem> titles;

    public MenuAdapter(List<ListItem> titles) {
        this.titles = titles;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflates the row content. The swipe library builds the holder from this view through
        // onCompatCreateViewHolder.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        String name = titles.get(position).getName();
        // Keeps the text after the last '/' and then after the last backslash. For example,
        // "maps/sub\x.lrc" becomes "x.lrc".
        if (name.contains("/")) {
            String[] title = name.split("/");
            name = title[title.length - 1];
        }
        String[] title = name.split("\\\\");
        name = title[title.length - 1];

        // Names containing "geimage" or "geterrian", or exactly "marker.lrc", are shown as fixed
        // Chinese labels instead.
        if (name.contains("geimage")) {
            name = "谷歌影像.lrc";
        }else if (name.contains("geterrian")) {
            name = "谷歌地形.lrc";
        }else if (name.equals("marker.lrc")) {
            name = "天地图道路标注.lrc";
        }

        int typeRecId = 0;
        if (titles.get(position).getTypeRecId() != 0) {
            typeRecId = titles.get(position).getTypeRecId();
        }
        holder.setData(name, typeRecId);
        // Falls back to the launcher icon when the item has no icon id (0).
        int recId = R.mipmap.ic_launcher;
        if (titles.get(position).getRecId() != 0) {
            recId = titles.get(position).getRecId();
        }
        holder.setButtonImage(recId);
        holder.setButtonVisible(true);
        // Visible net items are yellow, visible local items are white and hidden items are gray.
        if (titles.get(position).isVisible()) {
            if (titles.get(position).isNet()) {
                holder.setTextColor(Color.YELLOW);
            } else {
                holder.setTextColor(Color.WHITE);
            }
        } else {
            holder.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        ImageView imageView;
        ImageButton button;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.item_tv_name);
            imageView = (ImageView) itemView.findViewById(R.id.item_tv_image);
            button = (ImageButton) itemView.findViewById(R.id.btn_add_delete);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public void onClick(View v) {
        }

        public void setData(String title, int idRes) {
            tvTitle.setText(title);
            imageView.setImageResource(idRes);
        }

        public void setTextColor(int color) {
            tvTitle.setTextColor(color);
        }

        public void setButtonVisible(boolean show) {
            button.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void setButtonImage(int idRes) {
            button.setImageResource(idRes);
        }
    }
}
