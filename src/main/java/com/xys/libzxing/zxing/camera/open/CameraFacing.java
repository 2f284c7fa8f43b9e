/*
 * Lists the two camera directions, back and front.
 */
package com.xys.libzxing.zxing.camera.open;

public enum CameraFacing {

  BACK,
  FRONT

}
