package com.belrevex.pianokeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/* Dialog for picking a folder on an external
 * storage medium, such as an SD card.
 */
public class FolderPickerDialog {			

	private TextView pathView;
	public String rootPath = "";
	private String currentPath = "";
	private List<String> entries = null;
	private OnFolderSelectedListener listener = null;
    private ArrayAdapter<String> adapter = null;   
    private Context context;
    
    //boolean to show and hide the 'New Folder' button
    private boolean showNewFolder = true;
    
    /** Initialises the dialogue, using the mount points or external storage as the root directory. */
	public FolderPickerDialog(Context context, OnFolderSelectedListener onFolderSelectedListener) {
		this.context = context;
        // The first mount point found is taken. It is used as the root only if it is non-empty,
        // contains "/" and has no "]". Otherwise, or on any exception, external storage is the
        // root.
        try {
        	StringBuilder s = new StringBuilder();

	        for (String str: getMountPoints()) {
	                 s.append(str);
	                 break;
	        }
	       
		    String string = s.toString();
		    if(string.equals("") || !string.contains("/") 
		    		|| string.contains("]")){
		    	rootPath = Environment.getExternalStorageDirectory().
		    			getAbsolutePath();  
		    } else {
		    	rootPath = string;
		    }
        } catch (Exception e) {            
        	rootPath = Environment.getExternalStorageDirectory().
        			getAbsolutePath();
        }       
               
        listener = onFolderSelectedListener;
        
        //resolve the root to its canonical path
        try {
			// The root is made canonical so the back key check in show can compare it as a string
			// with the canonical current path. If this fails, the root keeps its earlier value.
			rootPath = new File(rootPath).getCanonicalPath();
		} catch (IOException e) {
		}
	}	
	
	/** Builds an AlertDialog based on the parameters supplied. */
	private AlertDialog.Builder buildDialog(String path, List<String> folders, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        LinearLayout titleLayout = new LinearLayout(context);
    	titleLayout.setOrientation(LinearLayout.VERTICAL);
        
        pathView = new TextView(context);
        pathView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
        		ViewGroup.LayoutParams.WRAP_CONTENT));       
        
        //size
        pathView.setTextAppearance(context, android.R.style.TextAppearance_Large);
        
        //appearance
        pathView.setTextColor(Color.parseColor("#717572"));
        pathView.setGravity(Gravity.CENTER); 
        
        //text
        pathView.setText(path);
        
        //now make the 'New Folder' button
        //and add it here
        
        Button newFolderButton = new Button(context);
        newFolderButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
        		ViewGroup.LayoutParams.WRAP_CONTENT));
        //padding left top right bottom
        newFolderButton.setPadding(10, 10, 10, 20);
        newFolderButton.setText(context.getResources().getString(R.string.new_folder));
        
        newFolderButton.setOnClickListener(new View.OnClickListener() {			
			
			public void onClick(View v) {
			final EditText input = new EditText(context);
			
                    new AlertDialog.Builder(context)
                    .setTitle(context.getResources().
                    		getString(R.string.new_folder_name))
                    .setView(input)
                    .setPositiveButton(context.getResources().getString(R.string.ok), 
                    		new android.content.DialogInterface.OnClickListener(){

						public void onClick(DialogInterface dialog,
								int which) {
							String string = input.getText().toString();
							// createDirectory returns false both when the folder already exists
							// and when mkdir fails. The symbol check only picks which message is
							// shown.
							if (false == createDirectory(currentPath+"/"+string)) {      		
								if (string.contains("\"") || string.contains("//") || 
										string.contains("|") || string.contains("\\") 
										|| string.contains("?") || string.contains("*") 
										|| string.contains("<") || string.contains(":") 
										|| string.contains(">") || string.contains("+") 
										|| string.contains("[") || string.contains("]")
										|| string.contains("/") || string.contains("'")) {
									Toast.makeText(context, context.getResources().
							      		getString(R.string.folder_name_invalid_symbols), 
							      		Toast.LENGTH_LONG).show();
								} else {
								Toast.makeText(context, context.getResources().
							      		getString(R.string.
							      		failed_create)+" '"+string+
							      		"' "+
										      		context.getResources().
										      		getString(R.string.folder), Toast.LENGTH_LONG).show();
								}
							} else {
							//created folder
								currentPath = currentPath+"/"+string; 
								// Moves into the new folder and lists it.
								refreshList();
								Toast.makeText(context, context.getResources().
							      		getString(R.string.
							      		success_folder_created), Toast.LENGTH_SHORT).show();
							}
							
						}
                    	
                    })
                    .setNegativeButton("Cancel", null)
                    .show();                
			}
		});
        
        //hide the new folder button if requested
        if (!showNewFolder){
        	newFolderButton.setVisibility(View.GONE);
        }
       
        //build layout
        titleLayout.addView(pathView);
        titleLayout.addView(newFolderButton);
        dialogBuilder.setCustomTitle(titleLayout);
        adapter = createAdapter(folders);
        // -1 means no entry starts out selected.
        dialogBuilder.setSingleChoiceItems(adapter, -1, clickListener);
        // Because the dialog can't be cancelled, back never closes it. The key listener in show
        // uses back to go up a level instead.
        dialogBuilder.setCancelable(false);
        return dialogBuilder;
    }
        
    /** Makes a custom ArrayAdapter to show the folder contents */
    private ArrayAdapter<String> createAdapter(List<String> strings) {
    	ArrayAdapter<String> arrayAdapter = 
    		 new ArrayAdapter<String>(context, 
    		    		 android.R.layout.select_dialog_item, 
    		    		 android.R.id.text1, strings) {
    			public View getView(int position, View convertView,
                        ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    if (v instanceof TextView) {
                        // Enable list item (directory) text wrapping
                        TextView tv = (TextView) v;
                        // Wrap-content height plus no ellipsis lets long folder names wrap instead
                        // of being cut off.
                        tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        tv.setEllipsize(null);

                    }
                    return v;
                }
    		 };
    	return arrayAdapter;
    }
    
	/**
	 * Runs "mount" and keeps the mount-point paths from lines that look like writable vold
	 * devices. If the command fails, the output stays empty and an empty set is returned.
	 */
	public static HashSet<String> getMountPoints()
	{
	        String mountStr="";
	        // mountStr collects the output of the mount command
	       
	        try {
	                ProcessBuilder builder = new ProcessBuilder()
	                                .command("mount").redirectErrorStream(true);	 
	                Process process = builder.start();
	               
	                process.waitFor();
	               
	        	    InputStream is = process.getInputStream();
	        	    byte[] buffer = new byte[1024];
	        	    int read;
	 
	        	    while((read = is.read(buffer)) != -1) {
	        	      mountStr = mountStr + new String(buffer, 0, read);
	        	    }
	                is.close();
	        }catch(Exception e){
	                e.printStackTrace();
	        }
	        
	        
	        // Each output line describes one mount.
	        String strs[] = mountStr.split("\n");
	        HashSet<String> Mounts= new HashSet<String>();
	        
	        for(String s: strs)
	        {
	                String lowercase = s.toLowerCase(Locale.US);
	                
	                // don't add android secure directory
	                if (lowercase.contains("asec"))
	                	continue;
	                
	                // only keep writable vold devices with a known file system
	                if(!lowercase.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*"))
	                        continue;
	               
	                // every path on the line that isn't a vold device is a mount point
	                for(String token: s.split(" "))
	                {
	                        // For example, "/dev/block/vold/179:1 /mnt/sdcard vfat rw" gives
	                        // "/mnt/sdcard"; the vold device token itself is skipped.
	                        if(token.startsWith("/") && !token.toLowerCase(Locale.US).contains("vold"))
	                                Mounts.add(token);
	                }
	        }
	        
	        return Mounts;
	}	
	
	/**
	 * Refills the same list the adapter wraps, so the notification shows the new contents. It
	 * relies on show having set entries, pathView and adapter first.
	 */
	private void refreshList() {
		entries.clear();
	 	entries.addAll(listSubfolders(currentPath));
	 	pathView.setText(currentPath);
	 	adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns true only when the folder did not exist and mkdir succeeded.
	 */
	private boolean createDirectory(String path) {
    	File folder = new File(path);
    	if(!folder.exists()) {
    		return folder.mkdir();
    	}
    	return false;
    }
	
	/**
	 * Returns folder names, not full paths, sorted case-sensitively, so "Zed" comes before
	 * "alpha". A missing path or a non-directory gives an empty list.
	 */
	private List<String> listSubfolders(String path) {
		List<String> subfolders = new ArrayList<String>();
		try {
			File f = new File(path);
			if(!f.exists() || !f.isDirectory()) {
				return subfolders;
			}
			// listFiles returns null for a directory it can't read. The loop then throws, and the
			// catch returns whatever was collected, which is empty.
			File[] filesAndFolders = f.listFiles();
			for(File file : filesAndFolders)
			{
			    if(file.isDirectory())
			    {
			    	subfolders.add(file.getName());
			    } 
			}
		} catch (Exception ex) {
			
		}

		// Sort alphabetically:

		class MyComparator implements Comparator<String> 
		{
		    public int compare(String o1, String o2)
		    {
		        return compareNames(o1, o2);
		    }    

		    public int compareNames(String s1, String s2)
		    {
		        return s1.compareTo(s2);
		    }
		}

		Collections.sort(subfolders, new MyComparator());

		return subfolders;
	}
	
	/**
	 * Opens at the given path, or at the root if that path is not an existing directory. Shows
	 * nothing if the path can't be made canonical.
	 */
	public void show(String path) {		
		File file = new File(path);
		if(!file.exists() || !file.isDirectory()) {
			path = rootPath;
		}
		
        try {
	    		path = new File(path).getCanonicalPath();
	    	} catch (IOException e) {
	    	return;
	    	}

		currentPath = path;		
		entries = listSubfolders(path);
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int index) {
				AlertDialog dialog = (AlertDialog) dialogInterface;					
				String path = dialog.getListView().getAdapter().getItem(index).toString();

				// Tapping an entry goes down into that folder. Selecting a folder is done only
				// through the positive button.
				currentPath = currentPath + "/" + path;
				refreshList();
			}
		};
		
		AlertDialog.Builder builder = buildDialog(path, entries, clickListener); 
		builder.setPositiveButton(context.getResources().getString(R.string.select), 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {
					if(listener != null) {
						// Reports the folder currently shown, not a tapped entry.
						listener.onFolderSelected(currentPath);
					}
				}
			})
			.setNegativeButton("Cancel", null);
		
		AlertDialog dialog = builder.create();
		
		//this detects the back button being pushed and
		//moves a folder up the hierarchy
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {	    
	        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
	            if ((keyCode ==  android.view.KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
	        		// Back goes up one level until the root, or the top of the file system, is
	        		// reached. There it returns false, and since the dialog can't be cancelled,
	        		// nothing happens.
	        		if (!currentPath.equals(rootPath) && new File(currentPath).getParent() != null) {
	        			currentPath= new File(currentPath).getParent();
	                    refreshList();
	                    return true;
	        		}
	            }
	            return false;
	        }
	    });
		
		dialog.show();
	}
	
	/** Sets whether or not the 'New Folder' button is to be visible */
	public void setShowNewFolder(boolean showNewFolder){
		this.showNewFolder = showNewFolder;
	}
	
	public interface OnFolderSelectedListener {
		public void onFolderSelected(String absolutePath);
	}

}
