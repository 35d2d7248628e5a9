/*
 * One viewer page built from its argument bundle. onCreateView fills in the title and caption,
 * applies the stored caption visibility and asks ImageCache for the photo, which starts an
 * ImageLoadTask when the photo is not cached yet. setCaptionsVisible writes the new state back
 * into the arguments, so a page recreated later shows the latest choice.
 */
package com.ixlerel.dev246336.app884494;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, with its title and caption below.
 */
public class PhotoViewerFragment extends Fragment {

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsVisible", captionsVisible);
        fragment.setArguments(args);
        // A field rather than an argument, since a Bundle holds only parcelable values;
        // onCreateView handles the case where the field is null.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean("captionsVisible") ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        if (imageCache == null) {
            // Recreated by the fragment manager, which keeps only the arguments.
            imageCache = ImageCache.getInstance(inflater.getContext());
        }
        String path = args.getString("path");
        // The tag is set before the lookup because ImageLoadTask sets its result only while the
        // tag still equals this path.
        photo.setTag(path);
        // A cache miss returns null, which clears any previous image until the task delivers this
        // one.
        photo.setImageDrawable(imageCache.getDrawable(path, new ImageLoadTask(photo, path)));
        return view;
    }

    public void setCaptionsVisible(boolean visible, boolean animated) {
        getArguments().putBoolean("captionsVisible", visible);
        // Before onCreateView the arguments alone carry the state, and when the panel already
        // matches nothing is redone or animated.
        if (captionPanel == null || (captionPanel.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animated) {
            // A view with a running animation is drawn even while it is gone, so both ways fade.
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(200);
            captionPanel.startAnimation(fade);
        }
    }
}
