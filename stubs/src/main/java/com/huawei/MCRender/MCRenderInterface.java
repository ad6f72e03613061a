/*
 * Stand-in for the vendor's native VR renderer (MCRender), which cannot be had here: it keeps
 * the surface, render type and rotation it is given, and renders nothing.
 */
package com.huawei.MCRender;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class MCRenderInterface {
    private static Surface surface;
    private static int renderType;
    private static int vrControlType;
    private static float[] rotateMatrix;
    private static float rotateX;
    private static float rotateY;

    private MCRenderInterface() {
    }

    public static void create(Surface target) {
        surface = target;
    }

    public static void destroy() {
        surface = null;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static void setVRControlType(int type) {
        vrControlType = type;
    }

    /** The texture that the engine would draw into; here one that nothing draws into. */
    public static Object addCallbackAndStart() {
        return new SurfaceTexture(0);
    }

    public static void setRotateMatrix(float[] matrix) {
        rotateMatrix = matrix;
    }

    public static void setRotate(float x, float y) {
        rotateX = x;
        rotateY = y;
    }

    public static float[] getRotateMatrix() {
        return rotateMatrix;
    }
}
