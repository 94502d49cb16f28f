/*
 * Plays one background track from the app's assets through a single MediaPlayer held by a lazily
 * created shared instance. playBackgroundMusic reuses the current player when the requested path
 * matches and otherwise builds a new one with createMediaplayerFromAssets, then restarts it from
 * the beginning. The pause, resume, rewind, stop and volume methods all act on that same player,
 * with mIsPaused recording whether resume may restart it. end releases the player and resets every
 * field through initData, so the next play call builds a fresh player.
 */
package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.game.hcrsl.cn.huawei.StringFog;

public class BackgroundMusic {

    private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static BackgroundMusic backgroundMusic = null;

    private Context mContext;
    private MediaPlayer mBackgroundMediaPlayer;
    private boolean mIsPaused = true;
    private String mCurrentPath;
    private boolean mHasBGM = true;
    private float mLeftVolume;
    private float mRightVolume;

    /**
     * Returns a prepared player for a file in the root of the assets folder, or null when no root
     * asset has exactly that name or when any step throws. Only root names are listed, so a path
     * such as "music/a.mp3" never matches.
     */
    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;
        try {
            boolean isExist = false;

            String[] fileNames = mContext.getAssets().list("");

            if (fileNames != null) {
                for (String fileName : fileNames) {
                    if (fileName.equals(path)) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                return null;
            }


            AssetFileDescriptor assetFileDescritor = mContext.getAssets().openFd(path);

            MediaPlayer player = new MediaPlayer();
            // If setDataSource or prepare fails, the player is released before rethrowing, and the
            // outer catch turns the failure into a null result. The descriptor is closed in both
            // cases, which MediaPlayer allows as soon as setDataSource has returned.
            try {
                player.setDataSource(assetFileDescritor.getFileDescriptor(),
                        assetFileDescritor.getStartOffset(),
                        assetFileDescritor.getLength());
                player.prepare();
            } catch (Exception e) {
                player.release();
                throw e;
            } finally {
                assetFileDescritor.close();
            }

            // A new track starts at the stored level, either the 0.5 default or whatever
            // setBackgroundVolume last set.
            player.setVolume(mLeftVolume, mRightVolume);

            return player;

        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});

            e.getMessage();
        }

        return mediaPlayer;
    }


    /**
     * The context passed on the first call is kept for the instance's lifetime; contexts passed on
     * later calls are ignored.
     */
    public static BackgroundMusic getInstance(Context context) {

        if (backgroundMusic == null) {
            backgroundMusic = new BackgroundMusic(context);
        }
        return backgroundMusic;
    }


    private BackgroundMusic(Context mContext) {
        this.mContext = mContext;
        this.initData();
    }

    /**
     * Shared by the constructor and end: both channels go to 0.5 and there is no player and no
     * pause.
     */
    private void initData() {
        mLeftVolume = mRightVolume = 0.5f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = StringFog.decrypt(new byte[]{},
                new byte[]{});
        mHasBGM = true;
    }

    private static boolean isViewVisible(View v) {
        if (v.getParent() == null) {
            return false;
        } else {
            return true;
        }
    }

    public void end() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        initData();
    }

    /**
     * Averages the two channels, for example 0.5 and 0.5 give 0.5. It returns 0 while no player
     * exists, even if a volume was stored.
     */
    public float getBackgroundVolume() {
        if (mBackgroundMediaPlayer != null) {
            return (mLeftVolume + mRightVolume) / 2;
        }
        return 0.0f;
    }

    public boolean isBackgroundMusicPlaying() {
        if (mBackgroundMediaPlayer == null) {
            return false;
        } else {
            return mBackgroundMediaPlayer.isPlaying();
        }
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * mIsPaused is set only when something was actually playing, so pausing a stopped player
     * leaves resume with nothing to do.
     */
    public void pauseBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
        }
    }

    public void play() {
        playBackgroundMusic(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
    }

    public void playBackgroundMusic(String path, boolean isLoop) {

        // A null path replays the current track.
        if (path == null) {
            path = mCurrentPath;
        }
        // The same path keeps the existing player; a different path releases the old player before
        // creating the new one.
        if (mCurrentPath != null && mBackgroundMediaPlayer != null) {
            if (!mCurrentPath.equals(path)) {
                mBackgroundMediaPlayer.release();
                mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
                mCurrentPath = path;
            }
        } else {
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
        }
        if (mBackgroundMediaPlayer == null) {
            mHasBGM = false;
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            // A started or paused player cannot go straight back to the prepared state, so stop
            // comes first, then prepare, then a seek to 0 restarts the track from its beginning.
            mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.setLooping(isLoop);
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception ex) {
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
            }
        }
    }

    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }
    }

    /**
     * While paused this does nothing, so a paused track stays paused; otherwise it runs the same
     * stop, prepare, seek and start cycle.
     */
    public void rewindBackgroundMusic() {
        if (mBackgroundMediaPlayer == null || mIsPaused) {
            return;
        }

        mBackgroundMediaPlayer.stop();
        try {
            mBackgroundMediaPlayer.prepare();
            mBackgroundMediaPlayer.seekTo(0);
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        } catch (Exception ex) {
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
        }
    }

    public void setBackgroundVolume(float volume) {
        // The volume is stored even when there is no player, so the next player created picks it
        // up.
        mLeftVolume = mRightVolume = volume;
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }

    public void stopBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            // Clearing the flag keeps resumeBackgroundMusic from calling start on a stopped
            // player; only a play or rewind call prepares it again.
            mIsPaused = false;
        }
    }

}
