package com.huawei.vr;

import java.io.Serializable;

/**
 * A VR view position: a rotation matrix, or without one the x and y turn since the last position.
 */
public class VRPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the position was built from increments. Callers tell the two kinds apart by this.
     */
    private final float[] matrixData;
    private float xIncrease;
    private float yIncrease;

    public VRPosition(float[] matrixData) {
        // The array is kept by reference, so later changes to the caller's array show through.
        // Both increments stay 0.
        this.matrixData = matrixData;
    }

    public VRPosition(float xIncrease, float yIncrease) {
        this.matrixData = null;
        this.xIncrease = xIncrease;
        this.yIncrease = yIncrease;
    }

    public float[] getMatrixData() {
        return matrixData;
    }

    public float getxIncrease() {
        return xIncrease;
    }

    public float getyIncrease() {
        return yIncrease;
    }
}
