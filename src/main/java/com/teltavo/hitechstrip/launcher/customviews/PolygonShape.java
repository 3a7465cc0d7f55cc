/*
 * Builds a closed regular polygon around a center point and radius, with the first vertex on the
 * positive x axis; each drawPolygon call resets and refills the single Path that getPath returns.
 */
package com.teltavo.hitechstrip.launcher.customviews;

import android.graphics.Path;

public class PolygonShape {

    private Path path = new Path();

    public void drawPolygon(final float x, final float y, final float radius, final int vertices) {
        double interiorAngle = 2.0 * Math.PI/vertices;
        path.reset();
        path.moveTo((float)(x + radius * Math.cos(0.0)), (float)(y + radius * Math.sin(0.0)));
        for (int i = 1; i < vertices; i++) {
            path.lineTo((float)(x + radius * Math.cos(i *interiorAngle)), (float)(y + radius * Math.sin(i * interiorAngle)));
        }
        path.close();
    }

    public Path getPath(){
        return path;
    }
}
