/*
 * Names the two camera directions: back and front.
 */
package com.welvitix.module.camera;

public enum CameraFacing {
    BACK, FRONT;
}
