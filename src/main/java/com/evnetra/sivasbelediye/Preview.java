/*
 * Connects a camera to the surface's lifecycle. The constructor registers the view as its own
 * holder callback, so the surface callbacks open the camera, start the preview and release the
 * camera, in that order.
 */
package com.evnetra.sivasbelediye;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview for sikayetfotocek: opens the camera when its surface is created, shows the
 * preview on it, and releases the camera when the surface goes away.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {
	public Camera camera;

	public Preview(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The camera is opened in surfaceCreated, which the holder delivers before any
		// surfaceChanged, so the field is set by the time this runs.
		camera.startPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
		// Clearing the public field after release leaves no released camera reachable through it.
		camera = null;
	}
}
