/*
 * Swipe-menu list adapter that shows one row per ListItem and turns each item's stored path into a
 * short display name. Binding keeps the part after the last forward slash, then the part after the
 * last backslash, then swaps three known map file names for fixed titles. Each row also gets the
 * item's type icon, an action button image that falls back to the launcher icon, and a text colour
 * chosen from the item's visible and net flags.
 */
package com.ralravo.solnevia.module_uitls.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravo.solnevia.module_uitls.R;
import com.ralravo.solnevia.module_uitls.bean.ListItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class MenuAdapter extends SwipeMenuAdapter<MenuAdapter.DefaultViewHolder> {

    public List<ListItem> titles;
    public MenuAdapter(List<ListItem> titles) {
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return titles == null ? 0 : titles.size();
    }

    /**
     * The row is inflated with attachToRoot false because the list attaches the returned view
     * itself.
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里要注意，因为实现了Item的返回View，所以我们不用管它的ViewHolder了。
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // 这里要注意，因为你实现了Item的返回View，也就是没有实现它的ViewHolder，所以这里返回的ViewHolder，我们什么都不用做。
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        String path=titles.get(position).getName();
        // Example: "maps/cache/geimage01.lrc" is cut to "geimage01.lrc" here.
        if(path.contains("/")){

            String [] path2=path.split("/");
            path= path2[path2.length-1];

        }

        // The regex "\\\\" matches one literal backslash, so "D:\tiles\marker.lrc" ends as
        // "marker.lrc"; a name with no separator is kept whole.
        String pathname[] = path.split("\\\\");
        String filename=pathname[pathname.length-1];
        // The first two names match by substring but the last only exactly, so "mymarker.lrc"
        // keeps its own name.
        if (filename.contains("geimage")){
            filename="谷歌影像.lrc";
        }else if(filename.contains("geterrian")){
            filename="谷歌地形.lrc";
        }else if(filename.equals("marker.lrc")){
            filename="天地图道路标注.lrc";
        }
        holder.setData(filename,titles.get(position).getTypeRecId()!=0?titles.get(position).getTypeRecId():0);
        // A recId of 0 means no button image was given, so the launcher icon is shown instead.
        holder.setButtonImage(titles.get(position).getRecId() == 0?R.mipmap.ic_launcher: titles.get(position).getRecId());
        holder.setButtonVisible(true);
        // Every branch sets a colour because holders are recycled; skipping one would leave the
        // colour of whatever row was bound there before.
        if(titles.get(position).isVisible()){
            if (titles.get(position).isNet()){
                holder.setTextColor(Color.YELLOW);
            }else {
                holder.setTextColor(Color.WHITE);
            }
        }else {
            holder.setTextColor(Color.GRAY);
        }


    }



    /**
     * Holds the title, icon and action button of one row; the row and the button both get click
     * listeners whose bodies do nothing.
     */
    public static class DefaultViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView tvTitle;
        public ImageView imageView;
        public ImageButton button;


        public DefaultViewHolder(View itemView) {
            super(itemView);
            // 这里就是原来的写法了，没什么异样。
            tvTitle = itemView.findViewById(R.id.item_tv_name);
            imageView = (ImageView) itemView.findViewById(R.id.item_tv_image);
            button=itemView.findViewById(R.id.btn_add_delete);
            itemView.setOnClickListener(this);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        public void setButtonImage(int imageRes){
            button.setImageResource(imageRes);
        }
        public void setButtonVisible(boolean visibility){

            button.setVisibility(visibility?View.VISIBLE:View.GONE);
        }
        public void setData(String str, int imageRes) {
            tvTitle.setText(str);
            imageView.setImageResource(imageRes);
        }

        public void setTextColor(int color){
            tvTitle.setTextColor(color);
        }

        @Override
        public void onClick(View v) {


        }
    }

}
