/*
 * Shows one cloud message picture in a zoomable PhotoView, with showLoading, showImage and
 * showRefresh each making exactly one of the photo, progress and refresh views visible. The
 * picture URL is the app settings' picture base plus the message fileName; it is loaded in
 * onStart, and the same URL is cancelled in onStop. The host activity must implement
 * LoadingDialogListener, which onAttach checks, and a long press on the photo asks it to save the
 * image.
 */
package com.valrerix.smarthome.cat_eye.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.cat_eye.model.dto.CloudMsgDto;
import com.valrerix.smarthome.cat_eye.presenter.FenmeNoPhotoImagePresenter;

import com.valrerix.smarthome.R;

public class PhotoViewFragment extends Fragment {

    public PhotoView photoView;
    public LinearLayout progressLayout;
    public LinearLayout refreshLayout;
    public ImageView progressIcon;
    public TextView progressText;
    public ImageButton refreshBtn;

    public CloudMsgDto msg;

    /**
     * This key stores the whole CloudMsgDto parcelable, not a URL string; its value stays "url".
     */
    public static final String ARG_MSG = "url";
    public String imageUrl = null;
    public LoadingDialogListener listener;

    public FenmeNoPhotoImagePresenter presenter;


    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (!(activity instanceof LoadingDialogListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement LoadingDialogListener");
        }
        listener = (LoadingDialogListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // msg stays null when the fragment has no arguments; newInstance always supplies them.
            msg = args.getParcelable(ARG_MSG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hy_item_cat_eye_cloud_msg_image, container, false);
        photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_bar_ll);
        progressIcon = (ImageView) rootView.findViewById(R.id.progress_bar);
        progressText = (TextView) rootView.findViewById(R.id.progress_tv);
        refreshLayout = (LinearLayout) rootView.findViewById(R.id.refresh_ll);
        refreshBtn = (ImageButton) rootView.findViewById(R.id.refresh_btn);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.requestSaveImage();
                return true;
            }
        });

        // Each layout pass starts the frame animation while the progress layout is visible and
        // stops it otherwise. The cast requires the progress_bar drawable to be an
        // AnimationDrawable.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    ((AnimationDrawable) progressIcon.getDrawable()).start();
                } else {
                    ((AnimationDrawable) progressIcon.getDrawable()).stop();
                }
            }
        };

        // Retry rebuilds the URL from the current settings base and loads it again.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ValreRixAppManager.instance().getAppSettings().getCloudMsgPictureUrl() + msg.fileName;
                presenter.loadImage(url);
            }
        });
        progressLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Created here rather than in onCreate; onStart, which uses it, runs after onCreateView.
        presenter = new FenmeNoPhotoImagePresenter(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops the old view tree from calling it once the view is
        // destroyed.
        if (layoutListener != null) {
            progressLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading restarts on every start, and the URL is kept in imageUrl so that onStop cancels
        // that same request.
        imageUrl = ValreRixAppManager.instance().getAppSettings().getCloudMsgPictureUrl() + msg.fileName;
        presenter.loadImage(imageUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.cancelLoad(imageUrl);
    }

    /**
     * Host callbacks; this class calls only requestSaveImage.
     */
    public interface LoadingDialogListener {
        void showLoadingDialog();
        void cancelLoadingDialog();
        void requestSaveImage();
    }

    /**
     * The whole message goes into the arguments bundle, so it is restored with the fragment when
     * it is recreated.
     */
    public static PhotoViewFragment newInstance(CloudMsgDto msg) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }


    public void showLoading() {
        photoView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void showImage(Bitmap bitmap) {
        progressLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);

        photoView.setImageBitmap(bitmap);
    }

    public void showRefresh() {
        progressLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

}
