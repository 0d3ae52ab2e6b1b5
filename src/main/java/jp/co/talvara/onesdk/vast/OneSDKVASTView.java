/*
 * A SurfaceView that hosts a VideoPlayer and exposes it as MediaController.MediaPlayerControl,
 * while holding VAST ad data (tracking and media URLs, ids, skip offset) in setters and
 * package-private fields. The surface callbacks size the view: with no player it shrinks to 1x1,
 * otherwise it fits the video's aspect ratio to the surface. surfaceDestroyed cancels the player's
 * timer, releases the player and drops it. The playback-control methods call the player directly.
 */
package jp.co.talvara.onesdk.vast;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class OneSDKVASTView extends SurfaceView implements SurfaceHolder.Callback, MediaController.MediaPlayerControl {
    private String xml;
    private VideoPlayer player;
    private XmlPullParser parser = Xml.newPullParser();
    private String adSystem = "";
    private String adTitle = "";
    private String videoUrl = "";
    String errorUrl = "";
    ArrayList<String> impressionUrls = new ArrayList<String>();
    private String clickTrackingUrl = "";
    String clickThroughUrl = "";
    String mediaUrl = "";
    private String adParameters = "";
    String skipOffset = "";
    String companionUrl = "";
    String creativeId = "";
    String adSource = "";
    String mimeType = "";
    String apiFramework = "";

    private Context context;
    
    public OneSDKVASTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Puts the surface in front of its window so the video shows above the other views.
        this.setZOrderOnTop(true);
    }

    public OneSDKVASTView(Context context) {
        super(context);
        this.context = context;
        this.setZOrderOnTop(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        return;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no player the view is shrunk to 1x1 pixel.
        if (player == null) {
            ViewGroup.LayoutParams lParams = getLayoutParams();
            lParams.width = 1;
            lParams.height = 1;
            setLayoutParams(lParams);
        } else {
            if (!player.isPlaying() && (player.timer != null)) {
                player.timer.cancel();
            }
          
            if (player != null) {
                ViewGroup.LayoutParams lParams = getLayoutParams();
                // A wide surface keeps its height and scales the width by the video's aspect
                // ratio, for example a 1280x720 video on a 1920x1080 surface gives 1280*1080/720 =
                // 1920. Multiplying before dividing keeps integer rounding small, and a zero video
                // height falls back to the raw video width.
                if (width > height) {
                    lParams.height = height;
                    if (player.getVideoHeight() != 0) {
                        lParams.width = player.getVideoWidth() * height / player.getVideoHeight();
                    } else {
                        lParams.width = player.getVideoWidth();
                    }
                } else {
                    // A tall or square surface keeps its width instead: a 1280x720 video on a
                    // 720x1280 surface gets height 720*720/1280 = 405.
                    lParams.width = width;
                    if (player.getVideoWidth() != 0) {
                        lParams.height = player.getVideoHeight() * width / player.getVideoWidth();
                    } else {
                        lParams.height = player.getVideoHeight();
                    }
                }
                String adjSizeMsg = "adjustSize:" + lParams.width + "," + lParams.height;
                setLayoutParams(lParams);
            }
            
            String surHMsg = "surface changed height:" + player.getVideoHeight();
            String surWMsg = "surface changed width:" + player.getVideoWidth();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // The display is detached and the timer cancelled before release, and player is set to
            // null so a later surfaceChanged takes the 1x1 branch.
            player.setDisplay(null);
            if (player.timer != null) {
                player.timer.cancel();
            }
            player.release();
            if (player.timer != null) {
                player.timer = null;
            }
            player = null;
        }
    }

    // Reports error code 900 to the error tracking URL, if one is set.
    void sendErrorTracking() {
        if (errorUrl != null && errorUrl.length() > 0) {
            // String.replace swaps every [ERRORCODE] occurrence, and the request is sent by a
            // TrackingTask built with this view.
            new TrackingTask(this, errorUrl.replace("[ERRORCODE]", String.valueOf(900))).execute();
        }
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    /**
     * Pausing is allowed but seeking is not, so an attached MediaController keeps its seek buttons
     * disabled.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    /**
     * No audio session or buffering progress is reported; both read as 0.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * These calls reach player with no null check, so they need a player that has been set and not
     * yet cleared by surfaceDestroyed.
     */
    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(int pos) {
        player.seekTo(pos);
    }

    @Override
    public void start() {
        player.start();
    }
}
