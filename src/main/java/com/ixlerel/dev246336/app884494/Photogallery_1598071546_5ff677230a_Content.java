/*
 * Shows a swipeable gallery of photos bundled as assets, each with a title and caption, and lets
 * the user share the current photo or set it as wallpaper. The pager adapter builds one viewer
 * fragment per photo file entry and keeps weak references to live pages, so a caption toggle can
 * reach pages other than the current one. Sharing copies the asset into app-private files and
 * hands a provider URI to a chooser. Wallpaper requests go through the storage permission check,
 * then either copy the photo into the public Pictures folder and offer it through an attach-data
 * chooser, or stream it straight into WallpaperManager. The wallpaperPending flag links that
 * direct stream to the change receiver, and caption visibility survives recreation through the
 * "CaptionState" saved-state key.
 */
package com.ixlerel.dev246336.app884494;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1598071546_5ff677230a_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Registered in onCreate for wallpaper-changed broadcasts and unregistered in onDestroy. It
	 * toasts only while wallpaperPending is set by a direct stream from this screen, then clears
	 * the flag so that later changes made elsewhere stay silent.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Builds pages lazily from the resource arrays. The framework may destroy and recreate
	 * fragments, so fragmentRefs only weakly tracks whichever instance currently sits at each
	 * position.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keyed by page position. A cleared or collected reference returns null from get(), which
		 * callers treat as no live page at that position.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@SuppressWarnings("all")
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// The map entry is kept but its reference is cleared, so later lookups see null
			// instead of a destroyed fragment.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
		}

		@Override
		public final int getCount() {
			// The titles and captions arrays are read at the same positions in getItem, so each
			// needs at least as many entries as the photo file array.
			return getResources().getStringArray(R.array.Photogallery_1598071546_5ff677230a_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources res = getResources();
			if (res != null) {
				String[] photos = res.getStringArray(R.array.Photogallery_1598071546_5ff677230a_photo_files);
				String[] titles = res.getStringArray(R.array.Photogallery_1598071546_5ff677230a_photo_titles);
				String[] captions = res.getStringArray(R.array.Photogallery_1598071546_5ff677230a_photo_captions);
				
				if (photos != null && titles != null && captions != null) {
					// Uses the same folder layout as getPhotoPath. For example, an entry "a.jpg"
					// becomes the gallery_0 folder path followed by "/a.jpg".
					String photoUri = "Photogallery_1598071546_5ff677230a/gallery_0/" + photos[position];
					// Passing the current caption flag and the shared cache means a newly built
					// page starts with the same caption state as the pages already shown.
					return PhotoViewerFragment.newInstance(photoUri,
							titles[position], captions[position], captionsVisible, imageCache);
				}
			}
			// Reached only when the resources or one of the arrays is null.
			return null;
		}

		@SuppressWarnings("all")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the fragment already attached at this position, or creates
			// one through getItem. updateFragment relies on this call to reach the live page.
			PhotoViewerFragment result = (PhotoViewerFragment) super.instantiateItem(container, position);
			if (result != null) {
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if (fragmentRef != null) {
					fragmentRef.clear();
				}
				// The old reference is cleared before it is replaced, so each position tracks at
				// most one fragment.
				fragmentRefs.put(position, new WeakReference<Fragment>(result));
			}
			return result;
		}

	}

	private static OptionHelper helper = new OptionHelper();
	
	/**
	 * Catches wallpaper changing events
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
	
	/**
	 * Sets an index to show when the browsing activity starts
	 */
	private boolean useIntentIndex = true;
	
	/**
	 * Keeps a reference to the shared class {@link ImageCache} instance
	 */
	private ImageCache imageCache = null;

	// configuration vars based on app features
	private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsDefault = false;

	/**
	 * Only a starting value: onCreate overwrites it from the saved state or from captionsDefault.
	 */
	private boolean captionsVisible = captionsDefault;
	
	/**
	 * Set just before a direct WallpaperManager stream. It is cleared on IOException, or by the
	 * receiver once the change broadcast arrives.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Used to request storage permission from the user.
	 */
	private int permissionRequestCode;
	
	int pendingIndex = -1;
	
	// view elements
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	
	/**
	 * Gets the asset path for the selected item.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1598071546_5ff677230a_photo_files);
		// An out-of-range position yields an empty path, and callers test for it before opening
		// any asset.
		if (position < 0 || position >= photoFiles.length || photoFiles[position] == "") return "";
		String filesDir = "Photogallery_1598071546_5ff677230a/gallery_0";
		return filesDir + "/" + photoFiles[position];
	}
	
	/**
	 * Returns null when sharing is off or the copy fails, so callers check the result before
	 * startActivity.
	 */
	private Intent createShareChooser(int position) {
		if (shareEnabled) {
			Intent share = createShareIntent(position);
			if (share != null) {
				String activityTitle = getString(R.string.share_using);
				return Intent.createChooser(share, activityTitle);
			}
		}
		return null;
	}
	
	private Intent createShareIntent(int position) {
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				// The extension keeps its dot. For "gallery_0/sunset.jpg", ext is ".jpg".
				String ext = photoPath.substring(photoPath.lastIndexOf("."));
				// create a temporary file to save the subject file which will be attached
				String filename = System.currentTimeMillis() + ext;
				File file = new File(getFilesDir(), filename);
				try {
					InputStream is = getAssets().open(photoPath);
					byte[] buf = new byte[1024];
					int len;
					try {
						FileOutputStream out = new FileOutputStream(file);
						try {
							// Copies in 1 KB chunks until read returns zero or -1.
							while ((len = is.read(buf, 0, buf.length)) > 0) {
								out.write(buf, 0, len);
							}
						}
						finally {
							out.close();
						}
					}
					finally {
						is.close();
					}
					// attach the temporary file
					Uri coverUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					// Without the read grant, the receiving app could not open the content URI.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, coverUri);

					return shareIntent;
				}
				catch (Exception e) {
					// A failure in either the copy or the URI lookup yields null, so the share
					// action does nothing visible.
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * Both buttons use the same listener, so the listener has to check which button was pressed.
	 * Cancel arrives there as BUTTON_NEGATIVE.
	 */
	private void showConfirmDialog(String message, DialogInterface.OnClickListener yesButtonListener) {
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setMessage(message)
			.setPositiveButton(android.R.string.ok, yesButtonListener)
			.setNegativeButton(android.R.string.cancel, yesButtonListener)
			.create()
			.show();
	}

	/**
	 * Both wallpaper menu paths start here. If the permission is already held, the current page is
	 * set at once. Otherwise the permission is requested, with a rationale dialog first when the
	 * platform asks for one, and onRequestPermissionsResult continues the work after a grant.
	 */
	private void requestStoragePermission() {
		// The value 2 must match the check in onRequestPermissionsResult. The direct request below
		// passes a literal 2, so both places change together.
		permissionRequestCode = 2;
		
		final int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		if (permission != PackageManager.PERMISSION_GRANTED) {
			boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (shouldProvideRationale) {
				showConfirmDialog(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only OK leads on to the system request; Cancel leaves the
								// wallpaper unchanged.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1598071546_5ff677230a_Content.this,
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										permissionRequestCode);
								}
							}
						});
			}
			else {
				ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					2);
			}
		}
		else {
			setAsWallpaper(pager.getCurrentItem());
		}
	}
	
	/**
	 * Sets the image as wallpaper.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= 9 || WallpaperSupport.isChooserPreferred()) {
				setPictureAs(position);
			}
			else {
				String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						// The flag is set before setStream so that the receiver already sees it
						// when the change broadcast arrives.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(inputStream);
						}
						finally {
							inputStream.close();
						}
						// Logged only after setStream returned without an exception.
						Analytics.logEvent("Photo", "Set as wallpaper", photoPath);
					}
					catch (IOException e) {
						// Resetting the flag keeps a later, unrelated wallpaper change from
						// showing the success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private Uri copyToPictures(int position, boolean isWallpaper) {
		Uri result = null;
		File destination = null;
		String photoPath = getPhotoPath(position);
		if (photoPath == "") {
			return result;
  		}
 		Uri photoUri = Uri.parse(photoPath);
  		if (photoUri == null) {
  			return result;
		}
		// The last segment is the file name: "gallery_0/sunset.jpg" gives "sunset.jpg", and its
		// ext is ".jpg".
		String name = photoUri.getLastPathSegment();
		String ext = name.substring(name.lastIndexOf("."));

  		// For wallpaper, the base name is replaced but the extension is kept. "sunset.jpg" becomes
  		// "wallpaper" with ".jpg", and uniqueFileUrl then adds a counter if needed.
  		if (isWallpaper) {
  			if (name == null || "".equals(name)) {
  				name = "wallpaper";
  				ext = ".jpg";
		 	}
  			else {
  				ext = name.substring(name.lastIndexOf("."));
  				name = "wallpaper";
  			}
  		}
  		else {
			if (name == null || "".equals(name)) {
				name = "image";
		  		ext = ".jpg";
			}
  		}

  		File baseDir;
		// API 8 and above use the public Pictures directory call. Older builds join the external
		// storage root with "Pictures" by hand, and both end in the same subfolder.
		if (Build.VERSION.SDK_INT >= 8) {
			baseDir = new File(Environment.getExternalStoragePublicDirectory(
		            Environment.DIRECTORY_PICTURES), File.separator + "BTS Dynamite Wallpaper");
  		} 
		else {
		    String extStorage = Environment.getExternalStorageDirectory() +
		    					File.separator + "Pictures" +
		    					File.separator + "BTS Dynamite Wallpaper";
		    baseDir = new File(extStorage);
  		}
  		// mkdirs also creates missing parents. If it fails, the copy below throws an IOException
  		// and takes the failure branch.
  		if (!baseDir.exists()) {
  			baseDir.mkdirs();
  		}
  		String savePath = baseDir.getAbsolutePath();

  		String uriPath = null;
  		if (savePath != null) {
  			uriPath = uniqueFileUrl(savePath, name, ext);
  		}
		if (uriPath != null) {
			result = Uri.parse(uriPath);
			if (result != null) {
				destination = new File(result.getPath());
			}
		}
		
		// copy the asset File
		if (destination != null) {
			try {
				// openFd throws an IOException when the asset is stored compressed in the package,
				// which lands in the catch below.
				AssetFileDescriptor asset = getResources().getAssets().openFd(photoPath);

				copyAsset(asset, destination);
				
				// The scan request lets the media store index the new file, so getMediaUri can
				// find its row.
				sendBroadcast(new Intent (
				        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
				// A partial copy is not offered: without the file no media row is found or made.
				destination.delete();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
  		return result;
  	}
	
	/**
	 * Buffered 8 KB copy until read returns -1. Both streams are closed in finally, and any
	 * IOException is printed and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Tries name+ext first, then name1, name2 and so on. If "wallpaper.jpg" and "wallpaper1.jpg"
	 * both exist, the result ends in "wallpaper2.jpg".
	 */
	private static String uniqueFileUrl(String savePath, String name, String ext) {
	  	File file = new File(savePath, name + ext);
		int uniqueNameCounter = 0;
		while (file.exists()) {
			file = new File(savePath, name + ++uniqueNameCounter + ext);
		}
  		return "file://" + savePath + File.separator + file.getName();
	}
	
	/**
	 * Looks up the media store row whose DATA column equals the file's absolute path and returns a
	 * content URI built from its id. If no row matches but the file exists, it inserts a row
	 * holding just the path. Otherwise it returns null.
	 */
	private static Uri getMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();
		String[] proj = new String[] { MediaStore.Images.ImageColumns._ID };
		Uri uri = null;
		Cursor cursor = context.getContentResolver().query(
		    	MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
		    	MediaStore.Images.ImageColumns.DATA + "=? ",
		        new String[] { path }, null);
		if (cursor != null && cursor.moveToFirst()) {
		    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
		    int id = cursor.getInt(idx);

		    // Here's a content Uri you can insert into
		    // ACTION_ATTACH_DATA as the data.
		    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));  
		}
		// The cursor is closed whether or not a row was found.
		if (cursor != null) {
		    cursor.close();
		}
		// The insert covers the case where the scan requested in copyToPictures has not yet
		// indexed the file, since the scan runs asynchronously.
		if (uri == null && file.exists()) {
		    ContentValues values = new ContentValues();
		    values.put(MediaStore.Images.ImageColumns.DATA, path);
		    uri = context.getContentResolver().insert(
		    		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return uri;
	}

	
	/**
	 * Copies the photo to Pictures, resolves its media content URI, and offers it through an
	 * ACTION_ATTACH_DATA chooser. If no activity can handle the chooser, it falls back to the
	 * system wallpaper picker, and failing that, to the same direct stream that setAsWallpaper
	 * uses.
	 */
	private void setPictureAs(int position) {
		if (wallpaperEnabled) {
			String photoPath = getPhotoPath(position);
  			if (photoPath != "") {
  	  			// wallpaperEnabled is true inside this branch, so the copy is always saved under
  	  			// the "wallpaper" base name.
  	  			Uri photoUri = copyToPictures(position, wallpaperEnabled);
  		  		
  	  			Uri galleryImageUri = getMediaUri(this, new File(photoUri.getPath()));
  	  			// When no media URI can be found or created, nothing else happens and no error is
  	  			// shown.
  	  			if (galleryImageUri != null) {
					Intent wallpaperChooser = new Intent(Intent.ACTION_ATTACH_DATA);
  	  				wallpaperChooser.setDataAndType(galleryImageUri, "image/*");
  	  				wallpaperChooser.putExtra("mimeType", "image/*");
  	  				// The grant flags let the chosen app open the media store URI.
  	  				wallpaperChooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					String title = getString(R.string.set_as_chooser_title);
					Intent chooser = Intent.createChooser(wallpaperChooser, title);
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Analytics.logEvent("Photo", "Set picture as", photoPath);
					try {
						startActivity(chooser);
					}
					catch (ActivityNotFoundException anfe) {
						if (WallpaperSupport.hasWallpaperPicker()) {
							WallpaperSupport.openWallpaperPicker(this);
						}
						else {
							try {
			        			if (photoPath != "") {
			        				try {
			            				wallpaperPending = true;
			            				InputStream inputStream = getResources().getAssets().open(photoPath);
			            				try {
			            					WallpaperManager.getInstance(this).setStream(inputStream);
			            				}
			            				finally {
			            					inputStream.close();
			            				}
										Analytics.logEvent("Photo", "Set as wallpaper", photoPath);
			            			}
			            			catch (IOException e) {
			            				wallpaperPending = false;
			            				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			            			}
			        			}
							}
					    	catch (NullPointerException npe) {
					    		// just swallow this
					    	}
						}
					}
  	  			}
  			}
		}
	}
	
	/**
	 * Shows or hides the caption of the page at the given position.
	 */
	private void updateFragment(int position, boolean captionsVisible, boolean animated) {
		// onPageScrolled passes position + 1. On the last page that equals getCount() and is
		// skipped here.
		if (position >= 0 && position < adapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsVisible, animated);
			}
		}
	}
	
	// base Activity overrides
	@Override
	protected final boolean isContentActivity() {
		return true;
	}
		
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityType() {
		return "Photo";
	}
		
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1598071546_5ff677230a_activity_title);
	}
	
	@Override
	protected final boolean isOptionEnabled() {
		return helper.isEnabled(this, "none");
	}
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	public final void reloadAds() {
		super.reloadAds();
		LinearLayout contentAd = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, contentAd, AdSettings.Placement.CONTENT);
	}
	
	@Override
	protected final int getOverridesStyle() {
		// Each unpinned detail style is swapped for its pinned counterpart; any other style is
		// returned unchanged.
		int overrides = super.getOverridesStyle();
	
		if (overrides == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		
		if (overrides == R.style.DetailOverrides_UnpinnedNoImage) {
			return R.style.DetailOverrides_PinnedNoImage;
		}
		
		return overrides;
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is consumed
	 * with no action.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
	    switch (item.getGroupId()) {
	    case 1: // Wallpaper
    		if (wallpaperEnabled) {
    			requestStoragePermission();
    		}
    		return true;
	    case 3: // Share
    		if (shareEnabled) {
    			Intent share = createShareChooser(position);
    			if (share != null) {
    	    	    startActivity(share);
    			}
        	}
		    return true;
	    case 2:
    		return true;
		default:
			return super.onContextItemSelected(item);
	    }
	}

	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		initActionBar();

		// When restoring, a missing key defaults to true. On a fresh start, captionsDefault is
		// used instead.
		captionsVisible = savedState != null ? savedState.getBoolean("CaptionState", true) : captionsDefault;
		
		imageCache = ImageCache.getInstance(this);
		
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperChangedReceiver, wallpaperFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		
		// Converts 16 dp to pixels. At a density of 2.0 this gives 32 px.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		
		pager.setAdapter(adapter);
		// This listener keeps captions in step with swipes through onPageScrolled and
		// onPageSelected.
		pager.setOnPageChangeListener(this);
		
		if (useIntentIndex) {
			Bundle b = getIntent().getExtras();
			// The "index_position" extra picks the starting page. If it is absent, the value is -1
			// and the pager keeps its default page.
			int index = b != null ? b.getInt("index_position", -1): -1;
			
			if (index != -1) {
				pager.selectItem(index, false);
			}
		}
		
		LinearLayout contentAd = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, contentAd, AdSettings.Placement.CONTENT);
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
    		// captionsDefault is false here, so the captions toggle is removed from the inflated
    		// menu.
    		if (!captionsDefault) {
    			menu.removeItem(R.id.captions);
    		}
			
    		if (!wallpaperEnabled) {
    			menu.removeItem(R.id.set_as_wallpaper);
    		}
		}

		if (shareEnabled) {
			// The share item is added in code rather than inflated, and is always shown in the
			// action bar.
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			requestStoragePermission();
			return true;
		case R.id.share:
			Intent share = createShareChooser(pager.getCurrentItem());
			if (share != null) {
				startActivity(share);
			}
			return true;
		case R.id.captions:
			// The current page animates its change. Other cached pages switch instantly, in the
			// loop below.
			captionsVisible = !captionsVisible;

			final int current = pager.getCurrentItem();
			updateFragment(current, captionsVisible, true);
			
			for (int i = 0; i < adapter.getCount(); i++) {
				Fragment cached = null;
				// Positions with no live fragment are skipped; when getItem builds them later,
				// they take captionsVisible.
				WeakReference<Fragment> fragmentRef = adapter.fragmentRefs.get(i);
				if (fragmentRef != null) {
					cached = fragmentRef.get();
				}
				PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
				if (i != current && fragment != null) {
					fragment.setCaptionsVisible(captionsVisible, false);
				}
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// do nothing
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Both the current page and the next page are updated during a drag, so the incoming page
		// already shows the same caption state.
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}
	
	@Override
	public void onPageSelected(int position) {
		pager.currentView = null;
		updateFragment(position, captionsVisible, false);
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Uses the same default of true as onCreate when the key is missing.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	public void onPause() {
		super.onPause();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 2 belongs to the storage request in requestStoragePermission; any other code
		// is left to the superclass.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// An empty result array, as from a cancelled request, or a denial leaves the wallpaper
		// unchanged.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			setAsWallpaper(pager.getCurrentItem());
		}
	}
	
	public void onResume() {
		super.onResume();
	}
	
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// This key is read back in onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	public void onStart() {
		super.onStart();
	}
	
	public void onStop() {
		super.onStop();
	}
	
	public void onDestroy() {
		super.onDestroy();
		// Matches registerReceiver in onCreate. Leaving it registered would leak the receiver past
		// the activity.
		unregisterReceiver(wallpaperChangedReceiver);
	}
	

}
