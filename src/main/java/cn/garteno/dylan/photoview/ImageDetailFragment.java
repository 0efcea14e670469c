/*
 * Shows one image, loaded from a URL passed in the fragment's arguments, inside an ImageView that
 * PhotoViewAttacher makes zoomable. The lifecycle sets the order: onCreate reads the URL,
 * onCreateView inflates the layout and attaches the zoom handler, and onActivityCreated starts the
 * Glide load. When the image arrives, the listener shows it, hides the spinner and refreshes the
 * attacher. Tapping the photo closes the host activity.
 */
package cn.garteno.dylan.photoview;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.garteno.dylan.photoview.library.PhotoViewAttacher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageDetailFragment extends Fragment {

    private PhotoViewAttacher attacher;

    private ImageView imageView;

    private ProgressBar progressBar;

    /**
     * 当前展示图片地址
     */
    private String url;

    /**
     * 初始化传递参数
     */
    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        // The key "url" must match the one onCreate reads back.
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    /**
     * activity创建之后
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so imageView, attacher and progressBar already exist when
        // the listener fires.
        Glide
                .with(getContext())
                .load(url)
                .listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide's own failure handling run on the target. The
                        // spinner stays visible in that case.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {

                        // Returning true below stops Glide from setting the resource on the
                        // target, so the drawable is applied here by hand.
                        GlideDrawable drawable = (GlideDrawable) resource;

                        imageView.setImageDrawable(drawable);

                        progressBar.setVisibility(View.GONE);

                        // The attacher must recompute its matrix after the drawable changes, or
                        // zoom bounds stay sized for the old content.
                        attacher.update();

                        return true;
                    }
                })
                .into(imageView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments url stays null, and that null is then handed to Glide's load.
        url = getArguments() != null ? getArguments().getString("url") : null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);

        imageView = (ImageView) v.findViewById(R.id.image);
        attacher = new PhotoViewAttacher(imageView);

        attacher.onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap() {
                // A photo tap finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        };
        progressBar = (ProgressBar) v.findViewById(R.id.loading);


        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
