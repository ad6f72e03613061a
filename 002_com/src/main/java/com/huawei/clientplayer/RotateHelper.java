package com.huawei.clientplayer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the device's rotation sensor into the rotation matrix of a VR view: while switched on,
 * each sensor change reaches the callback as a 4x4 rotation matrix.
 */
public class RotateHelper implements SensorEventListener {
    private final SensorManager sensorManager;
    private final int surfaceId;
    private final RotateCallback callback;
    /**
     * Guards against registering twice; true only after registerListener succeeded.
     */
    private boolean registered = false;

    public RotateHelper(Context context, int surfaceId, RotateCallback callback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.surfaceId = surfaceId;
        this.callback = callback;
        // Follows rotation from the start; call unregisterListener when done, or the sensor
        // manager keeps this listener.
        switchRotation(1);
    }

    /**
     * @param type 1 follows the device's rotation, any other value stops following it
     */
    public void switchRotation(int type) {
        // Calling with 1 again while registered does nothing.
        if (type == 1 && !registered) {
            // Without a rotation vector sensor, registered stays false and the callback is never
            // called.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            // SENSOR_DELAY_GAME gives a faster rate than the default UI delay.
            registered = sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        } else if (type != 1) {
            unregisterListener();
        }
    }

    public void unregisterListener() {
        sensorManager.unregisterListener(this);
        registered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Length 16 makes getRotationMatrixFromVector fill a 4x4 matrix, not 3x3; a new array per
        // event lets the callback keep it.
        float[] matrix = new float[16];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        callback.onOrientionChange(matrix);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface RotateCallback {
        void onOrientionChange(float[] sensorValues);
    }
}
