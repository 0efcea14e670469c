/*
 * Handles touches on the globe view for MainActivity: it records where a press starts and ends,
 * turns a tap into a new node while the activity is in edit mode, and during a drag redraws a
 * white preview that links the nodes to the screen centre. All state lives in activity fields
 * (downX/downY, curX/curY, pendingNode, linePoints, polygonPoints, editMode), so the button
 * handlers it triggers read pendingNode as set here. Every path returns false, so the event still
 * goes on to the globe view for panning and zooming.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.ralravo.locaspacepro.viewer.R;

final class GlobeTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	GlobeTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Refreshes the centre coordinate on every touch event when the info bar is set to show
		// the centre point.
		if (this.activity.infoPrefs.getString("infoType", "中心点").equals("中心点")) {
			this.activity.closeButton2.setText(this.activity.getCenterCoordinate());
		}
		int lastPointSize2;
		// Only down (0), up (1) and move (2) are handled. Other actions, such as cancel or a
		// second pointer going down, fall through to the final return and leave the activity state
		// unchanged.
		switch (motionEvent.getAction()) {
		case 0:  // 触摸动作	的“按下”动作。
				this.activity.downX = motionEvent.getX();
				this.activity.downY = motionEvent.getY();
				break;
		case 1:	// 触摸动作	的“放开”动作。
				this.activity.curX = motionEvent.getX();
				this.activity.curY = motionEvent.getY();
				// Every release ends scanning, whether or not a node is added.
				this.activity.isScanning = false;
				// A tap adds a node only if no other handler has claimed the touch; editMode 0
				// routes it to actionButton, any other mode to addNodeButton.
				if (!MainActivity.isFlagRefresh(this.activity)) {
					// pendingNode holds the released point only while the button click runs; it is
					// cleared immediately afterwards.
					this.activity.pendingNode = MainActivity.globeControl.getGlobe().screenToScene((int) this.activity.curX, (int) this.activity.curY);
					// Outside edit mode the scene point is still computed, but no button fires.
					if (this.activity.inEditMode) {
						if (this.activity.editMode == 0) {
							this.activity.actionButton.callOnClick();
						} else {
							this.activity.addNodeButton.callOnClick();
						}
					}
				}
				this.activity.pendingNode = null;
				break;
		case 2:	// 触摸动作	的“滑动”动作。
				// While dragging in edit mode, the temporary rubber-band preview ("time" plus its
				// label) is redrawn from the last node to the screen centre.
				if (this.activity.inEditMode) {
					try {
						// Missing preview features throw NullPointerException here, which is
						// ignored because there may be nothing to remove yet.
						MainActivity.globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
						MainActivity.globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
						MainActivity.globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
					} catch (NullPointerException e) {
					}
					try {
						if (this.activity.editMode == 1) {
							if (this.activity.linePoints != null) {
								lastPointSize2 = this.activity.linePoints.getSize();
							} else {
								lastPointSize2 = 0;
							}
							// A line preview needs one existing node, for example last node to
							// centre.
							if (lastPointSize2 > 0) {
								MainActivity.centerPoint = this.activity.getCenterPoint();
								int lastPointSize = this.activity.linePoints.getSize();
								LSJPoint3d lastPoint = this.activity.linePoints.getAt(lastPointSize - 1);
								// The preview is one segment. For example, nodes A and B give B to
								// the centre; earlier segments are not redrawn here.
								LSJPoint3ds linePoints = new LSJPoint3ds();
								linePoints.add(lastPoint);
								linePoints.add(MainActivity.centerPoint);
								// These removals are repeated because an exception in the first
								// block may have skipped some of them.
								MainActivity.globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
								MainActivity.globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
								this.activity.drawPolyline(linePoints, "#ffffff", Integer.parseInt(this.activity.getResources().getString(R.string.linewidth)), "time", "0", "distancedraw");
								return false;
							}
						} else if (this.activity.editMode == 2) {
							if (this.activity.polygonPoints != null) {
								lastPointSize2 = this.activity.polygonPoints.getSize();
							} else {
								lastPointSize2 = 0;
							}
							// A polygon preview needs at least two nodes so the triangle last,
							// first, centre closes the shape.
							if (lastPointSize2 > 1) {
								MainActivity.centerPoint = this.activity.getCenterPoint();
								int lastPointSize3 = this.activity.polygonPoints.getSize();
								LSJPoint3d lastPoint2 = this.activity.polygonPoints.getAt(lastPointSize3 - 1);
								LSJPoint3d firstPoint = this.activity.polygonPoints.getAt(0);
								// Example: nodes P0, P1 and P2 give the triangle P2, P0, centre.
								// With a single node nothing is drawn and the method falls to the
								// return below.
								LSJPoint3ds polygonPoints = new LSJPoint3ds();
								polygonPoints.add(lastPoint2);
								polygonPoints.add(firstPoint);
								polygonPoints.add(MainActivity.centerPoint);
								MainActivity.globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
								MainActivity.globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
								this.activity.drawPolygon(polygonPoints, "#ffffff", Integer.parseInt(this.activity.getResources().getString(R.string.polygon_linewidth)), this.activity.getResources().getString(R.string.inner_time_color), "time", "0", "areadraw");
								return false;
							}
						}
						return false;
					} catch (NullPointerException e2) {
						// A NullPointerException while drawing only breaks out to the final return
						// false, and any preview already drawn stays in place.
						break;
					}
				} else {
					// Outside edit mode a drag does nothing here, and the globe handles it.
					return false;
				}
		}
		return false;
	}
}
