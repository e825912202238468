/*
 * Names the two directions a camera can face, back or front.
 */
package cn.callalin.android.saturn.owners.publish.sweep.barcode.camera.open;

public enum CameraFacing {

  BACK, FRONT

}
