/*
 * Records a short video with the camera and hands it back to the caller. The camera opens when the
 * surface is created and previews on it; start unlocks it for a MediaRecorder that writes an mp4
 * in the app's movies folder. Stopping, the duration limit, a recorder error and pausing all go
 * through stopRecording, which releases recorder and camera. After a stop the user sends or
 * discards the file; sending scans it into the media store before the result is returned.
 */
package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.Toast;

import com.easemob.util.EMLog;
import com.torvano.benben.R;
import com.torvano.benben.application.BenBenApplication;

import java.io.File;

/**
 * 录制视频: camera preview, record up to MAX_DURATION_MS, then send (the file is scanned into
 * the media store and its uri returned as "uri", its path as "path") or discard it.
 */
public class RecorderVideoActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback,
		MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {

	static final String TAG = "RecorderVideoActivity";
	/**
	 * 30 000 ms, that is 30 seconds; when reached, MediaRecorder reports MAX_DURATION_REACHED to
	 * onInfo.
	 */
	static final int MAX_DURATION_MS = 30000;

	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	View startButton;
	View stopButton;
	Chronometer chronometer;
	Camera camera;
	MediaRecorder mediaRecorder;
	/**
	 * True only between a successful start and stopRecording; while it is set, surfaceDestroyed
	 * leaves the camera to the recorder.
	 */
	boolean recording;

	String videoPath;
	MediaScannerConnection mediaScanner;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen from dimming during a recording.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.em_recorder_activity);
		BenBenApplication.getInstance().addActivity(this);

		surfaceView = (SurfaceView) findViewById(R.id.surface_video);
		startButton = findViewById(R.id.recorder_start);
		stopButton = findViewById(R.id.recorder_stop);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface can be recreated; a camera still held is reused instead of opened twice.
		if (camera == null && !openCamera()) {
			showFailDialog();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// While recording, the camera is left to the recorder and stopRecording releases it
		// instead.
		if (!recording) {
			releaseCamera();
		}
	}

	private boolean openCamera() {
		try {
			camera = Camera.open();
			// The preview needs an existing surface, which is why opening waits for
			// surfaceCreated.
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			return true;
		} catch (Exception e) {
			EMLog.e(TAG, "cannot open the camera: " + e);
			// A camera that opened but failed to preview is released, so a later try can open it
			// again.
			releaseCamera();
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recorder_start:
			if (startRecording()) {
				Toast.makeText(this, R.string.The_video_to_start, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.recorder_stop:
			// The recording is stopped and the camera released before the send or discard choice
			// appears.
			stopRecording();
			showSendDialog(new SendVideoDialogListener(this));
			break;
		default:
			break;
		}
	}

	private boolean startRecording() {
		if (camera == null && !openCamera()) {
			showFailDialog();
			return false;
		}
		File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		// The app's external movies folder, or internal files when that is unavailable; the
		// millisecond timestamp names each file.
		videoPath = new File(dir != null ? dir : getFilesDir(), "video_" + System.currentTimeMillis() + ".mp4").getPath();
		try {
			// The camera must be unlocked before MediaRecorder can take it over.
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			// MediaRecorder needs this order: sources, output format, encoders and limits, output
			// file, then prepare and start; calling them out of order throws.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setMaxDuration(MAX_DURATION_MS);
			mediaRecorder.setOnInfoListener(this);
			mediaRecorder.setOnErrorListener(this);
			mediaRecorder.setOutputFile(videoPath);
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			EMLog.e(TAG, "cannot start recording: " + e);
			// Any failure releases the recorder, leaves recording false and keeps the start button
			// showing.
			releaseRecorder();
			Toast.makeText(this, R.string.recording_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		// The UI switches only after start succeeded, and the chronometer counts from now.
		recording = true;
		startButton.setVisibility(View.INVISIBLE);
		stopButton.setVisibility(View.VISIBLE);
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
		return true;
	}

	private void stopRecording() {
		if (mediaRecorder != null) {
			// Listeners are cleared first so stopping cannot re-enter onInfo or onError.
			mediaRecorder.setOnInfoListener(null);
			mediaRecorder.setOnErrorListener(null);
			// stop throws when no valid data was recorded, such as right after start; the error is
			// logged and the recorder is still released.
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				EMLog.e(TAG, "stop: " + e);
			}
			releaseRecorder();
		}
		// The camera is released even when no recorder exists, so the next start reopens it.
		releaseCamera();
		recording = false;
		chronometer.stop();
		startButton.setVisibility(View.VISIBLE);
		stopButton.setVisibility(View.INVISIBLE);
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// Preview stops before release, and the field is nulled so openCamera runs again next
			// time.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Send (the given listener) or discard (delete the file and close) the recorded video. */
	private void showSendDialog(DialogInterface.OnClickListener sendListener) {
		new AlertDialog.Builder(this).setMessage(R.string.Whether_to_send)
				.setPositiveButton(R.string.ok, sendListener)
				.setNegativeButton(R.string.cancel, new DeleteVideoOnClickListener(this))
				.setCancelable(false).show();
	}

	private void showFailDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.Open_the_equipment_failure)
				.setPositiveButton(R.string.ok, new CloseVideoDialogListener(this)).setCancelable(false).show();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Other info codes are ignored.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopRecording();
			showSendDialog(new SendVideoConfirmListener(this));
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Any recorder error stops the recording and frees recorder and camera; no send dialog
		// follows.
		stopRecording();
		Toast.makeText(this, R.string.recording_error, Toast.LENGTH_SHORT).show();
	}

	/** Scans the recorded file into the media store; VideoScanListener returns its uri. */
	public void sendVideo(View view) {
		// There is nothing to send until a recording was started.
		if (TextUtils.isEmpty(videoPath)) {
			EMLog.e(TAG, "no video recorded");
			return;
		}
		getIntent().putExtra("path", videoPath);
		// The connection and dialog are built once and reused if send is tapped again.
		if (mediaScanner == null) {
			mediaScanner = new MediaScannerConnection(this, new VideoScanListener(this));
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.processing));
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
		// connect returns at once; the scan continues in VideoScanListener's callbacks.
		mediaScanner.connect();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	public void back(View view) {
		// Leaving mid-recording asks first; cancel keeps recording.
		if (recording) {
			new AlertDialog.Builder(this).setMessage(R.string.quit_recording)
					.setPositiveButton(R.string.ok, new ExitVideoDialogListener(this))
					.setNegativeButton(R.string.cancel, null).show();
		} else {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recording cannot go on while paused, so pausing stops it and releases the camera.
		if (recording) {
			stopRecording();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both releases check for null, so after stopRecording they do nothing.
		releaseRecorder();
		releaseCamera();
	}
}
