/*
 * Shows a video over the whole activity and shares the playing one through a static, so the
 * activity can pause and resume it. Play does its work on the UI thread: it adds the view on top
 * of the content, starts it, then publishes it. On completion the view is removed, the static is
 * cleared and the caller's PlayEnd runs.
 */
package com.miderio.slotsland;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * The CG cut-scene: a full-screen video shown over the game, started by Unity. It pauses and
 * resumes with the game, and tells Unity when it ends.
 */
public class CG
{
	/**
	 * Null until the UI-thread part of Play has run, and null again after the video completes.
	 */
	private static CG sInstance = null;

	private VideoView mVideoView;

	public static CG getInstance() {
		return sInstance;
	}

	public static void Play(final String videoPath, final VideoCallback callback) {
		Fish3dxApp.DebugLogAutoTag("-----beg-----CG.Play()-----enter-----");

		final Activity activity = Fish3dxApp.sCurrentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final CG cg = new CG();
				cg.mVideoView = new VideoView(activity);
				activity.addContentView(cg.mVideoView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				cg.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						Fish3dxApp.DebugLogAutoTag("@CG.Play(): video completed, path=" + videoPath);
						((ViewGroup) cg.mVideoView.getParent()).removeView(cg.mVideoView);
						sInstance = null;
						callback.PlayEnd();
					}
				});
				cg.mVideoView.setVideoPath(videoPath);
				cg.mVideoView.start();
				sInstance = cg;
			}
		});

		Fish3dxApp.DebugLogAutoTag("-----end-----CG.Play()-----leave-----");
	}

	public void onResume() {
		mVideoView.start();
	}

	public void onPause() {
		mVideoView.pause();
	}
}
