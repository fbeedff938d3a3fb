/*
 * Static pass-throughs that forward their arguments to calls on MediaCodecInfo, RenderNode,
 * AudioAttributes.Builder, View and SSLSockets; no method keeps state.
 */
package compat;

import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.net.ssl.SSLSockets;
import android.view.View;

import javax.net.ssl.SSLSocket;

/**
 * Static wrappers around newer platform APIs.
 */
public abstract class PlatformCompat {

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint
        createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    /** 1280x720 at 60 frames per second. */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
        // Gives the same result as createPerformancePoint(1280, 720, 60).
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static void setCameraDistance(RenderNode node, float value) { node.setCameraDistance(value); }

    public static void setTranslationX(RenderNode node, float value) { node.setTranslationX(value); }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }

    public static void noop() {}

    /**
     * Always passes false, so force dark is switched off for the given view.
     */
    public static void disallowForceDark(View view) { view.setForceDarkAllowed(false); }

    public static void enableSessionTickets(SSLSocket socket) {
        // Always passes true; this class offers no call that turns tickets off.
        SSLSockets.setUseSessionTickets(socket, true);
    }

}
