/*
 * Shows a grid of photo thumbnails taken from an asset folder listed in a string-array resource,
 * and opens a detail activity for a tapped photo. Each cell's context menu can offer setting the
 * photo as wallpaper or sharing it; the menu item id carries the adapter position and the group id
 * picks the action. Setting wallpaper first makes sure write-storage permission is granted,
 * keeping the position in pendingPosition so onRequestPermissionsResult can resume. It then either
 * copies the asset into the public Pictures directory and hands it to an ACTION_ATTACH_DATA
 * chooser, or streams it straight into WallpaperManager. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast when the wallpaper changes while
 * wallpaperPending is set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1598071546_5ff677230a extends AndromoActivity implements OnItemClickListener {
	
	/**
	 * Static so the static nested view holder can read it. It decides whether the wallpaper menu
	 * item is added and whether any wallpaper action runs.
	 */
	private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();

	/**
	 * Also read by the view holder; when false, no share item is added and the share branch does
	 * nothing.
	 */
	private static boolean shareEnabled = true;
		
	/**
	 * Stays -1 until onCreate fills it from IndexHelper, and is set only that once.
	 */
	int photoIndex = -1;
	private int lastIndex = -1;
	/**
	 * Request code handed to requestPermissions; onRequestPermissionsResult acts only on code 2,
	 * which is the value the wallpaper action stores here.
	 */
	int pendingRequestCode;
	/**
	 * Adapter position kept while the asynchronous permission request is pending, so the grant
	 * callback knows which photo to use.
	 */
	private int pendingPosition;
	/**
	 * Set just before WallpaperManager.setStream, so only wallpaper changes this activity started
	 * lead to a toast. It is cleared on failure or after the toast.
	 */
	private boolean wallpaperPending = false;
	final private BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * The toast appears once per pending request because the flag is cleared in the same step.
	 */
	final private class WallpaperSetReceiver extends BroadcastReceiver {
    	@Override
    	public final void onReceive(Context context, Intent intent) {
    		if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    			wallpaperPending = false;
    		}
    	}
    }
	
	@Override
	protected final String getActivityType() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1598071546_5ff677230a_activity_title);
	}
	
	/**
	 * The square thumbnail side in pixels, worked out in onCreate from the screen size and handed
	 * to the adapter.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing; 0 or any other value selects a single-column list.
	 */
	private int layoutMode = 1;
	
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * One item per entry of the index file array, each bound to a thumbnail loaded through the
	 * shared ImageCache.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

       /**
        * Reports taps to the listener as an adapter position, and builds the per-photo context
        * menu.
        */
       public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            
    		ImageView thumbnail = null;
            private OnItemClickListener listener;
             

			public PhotoViewHolder(final View view, final int columnWidth, final OnItemClickListener clickListener) {
				super(view);
				
				listener = clickListener;
                view.setOnClickListener(this);
				// The menu listener is registered only when at least one action can be offered, so
				// an empty menu is never built.
				if (wallpaperEnabled || shareEnabled) {
	                view.setOnCreateContextMenuListener(this);
				}
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                	// Width and height are both columnWidth, so each thumbnail is square.
                	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// The position is read at click time rather than kept from binding, so it
					// follows the item the holder shows now.
					final int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
	
				if (wallpaperEnabled) {
					// The item id carries the position and group Menu.FIRST marks the wallpaper
					// action; onContextItemSelected reads both back.
					menu.add(Menu.FIRST, position, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (shareEnabled) {
					// Group 3 marks the share action.
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
        }
        
        private final LayoutInflater inflater;
    	private ImageCache imageCache = null;
    	
    	/**
    	 * A separate array from the photo_files array read by getPhotoPath; both names are
    	 * resolved under the same asset folder.
    	 */
    	int fileArrayResId = R.array.Photogallery_1598071546_5ff677230a_photo_index_files;
		String[] fileNames;
		Resources resources;
		private OnItemClickListener clickListener;
		private int columnWidth;
    	
		public PhotoAdapter(final Context context, final int columnWidth, OnItemClickListener clickListener) {
        	inflater = LayoutInflater.from(context);
        	imageCache = ImageCache.getInstance(context);
    		resources = context.getResources();
    		fileNames = resources.getStringArray(fileArrayResId);
    		
    		this.columnWidth = columnWidth;
    		this.clickListener = clickListener;
        }

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

			if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
				// This asset path is both the cache key and the view tag.
				final String filePath = "Photogallery_1598071546_5ff677230a/gallery_0/" + fileNames[position];
				final ImageLoadTask loadTask = new ImageLoadTask(photoViewHolder.thumbnail, filePath);
				// The tag records the path the view should show. On a cache hit the image is set
				// at once and the tag cleared; on a null result the current image and the tag stay
				// as they are.
				photoViewHolder.thumbnail.setTag(filePath);
				final BitmapDrawable bitmapDrawable = imageCache.getDrawable(filePath, loadTask);
				if (bitmapDrawable != null) {
					photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
    				photoViewHolder.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, columnWidth, clickListener);
		}
	}
	
	@Override
    protected final boolean isOptionEnabled() {
    	return activityHelper.isEnabled(this, "none");
    }
	
	@Override
	protected final boolean isRootActivity() {
		return false;
	}
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	private Uri exportPhotoFile(int photoIndex, final boolean useWallpaperName) {
        String photoPath = getPhotoPath(photoIndex);
        
        if (photoPath != "") {
            Uri targetUri = null;
			final Uri assetUri = Uri.parse(photoPath);
			
			if (assetUri != null) {
	            String srcFileName = assetUri.getLastPathSegment();
	            String targetFileName = null;
	            // The extension keeps its dot, taken from the last one; for example "sunset.png"
	            // gives ".png".
	            String fileExt = srcFileName.substring(srcFileName.lastIndexOf("."));
	            String filePrefix = null;
	            // With the wallpaper name, "sunset.png" is saved as "wallpaper.png", or
	            // "wallpaper1.png" if that name is taken. sendSetPictureIntent always takes this
	            // branch, since it passes wallpaperEnabled after returning early when it is false.
	            if (useWallpaperName) {
	            	if (srcFileName != null && !"".equals(srcFileName)) {
	            		fileExt = srcFileName.substring(srcFileName.lastIndexOf("."));
	            		filePrefix = "wallpaper";
	            	} else {
	            		fileExt = ".jpg";
	            		filePrefix = "wallpaper";
	            	}
	            	
	            } else {
	            	if (srcFileName == null || "".equals(srcFileName)) {
	            		fileExt = ".jpg";
	            		filePrefix = "image";
	            	} else {
	            		filePrefix = srcFileName;
	            	}
	            }
	            
                File fileTarget = null;
            
                final File dir;
                // From FROYO on, the public Pictures directory is used; older builds assemble the
                // same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            		dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BTS Dynamite Wallpaper");
            	} else {
            		dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BTS Dynamite Wallpaper");
            	}
            	
            	if (!dir.exists()) {          
            		dir.mkdirs();
            	}
            	
            	final String dirPath = dir.getAbsolutePath();
            	if (dirPath != null) {
            		targetFileName = uniqueFilePath(dirPath, filePrefix, fileExt);
            	}
            	
	            if (targetFileName != null) {
					targetUri = Uri.parse(targetFileName);
					if (targetUri != null) {
						fileTarget = new File(targetUri.getPath());
					}
	            }
	            
	            if (fileTarget != null) {
	            	try {
						copyAssetToFile(getResources().getAssets().openFd(photoPath), fileTarget);
						final Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is not offered: without the file no media row is found or
						// made.
						fileTarget.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
	            }
            }
            
            return targetUri;
        }
        
        return null;
	}
	
	/**
	 * Looks up the media-store row whose DATA column equals the file's absolute path and returns
	 * its content Uri built from _ID. If there is no row but the file exists, it inserts a row
	 * holding only DATA and returns the new Uri; otherwise it returns null. The finally block
	 * closes the cursor on every return path.
	 */
	private static Uri findOrInsertMediaUri(final Context c, File file) {
		final String filePath = file.getAbsolutePath();
		final String selection = MediaStore.Images.Media.DATA + "=? ";
		final String[] selectArgs = new String[]{ filePath };
		Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				new String[]{ MediaStore.Images.Media._ID }, selection, selectArgs, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return Uri.withAppendedPath(baseUri, String.valueOf(id));
			} else if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				
				return c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	// Appends a counter to the name until no file of that name exists in the directory.
	private static String uniqueFilePath(final String dirPath, final String wallpaperName, final String fileExtension) {
		// For example, with prefix "wallpaper", ".jpg", and both wallpaper.jpg and wallpaper1.jpg
		// present, the loop stops at suffix 2 and yields wallpaper2.jpg.
		String targetFilePath = wallpaperName + fileExtension;
		File targetFile = new File(dirPath, targetFilePath);
		int suffix = 0;
		while (targetFile.exists()) {
			suffix++;
			targetFilePath = wallpaperName + suffix + fileExtension;
			targetFile = new File(dirPath, targetFilePath);
		}
		
		return "file://" + dirPath + File.separator + targetFilePath;
	}
	
	/**
	 * Streams the asset into the target through an 8 KB buffer. Both streams are closed in
	 * finally, and any IOException is logged and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor source, File target) throws IOException {
		InputStream is = null;
    	OutputStream os = null;
    	try {
    	    int length;
    	    byte[] buffer = new byte[8192];
    	    is = new BufferedInputStream(source.createInputStream());
    	    os = new BufferedOutputStream(new FileOutputStream(target));

    	    // read returns -1 at end of stream. Only length bytes are written because the last
    	    // chunk is usually shorter than the buffer.
    	    while ((length = is.read(buffer)) != -1) {
    	        os.write(buffer, 0, length);
    	    }
    	} catch (IOException e) {
    	    e.printStackTrace();
    	    throw e;
    	} finally {
    	    try {
	    	    if (is != null) {
	    	    	is.close();
	    	    }
    	    
    	    	if (os != null) {
    	    		os.close();
    	    	}
    	    } catch (IOException e) {
    	    	e.printStackTrace();
    	    	throw e;
    	    }
    	}
	}
	
	/**
	 * Maps a position into the photo_files array and prefixes the asset folder. The index must lie
	 * within the array, or an ArrayIndexOutOfBoundsException is thrown. An empty entry yields "".
	 */
	private String getPhotoPath(final int photoIndex) {
		final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1598071546_5ff677230a_photo_files);

		if (photoFiles[photoIndex] != "") {
			return "Photogallery_1598071546_5ff677230a/gallery_0/" + photoFiles[photoIndex];
		}
		
		return "";
	}
	
	/**
	 * On GINGERBREAD and later, or when WallpaperSupport prefers the chooser, the photo goes
	 * through the export-and-chooser path. Otherwise the asset stream is written straight to the
	 * system wallpaper.
	 */
	private void setAsWallpaper(int index) {
		if (!wallpaperEnabled) {
			return;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserPreferred()) {
			sendSetPictureIntent(index);
		} else {
		
			final String assetPath = getPhotoPath(index);
			
    		if (assetPath != "") {
    			try {
    				// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast it causes
    				// finds the flag already raised.
    				wallpaperPending = true;
    				InputStream is = getResources().getAssets().open(assetPath);
    				final WallpaperManager wm = WallpaperManager.getInstance(this);
    				try {
    					wm.setStream(is);
    				} finally {
    					is.close();
    				}
    				
    				Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
    			} catch (IOException e) {
    				wallpaperPending = false;
    				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    			}
    		}
		}
	}
	
	/**
	 * Exports the photo to shared storage, resolves a media-store content Uri for it, and offers
	 * it to apps that accept ACTION_ATTACH_DATA with read and write grants. If no chooser target
	 * can start, it falls back to the system wallpaper picker or to setting the wallpaper
	 * directly.
	 */
	private void sendSetPictureIntent(int index) {
		if (!wallpaperEnabled) {
			return;
		}
		
		final String setImagePath = getPhotoPath(index);
		
		if (setImagePath != "") {
			final boolean useWallpaperName = wallpaperEnabled;
			Uri wallpaperUri = exportPhotoFile(index, useWallpaperName);
			Uri newWallpaperUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
			
			if (newWallpaperUri != null) {
				Intent chooserSetWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
				chooserSetWallpaper.setDataAndType(newWallpaperUri, "image/*");
				chooserSetWallpaper.putExtra("mimeType","image/*");
				chooserSetWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				
				final String intentTitle = getString(R.string.set_as_chooser_title);
				Intent wallpaperIntent = Intent.createChooser(chooserSetWallpaper, intentTitle);
				wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Analytics.logEvent("Photo", "Set picture as", setImagePath);
				
				try {
					startActivity(wallpaperIntent);
				} catch (ActivityNotFoundException anfex) {
					if (WallpaperSupport.hasWallpaperPicker()) {
						WallpaperSupport.openWallpaperPicker(this);
					} else {
						try {						
							if (setImagePath != "") {
								try {
									wallpaperPending = true;
									InputStream is = getResources().getAssets().open(setImagePath);
									final WallpaperManager wm = WallpaperManager.getInstance(this);
									try {
										wm.setStream(is);
									} finally {
										is.close();
									}
									
									Analytics.logEvent("Photo", "Set as wallpaper", setImagePath);
								} catch (IOException e) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException npex) {
						}
					}
				}
			}
		}
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position stored by onCreateContextMenu; an id of -1 is passed
		// to the superclass.
		final int position = item.getItemId();

		if (position == -1) {
			return super.onContextItemSelected(item);
		}

		// Group Menu.FIRST sets wallpaper and group 3 shares. Group 2 is consumed with no action,
		// and any other group goes to the superclass.
		switch (item.getGroupId()) {
			case Menu.FIRST:

				if (!wallpaperEnabled) {
					return true;
				}

				// Code 2 is what onRequestPermissionsResult matches; the position is kept for when
				// the grant arrives.
				pendingRequestCode = 2;
				pendingPosition = position;
				
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					// When a rationale is due, a dialog explains it first. Both buttons share one
					// listener, and only the positive button goes on to request the permission.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String alertMessage = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener requestPermissionClickListener =
					    new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					            if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1598071546_5ff677230a.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											pendingRequestCode);
					            }
					        }
					    };
					    
						new AlertDialog.Builder(this)
				    		.setMessage(alertMessage)
				    		.setPositiveButton(android.R.string.ok, requestPermissionClickListener)
				    		.setNegativeButton(android.R.string.cancel, requestPermissionClickListener)
				    		.create().show();
						
					} else {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
					}
				} else {
					// Permission is already granted, so the wallpaper is set at once with no
					// callback round trip.
					setAsWallpaper(pendingPosition);
				}
				
				return true;
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("image/jpeg");
					String assetPath = getPhotoPath(position);
					
					if (assetPath != "") {
						// The asset path is appended to a content Uri for the app's file asset
						// provider authority, so the asset is shared without copying it to
						// storage.
						sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev246336.app884494.provider.FileAssetProvider/" 
									+ assetPath));
				    	String shareTitle = getString(R.string.share_using);
				    	sharingIntent = Intent.createChooser(sharingIntent, shareTitle);
					} else {
						sharingIntent = null;
					}
					
					if (sharingIntent != null) {
						startActivity(sharingIntent);
					}
				}
			
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}
	
	@Override
	public final void onItemClick(final int position) {
		try {
			// The detail activity is looked up by name; if the class is absent, the tap is
			// ignored.
			Class c = Class.forName("com.ixlerel.dev246336.app884494.Photogallery_1598071546_5ff677230a_Content");
			Intent contentActivity = new Intent(this, c);
			// CLEAR_TOP reuses an existing detail activity on the back stack. The tapped position
			// travels in the "index_position" extra.
			contentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contentActivity.putExtra("index_position", position);					
			ActivityLauncher.start(this, contentActivity);
		} catch (ClassNotFoundException ex) {}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Only one permission was requested, so only the first result is checked. A denial
				// or an empty result does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, filter);
        
        if (photoIndex == -1) {
	        photoIndex = IndexHelper.getIndex(this);
        }
        
		initActionBar();
	
		recyclerView = findViewById(R.id.recycler);
		
		if (recyclerView != null) {
			final Display screenDisplay = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// thumbnails about a third of the shorter screen side, stretched to fill the width
			columnWidth = Math.min(screenDisplay.getWidth() / 3, screenDisplay.getHeight() / 3);
			// For a 1000x1920 screen: min(333, 640) = 333, and 1000 / 333 = 3 columns.
			columnCount = screenDisplay.getWidth() / columnWidth;
			// Continuing the example, 1000 / 333.0 ≈ 3.003 > 3, so the count rounds up to 4 and
			// the width becomes 1000 / 4 = 250. On a 1080 screen the division is exact, giving 3
			// columns of 360.
			if (columnCount < (double)screenDisplay.getWidth() / columnWidth) {
				columnCount++;
			}
			columnWidth = screenDisplay.getWidth() / columnCount;

			// Item size never depends on adapter contents, so RecyclerView can skip remeasuring
			// itself when items change.
			recyclerView.setHasFixedSize(true);
			
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);					
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);					
			}
			
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutMode == 1) {
				// Spacing is added only in grid mode, matching the square cells.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		
        // The content ad is loaded into contentAdLayout here, and again by reloadAds.
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}
	
	/**
	 * These lifecycle overrides only call the superclass.
	 */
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
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate; the receiver would otherwise outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public final void reloadAds() {
		super.reloadAds();
		
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public final String[] getActivityClasses() {
		// The activity class list comes from a resource array rather than from code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/**
	 * Shared across instances; isOptionEnabled asks it about the "none" option.
	 */
	private static OptionHelper activityHelper = new OptionHelper();
}
