/*
 * Records audio with MediaRecorder into a temporary file, then renames it to a name built from the
 * start time and duration. onCreate resolves a default directory and loads preferences, which may
 * replace it with "prefChosenDir"; each start command calls startRecording, which reloads
 * preferences, creates the directory, configures source, format and encoder from preference
 * strings, and falls back once to mic and 3GP. Clients reach the instance through RecordingBinder
 * and end with stopRecording; the recording flag keeps a second start or stop from touching the
 * recorder. Failures to create the file move saveDir to a default and save it back as
 * "prefChosenDir".
 */
package com.belrevex.pianokeyboard;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.game.framework.impl.GameSettings;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PianoRecordingService extends Service {
		
	   private final IBinder binder = new RecordingBinder();
	   /**
	    * Set on each start command; nothing in this class clears it.
	    */
	   static boolean isRunning = false;
	   MediaRecorder recorder;
	   boolean recording = false;	// This variable is SEPARATE from recording in the activity
	   /**
	    * Holds the last file name built by stopRecording, shared as a static.
	    */
	   static String recordingName="";
	   static boolean pending = false;
	   Date startDate;
	   File tempFile, recordDir, finalFile;
	   Long startTime, duration;
	   /**
	    * These initial values are replaced in onCreate by loadPreferences, whose defaults for
	    * missing keys are "0" for source and type and "2" for quality.
	    */
	   String audioSource = "1";
	   /**
	    * Kept in step with the output format chosen in startRecording and appended to the final
	    * name by stopRecording.
	    */
	   String extension = ".mp4";
	   String audioQuality = "2";
	   String saveDir="";
	   String fileType="1";
	   boolean insertIntoMediaStore = false;
	   boolean autoSaveCloud=false;
	   boolean wifiOnly=false;
	   
	   /**
	    * Returned by onBind; getService gives a bound client this service instance so it can call
	    * stopRecording directly.
	    */
	   public class RecordingBinder extends Binder {
	   	 public PianoRecordingService getService() { 
	           return PianoRecordingService.this;
	   	 }
	   }

	   @Override
	   public IBinder onBind(Intent intent) {
	       return binder;
	   }
	 
	   @Override
	   public void onCreate() {
		   super.onCreate();
		   resolveSaveDir();
		   loadPreferences(getApplicationContext());
	   }
	 
	   @Override
	   public int onStartCommand(Intent intent, int flags, int startId) {
		   isRunning = true;
		   startRecording(new Date(), getApplicationContext());
	        // START_STICKY lets the system restart the service after it is killed; the intent is
	        // not read, so a restart begins a new recording in the new instance.
	        return START_STICKY;
	   }
	   
	   @Override
	   public void onStart(Intent intent, int startId) {
	       isRunning = true;
	       startRecording(new Date(), getApplicationContext());
	   };

	   /**
	    * Turns milliseconds into text: 65000 gives seconds 5, minutes 1, hours 0, built as "1 min
	    * 05 secs" and left as "1 min 5 secs" after the regex below; 3725000 gives "1hr,2 min 5
	    * secs"; 9000 gives "9 sec".
	    */
	   private String formatDuration(long msec) {
		   int seconds = (int) (msec / 1000) % 60 ;
		   int minutes = (int) ((msec / (1000*60)) % 60);
		   int hours   = (int) (msec / (1000*60*60));
		   
		   String finalDuration = "";
		   String extraZero = "";
		   
		   if (hours>0) {
			   finalDuration += hours+"hr,";
		   }
		   
		   if (seconds<10) {
			   extraZero = "0";
		   }
		   
		   if (minutes==0) {
			   finalDuration += extraZero+seconds+" sec";
		   }
		   else {
			   finalDuration += minutes+" min "+extraZero+seconds+" secs";
		   }
		   
		   // This removes the padding zero, and every '-' and ':' character.
		   finalDuration = finalDuration.replaceAll("\\b0(?=\\d)", "");
		   finalDuration = finalDuration.replaceAll("-", "");
		   finalDuration = finalDuration.replaceAll(":", "");
		   
		   return finalDuration;
	   }
	   
	   @ SuppressLint("NewApi")
	   private void resolveSaveDir() {
		   // Below API 19 recordings go under the storage root; from 19 they go under
		   // Android/data/<package>. The first mount point found is used only if it is non-empty,
		   // contains '/' and has no ']'. Otherwise, or on any exception, primary external storage
		   // is used.
		   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			   try {
		   		StringBuilder sb = new StringBuilder();
		   		// Only the first mount point is taken; an empty result leaves the builder empty
		   		// and selects the default branch.
		   		for (String s : Preferences.getMountPoints()) {
		   			sb.append(s);
		   			break;
		   		}
		   		if (!sb.toString().equals("") && sb.toString().contains("/")) {
		   			if (!sb.toString().contains("]")) {
		   				saveDir = sb.toString()+getResources().getString(R.string.local_rec_path);
		   			}
		   			else {
		       			saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+getResources().getString(R.string.local_rec_path);
		       		}
		   		}
		   		else {
		   			saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+getResources().getString(R.string.local_rec_path);
		   		}
		   	} catch (Exception e) {
		   		saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+getResources().getString(R.string.local_rec_path);
		   	}
		   }
		   else {
		   	try {
		   		StringBuilder sb = new StringBuilder();
		   		for (String s : Preferences.getMountPoints()) {
		   			sb.append(s);
		   			break;
		   		}
		   		if (!sb.toString().equals("") && sb.toString().contains("/")) {
		   			if (!sb.toString().contains("]")) {
		   				saveDir = sb.toString()+"/Android/data/"+getPackageName()+getResources().getString(R.string.local_rec_path);
		   			}
		   			else {
		       			saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+getPackageName()+getResources().getString(R.string.local_rec_path);
		       		}
		   		}
		   		else {
		   			saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+getPackageName()+getResources().getString(R.string.local_rec_path);
		   		}
		   	} catch (Exception e) {
		   		saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+getPackageName()+getResources().getString(R.string.local_rec_path);
		   	}
		   }
	   }
	   
	   /**
	    * prefChosenDir falls back to the current saveDir, which is why onCreate resolves the
	    * directory before this call.
	    */
	   private void loadPreferences(Context context) {
	   	SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
	   	fileType = prefs.getString("prefFileType", "0");
   		audioSource = prefs.getString("prefAudioSource", "0");
   		insertIntoMediaStore = prefs.getBoolean("prefInsertIntoMediaStore", false);
   		audioQuality = prefs.getString("prefAudioQuality", "2");
   		saveDir = prefs.getString("prefChosenDir", saveDir);
   		autoSaveCloud=prefs.getBoolean("prefAutoSaveCloud", false);
   		wifiOnly=prefs.getBoolean("prefWifiOnly", false);
	   }
	 
	   /**
	    * method for clients 
	    */
	   public void stopRecording(Context context, boolean fromGame) {
		   if (recording) {	// Must be recording
			   // stop throws when no audio has been captured yet; the small file is deleted below.
			   try {
				   recorder.stop();
			   } catch (RuntimeException e) {
			   }
			   recorder.release();
			   // Duration runs from the moment start succeeded in startRecording until now, not
			   // from startDate.
			   duration = System.currentTimeMillis() - startTime;
			   String finalDurationString = formatDuration(duration);
			   // The start time is formatted as dd-MM-yyyy hh:mm:aa and each ':' becomes '-', so
			   // the time part reads hh-mm-aa.
			   String finalFileNameDate = DateFormat.format("dd-MM-yyyy hh:mm:aa", startDate).toString().replaceAll(":","-");
			   File rawFile = new File(tempFile.getAbsolutePath());
			   if (fromGame) {
				   recordingName = GameSettings.songName + " "+context.getResources().getString(R.string.game_file_name)+finalFileNameDate+". "+context.getResources().getString(R.string.duration)+finalDurationString+extension;
			   }
			   else {
				   // The name is the file_name string, the date, ". ", the duration label and
				   // text, then the extension of the format actually used, so a fallback recording
				   // ends in .3gp.
				   recordingName = context.getResources().getString(R.string.file_name)+finalFileNameDate+". "+context.getResources().getString(R.string.duration)+finalDurationString+extension;
			   }
			   // finalFile goes into the current saveDir, which startRecording may have moved when
			   // it had to fall back.
			   finalFile = new File (saveDir, recordingName);
			   try {    
				   // A failed rename keeps the recording under its temporary name.
				   if (!rawFile.renameTo(finalFile)) finalFile = rawFile;
			   } catch (Exception e) {
				   // If renaming throws, both the target and the raw file are deleted.
				   try {
					   finalFile.delete();
				   } catch (Exception ex) {
					   
				   }
				   try {
					   rawFile.delete();
				   } catch (Exception ex) {
					   
				   }
			   }
			   // Delete files too small to hold a recording
			   try {
				   // Integer division: 2047 bytes gives 1 and the file is deleted, 2048 gives 2
				   // and it is kept, so only files of 2 KiB or more remain.
				   if (finalFile.length()/1024>1) {
					   // All is ok	   
				   } else {
					   finalFile.delete();
				   }
			   } catch (Exception ex) {
					   
			   }
			   recording = false;			   
		   }
	   }
	   
	   @ SuppressLint({ "InlinedApi", "NewApi" })
	   public void startRecording(Date now, Context context) {
		   
		   // Preferences are reloaded on every call so changes made since onCreate apply to this
		   // recording.
		   loadPreferences(context);
		   
		   // Just to be sure
		   recordDir = new File(saveDir);
		   if (!recordDir.exists()) {
			   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				   // mkdir creates only the last directory, while mkdirs also creates missing
				   // parents.
				   recordDir.mkdir();
			   }
			   else {
				   recordDir.mkdirs();
			   }
		   }
		   
		   // A call while already recording only reloads preferences and makes the directory; the
		   // running recorder is left alone.
		   if (!recording) {
			   recorder = new MediaRecorder();
			   startDate = now;
			   // MediaRecorder must be given its source, then its output format, then its encoder,
			   // before prepare; this block keeps that order.
			   if (audioSource.equals("0")) {
				   recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			   }
			   else if (audioSource.equals("1")) {
				   recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
			   }
			   else if (audioSource.equals("2")) {
				   recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_UPLINK);
			   }
			   else if (audioSource.equals("3")) {
				   recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_DOWNLINK);
			   }
			   else if (audioSource.equals("4")) {
				   recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
			   }
			   if (fileType.equals("0")) {
				   recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				   extension = ".3gp";
			   }
			   else if (fileType.equals("1")) {
				   recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				   extension = ".mp4";
			   }
			   else if (fileType.equals("2")) {
				   recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				   extension = ".amr";
			   }
			   try {
				   if (audioQuality.equals("0")) {
					   recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				   }
				   else if (audioQuality.equals("1")) {
					   recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
				   }
				   else if (audioQuality.equals("2")) {
					   recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				   }
			   } catch (Exception e) {
				   // If for some obscure reason that the codec is unavailable, default to worst quality
				   recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			   }
			   try {
				   // Requests 320000 bit/s at 44100 Hz; if either call throws, the exception is
				   // ignored and the recorder's own settings stay.
				   recorder.setAudioEncodingBitRate(320000);
				   recorder.setAudioSamplingRate(44100);
			   } catch (Exception e) {
				   
			   }
			   try {
				   // Temp files get the "temporary" prefix and the chosen extension; on failure
				   // the storage-root default directory is used, with no Android/data part on any
				   // API level, and saved as prefChosenDir.
				   tempFile = File.createTempFile("temporary", extension, recordDir);
			   } catch (IOException e) {
				   // Make sure the directory is really there
				   saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+getResources().getString(R.string.local_rec_path);
				   recordDir = new File(saveDir);
				   if (!recordDir.exists()) {
					   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						   recordDir.mkdir();
					   }
					   else {
						   recordDir.mkdirs();
					   }
				   }
				   try {
					   tempFile = File.createTempFile("temp", extension, recordDir);
				   } catch (IOException ie) {
					   throw new RuntimeException(
			 					"Oops!, Couldn't create recording audio file", e);
				   }
				   SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(context).edit();
				   editor.putString("prefChosenDir", saveDir);
				   editor.commit();
			   }
			   // If the temp file is missing after creation, the per-API default directory that
			   // resolveSaveDir also uses is taken instead and saved as prefChosenDir.
			   if (!tempFile.exists()) {
				   // Make sure the directory is really there
				   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					   saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+getResources().getString(R.string.local_rec_path);
				   }
				   else {
					   saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+getPackageName()+getResources().getString(R.string.local_rec_path);
				   }
				   recordDir = new File(saveDir);
				   if (!recordDir.exists()) {
					   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						   recordDir.mkdir();
					   }
					   else {
						   recordDir.mkdirs();
					   }
				   }
				   try {
					   tempFile = File.createTempFile("temp", extension, recordDir);
				   } catch (IOException ie) {
					   throw new RuntimeException(
			 					"Hmmm!, Couldn't create recording audio file", ie);
				   }
				   SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(context).edit();
				   editor.putString("prefChosenDir", saveDir);
				   editor.commit();
			   }
			   try {
				   recorder.setOutputFile(tempFile.getAbsolutePath());
			   } catch (Exception e) {
			   }
			   // If prepare or start fails, release the recorder, delete the temp file, save the mic as
			   // the source, and retry once with mic and 3GP. A second failure releases that recorder
			   // too and leaves recording false.
			   try {
			       recorder.prepare();
			       recorder.start();
			       startTime = System.currentTimeMillis();
			       recording = true;
			   } catch (Exception e) {
			   	   File f=null;
			   	   try {
			   		f = new File(tempFile.getAbsolutePath());
			   	   } catch (Exception ex) {
			   		   
			   	   }
			   	   try {
			   		f.delete();
			   	   } catch (Exception ex) {
			   		   
			   	   }
			   	   SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
			   	   // Saving "0" means the next call, which reloads preferences, starts straight
			   	   // from the mic.
			   	   if (!audioSource.equals("0")) {
			   		   SharedPreferences.Editor editor = prefs.edit();
			   		   editor.putString("prefAudioSource", "0");
			   		   editor.commit();
			   	   }
			   	   // Try again with the default audio source and file type
			   	   recorder.release();
			   	   recorder = new MediaRecorder();
			   	   recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			   	   recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			   	   // The extension follows the forced 3GP format so stopRecording gives the file a
			   	   // matching name.
			   	   extension = ".3gp";
			   	   try {
			   		   if (audioQuality.equals("0")) {
			   			   recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			   		   }
			   		   else if (audioQuality.equals("1")) {
			   			   recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
			   		   }
			   		   else if (audioQuality.equals("2")) {
			   			   recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			   		   }
			   	   } catch (Exception ex) {
			   			// If for some obscure reason that the codec is unavailable, default to worst quality
			   			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			   		}
			   	   try {
					   recorder.setAudioEncodingBitRate(320000);
					   recorder.setAudioSamplingRate(44100);
				   } catch (Exception f1) {
					   
				   }
			   	   try {
					   // The retry file goes into the same recordDir with the "temp" prefix.
					   tempFile = File.createTempFile("temp", extension, recordDir);
				   } catch (IOException f1) {
				   }
			   	   recorder.setOutputFile(tempFile.getAbsolutePath());
			   	   try {
				       recorder.prepare();
				       recorder.start();
				       startTime = System.currentTimeMillis();
				       recording = true;
			   	   } catch (Exception f1) {
			   		   recorder.release();
			   	   }
			   }
		   }
	   }

	}
