/*
 * Fragment hosted by MarkerFeatureActicity that lists a marker's image attachments and keeps that
 * list in step with new photos and deletions. On view creation it registers itself with the host
 * as the photo-result receiver. It builds the list from a semicolon-separated path string in its
 * arguments and binds it to a RecyclerView that shows thumbnails, shortened names and sizes. New
 * photo paths arrive through onPhotosReady, and a row's delete control removes both the entry and
 * the file on disk. collectPaths joins the current paths back into one string for the caller.
 */
package app.marker.lonlat;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.ui.ListDividerDecoration;
import app.config.list.AttachmentAdapter;
import app.config.list.ItemViewHolder;
import app.geo.measure.ImageThumbnail;

import androidx.annotation.Nullable;

import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MarkerAccessoryFragment extends Fragment
        implements View.OnClickListener, MarkerFeatureActicity.PhotoResultListener {

    public static final int REQUEST_CODE = 1;

    public Button confirmButton; // 确认
    public Button clearButton;  //清除

    public RecyclerView recyclerView;

    public RelativeLayout deleteLayout; // 删除列表项
    /**
     * Null until onCreateView calls loadAttachments; onPhotosReady and collectPaths rely on that
     * having run.
     */
    public List<AttachmentItem> files;

    public AttachmentAdapter adapter;

    /**
     * Scratch reference to the item most recently built by addFile, kept even when that item is
     * not added.
     */
    public AttachmentItem currentFile;

    public String cameraPath;

    /**
     * Pieces of the argument path string, set only when that string contains a semicolon.
     */
    public String[] accessPaths;
    public final String cameraImageDir
            = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/CameraImage";

    public final int maxFiles = 2;
    public String accessPath;

    public MarkerFeatureActicity markerFeature;
    public MarkerFeatureActicity.PhotoResultListener listener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.marker_accessory_fragment, container, false);

        deleteLayout = (RelativeLayout) view.findViewById(R.id.delete_item);

        recyclerView = (RecyclerView) view.findViewById(R.id.marker_access_recycler);
        // The marker editor hosting this fragment delivers the photo results; notifyMarkerFeature
        // dispatches through it.
        markerFeature = (MarkerFeatureActicity) getActivity();
        markerFeature.setPhotoResultListener(this);

        // Must run before the adapter is built so that files is a non-null list.
        loadAttachments();
        adapter = new AttachmentAdapter<AttachmentItem>(getContext(),
                files) {

            @Override
            public int getItemLayoutId(int position) {
                return R.layout.marker_accessory_item;
            }

            @Override
            public void convert(final ItemViewHolder holder, final int position, final AttachmentItem item) {
                // A thumbnail is requested, with 360 and 640 passed to ImageThumbnail, only for a
                // non-empty path.
                if (!item.getFilePath().equals("")) {
                    holder.setImageBitmap(R.id.marker_image,
                            ImageThumbnail.extractThumbnail(item.getFilePath(), 360, 640));
                }
                // Names longer than 14 characters lose the part from index 10 up to the last four
                // characters, e.g. photograph_long_name.jpg becomes photograph***.jpg; a name of
                // exactly 14 characters is shown unchanged.
                if(item.getFileName().length()>14){
                    holder.setText(R.id.marker_imageName,item.getFileName().replace(item.getFileName().substring(10, item.getFileName().length() - 4), "***"));
                }else{
                    holder.setText(R.id.marker_imageName, item.getFileName());
                }
                holder.setText(R.id.marker_imageSize, item.getFileSize());
                holder.setOnClickListener(R.id.delete_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file is deleted from disk before the entry is dropped, using the
                        // position captured when this row was bound.
                        deleteFile(files.get(position).getFilePath());
                        files.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(),
                1,
                R.drawable.divider_other));

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A null or empty path is ignored; unlike initial loading, addFile here skips paths already in
     * the list.
     */
    @Override
    public void onPhotosReady(String image1, String image2) {

        if (image1 != null && !image1.equals("")) {
            addFile(image1, false);
        }

        if (image2 != null && !image2.equals("")) {
            addFile(image2, false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 读附件
     */
    private void loadAttachments() {
        // Example: "a.jpg;b.png" yields two entries and a single path without a semicolon is added
        // directly. A trailing semicolon, as collectPaths writes it, adds no empty piece because
        // split drops trailing empty strings.
        files = new ArrayList<AttachmentItem>();
        //地物中的接收序列
        String accessPath = getArguments().getString("accesspath", "");
        if (!accessPath.equals("") && accessPath.contains(";")) {
            accessPaths = accessPath.split(";");
            for (String p : accessPaths) {
                addFile(p, true);
            }
        } else if (!accessPath.equals("") && !accessPath.contains(";")) {
            addFile(accessPath, true);
        }
    }

    /**
     * Only paths containing .jpg or .png anywhere in the string are considered. With isLoad true
     * the duplicate check is skipped, so repeated paths in the stored string are all kept.
     */
    private void addFile(String photoPath, boolean isLoad) {
        //1、判断是否为图片
        if (!photoPath.equals("") && photoPath.contains(".jpg")||photoPath.contains(".png")) {
            //2、 判断列表是否已有该附件
            for (AttachmentItem f : files) {
                if (f.getFilePath().equals(photoPath)&&!isLoad) {
                    return;
                }
            }

            currentFile = new AttachmentItem();
            currentFile.setFilePath(photoPath);
            File f = new File(photoPath);
            currentFile.setFileName(f.getName());
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // Size is available bytes divided by 1024 with integer truncation, e.g. 5000 bytes
                // gives 4kb and anything under 1024 gives 0kb.
                currentFile.setFileSize(fis.available() / 1024 + "kb");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }

            try {
                // If opening failed, fis is null and the caught NullPointerException leaves the
                // item out; a file reporting zero available bytes is also left out.
                if (fis.available() != 0) {
                    files.add(currentFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Does nothing when the file does not exist.
     */
    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {  // 判断文件是否存在
            file.delete();  // 删除文件
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public interface PathCallback {
        void onPathsReady(String result);
    }

    /**
     * Appends a semicolon after every path, e.g. /a.jpg and /b.png give "/a.jpg;/b.png;", and an
     * empty list gives "". The callback runs synchronously, before this method returns.
     */
    public void collectPaths(PathCallback pathCallback) {
        String accessPaths = "";
        for (AttachmentItem file : files) {
            accessPaths+=file.getFilePath()+";";
        }

        pathCallback.onPathsReady(accessPaths);
    }

    /**
     * markerFeature is assigned in onCreateView, so this works only after the view has been
     * created.
     */
    public void notifyMarkerFeature() {
        markerFeature.notifyPhotoResult();
    }

}
