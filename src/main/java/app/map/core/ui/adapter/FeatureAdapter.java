/*
 * Binds database feature rows to swipe-menu list items. Each bind derives two flags from string
 * fields and picks an icon through iconOf. It then rewires the checkbox, the eye button and the
 * whole row to report the holder's current adapter position. The three listeners are independent
 * and all optional, and a null listener simply drops its event.
 */
package app.map.core.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.FeatureServerDB;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.ralravo.locaspacepro.viewer.R;

import java.io.File;
import java.util.List;

import app.map.listener.ActionListener;
import app.map.listener.PageListener;
import app.map.listener.ViewListener;

/**
 * 本地要素列表：每项有复选框、类型图标（文件夹或点线面轨迹）、名称和显隐按钮。
 * 点击整项 → ViewListener.onIndexChanged；点击显隐按钮 → ViewListener.onViewClicked；
 * 勾选复选框 → PageListener.onPageChanged，取消勾选时再回调 ActionListener.onCancel；
 * 列表是 SwipeMenuRecyclerView 时每行带它的侧滑菜单。
 * 列表按引用保存，调用方改动列表后通知即可。
 */
public class FeatureAdapter extends SwipeMenuAdapter<FeatureAdapter.FeatureHolder> {

    public List<FeatureServerDB> features;
    public ViewListener viewListener;
    public ActionListener actionListener;
    public PageListener pageListener;

    public FeatureAdapter(List<FeatureServerDB> features) {
        this.features = features;
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public static class FeatureHolder extends RecyclerView.ViewHolder {
        public final CheckBox check;
        public final ImageView icon;
        public final TextView name;
        public final ImageView visible;

        public FeatureHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.feature_item_check);
            icon = itemView.findViewById(R.id.feature_item_icon);
            name = itemView.findViewById(R.id.feature_item_name);
            visible = itemView.findViewById(R.id.feature_item_visible);
        }
    }

    //行内容；侧滑菜单（编辑、删除）由列表的 SwipeMenuCreator 加在旁边
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_list_item, parent, false);
    }

    @Override
    public FeatureHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new FeatureHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final FeatureHolder holder, int position) {
        FeatureServerDB feature = features.get(position);
        // The flags are stored as strings: only exactly "true" marks a folder, and anything except
        // exactly "false", including null, counts as visible.
        boolean isDir = "true".equals(feature.getIsDir());
        boolean visible = !"false".equals(feature.getVisibility());
        holder.name.setText(feature.getFeaturename());
        holder.name.setTextColor(visible ? Color.BLACK : Color.GRAY);
        holder.icon.setImageDrawable(iconOf(holder.itemView, feature, isDir));
        holder.visible.setImageResource(visible ? R.drawable.new_visible : R.drawable.new_unvisible);

        // The old listener is removed before setChecked; otherwise restoring a recycled row's
        // state would fire the previous row's callback with a change the user never made.
        holder.check.setOnCheckedChangeListener(null);
        // isChecked is only read here and the adapter never writes it back. The page listener must
        // update the row data, or the box reverts when the row is rebound.
        holder.check.setChecked(feature.isChecked());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (pageListener != null) {
                    pageListener.onPageChanged(pos, isChecked);
                }
                // On an uncheck, onCancel follows onPageChanged; a check calls only the page
                // listener.
                if (!isChecked && actionListener != null) {
                    actionListener.onCancel();
                }
            }
        });
        holder.visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    viewListener.onViewClicked(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    viewListener.onIndexChanged(holder.getAdapterPosition());
                }
            }
        });
    }

    //文件夹；点用自己的图标文件（没有时用默认图标）；线、面、轨迹用类型图标
    private Drawable iconOf(View view, FeatureServerDB feature, boolean isDir) {
        // Folder rows always get the folder icon, whatever their featuretype.
        if (isDir) {
            return view.getResources().getDrawable(R.drawable.feature_folder);
        }
        String type = feature.getFeaturetype();
        // Types "1", "2" and "3" each map to a fixed drawable and never use iconurl. Any other
        // value, including null, goes on to the icon file.
        if ("1".equals(type)) {
            return view.getResources().getDrawable(R.drawable.line3);
        } else if ("2".equals(type)) {
            return view.getResources().getDrawable(R.drawable.gui36);
        } else if ("3".equals(type)) {
            return view.getResources().getDrawable(R.drawable.polygondrawable);
        }
        String iconUrl = feature.getIconurl();
        // The file must exist and decode. A missing path, or a file that Drawable.createFromPath
        // cannot read, falls back to the default mark icon.
        if (iconUrl != null && new File(iconUrl).isFile()) {
            Drawable icon = Drawable.createFromPath(iconUrl);
            if (icon != null) {
                return icon;
            }
        }
        return view.getResources().getDrawable(R.drawable.mark36);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return features == null ? 0 : features.size();
    }
}
