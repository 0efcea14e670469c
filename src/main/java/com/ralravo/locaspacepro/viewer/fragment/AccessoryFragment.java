/*
 * Shows the image attachments of a marker as a list, filled from a semicolon-separated
 * "accesspath" argument and from paths returned by the camera callback. addPath keeps only
 * non-empty jpg or png files and stores each as a PhotoItem with its file name and size in
 * kilobytes. The adapter decodes a downsampled thumbnail for each row, shortens long names, and
 * deletes both file and row from the delete control. deliverPaths joins the listed paths back into
 * one string. onCreateView must run first, since it creates the list and adapter that the other
 * methods use.
 */
package com.ralravo.locaspacepro.viewer.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralravo.locaspacepro.uitls.recycler.ItemDivider;
import com.ralravo.locaspacepro.uitls.recycler.RecyclerAdapter;
import com.ralravo.locaspacepro.uitls.recycler.ViewHolder;
import com.ralravo.locaspacepro.viewer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 标记里的附件
 */
public class AccessoryFragment extends Fragment implements View.OnClickListener,MarkerFeatureActicity.CameraCallback {
    private RelativeLayout deleteLayout;
    private RecyclerView recycler;
    private String []paths;
    MarkerFeatureActicity markerFeature;
    RecyclerAdapter adapter;
    List<PhotoItem> items;
    /**
     * Holds the item most recently built by addPath, even when that item was not added to the
     * list.
     */
    private PhotoItem selectedItem;
    private final String cameraImageDir= Environment.getExternalStorageDirectory().getAbsolutePath()+ "/SolneVia/CameraImage";
    /**
     * Receives the joined path string produced by deliverPaths.
     */
    public interface PathCallback { void accept(String paths);}
    final int limit = 2;
    /**
     * Accepts only non-empty paths that contain ".jpg" or ".png". The loop returns early when an
     * equal path is already listed and filterDuplicit is false. The size is the stream's available
     * bytes integer-divided by 1024, so 5000 bytes gives "4kb".
     */
    private void addPath(String path,boolean filterDuplicit){
        if (!path.equals("") && (path.contains(".jpg")||path.contains(".png"))) {
            for (PhotoItem item : items) {
                if (item.path.equals(path)&&!filterDuplicit)
                    return;
            }
            selectedItem = new PhotoItem();
            selectedItem.path = path ;
            File f = new File(path);
            selectedItem.name = f.getName();
            int size = 0;
            FileInputStream bis = null;
            try {
                bis = new FileInputStream(f);
                size = bis.available() / 1024;
                selectedItem.size = size + "kb";
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }

            // The item is added only if the stream opened and still reports bytes. An empty file
            // is dropped, and so is a path that failed to open, because bis stays null and the
            // NullPointerException is caught.
            try {
                if(bis.available()==0){ return;}
                items.add(selectedItem);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
            }
        }
    }
    /**
     * Each path is followed by ';', so items a.jpg and b.png give "a.jpg;b.png;", and an empty
     * list gives "".
     */
    public final void deliverPaths(PathCallback callback){
        String path = "";
        for (PhotoItem item : items) {
            path=path+item.path+";";
        }
        callback.accept(path);
    }
    @Override
    public final void onCameraResult(String path,String path1) {
        new StringBuilder().append(path).append("     ").append(path1);
        String msg ="调用外部相机回调时附件路径"+path+"     "+path1;
        if(path!=null&&!path.equals("")){
            addPath(path,false);
        }
        if(path1!=null&&!path1.equals("")){
            addPath(path1,false);
        }

        adapter.notifyDataSetChanged();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.marker_accessory_fragment, container, false);
        deleteLayout = (RelativeLayout) v.findViewById(R.id.delete_item);
        recycler = v.findViewById(R.id.marker_access_recycler);
        markerFeature = new MarkerFeatureActicity();
        // Registers this fragment to receive camera results.
        markerFeature.cameraCallback = this;
        items = new ArrayList<>();
        // String.split drops trailing empty strings, so "a.jpg;b.png;" yields two paths. Empty
        // entries in the middle are rejected by addPath.
        String accesspath = getArguments().getString("accesspath","");
        if(!accesspath.equals("")&&accesspath.contains(";")){
            paths = accesspath.split(";");
            for (String path : paths) {
                addPath(path,true);
            }
        }else if(!accesspath.equals("")&&!accesspath.contains(";")){
            addPath(accesspath,true);
        }
        adapter = new RecyclerAdapter<PhotoItem>(getContext(), items) {
            @Override
            protected int getItemLayoutId() {
                return R.layout.marker_accessory_item;
            }
            @Override
            protected void bindItem(ViewHolder holder, final int position, PhotoItem item) {
                if (!item.path.equals("")) {
                    String imagePath = item.path;
                    // First pass only reads the image bounds to pick a sample size
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first decode reads only the image bounds to pick a sample size.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

                    int width =options.outWidth;
                    int height=options.outHeight;

                    int inSampleSize = 1;

                    int srcWidth = width;
                    int srcHeight = height;

                    int destWidth = 360;
                    int destHeight = 640;



                        // The sample size is the smaller of the two integer ratios to 360x640. For
                        // example, 1440x2560 gives min(4,4)=4, while 300x500 gives 0, which the
                        // next step raises to 1.
                        inSampleSize = Math.min(srcWidth / destWidth, srcHeight / destHeight);


                    options.inSampleSize =inSampleSize > 0 ? inSampleSize : 1;
                    options.inJustDecodeBounds = false;

                    bitmap = BitmapFactory.decodeFile(imagePath, options);

                    // Scales and crops the decoded bitmap to exactly 360x640 and recycles the
                    // input bitmap.
                    holder.setImageBitmap(R.id.marker_image, ThumbnailUtils.extractThumbnail(bitmap, 360, 640,ThumbnailUtils.OPTIONS_RECYCLE_INPUT));

                }
                // Names longer than 14 characters have the span from index 10 up to the last four
                // characters replaced by "***". For example, "photo_abcdefghij.jpg" becomes
                // "photo_abcd***.jpg", which keeps the extension.
                if(item.name.length()>14){
                    holder.setText(R.id.marker_imageName,item.name.replace(item.name.substring(10,item.name.length()-4),"***"));
                }else {
                    holder.setText(R.id.marker_imageName,item.name);
                }
                holder.setText(R.id.marker_imageSize,item.size);
                holder.setOnClickListener(R.id.delete_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured at bind time. Because the full notify below
                        // rebinds every row, the remaining rows get listeners with their new
                        // positions.
                        String p = items.get(position).path;
                        File file = new File(p);
                        if(file.exists())
                        {
                            file.delete();
                        }

                        items.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // The adapter, a vertical layout manager and a divider drawable are attached before the
        // view is returned.
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new ItemDivider(getContext(), R.drawable.divider_other));
        return  v;
    }

    /**
     * These lifecycle overrides only delegate to Fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
