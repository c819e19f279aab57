/*
 * Shows one page of the full-screen viewer: a single image URL in an ImageView with a
 * PhotoAttacher and a loading ProgressBar, closing the hosting activity on tap. The URL travels
 * through the fragment arguments and is read in onCreate; views are made in onCreateView; loading
 * starts in onActivityCreated, after both, with ImageLoadCallback given this fragment.
 */
package com.torvano.benben.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvano.benben.R;
import com.torvano.benben.photoview.PhotoAttacher;
import com.torvano.benben.utils.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDetailFragment extends Fragment {
	private String imageUrl;

	private ImageView imageView;

    PhotoAttacher attacher;
    ProgressBar progressBar;

	/**
	 * Passing the URL in the arguments Bundle lets it survive the system recreating the fragment,
	 * which FragmentStatePagerAdapter can do when restoring pages.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.initActivity(getActivity());
		// Without arguments imageUrl stays null and is handed to the loader as is.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);

        // The attacher is created after the ImageView is found; its tap listener finishes the
        // activity.
        attacher=new PhotoAttacher(imageView);
		attacher.setOnViewTapListener(new TapToCloseListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("-----------mImageUrl" + imageUrl);
        // Runs after onCreate and onCreateView, so both imageUrl and imageView are already set.
        ImageLoader.getInstance().displayImage(imageUrl,imageView,new ImageLoadCallback(this));
		}


}
