/*
 * Lets JavaScript ("ShroudAudio") run at most one microphone recording and one playback at a time,
 * through promise-based start and stop calls plus polling getters. Every method reads the shared
 * state: the isRecording and isPlaying flags with the nullable recorder and player. Failure paths
 * release the native object and null the field, so the next start begins fresh. Starting playback
 * replaces any current playback, while a second startRecording is rejected.
 */
package com.jaldarix;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * Native module for audio recording and playback via Android MediaRecorder/MediaPlayer.
 * Uses single-file M4A (AAC in MPEG-4) format for recording.
 */
public class ShroudAudioModule extends ReactContextBaseJavaModule {

    private MediaRecorder recorder;
    private MediaPlayer player;
    private String currentRecordPath;
    private String currentPlayPath;
    private boolean isRecording = false;
    private boolean isPlaying = false;
    /**
     * Wall-clock milliseconds when recording started. stopRecording subtracts it to get the
     * duration.
     */
    private long recordStartTime;

    public ShroudAudioModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ShroudAudio";
    }

    @ReactMethod
    public void startRecording(String path, Promise promise) {
        try {
            if (isRecording) {
                promise.reject("ALREADY_RECORDING", "Already recording");
                return;
            }

            // The path is kept so stopRecording can return it in its result.
            currentRecordPath = path;

            // MediaRecorder needs this order: source, format, encoder settings, output file, then
            // prepare and start. Calling them out of order throws IllegalStateException.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();

            isRecording = true;
            recordStartTime = System.currentTimeMillis();
            promise.resolve(true);
        } catch (Exception e) {
            // A recorder that failed to prepare or start is released, so the microphone is freed.
            if (recorder != null) {
                try { recorder.release(); } catch (Exception ignored) {}
                recorder = null;
            }
            promise.reject("RECORD_ERROR", e.getMessage());
        }
    }

    @ReactMethod
    public void stopRecording(Promise promise) {
        try {
            // Both the flag and the recorder are checked, so a second stop, or one after a failed
            // start, is rejected.
            if (!isRecording || recorder == null) {
                promise.reject("NOT_RECORDING", "Not recording");
                return;
            }

            // stop throws if no valid audio was captured, for example when called right after
            // start. The catch then resets the flag and releases the recorder.
            recorder.stop();
            recorder.release();
            recorder = null;
            isRecording = false;

            // For example, a start at 10000 ms and a stop at 13500 ms report 3500.
            long duration = System.currentTimeMillis() - recordStartTime;

            WritableMap result = Arguments.createMap();
            result.putString("path", currentRecordPath);
            // The bridge map has no long setter, so the millisecond count goes as a double.
            result.putDouble("duration", duration);
            promise.resolve(result);
        } catch (Exception e) {
            isRecording = false;
            if (recorder != null) {
                try { recorder.release(); } catch (Exception ignored) {}
                recorder = null;
            }
            promise.reject("STOP_ERROR", e.getMessage());
        }
    }

    @ReactMethod
    public void getAmplitude(Promise promise) {
        if (isRecording && recorder != null) {
            try {
                int maxAmplitude = recorder.getMaxAmplitude();
                // getMaxAmplitude gives the peak since the last call, from 0 to 32767, so this
                // scales it to 0.0 to 1.0. For example, 16384 gives about 0.5. Math.min caps
                // anything higher.
                double normalized = Math.min(1.0, maxAmplitude / 32767.0);
                promise.resolve(normalized);
            } catch (Exception e) {
                // Errors read as silence instead of rejecting, so a polling meter keeps going.
                promise.resolve(0);
            }
        } else {
            promise.resolve(0);
        }
    }

    @ReactMethod
    public void isCurrentlyRecording(Promise promise) {
        promise.resolve(isRecording);
    }

    @ReactMethod
    public void startPlaying(String path, Promise promise) {
        try {
            // Any current playback is stopped and freed first, so only one player exists.
            if (isPlaying && player != null) {
                player.stop();
                player.release();
                player = null;
                isPlaying = false;
            }

            currentPlayPath = path;
            player = new MediaPlayer();
            player.setDataSource(path);
            // prepare is synchronous, so a file that can't be opened or decoded throws here and
            // reaches the catch.
            player.prepare();
            player.start();
            isPlaying = true;

            // At natural end the player frees itself. Afterwards getPlaybackPosition returns 0 and
            // stopPlaying has nothing to release.
            player.setOnCompletionListener(mp -> {
                isPlaying = false;
                player.release();
                player = null;
            });

            WritableMap result = Arguments.createMap();
            // In milliseconds, or -1 when the duration is unknown.
            result.putDouble("duration", player.getDuration());
            promise.resolve(result);
        } catch (Exception e) {
            // A player that failed to open or start is released, as stopPlaying would.
            if (player != null) {
                try { player.release(); } catch (Exception ignored) {}
                player = null;
            }
            isPlaying = false;
            promise.reject("PLAY_ERROR", e.getMessage());
        }
    }

    @ReactMethod
    public void stopPlaying(Promise promise) {
        try {
            if (player != null) {
                // stop is skipped when not flagged as playing. release alone frees the player.
                if (isPlaying) {
                    player.stop();
                }
                player.release();
                player = null;
                isPlaying = false;
            }
            // Resolves true even when nothing was loaded, so repeated calls are harmless.
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("STOP_ERROR", e.getMessage());
        }
    }

    @ReactMethod
    public void isCurrentlyPlaying(Promise promise) {
        promise.resolve(isPlaying);
    }

    @ReactMethod
    public void getPlaybackPosition(Promise promise) {
        if (isPlaying && player != null) {
            try {
                // Milliseconds from the start of the file.
                promise.resolve(player.getCurrentPosition());
            } catch (Exception e) {
                promise.resolve(0);
            }
        } else {
            promise.resolve(0);
        }
    }
}
